/*
 * Carries only the Canvas that drawing code reaches through adCanvas; it adds no drawing logic of
 * its own.
 */
package com.ixvetix.lcdui;

import android.graphics.Canvas;

/**
 * The program's own J2ME-style drawing surface over Android: adCanvas is the frame's Canvas. It
 * and Image live here, not in javax.microedition.lcdui, whose classes Robolectric never loads.
 */
public class Graphics {
	public Canvas adCanvas;

	public Graphics(Canvas canvas) {
		adCanvas = canvas;
	}
}
