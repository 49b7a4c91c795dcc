/*
 * Pairs how many ticks a frame stays up with what it shows; neither changes after construction.
 */
package com.ixvetix.lucidanimation;

public class AnimationFrame {
	final int duration;// 显示的帧数
	private final FrameData frameData;

	AnimationFrame(int duration, FrameData frameData) {
		this.duration = duration;
		this.frameData = frameData;
	}

	public FrameData getFrameData() {
		return frameData;
	}
}
