/*
 * Reads the plane's position through Game.plane on every cycle, so a laser needs a plane in Game
 * and an image set before its first cycle.
 */
package com.ixvetix.mmfirst;

import com.ixvetix.lcdui.Graphics;
import com.ixvetix.lcdui.Image;

/**
 * A laser beam. Its position is its bottom centre's x and its top's y: it rises from the plane,
 * follows it, and ends after TIME ticks.
 */
public class Laser extends MapElement {
	static final int TIME = 20;
	public Image Laser_image;
	private int time;

	/**
	 * Only 2, 3 and 4 hold loaded images.
	 */
	public void setLaserimg(int n) {
		Laser_image = Game.laserImgs[n];
	}

	@Override
	public void cycle() {
		// The beam's bottom sits at the plane's centre: plane y 740 and a 200-high image give 540.
		setPos(Game.plane.mapX, Game.plane.mapY - Laser_image.getHeight());
		// Ends on the 20th cycle, one second at 50 ms ticks.
		bDead = ++time >= TIME;
	}

	@Override
	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		g.adCanvas.drawBitmap(Laser_image.getBitmap(), mapX - Laser_image.getWidth() / 2 - viewMapX + dx,
				mapY - viewMapY + dy, null);
	}

	/**
	 * The beam ends by its own count.
	 */
	@Override
	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth, int viewHeight) {
		return true;
	}
}
