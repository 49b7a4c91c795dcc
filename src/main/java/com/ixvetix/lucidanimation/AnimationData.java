/*
 * Holds an animation's frames in order and finds the frame shown at a given tick.
 */
package com.ixvetix.lucidanimation;

import java.util.Vector;

public class AnimationData {
	final Vector<AnimationFrame> frames = new Vector<>();

	public int getAnimationTime() {
		int time = 0;
		for (AnimationFrame frame : frames) {
			time += frame.duration;
		}
		return time;
	}

	/**
	 * The frame whose span holds time; the last frame at or past the end.
	 */
	public AnimationFrame getAnimationFrameAtTime(int time) {
		// With durations 2 and 2, time 3 becomes 1, then -1, giving the second frame.
		for (AnimationFrame frame : frames) {
			time -= frame.duration;
			if (time < 0) {
				return frame;
			}
		}
		return frames.lastElement();
	}
}
