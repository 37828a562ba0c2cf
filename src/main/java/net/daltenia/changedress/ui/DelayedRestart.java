/*
 * Thread that sleeps for delay milliseconds, which the constructor sets to 0, then calls
 * stopEffect on its LoveEffect; any exception is only printed.
 */
package net.daltenia.changedress.ui;

final class DelayedRestart extends Thread {

    private final long delay;
    final LoveEffect owner;

    DelayedRestart(LoveEffect owner) {
        this.owner = owner;
    	this.delay = 0;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(this.delay);
            owner.stopEffect();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
