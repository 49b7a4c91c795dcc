/*
 * cycle moves the centre and then recomputes the hit box, which draw, the view test and the
 * plane's hit tests all read.
 */
package com.ixvetix.mmfirst;

import com.ixvetix.common.Tool;
import com.ixvetix.lcdui.Graphics;
import com.ixvetix.lcdui.Image;

/**
 * An enemy: enters from the top and moves down by speed each tick. Its hit box is its image.
 */
public class Enemy extends MapElement {
	/**
	 * bodyDx and bodyDy are the box's top-left in map coordinates, set only by cycle, so they read
	 * 0 until the first cycle.
	 */
	public int bodyDx, bodyDy, bodyWidth, bodyHeight;
	private final Image image;
	private final int speed;

	public Enemy(Image image, int x, int speed) {
		this.image = image;
		this.speed = speed;
		bodyWidth = image.getWidth();
		bodyHeight = image.getHeight();
		// The box then ends at y 0, touching the view only at an edge, so the first cycle's step
		// is what brings it in.
		setPos(x, -bodyHeight / 2);
	}

	@Override
	public void cycle() {
		mapY += speed;
		bodyDx = mapX - bodyWidth / 2;
		bodyDy = mapY - bodyHeight / 2;
	}

	@Override
	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		g.adCanvas.drawBitmap(image.getBitmap(), bodyDx - viewMapX + dx, bodyDy - viewMapY + dy, null);
	}

	@Override
	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth, int viewHeight) {
		return Tool.isRectIntersected(bodyDx, bodyDy, bodyWidth, bodyHeight, viewMapX, viewMapY, viewWidth, viewHeight);
	}
}
