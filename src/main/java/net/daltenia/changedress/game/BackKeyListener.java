/*
 * Routes the back key and the down d-pad key for the game screen. An open shop panel is closed
 * first, otherwise the previous screen returns. Returning true consumes either key.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Input.Keys;

import net.daltenia.changedress.DefaultInputProcessor;

final class BackKeyListener extends DefaultInputProcessor {
	final GameScreen screen;

	BackKeyListener(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.DPAD_DOWN) {
			if (screen.shopPanel != null && screen.shopPanel.isBuilt()) {
				screen.shopPanel.hide();
			} else {
				screen.game.setScreen(screen.previousScreen);
			}

			return true;
		}

		return false;
	}
}
