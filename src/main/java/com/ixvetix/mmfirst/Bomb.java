/*
 * Centres its image on its position for both drawing and the view test, and that test is what
 * removes a shot once it has flown off.
 */
package com.ixvetix.mmfirst;

import com.ixvetix.common.Tool;
import com.ixvetix.lcdui.Graphics;
import com.ixvetix.lcdui.Image;

/**
 * A bullet: moves by (stepX, stepY) each tick. Type, owner and power would serve hits on enemies,
 * which the game doesn't have.
 */
public class Bomb extends MapElement {
	private final Image image;
	private final int stepX, stepY;

	public Bomb(byte type, byte owner, Image image, int power, int stepX, int stepY) {
		this.image = image;
		this.stepX = stepX;
		this.stepY = stepY;
	}

	@Override
	public void cycle() {
		mapX += stepX;
		mapY += stepY;
	}

	@Override
	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		g.adCanvas.drawBitmap(image.getBitmap(), mapX - image.getWidth() / 2 - viewMapX + dx,
				mapY - image.getHeight() / 2 - viewMapY + dy, null);
	}

	@Override
	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth, int viewHeight) {
		// At y 10 with stepY -30 the shot reaches -20, which is out of view for an image at most
		// 40 high.
		return Tool.isRectIntersected(mapX - image.getWidth() / 2, mapY - image.getHeight() / 2,
				image.getWidth(), image.getHeight(), viewMapX, viewMapY, viewWidth, viewHeight);
	}
}
