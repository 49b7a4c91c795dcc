/*
 * Drives GameActivity under Robolectric with the main looper idled by hand, so each 50 ms of
 * idling runs one posted tick of Game.run. The tests cover the loop's start, billing answers, menu
 * choices, touch tilting, shots, spawning, hits and death.
 */
package com.ixvetix.mmfirst;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.ixvetix.common.Tool;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	GameActivity activity;
	Game game;

	@Before
	public void start() {
		// setup brings the activity up to a laid-out view, so onSizeChanged places plane 0 and
		// posts the first tick.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		game = activity.game;
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void menu(int item) {
		shadowOf(activity).clickMenuItem(item);
		// Zero ms runs what the click posted without letting a tick pass.
		idle(0);
	}

	@Test
	public void startTicksDrawsAndShieldsPlaneZero() {
		idle(1000);
		assertEquals(20, Tool.countTimes);
		Plane p = Game.plane;
		assertEquals(20, p.drawtime);
		assertEquals(0, p.planeID);
		assertEquals(game.getWidth() / 2, p.mapX);
		assertEquals(game.getHeight() - 60, p.mapY);
		assertTrue(p.isUnbeatable() && game.bPlaneIn);
	}

	@Test
	public void paymentInitsAndOrdersAnswerUnpaid() {
		assertEquals("init ok", ShadowLog.getLogsForTag("IAPListener").get(0).msg);
		// Each order is unpaid, so each shows one toast.
		for (byte k = 0; k < 6; k++) {
			PMMPay.order(activity, k);
			idle(0);
			assertEquals(k, PMMPay.Type);
			assertEquals("YOUR_PAYCODE_0" + (k + 1), PMMPay.purchase.paycode);
		}
		assertEquals(6, ShadowToast.shownToastCount());
		assertFalse(game.isbBuyRobot());
		// Types 6 and -1 change neither Type nor the toast count.
		PMMPay.order(activity, (byte) 6);
		PMMPay.order(activity, (byte) -1);
		idle(0);
		assertEquals(5, PMMPay.Type);
		assertEquals(6, ShadowToast.shownToastCount());
	}

	@Test
	public void paidRobotOrderBuysRobot() {
		// paying makes orders report as paid; type 1 is not ROBOT, so nothing is granted until the
		// robot item orders type 0.
		PMMPay.purchase.paying = true;
		PMMPay.order(activity, (byte) 1);
		idle(0);
		assertFalse(game.isbBuyRobot());
		menu(GameActivity.ROBOT_ITEM);
		assertTrue(game.isbBuyRobot());
	}

	@Test
	public void menuChoosesPlaneAndStepsFireLevel() {
		menu(2);
		Plane p = Game.plane;
		assertEquals(2, p.planeID);
		assertSame(game.planeAs[2], p.planeAs);
		assertEquals(game.getWidth() / 2, p.mapX);
		assertTrue(p.isUnbeatable() && game.bPlaneIn);
		// From the start level 2 each step goes up by one and wraps from 4 to 1.
		for (int level : new int[] {3, 4, 1, 2}) {
			menu(GameActivity.FIRE_ITEM);
			assertEquals(level, game.fireLevel);
		}
	}

	String touch(int action, int x) {
		// obtain takes down time, event time, action, x, y and meta state; the result lists the
		// tilt flags set, then mapX.
		game.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
		Plane p = Game.plane;
		return (p.isbLeft() ? "L" : "") + (p.isbLittleLeft() ? "l" : "") + (p.isbRight() ? "R" : "")
				+ (p.isbLittleRight() ? "r" : "") + p.mapX;
	}

	@Test
	public void dragMovesAndTiltsPlane() {
		int x = Game.plane.mapX;
		assertEquals("" + x, touch(MotionEvent.ACTION_DOWN, 100));
		assertEquals("r" + (x + 3), touch(MotionEvent.ACTION_MOVE, 103));
		assertEquals("R" + (x + 23), touch(MotionEvent.ACTION_MOVE, 123));
		assertEquals("l" + (x + 15), touch(MotionEvent.ACTION_MOVE, 115));
		assertEquals("L" + (x - 5), touch(MotionEvent.ACTION_MOVE, 95));
		assertEquals("" + (x - 5), touch(MotionEvent.ACTION_UP, 95));
	}

	@Test
	public void shotsMoveAndLaserEnds() {
		// Step (2, -30) from (100, 40): one tick gives (102, 10), the next (104, -20), out of
		// view.
		Bomb b = new Bomb((byte) 1, (byte) 1, Game.bombImgs[1], 2, 2, -30);
		b.setPos(100, 40);
		Game.addBomb(b);
		idle(50);
		assertEquals(102, b.mapX);
		assertEquals(10, b.mapY);
		idle(50);
		assertFalse(Game.bombset.contains(b));
		// Plane 1 at fire level 2 fires a laser; 250 ms is five ticks.
		menu(1);
		idle(250);
		Laser laser = Game.laserset.get(0);
		Game.plane.mapX = 50;
		idle(50);
		assertEquals(50, laser.mapX);
		// After 20 more ticks the first laser has ended and one newer laser remains.
		idle(Laser.TIME * Game.TICK);
		assertEquals(1, Game.laserset.size());
		assertNotSame(laser, Game.laserset.get(0));
	}

	@Test
	public void enemiesAndBossEnterFromTopAndMoveDown() {
		// 200 ticks: the boss came on the last one and has moved once, so it is still partly above
		// the top.
		idle(Game.BOSS_TIME * Game.TICK);
		Enemy enemy = Game.enemyset.lastElement(), boss = Game.bossset.get(0);
		int y = enemy.mapY, bossY = boss.mapY;
		assertTrue(enemy.bodyDy < 0 && boss.bodyDy < 0);
		idle(50);
		assertTrue(enemy.mapY > y && boss.mapY > bossY);
	}

	@Test
	public void enemyAndBossHitsCostHpUnlessShielded() {
		Plane p = Game.plane;
		// A speed-0 enemy on the plane hits every tick; the entry shield blocks the first, and
		// after one hit the collision flag blocks the next, so 100 ms costs one hp.
		Enemy enemy = new Enemy(Game.loadResImage("enemy.png"), p.mapX, 0);
		enemy.mapY = p.mapY;
		Game.enemyset.add(enemy);
		idle(50);
		assertEquals(10, p.hp);
		p.setUnbeatable(false);
		idle(100);
		assertEquals(9, p.hp);
		assertTrue(p.isCollision());
		Game.enemyset.clear();
		p.setCollision(false);
		Game.bossset.add(new Boss(Game.loadResImage("boss.png"), p.mapX));
		Game.bossset.get(0).mapY = p.mapY;
		idle(50);
		assertEquals(8, p.hp);
	}

	@Test
	public void deathBlastsAndStopsFire() {
		Plane p = Game.plane;
		p.setUnbeatable(false);
		// One hp left, so this hit kills; the dead plane no longer fires, so after 20 ticks the
		// blast and old shots are gone.
		p.hp = 1;
		Enemy enemy = new Enemy(Game.loadResImage("enemy.png"), p.mapX, 0);
		enemy.mapY = p.mapY;
		Game.enemyset.add(enemy);
		idle(50);
		assertTrue(p.bDead);
		assertFalse(game.bPlaneIn);
		assertEquals(1, Game.blastset.size());
		assertTrue(shadowOf(game.sp).wasResourcePlayed(R.raw.blast));
		idle(1000);
		assertTrue(Game.blastset.isEmpty() && Game.bombset.isEmpty());
	}
}
