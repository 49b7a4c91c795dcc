/*
 * Creates the Game as the whole content view, starts billing after it, and turns menu ids into
 * plane ids, a fire step or a robot order.
 */
package com.ixvetix.mmfirst;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher activity: shows the game and sets up payment. Its options menu puts plane 0, 1 or 2
 * in play, steps the fire level and orders the robot.
 */
public class GameActivity extends Activity {
	/**
	 * Plane items take ids 0 to 2, so these come after them.
	 */
	static final int FIRE_ITEM = 3, ROBOT_ITEM = 4;
	Game game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new Game(this);
		setContentView(game);
		PMMPay.initPay(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < 3; i++) {
			menu.add(0, i, 0, "Plane " + i);
		}
		menu.add(0, FIRE_ITEM, 0, "Fire level");
		menu.add(0, ROBOT_ITEM, 0, "Robot");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id < FIRE_ITEM) {
			game.setPlane(id);
		} else if (id == FIRE_ITEM) {
			// Steps 1, 2, 3, 4 and back to 1, since 4 % 4 + 1 is 1.
			game.fireLevel = game.fireLevel % 4 + 1;
		} else {
			PMMPay.order(this, IAPListener.ROBOT);
		}
		return true;
	}
}
