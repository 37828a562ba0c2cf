package net.daltenia.changedress.game;

import com.badlogic.gdx.Input;

import net.daltenia.changedress.DefaultInputProcessor;

final class BackKeyHandler extends DefaultInputProcessor {

		final WelcomeScreen screen;
		BackKeyHandler(final WelcomeScreen screen) {
			this.screen = screen;
		}
		/* (non-Javadoc)
		 * @see net.daltenia.changedress.DefaultInputProcessor#a(int)
		 */
		@Override
		public final boolean a(int keycode) {
			boolean result = false;
			if (keycode == Input.Keys.BACK) {
				if (screen.menuPanel.slotHolder != null) {
					screen.menuPanel.slotHolder.a();
					screen.menuPanel.slotHolder = null;
				} else if (screen.exitDialog != null && screen.exitDialog.g()) {
					screen.exitDialog.a(false);
				} else {
					screen.exitDialog.a(true);
				}
				result = true;
			}
			
			return result;
		}
		
	}
