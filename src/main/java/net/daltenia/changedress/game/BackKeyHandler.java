/*
 * Handles the device back key on the welcome screen by closing whatever is on top: an open slot
 * holder first, then a visible exit dialog, otherwise it shows the exit dialog.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Input;

import net.daltenia.changedress.DefaultInputProcessor;

final class BackKeyHandler extends DefaultInputProcessor {

		final WelcomeScreen screen;
		BackKeyHandler(final WelcomeScreen screen) {
			this.screen = screen;
		}
		/* (non-Javadoc)
		 * @see net.daltenia.changedress.DefaultInputProcessor#keyDown(int)
		 */
		@Override
		public final boolean keyDown(int keycode) {
			boolean result = false;
			// Other keys return false, so the InputMultiplexer passes them on to the stage.
			if (keycode == Input.Keys.BACK) {
				if (screen.menuPanel.slotHolder != null) {
					screen.menuPanel.slotHolder.close();
					screen.menuPanel.slotHolder = null;
				} else if (screen.exitDialog != null && screen.exitDialog.isVisible()) {
					screen.exitDialog.setVisible(false);
				} else {
					screen.exitDialog.setVisible(true);
				}
				result = true;
			}
			
			return result;
		}
		
	}
