/*
 * Wraps one Bitmap, set once at construction, and reports its pixel width and height.
 */
package com.ixvetix.lcdui;

import android.graphics.Bitmap;

/**
 * The program's own J2ME-style image over an Android Bitmap.
 */
public class Image {
	private final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
