/*
 * One .am frame's hit box and pieces, as load fills them.
 */
package com.ixvetix.lucidanimation;

import com.ixvetix.common.Rectangle;

public class FrameData {
	public Rectangle bodyRect;// 碰撞区域，相对元素位置
	public int[] pieces;// 每三个数一片：图片序号、x偏移、y偏移
}
