/*
 * Checks frame lookup by time and the shape of the shipped .am resources.
 */
package com.ixvetix.lucidanimation;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnimationFileTest {
	static AnimationFile load(String name) {
		AnimationFile file = new AnimationFile();
		file.load(name);
		return file;
	}

	@Test
	public void frameAtTimeFollowsSpans() {
		// load reads from the classpath root, so these resources must be there. Animation 6 of
		// plane0 has two frames of 2 ticks each.
		AnimationData left = load("plane0.am").getAnimationSet().get(6);
		AnimationFrame first = left.frames.get(0), second = left.frames.get(1);
		assertEquals(4, left.getAnimationTime());
		assertSame(first, left.getAnimationFrameAtTime(0));
		assertSame(first, left.getAnimationFrameAtTime(1));
		assertSame(second, left.getAnimationFrameAtTime(2));
		// Time 4 is past both spans, so the last frame comes back.
		assertSame(second, left.getAnimationFrameAtTime(4));
	}

	@Test
	public void shippedFilesHoldPlanesAnimations() {
		for (String name : new String[] {"plane0.am", "plane1.am"}) {
			AnimationFile file = load(name);
			// Seven animations each: 2 is straight and 3 to 6 are tilts, each narrower and made of
			// one piece.
			assertEquals(7, file.getAnimationSet().size());
			FrameData straight = file.getAnimationSet().get(2).getAnimationFrameAtTime(0).getFrameData();
			for (int tilt = 3; tilt < 7; tilt++) {
				FrameData frame = file.getAnimationSet().get(tilt).getAnimationFrameAtTime(0).getFrameData();
				assertTrue(frame.bodyRect.width < straight.bodyRect.width);
				assertEquals(3, frame.pieces.length);
			}
		}
		assertEquals(1, load("plane2.am").getAnimationSet().size());
		assertEquals(64, load("protect.am").getAnimationSet().get(0).getAnimationFrameAtTime(0).getFrameData().bodyRect.width);
	}
}
