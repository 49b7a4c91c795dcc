/*
 * The player aircraft keeps its map position, hit points, and two frame-counted protection flags.
 * cycle recomputes the body rectangle from the animation set chosen by the tilt flags, then counts
 * down the flags. draw renders a base animation with a tilt overlay on top, and flickers it while
 * isCollision holds. setBombs adds bullets or a laser to Game's shared collections, chosen by
 * planeID and fire level. setPlaneAs must run before cycle or draw, since both use planeAs and
 * images.
 */
package com.ixvetix.mmfirst;

import android.graphics.Bitmap;

import com.ixvetix.common.Rectangle;
import com.ixvetix.common.Tool;
import com.ixvetix.lcdui.Graphics;
import com.ixvetix.lcdui.Image;
import com.ixvetix.lucidanimation.AnimationData;
import com.ixvetix.lucidanimation.AnimationFile;
import com.ixvetix.lucidanimation.AnimationFrame;
import com.ixvetix.lucidanimation.FrameData;

public class Plane extends MapElement {

	public Bitmap images[];// 动画切片数据
	public Image laser_image;
	
	// 图片集或动画集合
	Image planeUnbeatableImg;
	Image planeImg;
	Image plane_1Img;
	Image plane_2Img;
	Image plane2Img;

	public final static byte STATE_NORMAL = 2;
	public final static byte STATE_LITTLERIGHT = 3;
	public final static byte STATE_RIGHT = 4;
	public final static byte STATE_LITTLELEFT = 5;
	public final static byte STATE_LEFT = 6;
	public byte STATE;
	public Rectangle bodyRect;
	public int bodyWidth;
	public int bodyHeight;
	/**
	 * Body rectangle offset plus map position, which gives the body's corner in map coordinates.
	 * For example, bodyRect.x -20 with mapX 100 gives bodyDx 80.
	 */
	public int bodyDx;
	public int bodyDy;
	/**
	 * Half of the body size; dX and dY are a quarter of it. A 40-wide body gives rectWidth 20 and
	 * dX 10.
	 */
	public int rectWidth;
	public int rectHeight;
	public FrameData framedata;
	float alpha;
	public AnimationData animationdata;
	public AnimationFrame animationframe;
	public int tileWidth;
	public int tileHeight;
	public int tileNum = 4;
	public int dX, dY;
	public static Laser laser;//激光
	/**
	 * While true, draw alternates alpha and cycle counts noCollisionCount up to noCollisionTime
	 * before clearing it.
	 */
	private boolean isCollision;//是否在无敌时间内
	private int noCollisionCount = 0;//无敌时间计时变量
	private int noCollisionTime = 60;//无敌帧数
	/**
	 * While true, draw overlays the protect animation for unbeatableTime cycles.
	 */
	private boolean isUnbeatable;
	private int unbeatableCount = 0;
	private int unbeatableTime = 200;

	public AnimationFile planeAs;// 飞机动画数据
	public AnimationFile ProtectAs;

	private boolean bLeft;
	private boolean bRight;
	/**
	 * Advanced once per draw call and taken modulo an animation's length to pick the current
	 * frame.
	 */
	int drawtime;
	int timeCount;
	int mapInitX, mapInitY;// 出生点坐标
	int planeID;
	public int hpMax;// 生命值上限
	public int hp;// 生命值
	public Bitmap[] imagesPro;
	private boolean bLittleLeft;
	private boolean bLittleRight;
	private int bombToPlane;

	/**
	 * Only the protect animation and its slice are loaded here. planeAs and images stay null until
	 * setPlaneAs runs. bombToPlane is the spawn offset that setBombs adds to bullet y, and also to
	 * x for level-2 bullets.
	 */
	public Plane(int planeId) {
		ID = planeId;
		planeID = planeId;
		hpMax = 10;
		hp = 10;
		bombToPlane = 20;
		ProtectAs = new AnimationFile();
		ProtectAs.load("protect.am");
		imagesPro = new Bitmap[1];
		imagesPro[0] = Game.loadResImage("protect.png").getBitmap();
		 
	}

	@Override
	public void cycle() {			
		// The body rectangle is refreshed before the timers are advanced.
		setPlaneBodyNature();
		
		//设置无敌状态
		if (isCollision) {
			// A flag set at count 0 clears on the 60th cycle, and the count resets to 0 for the
			// next hit.
			noCollisionCount++;
			if (noCollisionCount >= noCollisionTime) {
				isCollision = false;
				noCollisionCount = 0;
			}
		}
		
		if (isUnbeatable) {
			// Same scheme over 200 cycles. setUnbeatableCount can move the count to shorten or
			// restart the window.
			unbeatableCount++;
			if (unbeatableCount >= unbeatableTime) {
				isUnbeatable = false;
				unbeatableCount = 0;
			}
		}
	}

	/**
	 * Spawn point and current position start equal.
	 */
	public void initPos(int mx, int my) {
		mapInitX = mx;
		mapX = mapInitX;
		mapInitY = my;
		mapY = mapInitY;
	}

	public void setPlaneAs() {
		// Plane IDs 0 to 2 share Game.instance's animation file and slices. Any other ID leaves
		// both fields unchanged.
		switch (planeID) {
		case 0: {
			planeAs = Game.instance.planeAs[0];
			images = Game.instance.images1;
		}
			;
			break;
		case 1: {
			planeAs = Game.instance.planeAs[1];
			images = Game.instance.images2;
		}
			;
			break;
		case 2: {
			planeAs = Game.instance.planeAs[2];
			images = Game.instance.images3;
		}
			;
			break;

		default:
			break;
		}
	}

	/**
	 * 设置飞机的信息
	 */
	public void setPlaneBodyNature() {
		// Plane 2 always takes frame time 0 of set 0, so its body never follows tilt or drawtime.
		if (planeID == 2){
			animationdata = planeAs.getAnimationSet().elementAt(0);
			animationframe = animationdata.getAnimationFrameAtTime(0);
			framedata = animationframe.getFrameData();
			bodyRect = framedata.bodyRect;
			bodyWidth = bodyRect.width;
			bodyHeight = bodyRect.height;
			bodyDx = bodyRect.x + mapX;
			bodyDy = bodyRect.y + mapY;
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;
			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
			}else{
		// Tilt flags are checked in order: bLeft (set 6), bRight (4), bLittleLeft (5),
		// bLittleRight (3), otherwise set 2. For example, drawtime 37 on a 10-long animation reads
		// the frame at time 7.
		if (bLeft) {
			animationdata = planeAs.getAnimationSet().elementAt(6);
			animationframe = animationdata.getAnimationFrameAtTime(drawtime
					% animationdata.getAnimationTime());
			framedata = animationframe.getFrameData();
			bodyRect = framedata.bodyRect;
			bodyWidth = bodyRect.width;
			bodyHeight = bodyRect.height;
			bodyDx = bodyRect.x + mapX;
			bodyDy = bodyRect.y + mapY;
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;
			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
		} else if (bRight) {
			animationdata = planeAs.getAnimationSet().elementAt(4);
			animationframe = animationdata.getAnimationFrameAtTime(drawtime
					% animationdata.getAnimationTime());
			framedata = animationframe.getFrameData();
			bodyRect = framedata.bodyRect;
			bodyWidth = bodyRect.width;
			bodyHeight = bodyRect.height;
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;
			bodyDx = bodyRect.x + mapX;
			bodyDy = bodyRect.y + mapY;
			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
		}else if (bLittleLeft) {
			animationdata = planeAs.getAnimationSet().elementAt(5);
			animationframe = animationdata.getAnimationFrameAtTime(drawtime
					% animationdata.getAnimationTime());
			framedata = animationframe.getFrameData();
			bodyRect = framedata.bodyRect;
			bodyWidth = bodyRect.width;
			bodyHeight = bodyRect.height;
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;
			bodyDx = bodyRect.x + mapX;
			bodyDy = bodyRect.y + mapY;
			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
		}else if (bLittleRight) {
			animationdata = planeAs.getAnimationSet().elementAt(3);
			animationframe = animationdata.getAnimationFrameAtTime(drawtime
					% animationdata.getAnimationTime());
			framedata = animationframe.getFrameData();
			bodyRect = framedata.bodyRect;
			bodyWidth = bodyRect.width;
			bodyHeight = bodyRect.height;
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;
			bodyDx = bodyRect.x + mapX;
			bodyDy = bodyRect.y + mapY;
			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
		}else {
			animationdata = planeAs.getAnimationSet().elementAt(2);
			animationframe = animationdata.getAnimationFrameAtTime(drawtime
					% animationdata.getAnimationTime());
			framedata = animationframe.getFrameData();
			bodyRect = framedata.bodyRect;
			bodyWidth = bodyRect.width;
			bodyHeight = bodyRect.height;
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;
			bodyDx = bodyRect.x + mapX;
			bodyDy = bodyRect.y + mapY;
			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
		}}
	}

	@Override
	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		int drawX, drawY;
		// Map to screen conversion: mapX 300, viewMapX 200 and dx 0 give drawX 100.
		drawX = mapX - viewMapX + dx;
		drawY = mapY - viewMapY + dy;
		// drawtime advances even while bDead, so the animation clock keeps running.
		drawtime++;

		if (!bDead) {

			if (isCollision) {
				//设置无敌闪烁
				if (noCollisionCount % 2 == 0) {
					alpha = 0.5f;
				} else {
					alpha = 1.0f;
				}
								
				// Set 0 is drawn first as the base and the tilt set on top, using the same tilt
				// order as setPlaneBodyNature. Plane 2 draws only set 0.
				if (planeID == 2){
					planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
							drawX, drawY, 1, alpha);}
				else
				if (bLeft ||bRight){
					if (bLeft) {
						planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
								drawX, drawY, 1, alpha);
						planeAs.drawAnimationCycle(g.adCanvas, images, 6, drawtime,
								drawX, drawY, 1, alpha);
					} else if (bRight) {
						planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
								drawX, drawY, 1, alpha);
						planeAs.drawAnimationCycle(g.adCanvas, images, 4, drawtime,
								drawX, drawY, 1, alpha);}
				}else{
					planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
							drawX, drawY, 1, alpha);
					// Little tilts pick set 5 or 3; no tilt picks set 2.
					planeAs.drawAnimationCycle(g.adCanvas, images, bLittleLeft ? 5 : bLittleRight ? 3 : 2, drawtime,
							drawX, drawY, 1, alpha);
				}
			} else {
				// Same selection as the flicker branch, at full alpha.
				if (planeID == 2){
					planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
							drawX, drawY, 1, 1);
				}else
				if (bLeft || bRight){
					if (bLeft) {
						planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
								drawX, drawY, 1, 1);
						planeAs.drawAnimationCycle(g.adCanvas, images, 6, drawtime,
								drawX, drawY, 1, 1);
					} else if (bRight) {
						planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
								drawX, drawY, 1, 1);
						planeAs.drawAnimationCycle(g.adCanvas, images, 4, drawtime,
								drawX, drawY, 1, 1);}
				}else if (bLittleLeft){
					planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
							drawX, drawY, 1,1);
					planeAs.drawAnimationCycle(g.adCanvas, images, 5, drawtime,
							drawX, drawY, 1, 1);}
				else if (bLittleRight){
					planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
							drawX, drawY, 1, 1);
					planeAs.drawAnimationCycle(g.adCanvas, images, 3, drawtime,
							drawX, drawY, 1, 1);
				}
				else{
					planeAs.drawAnimationCycle(g.adCanvas, images, 0, drawtime,
							drawX, drawY, 1, 1);
					planeAs.drawAnimationCycle(g.adCanvas, images, 2, drawtime,
							drawX, drawY, 1, 1);
				}
			}
			
			// The shield is drawn at the plane's screen point after the plane, so it covers it.
			if (isUnbeatable) {
				if (Game.instance.isbBuyRobot()) {
					ProtectAs.drawAnimationCycle(g.adCanvas, imagesPro, 0,
							drawtime, drawX, drawY, 1);
				} else {
					ProtectAs.drawAnimationCycle(g.adCanvas, imagesPro, 0,
							drawtime, drawX, drawY, 1);
				}
			}
		}
	}

	@Override
	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth,
			int viewHeight) {
		// Returns false for every view.
		return false;
	}
	
	/**
	 * 设置子弹，
	 */
	public void setBombs(int n) {
		//主角飞机为大飞机时，发射激光和两侧子弹
		if (planeID ==2) {
			// Plane 2 adds a laser only while bPlaneIn holds and Game.laserset is empty, always
			// with image 3 whatever n is. The laser sits with its bottom edge at the plane's mapY.
			if (Game.instance.bPlaneIn  &&Game.laserset.size()<1 ){
				laser= new Laser();
				laser.setLaserimg(3);							
				laser.setPos(Game.plane.mapX,(Game.plane.mapY-laser.Laser_image.getHeight()));
				if(Game.laserset.size()<1)
				Game.addLaser(laser);									
			}
			// On every fifth Tool.countTimes tick, four bullets spawn at x offsets -30, +30, -60
			// and +60. The fifth constructor argument carries the same sign as the offset. Spawn y
			// is mapY - bodyHeight + 20, so mapY 500 with bodyHeight 60 gives 460.
			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb(
						(byte) 1,
						(byte) 1,
						Game.bombImgs[10],
						2,
						-2,
						-30);
				Game.bomb.setPos(Game.plane.mapX-30,
						Game.plane.mapY - bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}
			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb(
						(byte) 2,
						(byte) 1,
						Game.bombImgs[10],
						2,
						2,
						-30);
				Game.bomb.setPos(Game.plane.mapX+30,
						Game.plane.mapY - bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}
			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb(
						(byte) 1,
						(byte) 1,
						Game.bombImgs[10],
						2,
						-4,
						-30);
				Game.bomb.setPos(Game.plane.mapX-60,
						Game.plane.mapY - bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}
			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb(
						(byte) 2,
						(byte) 1,
						Game.bombImgs[10],
						2,
						4,
						-30);
				Game.bomb.setPos(Game.plane.mapX + 60,
						Game.plane.mapY - bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}}
		else{
		// n is the fire level for planes 0 and 1; values outside 1 to 4 fire nothing. Plane 0
		// fires 2, 3 or 4 bullets, using bombImgs slots 1, 11 and 9. Plane 1 gets a laser with
		// image n.
		switch (n) {
		case 1:
			// 一级火力不发射子弹
			break;
		case 2: {
			if (planeID == 0) {
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n-1],
							2, 2, -30);
					Game.bomb.setPos(Game.plane.mapX + bombToPlane,Game.plane.mapY - bodyHeight + bombToPlane);
					Game.addBomb(Game.bomb);
				}
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n-1],
							2, -2, -30);
					Game.bomb.setPos(Game.plane.mapX - bombToPlane,Game.plane.mapY - bodyHeight + bombToPlane);
					Game.addBomb(Game.bomb);
				}
			} 
			else {
				// The laser is added only on fifth ticks while none exists. At level 4 the tick
				// check is absent, so it is re-added on the first frame the set is empty.
				if (Tool.countTimes % 5 == 0 && Game.instance.bPlaneIn &&Game.laserset.size()<1 ){
					laser= new Laser();
					laser.setLaserimg(n);							
					laser.setPos(Game.plane.mapX,(Game.plane.mapY-laser.Laser_image.getHeight()));
					if(Game.laserset.size()<1)
					Game.addLaser(laser);									
				}
			}
		}
			;
			break;
		case 3: {
			if (planeID == 0) {
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+8],
							2, 0, -30);
					Game.bomb.setPos(Game.plane.mapX,Game.plane.mapY - bodyHeight + bombToPlane);
					Game.addBomb(Game.bomb);
				}
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+8],
							2, 4, -30);
					// Level 3 fans out from the nose: centre, then ±40 with fifth arguments ±4.
					Game.bomb.setPos(Game.plane.mapX +40,Game.plane.mapY - bodyHeight + bombToPlane);
					Game.addBomb(Game.bomb);
				}
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+8],
							2, -4, -30);
					Game.bomb.setPos(Game.plane.mapX -40,Game.plane.mapY - bodyHeight + bombToPlane);
					Game.addBomb(Game.bomb);
				}
			} 
			else {
				if (Tool.countTimes % 5 == 0 && Game.instance.bPlaneIn &&Game.laserset.size()<1 ){
					laser= new Laser();
					laser.setLaserimg(n);							
					laser.setPos(Game.plane.mapX,(Game.plane.mapY-laser.Laser_image.getHeight()));
					if(Game.laserset.size()<1)
					Game.addLaser(laser);									
				}
			}
		}
			;
			break;
		case 4: {
			if (planeID == 0) {
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+5],
							2, 6, -30);
					// Level 4 places four bullets at ±25 and ±80, with fifth arguments ±2 and ±6
					// matching each side.
					Game.bomb.setPos(Game.plane.mapX+80, Game.plane.mapY - bodyHeight+ bombToPlane);
					Game.addBomb(Game.bomb);
				}				
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+5],
							2, 2, -30);
					Game.bomb.setPos(Game.plane.mapX + 25, Game.plane.mapY - bodyHeight+ bombToPlane);
					Game.addBomb(Game.bomb);
				}
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+5],
							2, -2, -30);
					Game.bomb.setPos(Game.plane.mapX - 25, Game.plane.mapY - bodyHeight+ bombToPlane);
					Game.addBomb(Game.bomb);
				}
				if (Tool.countTimes % 5 == 0) {
					Game.bomb = new Bomb((byte) 1, (byte) 1, Game.bombImgs[n+5],
							2, -6, -30);
					Game.bomb.setPos(Game.plane.mapX - 80, Game.plane.mapY - bodyHeight+ bombToPlane);
					Game.addBomb(Game.bomb);
				}
			} 
			else {
				if (Game.instance.bPlaneIn && Game.laserset.size()<1 ){
					laser= new Laser();
					laser.setLaserimg(n);							
					laser.setPos(Game.plane.mapX,
							(Game.plane.mapY-laser.Laser_image.getHeight()));
					if(Game.laserset.size()<1)
					Game.addLaser(laser);									
				}
			}
		}
			;
			break;

		default:
			break;
		}}
	}

	/**
	 * 飞机死的行为
	 */
	public void die() {
		// bDead makes draw skip the plane. The blast is queued in Game's blast collection.
		hp = 0;
		bDead = true;
		blast();
	}

	/**
	 * 爆炸
	 */
	private void blast() {
		byte type = 0;
		Blast blast = new Blast(type,Game.blastImgs[type],
						Game.BLAST_TILE_NUMS[type]);
		// Subtraction binds tighter than >>, so this halves the size difference. tileWidth 64 with
		// a 96-wide blast gives -16; with bodyWidth 40 the blast x is mapX - 36.
		blast.setPos(this.mapX + (this.tileWidth - blast.tileWidth>>1) - bodyWidth/2,
				this.mapY + (this.tileHeight - blast.tileHeight>>1) - bodyHeight/2);
		Game.addBlast(blast);
		// The sound plays only when Game.bSoundOn is set.
		if(Game.bSoundOn){Game.instance.sp.play(Game.instance.soundPoolMap.get(1),1,
				1, 0, 0, 1);}
	}

	public boolean isbLeft() {
		return bLeft;
	}

	public void setbLeft(boolean bLeft) {
		this.bLeft = bLeft;
	}

	public boolean isbRight() {
		return bRight;
	}

	public void setbRight(boolean bRight) {
		this.bRight = bRight;
	}

	public boolean isAttackEnemy(Enemy enemy) {
		// Uses the body rectangles left by each side's last update, so a plane whose cycle hasn't
		// run yet is tested at its old place.
		return Tool.isRectIntersected(bodyDx, bodyDy, bodyWidth, bodyHeight,enemy.bodyDx, enemy.bodyDy, enemy.bodyWidth, enemy.bodyHeight);
	}

	public boolean isAttackBoss(Boss boss) {
		return Tool.isRectIntersected(bodyDx, bodyDy, bodyWidth, bodyHeight,boss.bodyDx, boss.bodyDy, boss.bodyWidth, boss.bodyHeight);
	}
	

	public boolean isCollision() {
		return isCollision;
	}

	public void setCollision(boolean isCollision) {
		this.isCollision = isCollision;
	}

	public boolean isUnbeatable() {
		return isUnbeatable;
	}

	public void setUnbeatable(boolean isUnbeatable) {
		this.isUnbeatable = isUnbeatable;
	}

	public boolean isbLittleLeft() {
		return bLittleLeft;
	}

	public void setbLittleLeft(boolean bLittleLeft) {
		this.bLittleLeft = bLittleLeft;
	}

	public boolean isbLittleRight() {
		return bLittleRight;
	}

	public void setbLittleRight(boolean bLittleRight) {
		this.bLittleRight = bLittleRight;
	}

	/**
	 * Setting 0 during the unbeatable window restarts it for a full 200 cycles.
	 */
	public void setUnbeatableCount(int unbeatableCount) {
		this.unbeatableCount = unbeatableCount;
	}

}
