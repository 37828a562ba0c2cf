/*
 * Builds the shop as a modal 480 by 800 window that lists the current category's items as rows,
 * three per page, over up to three page groups, each row with a buy button or a bought marker.
 * Exit, next-page and get-diamonds buttons share one ShopClickListener, and each buy button gets a
 * BuyListener; both read this panel's package fields such as items, category, pageIndex and the
 * page groups. createWindow must run before hide or dispose, which use shopWindow, and can be
 * called again after hide.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.DressItem;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.game.GameScreen;

public final class ShopPanel implements Disposable {

	private Window shopWindow;
	Button exitButton;
	Button nextButton;
	Button leadButton;
	private Image currentImage;
	private ShopClickListener clickListener;
	Group pageOne;
	Group pageTwo;
	Group pageThree;
	/**
	 * Textures used by the window, including the have_buy textures BuyListener adds after a
	 * purchase.
	 */
	ArrayList textures = new ArrayList();//ShopPanel中的所有静态资源
	private ArrayList priceTags = new ArrayList();
	private int itemWidth = 100;
	private int itemHeight = 100;
	private int imageOffset = 60;
	private boolean built = false;
	/**
	 * y of the next row; it counts down from topY by rowSpacing and restarts at topY on a new
	 * page.
	 */
	int currentY = 0;
	int rowSpacing = 140;
	/**
	 * After createWindow this holds the number of pages built, which ShopClickListener uses to
	 * pick the page cycle.
	 */
	int pageIndex = 1;//商店当前页码
	int topY = 500;
	GameScreen game;
	public ArrayList items;//商品
	String category;

	public ShopPanel(GameScreen game, String category) {
		this.game = game;
		// items is the game screen's own list, so BuyListener indexes the same objects the shop
		// rows were built from.
		this.items = game.items;//初始化items
		this.category = category;
	}

	private Button createButton(String up, String down) {
		Texture upTexture = ChangeDressGame.assets.get(up,
				Texture.class);
		upTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Texture downTexture = ChangeDressGame.assets.get(down,
				Texture.class);
		downTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(upTexture);
		textures.add(downTexture);
		return new Button(new SpriteDrawable(new Sprite(upTexture)),
				new SpriteDrawable(new Sprite(downTexture)));
	}

	/**
	 * Paging restarts at the top of page one on every call, so the window can be built again after
	 * hide(). Page groups from the last build are detached first and what it loaded is freed.
	 */
	public final Window createWindow() {
		currentY = topY;
		pageIndex = 1;
		// A non-null pageOne marks an earlier build; dispose then frees that build's price tags
		// and title font.
		if (pageOne != null) {
			pageOne.remove();
			pageTwo.remove();
			dispose();
		}
		Texture tempTexture = ChangeDressGame.assets.get(
				"data/shopBg.png", Texture.class);
		tempTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(tempTexture);
		TextureRegionDrawable dialogFrame = new TextureRegionDrawable(new TextureRegion(
				tempTexture));
		// A new default BitmapFont on every build; dispose frees it as the title font.
		Window.WindowStyle dialogStyle = new Window.WindowStyle(
				new BitmapFont(), Color.WHITE, dialogFrame);
		shopWindow = new Window("", dialogStyle);
		shopWindow.setWidth(480);
		shopWindow.setHeight(800);
		shopWindow.setPosition(0, 0);
		shopWindow.center();
		// Modal keeps touches from reaching actors behind the window.
		shopWindow.setModal(true);
		// 设置监听器
		clickListener = new ShopClickListener(this);
		// 创建三个页面
		pageOne = new Group();
		pageTwo = new Group();
		pageThree = new Group();

		for (int k = 0; k < items.size(); k++) {// 每个商品由正面、侧面和装饰组成，作为一行显示
			DressItem currentDressItem = (DressItem) items.get(k);
			// Owned and purchased lists hold Integer item indexes for the category; category must
			// be "0" or "1", or owned stays null and owned.size() throws.
			ArrayList owned = null;
			ArrayList purchased = null;
			if (category.equals("0")) {
				owned = GameData.getInstance().getTopOwned();
				purchased = GameData.getInstance().getTopPurchased();
			} else if (category.equals("1")) {
				owned = GameData.getInstance().getBottomOwned();
				purchased = GameData.getInstance().getBottomPurchased();
			}
			boolean isOwned = false;
			boolean isPurchased = false;
			for (int i = 0; i < owned.size(); i++) {
				if (k == ((Integer) owned.get(i)).intValue()) {
					for (int j = 0; j < purchased.size(); j++) {
						if (k == ((Integer) purchased.get(j)).intValue()) {
							isPurchased = true;
						}
					}
					isOwned = true;
				}
			}
			// Owned but not purchased items are left out. Example: owned [0, 2] and purchased [2]
			// skip item 0, give item 1 a buy button and item 2 the bought marker.
			if (!isOwned || (isOwned && isPurchased)) {// 放入商店应该有两种情况
				// 1，没有买过，2，已经买
				// 过了，但是需要放入商店中供用户查看

				// build one row
				Group subGroup = new Group();
				// Rows go at y 500, 360 and 220; the fourth would be at 80, below 220, so it
				// starts the next page at 500. A row on a fourth page is added to no group.
				if (currentY < 220) {
					currentY = topY;
					pageIndex++;
				}
				subGroup.setBounds(0, currentY, 460, 80);
				currentY = currentY - rowSpacing;
				// 设置其中各元素的位置
				currentImage = new Image(currentDressItem.getFront());
				currentImage.setBounds(imageOffset, 0, currentImage.getWidth(),
						currentImage.getHeight());
				Image secondFImage = new Image(currentDressItem.getSide());
				// Each image is offset by its own width, so with 80-wide images the three sit at x
				// 60, 140 and 220; the price tag then starts at 310 and the buy button at 330.
				secondFImage.setBounds(secondFImage.getWidth() + imageOffset, 0,
						secondFImage.getWidth(), secondFImage.getHeight());
				Image thirdImage = new Image(currentDressItem.getExtra());
				thirdImage.setBounds(thirdImage.getWidth() * 2f + imageOffset, 0,
						thirdImage.getWidth(), thirdImage.getHeight());
				// 把前面三个元素加入subGroup中
				subGroup.addActor(currentImage);
				subGroup.addActor(secondFImage);
				subGroup.addActor(thirdImage);
				// 默认subGroup中的z轴索引依次是currentImage secondFImage
				// thirdImage

				// 价值标签
				PriceTag tag = new PriceTag(String.valueOf(currentDressItem.name));
				priceTags.add(tag);
				tag.setPosition(currentImage.getWidth() * 3f + imageOffset + 10, currentImage.getHeight() - 30);// PriceTag位置
				subGroup.addActor(tag);

				if (!isPurchased) {
					// 创建“购买”按钮
					// upTexture
					Texture buyTexture = ChangeDressGame.assets.get(
							"data/buy_1.png", Texture.class);
					// downtexture
					Texture buyTextureDown = ChangeDressGame.assets
							.get("data/buy_2.png", Texture.class);
					// 设置texture线性过滤方式
					buyTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					buyTextureDown.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					// 把“购买”按钮的两个图片加入资源列表中
					textures.add(buyTexture);
					textures.add(buyTextureDown);
					// 创建“购买”按钮
					Button buyButton = new Button(new TextureRegionDrawable(
							new TextureRegion(buyTexture)),
							new TextureRegionDrawable(new TextureRegion(
									buyTextureDown)));
					buyButton.setBounds(currentImage.getWidth() * 3f + 90, 0,
							buyButton.getWidth(), buyButton.getHeight());// "购买"按钮的位置
					// k is the row's index in items, not its position in the shop, since skipped
					// items leave gaps.
					BuyListener clickListener = new BuyListener(this, k,
							buyButton);
					// 设置监听器
					buyButton.addListener(clickListener);
					subGroup.addActor(buyButton);
				} else {
					// 已经买过则显示:已经买过
					Texture haveBuy = ChangeDressGame.assets.get(
							"data/have_buy.png", Texture.class);
					haveBuy.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					// Both states use the same image and no listener is attached, so the marker
					// only displays.
					Button boughtMarker = new Button(new TextureRegionDrawable(
							new TextureRegion(haveBuy)),
							new TextureRegionDrawable(new TextureRegion(
									haveBuy)));

					boughtMarker.setBounds(currentImage.getWidth() * 3f + 90, 0,
							boughtMarker.getWidth(), boughtMarker.getHeight());
					subGroup.addActor(boughtMarker);
				}

				// add it to the first, second or third page(group)
				if (pageIndex == 1) {
					pageOne.addActor(subGroup);
				} else if (pageIndex == 2) {
					pageTwo.addActor(subGroup);
				} else if (pageIndex == 3) {
					pageThree.addActor(subGroup);
				}
			}
		}
		// 初始化页面
		shopWindow.addActor(pageOne);// 设置第一个页面
		// pageIndex now counts the pages; page one starts visible and only the groups that got
		// rows are attached.
		if (pageIndex == 2) {
			shopWindow.addActor(pageTwo);// 设置第二个页面
			pageTwo.setVisible(false);// 初始时第二个页面不可见
		} else if (pageIndex == 3) {
			shopWindow.addActor(pageTwo);// 设置第二个页面
			pageTwo.setVisible(false);// 初始时第二个页面不可见
			shopWindow.addActor(pageThree);// 设置第三个页面
			pageThree.setVisible(false);// 初始时第三个页面不可见
		}

		// 翻页按钮
		nextButton = createButton("data/down.png", "data/next.png");
		nextButton.setBounds(350f, 160f, nextButton.getWidth(),
				nextButton.getHeight());// 下一页按钮的位置
		nextButton.addListener(clickListener);
		shopWindow.addActor(nextButton);

		// 退出商店按钮
		TextureRegion exitRegion = new TextureRegion(
				ChangeDressGame.assets.get("data/shop_exit.png",
						Texture.class));
		TextureRegion exitPRegion = new TextureRegion(ChangeDressGame
				.assets.get("data/shop_exit_p.png", Texture.class));
		exitButton = new Button(new TextureRegionDrawable(exitRegion),
				new TextureRegionDrawable(exitPRegion));
		// Placed 148 below the window's top: a 60-high button gets y 800 - 148 - 60 = 592.
		exitButton.setBounds(360f,
				shopWindow.getHeight() - 148 - exitButton.getHeight(),
				exitButton.getWidth(), exitButton.getHeight());// 退出商店按钮位置
		exitButton.addListener(clickListener);
		shopWindow.addActor(exitButton);

		leadButton = createButton("data/lead.png", "data/lead_p.png");
		leadButton.setBounds(50f, 159f, leadButton.getWidth(),
				leadButton.getHeight());// 领钻石按钮的位置
		leadButton.addListener(clickListener);
		shopWindow.addActor(leadButton);
		// isBuilt reports this until hide clears it.
		built = true;
		return shopWindow;
	}

	public final boolean isBuilt() {
		return built;
	}

	/**
	 * This only detaches the window. The page groups stay alive until the next createWindow
	 * removes them and frees what they loaded.
	 */
	public final void hide() {

		shopWindow.remove();
		built = false;
	}

	/**
	 * Frees the price tags and the window's title font of the last build.
	 */
	@Override
	public final void dispose() {
		for (Object tag : priceTags) {
			((PriceTag) tag).dispose();
		}
		// Clearing stops a later dispose from freeing these tags twice.
		priceTags.clear();
		// shopWindow is null until the first createWindow, so this needs one to have run.
		shopWindow.getStyle().titleFont.dispose();
	}
}
