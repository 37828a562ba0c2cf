/*
 * Counts the gold label from a start value in ten steps of increment/10, 100 ms apart, then shows
 * the total stored in GameData.
 */
package net.daltenia.changedress.game;

import net.daltenia.changedress.data.GameData;

final class GoldCountTask implements Runnable {
	final GameScreen screen;
	private final int startValue;
	private final int increment;
	private final GameData player;

	GoldCountTask(GameScreen gameScreen, int startValue,
			int increment, GameData player) {
		screen = gameScreen;
		this.startValue = startValue;
		this.increment = increment;
		this.player = player;
	}

	public final void run() {
		int value = this.startValue;

		for (int i = 0; i < 10; i++) {
			value += (this.increment / 10);
			screen.goldLabel.setText(value + "");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Integer division can drop a remainder; for example, 25 steps by 2 to start+20, so the
		// stored total is set last.
		screen.goldLabel.setText(player.getGold() + "");
	}
}
