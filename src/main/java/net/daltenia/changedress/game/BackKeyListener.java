package net.daltenia.changedress.game;

import com.badlogic.gdx.Input.Keys;

import net.daltenia.changedress.DefaultInputProcessor;

final class BackKeyListener extends DefaultInputProcessor {
	final GameScreen screen;

	BackKeyListener(GameScreen MainScreen) {
		super();
		screen = MainScreen;
	}

	/**
	 * Back or DPAD_DOWN closes the shop dialog if it is built, otherwise returns to the previous
	 * screen. Both keys are consumed.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.DPAD_DOWN) {
			if (screen.dialog != null && screen.dialog.isBuilt()) {
				screen.dialog.hide();
			} else {
				screen.game.setScreen(screen.previousScreen);
			}

			return true;
		}

		return false;
	}
}
