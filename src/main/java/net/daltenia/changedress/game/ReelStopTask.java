/*
 * Fires after the auto-stop delay. If a spin is still busy, it stops each reel that is still
 * running, and once all three are stopped it clears busy and starts ReelResultThread.
 */
package net.daltenia.changedress.game;

import java.util.TimerTask;

final class ReelStopTask extends TimerTask {
	final GameScreen screen;

	ReelStopTask(GameScreen gameScreen) {
		screen = gameScreen;
	}

	public final void run() {
		if (screen.busy) {
			if (screen.leftReel.isRunning()) {
				screen.leftReel.stopScrolling();
			}

			if (screen.rightReel.isRunning()) {
				screen.rightReel.stopScrolling();
			}

			if (screen.centerReel.isRunning()) {
				screen.centerReel.stopScrolling();
			}

			if (!screen.leftReel.isRunning()
					&& !screen.centerReel.isRunning()
					&& !screen.rightReel.isRunning()) {
				screen.busy = false;
				(new ReelResultThread(screen)).start();
			}
		}
	}
}
