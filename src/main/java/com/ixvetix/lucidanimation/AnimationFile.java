/*
 * Parses .am text into a list of animations and draws one frame of an animation from the caller's
 * images. load appends to that list, so a second load on the same object adds its animations after
 * the first file's. Drawing finds the frame through AnimationData and multiplies each piece's
 * offset and image size by scale.
 */
package com.ixvetix.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvetix.common.Rectangle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Vector;

/**
 * A set of animations read from a .am file among the main code's resources. The format is plain
 * text, one record a line, numbers parted by spaces; a line that starts with # is a comment.
 * A line "A" starts the next animation (the first is 0). Each following line is a frame of it:
 * "t x y w h" and then "i dx dy" for each piece: shown for t ticks, body rectangle (x, y, w, h)
 * relative to the element's position, and image i of the caller's Bitmap[] drawn with its top-left
 * at (dx, dy) from that position.
 */
public class AnimationFile {
	private final Vector<AnimationData> animationSet = new Vector<>();

	public void load(String name) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				AnimationFile.class.getResourceAsStream("/" + name)))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.equals("A")) {
					animationSet.add(new AnimationData());
				} else if (!line.isEmpty() && !line.startsWith("#")) {
					// Numbers may not start with a space, or split gives an empty first value and
					// parseInt throws; a frame line before any "A" line fails on lastElement.
					int[] v = Arrays.stream(line.split(" +")).mapToInt(Integer::parseInt).toArray();
					FrameData frameData = new FrameData();
					frameData.bodyRect = new Rectangle(v[1], v[2], v[3], v[4]);
					// For "2 -15 -10 30 20 0 -20 -16": duration 2, body (-15, -10, 30, 20), pieces
					// {0, -20, -16}; the values after the fifth must come in threes for drawing.
					frameData.pieces = Arrays.copyOfRange(v, 5, v.length);
					animationSet.lastElement().frames.add(new AnimationFrame(v[0], frameData));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	public Vector<AnimationData> getAnimationSet() {
		return animationSet;
	}

	public void drawAnimationCycle(Canvas canvas, Bitmap[] images, int animation, int time, int x,
			int y, int scale) {
		drawAnimationCycle(canvas, images, animation, time, x, y, scale, 1);
	}

	/**
	 * Draws the frame of the animation at time modulo its length, its pieces scaled by scale
	 * (1 = as drawn) about (x, y), with alpha from 0 (clear) to 1 (opaque).
	 */
	public void drawAnimationCycle(Canvas canvas, Bitmap[] images, int animation, int time, int x,
			int y, int scale, float alpha) {
		AnimationData data = animationSet.elementAt(animation);
		// The animation's total time must be positive, as it is the divisor.
		int[] pieces = data.getAnimationFrameAtTime(time % data.getAnimationTime()).getFrameData().pieces;
		Paint paint = new Paint();
		// Alpha 0.5 gives (int) 127.5, so 127.
		paint.setAlpha((int) (alpha * 255));
		for (int i = 0; i < pieces.length; i += 3) {
			Bitmap image = images[pieces[i]];
			// With scale 2 and x 100, offset -20 gives left 60, and the image is drawn twice as
			// wide and high.
			int left = x + pieces[i + 1] * scale, top = y + pieces[i + 2] * scale;
			canvas.drawBitmap(image, null, new Rect(left, top, left + image.getWidth() * scale,
					top + image.getHeight() * scale), paint);
		}
	}
}
