/*
 * Handles touch releases on the game screen's controls, found by comparing the listener actor with
 * GameScreen fields. Start spins the reels and schedules their stop, and each stop button halts
 * one running reel. The other buttons open the shop, dispatch a config request, switch to
 * PayScreen or toggle music, all through state held on the GameScreen passed in.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.data.PaymentManager;
import net.daltenia.changedress.ui.ShopPanel;

final class MainClickListener extends InputListener {

	final GameScreen game;

	MainClickListener(final GameScreen game) {
		this.game = game;
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
	 */
	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// Claiming touchDown is what makes scene2d send the touchUp here.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
	 */
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		final Actor actor = event.getListenerActor();

		if (actor.equals(game.startButton)) {
			game.startSpin();
			game.curtain.openCurtains();
			game.loveEffect.stopEffect();
			game.prizeView.setVisible(false);
			game.scheduleReelStop();
		} else if (actor.equals(game.stopButton1)) {
			// The isRunning guard means a tap on a reel that has already stopped neither stops it
			// again nor reruns checkReelsStopped.
			if (game.leftReel.isRunning()) {
				game.leftReel.stopScrolling();
				game.checkReelsStopped();
			}
		} else if (actor.equals(game.stopButton2)) {
			if (game.centerReel.isRunning()) {
				game.centerReel.stopScrolling();
				game.checkReelsStopped();
			}

		} else if (actor.equals(game.stopButton3)) {
			if (game.rightReel.isRunning()) {
				game.rightReel.stopScrolling();
				game.checkReelsStopped();
			}
		} else if (actor.equals(game.shopButton)) {
			// The shop panel is built only while no window exists yet. Later taps reuse it and
			// only ask it for a fresh window.
			if (game.window == null)
				game.shopPanel = new ShopPanel(game, game.mode);
			game.window = game.shopPanel.createWindow();
			game.stage.addActor(game.window);
		} else if (actor.equals(game.getButton)) {
			System.out.println("get diamond click!");
			if (ChangeDressGame.config != null) {
				ChangeDressGame.config
						.dispatch(2, null);
			}
		} else if (actor.equals(game.settingButton)) {
			// The pay screen gets the game screen's previousScreen, so leaving it goes back to
			// that screen rather than to this game screen.
			ChangeDressGame.instance.setScreen(new PayScreen(
					game.game, game.previousScreen));
		} else if (actor.equals(game.musicCheckBox)) {
			boolean isChecked = game.musicCheckBox.isChecked();
			GameData data = GameData.getInstance();
			data.setMusicOn(isChecked);
			// Music follows the value read back from GameData after the checkbox state is stored.
			if (!data.isMusicOn()) {
				PaymentManager.getInstance().stopMusic();
			} else {
				PaymentManager.getInstance().playMusic();
			}
		}
	}
}
