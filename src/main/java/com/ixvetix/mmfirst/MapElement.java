/*
 * Defines the contract Game applies to every element each tick: cycle, then removal if bDead is
 * set or isInScreen is false, then draw.
 */
package com.ixvetix.mmfirst;

import com.ixvetix.lcdui.Graphics;

/**
 * Anything on the map. Its position (mapX, mapY) is its centre, except where a class says otherwise.
 */
public abstract class MapElement {
	public int ID;
	public int mapX, mapY;
	public boolean bDead;

	public abstract void cycle();

	public abstract void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy);

	/**
	 * Game's removal passes the view as (0, 0, width, height).
	 */
	public abstract boolean isInScreen(int viewMapX, int viewMapY, int viewWidth, int viewHeight);

	public void setPos(int x, int y) {
		mapX = x;
		mapY = y;
	}
}
