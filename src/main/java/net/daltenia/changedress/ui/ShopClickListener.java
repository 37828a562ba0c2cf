/*
 * One listener shared by the shop's exit, next-page and get-diamonds buttons; touchUp tells them
 * apart by the actor the listener is attached to. Exit hides the shop, next page flips the visible
 * page group, and get diamonds switches the game to a PayScreen.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.game.PayScreen;

final class ShopClickListener extends InputListener {

    final ShopPanel shop;

    ShopClickListener(ShopPanel shop) {
        this.shop = shop;
    }

    /**
     * Returning true makes scene2d deliver the matching touchUp to this listener.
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
        // getListenerActor is the button holding this listener, not the child that was hit, which
        // is why it can be compared with the shop's buttons.
        final Actor slot = event.getListenerActor();// 获取触发此touchUp事件的Actor对象
        if (slot.equals(shop.exitButton)) {// 点击了退出商店按钮
            this.shop.hide();
        } else if (slot.equals(shop.nextButton)) {// 点击了下一页按钮
        	// Category "0" cycles through pages 1 → 2 → 3 → 1, and other categories toggle between
        	// pages 1 and 2, over the pages the shop built (pageIndex). Both cycles rely on exactly
        	// one page being visible.
        	if(shop.category.equals("0")){//category为"0"时有3页
	            if (shop.pageOne.isVisible() && shop.pageIndex > 1) {// 如果当前是第一页
	                shop.pageOne.setVisible(false);// 则让第一页不可见
	                shop.pageTwo.setVisible(true);// 则让第二页可见
	            } else if (shop.pageTwo.isVisible()) {// 如果当前是第二页
	            	// Example: with three pages, leaving page two shows page three; with two
	            	// pages, pageIndex 2 makes it show page one and hide page three.
	            	shop.pageOne.setVisible(shop.pageIndex < 3);
	            	shop.pageTwo.setVisible(false);
	            	shop.pageThree.setVisible(shop.pageIndex > 2);
	            } else if (shop.pageThree.isVisible()){//如果是最后一页
	            	shop.pageOne.setVisible(true);
	            	shop.pageThree.setVisible(false);
	            }
        	}else{
        		if (shop.pageOne.isVisible() && shop.pageIndex > 1) {// 如果当前是第一页
    	            shop.pageOne.setVisible(false);// 则让第一页不可见
    	            shop.pageTwo.setVisible(true);// 则让第二页可见
        		}else{//如果是最后一页
        			shop.pageOne.setVisible(true);
        			shop.pageTwo.setVisible(false);
        		}
        	}
        } else if (slot.equals(shop.leadButton)) {//点击了领取钻石按钮
			ChangeDressGame.instance.setScreen(
					new PayScreen(ChangeDressGame.instance, shop.game));
        }
    }
}
