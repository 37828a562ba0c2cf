package net.daltenia.changedress.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseClickListener extends ClickListener {

	final TableCallback owner;

	CloseClickListener(TableCallback owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Clears slotHolder after close() so the screen no longer records this window as active.
		owner.close();
		owner.screen.slotHolder = null;
	}
}
