/*
 * Handles touch releases on the welcome screen's exit dialog buttons and its start button. It
 * tells them apart by comparing the listener actor with fields of the WelcomeScreen it was built
 * with.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.daltenia.changedress.ChangeDressGame;

final class DialogClickListener extends InputListener {

		final WelcomeScreen screen;
		DialogClickListener(final WelcomeScreen screen) {
			this.screen = screen;
		}
		
		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning true claims the touch, so scene2d delivers the matching touchUp to this
			// listener.
			return true;
		}
		
		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
		 */
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// The listener actor is the one this listener was added to, not the child that was
			// hit, so the equality checks below match the buttons themselves.
			final Actor actor = event.getListenerActor();

			System.out.println("click");
			if (actor.equals(screen.exitDialog.getYesButton())) {
				System.out.println("dialog ok button pressed");
				System.exit(0);
				Gdx.app.exit();
			} else if (actor.equals(screen.exitDialog.getNoButton())) {
				System.out.println("dialog cancel button pressed");
				screen.exitDialog.setVisible(false);
			} else if (actor.equals(screen.startButton)) {
				System.out.println("startbutton");

				// The new GameScreen is also stored in the static ChangeDressGame.screen and gets
				// the welcome screen as its second argument.
				final GameScreen gameScreen = ChangeDressGame.screen = new GameScreen(
						screen.game, screen);
				screen.game.setScreen(gameScreen);
			} 
		}
		
}
