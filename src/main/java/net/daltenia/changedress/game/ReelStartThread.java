/*
 * Starts the left, centre and right reels in turn, 200 ms apart, on its own thread so that the
 * caller does not wait.
 */
package net.daltenia.changedress.game;

final class ReelStartThread extends Thread {
	final GameScreen screen;

	ReelStartThread(GameScreen gameScreen) {
		super();
		screen = gameScreen;
	}

	public final void run() {
		int delay = 200;

		try {
			screen.leftReel.startScrolling();
			Thread.sleep(delay);
			screen.centerReel.startScrolling();
			Thread.sleep(delay);
			screen.rightReel.startScrolling();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
