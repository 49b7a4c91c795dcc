/*
 * An Enemy centred at x that descends one unit a tick.
 */
package com.ixvetix.mmfirst;

import com.ixvetix.lcdui.Image;

/**
 * The boss: a big, slow enemy that comes once.
 */
public class Boss extends Enemy {
	public Boss(Image image, int x) {
		super(image, x, 1);
	}
}
