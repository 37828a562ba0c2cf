/*
 * A scene2d Table shown as a popup. It owns its background texture, loads a bitmap font for a
 * one-line message, and adds a close button whose CloseClickListener receives this table. close
 * removes the table from its stage and disposes the background, so the table is not shown again
 * after that.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.daltenia.changedress.ChangeDressGame;

/**
 * 第二个场景未解锁时盖在菜单上的提示框，点关闭按钮或返回键关闭
 */
public final class TableCallback extends Table {

	final ShopLayout screen;
	private Texture background;

	TableCallback(ShopLayout screen) {
		this.screen = screen;
		// Loaded straight from the file rather than through the asset manager, so this table owns
		// the texture and close disposes it.
		background = new Texture(Gdx.files.internal("data/dialogBG.png"));
		background.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setBackground(new TextureRegionDrawable(new TextureRegion(background)));
		// 与退出对话框一样居中在 480x800 的屏幕上
		setBounds(90, 316, 300, 168);

		LabelStyle labelStyle = new LabelStyle(new BitmapFont(
				Gdx.files.internal("data/yf.fnt"), Gdx.files.internal("data/yf.png"), false),
				Color.WHITE);
		add(new Label("集齐第一个场景的全部服装后解锁", labelStyle)).pad(10).row();

		Button closeButton = new Button(new TextureRegionDrawable(new TextureRegion(
				ChangeDressGame.assets.get("data/shop_exit.png", Texture.class))),
				new TextureRegionDrawable(new TextureRegion(
						ChangeDressGame.assets.get("data/shop_exit_p.png", Texture.class))));
		closeButton.addListener(new CloseClickListener(this));
		add(closeButton);
	}

	/**
	 * 从菜单上移除提示框
	 */
	public void close() {
		remove();
		background.dispose();
	}
}
