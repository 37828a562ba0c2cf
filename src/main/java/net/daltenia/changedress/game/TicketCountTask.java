/*
 * Counts the ticket label from a start value in ten steps of increment/10, 100 ms apart, then
 * shows the diamonds stored in GameData.
 */
package net.daltenia.changedress.game;

import net.daltenia.changedress.data.GameData;

final class TicketCountTask implements Runnable {
	final GameScreen screen;
	private final int startValue;
	private final int increment;
	private final GameData player;

	TicketCountTask(GameScreen gameScreen, int startValue,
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
			screen.ticketLabel.setText(value + "");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Integer division can drop a remainder; for example, 35 from 0 steps by 3 to 30, so the
		// stored total is set last.
		screen.ticketLabel.setText(player.getDiamonds() + "");
	}
}
