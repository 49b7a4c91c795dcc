/*
 * Runs the whole game loop on the main thread: each tick counts up, cycles the plane and every
 * element, spawns enemies and the boss on fixed ticks, applies hits and redraws the buffer. The
 * plane, the lists and the counter are statics shared with the other classes, and each constructor
 * call resets them. The loop starts from onSizeChanged, since spawning and placing need the view's
 * size, and each run posts the next, so it never stops on its own.
 */
package com.ixvetix.mmfirst;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import com.ixvetix.common.Tool;
import com.ixvetix.lcdui.Graphics;
import com.ixvetix.lcdui.Image;
import com.ixvetix.lucidanimation.AnimationFile;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * The game view: loads the art, runs a tick every TICK ms on the main thread and draws the world
 * into a buffer that onDraw shows.
 */
public class Game extends View implements Runnable {
	/**
	 * At 50 ms a tick an enemy comes every 2 seconds and the boss once, 10 seconds in; FAST is in
	 * pixels of one move.
	 */
	static final int TICK = 50, ENEMY_TIME = 40, BOSS_TIME = 200, FAST = 8;
	public static final int[] BLAST_TILE_NUMS = {6};// 每种爆炸图的帧数
	public static Game instance;
	public static Plane plane;
	public static Bomb bomb;
	public static Vector<Bomb> bombset;
	public static Vector<Laser> laserset;
	public static Vector<Blast> blastset;
	public static Vector<Enemy> enemyset;
	public static Vector<Boss> bossset;
	/**
	 * Indexed by image number; only bombs 1, 9, 10 and 11 and lasers 2 to 4 are loaded, and the
	 * other slots stay null.
	 */
	public static Image[] bombImgs = new Image[12];
	public static Image[] laserImgs = new Image[5];
	public static Image[] blastImgs;
	public static boolean bSoundOn = true;
	public AnimationFile[] planeAs = new AnimationFile[3];
	public Bitmap[] images1, images2, images3;
	public SoundPool sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	public HashMap<Integer, Integer> soundPoolMap = new HashMap<>();
	public boolean bPlaneIn;
	private boolean bBuyRobot;
	public int fireLevel = 2;// 火力等级1到4，2是第一个发射的等级
	final List<Vector<? extends MapElement>> sets;// 按绘制顺序，飞机画在爆炸之前
	private final Image enemyImg, bossImg;
	private final Random random = new Random();
	private int touchX, touchY;
	private Bitmap buffer;// 双缓冲：每帧先画到这里
	private Graphics g;

	public Game(Context context) {
		super(context);
		instance = this;
		// Clearing plane makes onSizeChanged start this view's loop, since it does so only while
		// plane is null.
		plane = null;
		Tool.countTimes = 0;
		// run also cycles the kinds in this order.
		sets = Arrays.asList(enemyset = new Vector<>(), bossset = new Vector<>(), bombset = new Vector<>(),
				laserset = new Vector<>(), blastset = new Vector<>());
		for (int i = 0; i < 3; i++) {
			planeAs[i] = new AnimationFile();
			planeAs[i].load("plane" + i + ".am");
		}
		Bitmap mark = loadResImage("mark.png").getBitmap();
		images1 = new Bitmap[] {loadResImage("plane0.png").getBitmap(), mark};
		images2 = new Bitmap[] {loadResImage("plane1.png").getBitmap(), mark};
		images3 = new Bitmap[] {loadResImage("plane2.png").getBitmap()};
		for (int i : new int[] {1, 9, 10, 11}) {
			bombImgs[i] = loadResImage("bomb" + i + ".png");
		}
		for (int i = 2; i < 5; i++) {
			laserImgs[i] = loadResImage("laser" + i + ".png");
		}
		blastImgs = new Image[] {loadResImage("blast0.png")};
		enemyImg = loadResImage("enemy.png");
		bossImg = loadResImage("boss.png");
		soundPoolMap.put(1, sp.load(context, R.raw.blast, 1));
	}

	public static Image loadResImage(String name) {
		return new Image(BitmapFactory.decodeStream(Game.class.getResourceAsStream("/" + name)));
	}

	public static void addBomb(Bomb bomb) {
		bombset.add(bomb);
	}

	public static void addLaser(Laser laser) {
		laserset.add(laser);
	}

	public static void addBlast(Blast blast) {
		blastset.add(blast);
	}

	/**
	 * Puts plane id in play at the spawn point, with the entry shield up.
	 */
	public void setPlane(int id) {
		plane = new Plane(id);
		plane.setPlaneAs();
		plane.tileWidth = plane.images[0].getWidth();
		plane.tileHeight = plane.images[0].getHeight();
		// getWidth and getHeight are 0 before layout; on a 480 by 800 view the plane starts at
		// (240, 740).
		plane.initPos(getWidth() / 2, getHeight() - 60);
		plane.setUnbeatable(true);
		plane.setUnbeatableCount(0);
		bPlaneIn = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Each size change replaces the buffer and g with fresh, empty ones.
		buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		g = new Graphics(new Canvas(buffer));
		if (plane == null) {
			setPlane(0);
			postDelayed(this, TICK);
		}
	}

	@Override
	public void run() {
		// Counting first makes the first tick 1: enemies come on ticks 40, 80 and so on, and the
		// boss only on tick 200.
		Tool.countTimes++;
		plane.cycle();
		if (!plane.bDead) {
			plane.setBombs(fireLevel);
		}
		if (Tool.countTimes % ENEMY_TIME == 0) {
			enemyset.add(new Enemy(enemyImg, random.nextInt(getWidth()), 4));
		}
		if (Tool.countTimes == BOSS_TIME) {
			bossset.add(new Boss(bossImg, getWidth() / 2));
		}
		for (Vector<? extends MapElement> set : sets) {
			for (MapElement e : set) {
				e.cycle();
			}
			// Removal comes after the whole kind has cycled, so the test uses each element's new
			// position.
			set.removeIf(e -> e.bDead || !e.isInScreen(0, 0, getWidth(), getHeight()));
		}
		boolean hit = false;
		for (Enemy e : enemyset) {
			// |= does not short-circuit, so every enemy and boss is checked each tick.
			hit |= plane.isAttackEnemy(e);
		}
		for (Boss b : bossset) {
			hit |= plane.isAttackBoss(b);
		}
		// At most one hp is lost a tick, and none while the collision flag or the shield is up.
		if (hit && !plane.bDead && !plane.isCollision() && !plane.isUnbeatable()) {
			plane.setCollision(true);
			if (--plane.hp == 0) {
				plane.die();
				bPlaneIn = false;
			}
		}
		g.adCanvas.drawColor(0xFF102040);
		for (Vector<? extends MapElement> set : sets) {
			if (set == blastset) {
				plane.draw(g, 0, 0, 0, 0);
			}
			for (MapElement e : set) {
				e.draw(g, 0, 0, 0, 0);
			}
		}
		invalidate();
		// The next tick is posted after this one's work, so ticks come at least TICK ms apart.
		postDelayed(this, TICK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(buffer, 0, 0, null);
	}

	/**
	 * A drag moves the plane with the finger, and its horizontal step tilts it: more than FAST
	 * pixels a move is a full tilt. Any other event levels it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// dx stays 0 for anything but a move, and every event stores its point as the origin for
		// the next move.
		int x = (int) event.getX(), y = (int) event.getY(), dx = 0;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			dx = x - touchX;
			plane.mapX += dx;
			plane.mapY += y - touchY;
		}
		// From a down at x 100: a move to 103 is little right, to 123 full right, to 115 (dx -8)
		// little left, to 95 full left.
		plane.setbLeft(dx < -FAST);
		plane.setbLittleLeft(dx < 0 && dx >= -FAST);
		plane.setbRight(dx > FAST);
		plane.setbLittleRight(dx > 0 && dx <= FAST);
		touchX = x;
		touchY = y;
		return true;
	}

	public boolean isbBuyRobot() {
		return bBuyRobot;
	}

	public void setbBuyRobot(boolean bBuyRobot) {
		this.bBuyRobot = bBuyRobot;
	}
}
