/*
 * Tests Plane by calling cycle, draw, die and setBombs by hand on a plane placed through setPlane,
 * and reads the results from Game's statics.
 */
package com.ixvetix.mmfirst;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvetix.common.Tool;
import com.ixvetix.lcdui.Graphics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plane's rules, on the Game that the activity makes, with the loop not run.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaneTest {
	Game game;

	@Before
	public void start() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get().game;
	}

	Plane plane(int id) {
		game.setPlane(id);
		return Game.plane;
	}

	@Test
	public void hitBoxFollowsTiltAndFrameShown() {
		Plane p = plane(0);
		// Tilt order none, left, right, little left, little right maps to animations 2, 6, 4, 5,
		// 3.
		int[] expected = {2, 6, 4, 5, 3};
		for (int tilt = 0; tilt < 5; tilt++) {
			p.setbLeft(tilt == 1);
			p.setbRight(tilt == 2);
			p.setbLittleLeft(tilt == 3);
			p.setbLittleRight(tilt == 4);
			p.cycle();
			assertSame(p.planeAs.getAnimationSet().get(expected[tilt]), p.animationdata);
		}
		assertEquals(30, p.bodyWidth);
		// drawtime 2 shows a frame whose hit box is 28 wide, and bodyDx becomes mapX minus half of
		// that.
		p.drawtime = 2;
		p.cycle();
		assertEquals(28, p.bodyWidth);
		assertEquals(p.mapX - 14, p.bodyDx);
		// Plane 2's file has one animation, so a tilt still shows animation 0.
		Plane big = plane(2);
		big.setbLeft(true);
		big.drawtime = 3;
		big.cycle();
		assertSame(big.planeAs.getAnimationSet().get(0), big.animationdata);
	}

	@Test
	public void invincibilityLasts60CyclesAndShield200() {
		// The collision flag clears on the 60th cycle and the entry shield on the 200th.
		Plane p = plane(0);
		p.setCollision(true);
		for (int i = 1; i <= 200; i++) {
			p.cycle();
			assertEquals(i < 60, p.isCollision());
			assertEquals(i < 200, p.isUnbeatable());
		}
	}

	@Test
	public void hitNeedsSharedArea() {
		Plane p = plane(0);
		p.cycle();
		// At bodyDx - 15 the enemy's right edge meets the plane's left edge exactly, which is no
		// hit; one unit more overlaps.
		Enemy e = new Enemy(Game.loadResImage("enemy.png"), p.bodyDx - 15, 0);
		e.mapY = p.mapY;
		e.cycle();
		assertFalse(p.isAttackEnemy(e));
		e.mapX++;
		e.cycle();
		assertTrue(p.isAttackEnemy(e));
		e.mapY -= 100;
		e.cycle();
		assertFalse(p.isAttackEnemy(e));
	}

	/**
	 * Counts what two setBombs calls add to emptied sets, as "bombs,lasers".
	 */
	String fire(int id, int level) {
		Plane p = plane(id);
		Game.bombset.clear();
		Game.laserset.clear();
		p.setBombs(level);
		p.setBombs(level);
		return Game.bombset.size() + "," + Game.laserset.size();
	}

	@Test
	public void setBombsByPlaneAndLevel() {
		// On tick 5 plane 0 adds 2, 3 or 4 bombs a call at levels 2 to 4, and plane 1 keeps one
		// laser from level 2; on tick 6 no bombs are added.
		Tool.countTimes = 5;
		assertEquals("0,0", fire(0, 1));
		assertEquals("4,0", fire(0, 2));
		assertEquals("6,0", fire(0, 3));
		assertEquals("8,0", fire(0, 4));
		assertEquals("0,0", fire(1, 1));
		assertEquals("0,1", fire(1, 2));
		assertEquals("0,1", fire(1, 4));
		assertEquals("8,1", fire(2, 1));
		Tool.countTimes = 6;
		assertEquals("0,0", fire(0, 4));
		assertEquals("0,0", fire(1, 3));
		assertEquals("0,1", fire(1, 4));
		assertEquals("0,1", fire(2, 2));
	}

	@Test
	public void drawsBaseAndTiltBlinksAndShields() {
		List<String> drawn = new ArrayList<>();
		// Records only this overload, the one drawAnimationCycle uses, as each piece's left edge
		// and alpha.
		Graphics g = new Graphics(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				drawn.add(dst.left + ":" + paint.getAlpha());
			}
		});
		Plane p = plane(0);
		p.setUnbeatable(false);
		p.draw(g, p.mapX, 0, 0, 0);
		p.setbLeft(true);
		p.draw(g, p.mapX, 0, 0, 0);
		p.setbLeft(false);
		p.setbLittleLeft(true);
		p.setCollision(true);
		p.draw(g, p.mapX, 0, 0, 0);
		p.cycle();
		p.setUnbeatable(true);
		p.draw(g, p.mapX, 0, 0, 0);
		p.die();
		p.draw(g, p.mapX, 0, 0, 0);
		// 127 is (int) (0.5 × 255), the alpha drawAnimationCycle gives for 0.5.
		assertEquals("[-20:255, -4:255, -20:255, -16:255, -20:127, -10:127, -20:255, -10:255, -32:255]",
				drawn.toString());
	}

	@Test
	public void dieBlastsAtPlaneAndSoundsWhenOn() {
		Game.bSoundOn = false;
		plane(0).die();
		assertFalse(org.robolectric.Shadows.shadowOf(game.sp).wasResourcePlayed(R.raw.blast));
		Game.bSoundOn = true;
		Plane p = plane(0);
		p.cycle();
		p.die();
		assertTrue(org.robolectric.Shadows.shadowOf(game.sp).wasResourcePlayed(R.raw.blast));
		// Index 1, because the first die also added a blast; the blast's box covers the plane's
		// centre.
		Blast b = Game.blastset.get(1);
		assertTrue(p.bDead && Tool.isRectIntersected(b.mapX, b.mapY, b.tileWidth, b.tileHeight, p.mapX, p.mapY, 1, 1));
	}
}
