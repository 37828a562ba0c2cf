/*
 * On release of a buy button, checks the player's diamonds against the item's price: too few
 * dispatches 11 with a prompt to the game config, otherwise the item is bought for the shop's
 * category, shown on the game screen, covered with the have_buy image and the diamond change
 * animated. The listener then detaches itself, so a button buys at most once.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.DressItem;
import net.daltenia.changedress.data.GameData;

final class BuyListener extends InputListener {

    /**
     * Position of the item in shop.items; the same index goes to buyTop or buyBottom and to
     * showItem.
     */
    private final int itemIndex;
    private final Button button;
    final ShopPanel shop;

    BuyListener(ShopPanel shop, int itemIndex, Button button) {
        this.shop = shop;
        this.itemIndex = itemIndex;
        this.button = button;
    }

    /**
     * Returning true also makes scene2d send the matching touchUp to this listener, so the
     * purchase in touchUp depends on it.
     */
    @Override
    public final boolean touchDown(InputEvent event,
            float x, float y, int pointer, int button) {
        // 当touchDown方法返回true时，这个事件将只被这个监听器处理
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x,
            float y, int pointer, int button) {
        // The purchase goes through when diamonds are at least the price, so diamonds exactly equal
        // to the price are enough.
        if (GameData.getInstance().getDiamonds() < ((DressItem) shop.items.get(itemIndex)).getPrice()) {// 钻石不足
            if (ChangeDressGame.config != null) {
                ChangeDressGame.config.dispatch(11,
                        "您的钻石不够噢," + "赶快去领钻石吧！");
            }
        } else {
        	//购买衣服
            System.out.println("点击购买衣服号：" + itemIndex);
            // Only categories "0" and "1" record a purchase; for any other value the item is still
            // shown and marked as bought.
            if (shop.category.equals("0")){
            	GameData.getInstance().buyTop(itemIndex);
            }
            else if (shop.category.equals("1")){
            	GameData.getInstance().buyBottom(itemIndex);
            }
            shop.game.showItem(itemIndex);

            Texture haveBuy = ChangeDressGame.assets.get(
					"data/have_buy.png", Texture.class);
			haveBuy.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			shop.textures.add(haveBuy);
			Image label = new Image(haveBuy);
			label.setBounds(0, 0, label.getWidth(), label.getHeight());
			// The label sits at the button's origin over its own images; removing this listener in
			// the next step keeps a later tap from buying again.
			this.button.addActor(label);
			this.button.removeListener(this);// 去掉监听器
            // Diamonds are read after the buy call, and the price is passed negated.
            shop.game.animateTicket(GameData.getInstance().getDiamonds(),
                    -((DressItem) shop.items.get(itemIndex)).getPrice());
        }
    }
}
