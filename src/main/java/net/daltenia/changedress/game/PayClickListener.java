/*
 * Handles clicks on the pay screen. It first reads and normalizes the amount field, then acts on
 * the clicked button: it starts an order request, dispatches the amount through
 * ChangeDressGame.config with a code for each payment button, or goes back.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.changedress.ChangeDressGame;

final class PayClickListener extends ClickListener {

	final PayScreen screen;

	PayClickListener(final PayScreen screen) {
		this.screen = screen;
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		final Actor actor = event.getListenerActor();
		
		String amountText = screen.amountField.getText();
		// An empty field counts as 1, and dispatch code 11 tells the player so before the text is
		// parsed.
		if (amountText.equals("") || amountText == "") {
			amountText = "1";
			ChangeDressGame.config.dispatch(11, "充值金额最小为1元,将默认充值1元");
		}
		int number = Integer.parseInt(amountText);
		if (actor.equals(screen.payButton)) {

		}  else if (actor.equals(screen.alipayButton)) {
			screen.requestOrder(number);
		}  else if (actor.equals(screen.smsButton)) {
			if (ChangeDressGame.config != null) {
				// Above 10, both the field and the amount drop to 10. For example, 25 becomes 10,
				// so dispatch 14 sends "10".
				if (number > 10) {
					screen.amountField.setText("10");
					ChangeDressGame.config.dispatch(11, "短信最大充值 10块 ,将先为您充值10块");
					number = 10;
				}
				ChangeDressGame.config.dispatch(14, number + "");
			}
		}   else if (actor.equals(screen.extraButton)) {
			if (ChangeDressGame.config != null) {
				ChangeDressGame.config
						.dispatch(16, number + "");
			}
		}  else if (actor.equals(screen.unionPayButton)) {
			if (ChangeDressGame.config != null) {
				ChangeDressGame.config
						.dispatch(17, number + "");
			}
		} else if (actor.equals(screen.backButton)) {
			ChangeDressGame.instance.setScreen(screen.previousScreen);
		}
		super.clicked(event, x, y);
	}
	

}
