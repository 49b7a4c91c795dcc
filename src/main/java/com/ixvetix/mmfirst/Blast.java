/*
 * Cuts a sheet into equal tiles and advances one each Game tick; draw copies the current tile to
 * its map position, and isInScreen keeps it until bDead.
 */
package com.ixvetix.mmfirst;

import android.graphics.Rect;

import com.ixvetix.lcdui.Graphics;
import com.ixvetix.lcdui.Image;

/**
 * A blast: a sheet of tiles side by side, shown one a tick from the left, dead after the last.
 * Its position is its top-left.
 */
public class Blast extends MapElement {
	public int tileWidth, tileHeight;
	private final Image image;
	private final int tiles;
	private int tile;

	public Blast(byte type, Image image, int tiles) {
		ID = type;
		this.image = image;
		this.tiles = tiles;
		// Integer division: a 250-wide sheet of 6 tiles gives 41-wide tiles and leaves the last 4
		// pixels unused.
		tileWidth = image.getWidth() / tiles;
		tileHeight = image.getHeight();
	}

	@Override
	public void cycle() {
		// With 6 tiles the sixth cycle sets bDead, and Game removes the blast in that same pass,
		// so tile 6 is never drawn.
		bDead = ++tile >= tiles;
	}

	@Override
	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		int left = mapX - viewMapX + dx, top = mapY - viewMapY + dy;
		g.adCanvas.drawBitmap(image.getBitmap(), new Rect(tile * tileWidth, 0, (tile + 1) * tileWidth, tileHeight),
				new Rect(left, top, left + tileWidth, top + tileHeight), null);
	}

	/**
	 * A blast ends by itself.
	 */
	@Override
	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth, int viewHeight) {
		return true;
	}
}
