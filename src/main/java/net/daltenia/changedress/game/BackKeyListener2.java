/*
 * On the pay screen, the back key or DPAD_DOWN returns to the screen that PayScreen was opened
 * from. Other keys return false and go on to the stage.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Input;

import net.daltenia.changedress.DefaultInputProcessor;

final class BackKeyListener2 extends DefaultInputProcessor {

		final PayScreen screen;
		BackKeyListener2(final PayScreen screen) {
			this.screen = screen;
		}
		/* (non-Javadoc)
		 * @see net.daltenia.changedress.DefaultInputProcessor#keyDown(int)
		 */
		@Override
		public final boolean keyDown(int keycode) {
			boolean result = false;
			if (keycode == Input.Keys.BACK
					|| keycode == Input.Keys.DPAD_DOWN) {
				screen.game.setScreen(screen.previousScreen);
				result = true;
			}
			return result;
		}
		
	}
