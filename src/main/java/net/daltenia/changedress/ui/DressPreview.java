/*
 * Layers a dress-up preview: a scaled background, and for category "0" an overlay and a hidden
 * badge slot, then hidden front, side and extra slots. Each set call swaps a slot's image for a
 * new one built from the given texture and re-adds it on top, so the most recent set call draws
 * above the others. The constructor writes the shared UiScale.scale, which later set calls read
 * when sizing.
 */
package net.daltenia.changedress.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import net.daltenia.changedress.UiScale;

/**
 * 换装预览
 */
public final class DressPreview extends Group implements Disposable {

	private Image backgroundImage;
	private Image overlayImage;
	private Image badgeImage;//装饰
	private Image frontImage;
	private Image sideImage;
	private Image extraImage;
	private Texture background;
	private Texture overlayTexture;

	public DressPreview(String simple, String fg, String category) {
		if (category.equals("0")) {
			// UiScale.scale is static, so building another preview with a different category also
			// changes the size of this preview's later front, side and extra images.
			UiScale.scale = 0.94f;
		} else {
			UiScale.scale = 1.0f;
		}
		background = new Texture(simple);
		background.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		backgroundImage = new Image(background);
		// Example: a 400 by 600 background at scale 0.94 becomes 376 by 564.
		backgroundImage.setSize(backgroundImage.getWidth()
				* UiScale.scale, backgroundImage.getHeight()
				* UiScale.scale);
		if (category.equals("0")) {// 当系数为0.94时调用
			backgroundImage.setPosition(130f, -1f);
		} else {// 当系数为1.0时调用
			backgroundImage.setPosition(90f, -8f);
		}
		addActor(backgroundImage);

		if (category.equals("0")) {// 当系数为0.94时调用
			overlayTexture = new Texture(Gdx.files.internal(fg));
			overlayTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			overlayImage = new Image(overlayTexture);
			overlayImage.setSize(overlayImage.getWidth()
					* UiScale.scale, overlayImage.getHeight()
					* UiScale.scale);
			overlayImage.setPosition(172f, 422f);
			addActor(overlayImage);
			// 只有显示前景图时才创建装饰图片
			badgeImage = new Image();
			badgeImage.setVisible(false);
			addActor(badgeImage);
		}

		// 正面
		frontImage = new Image();
		frontImage.setVisible(false);// 初始时不可见
		addActor(frontImage);

		// 侧面
		sideImage = new Image();
		sideImage.setVisible(false);// 初始时不可见
		addActor(sideImage);

		// 装饰
		extraImage = new Image();
		extraImage.setVisible(false);// 初始时不可见
		addActor(extraImage);
	}

	/**
	 * 隐藏背景和前景图片
	 */
	public final void hideImages() {
		backgroundImage.setVisible(false);
		if (overlayImage != null)
			overlayImage.setVisible(false);
	}

	/**
	 * Does nothing unless the constructor made the badge slot, which happens only for category
	 * "0"; the badge keeps its texture size.
	 */
	public final void setBadge(Texture texture) {
		if (badgeImage != null) {
			if (!badgeImage.isVisible())
				badgeImage.setVisible(true);
			removeActor(badgeImage);
			badgeImage = new Image(texture);
			badgeImage.setPosition(197f, 416f);
			addActor(badgeImage);
		}
	}


	public final void setFront(Texture texture, float x, float y) {
		if (!frontImage.isVisible())
			frontImage.setVisible(true);
		removeActor(frontImage);
		frontImage = new Image(texture);
		// y marks the top edge: the unscaled height is subtracted before scaling, so a 200-high
		// texture at y 600 and scale 0.94 gets its bottom at 400 and its top at 588.
		frontImage.setBounds(x, y - frontImage.getHeight(),
				frontImage.getWidth() * UiScale.scale,
				frontImage.getHeight() * UiScale.scale);
		addActor(frontImage);
	}

	public final void setSide(Texture texture, float x, float y) {
		if (!sideImage.isVisible())
			sideImage.setVisible(true);
		removeActor(sideImage);
		sideImage = new Image(texture);
		sideImage.setBounds(x, y,
				sideImage.getWidth() * UiScale.scale,
				sideImage.getHeight() * UiScale.scale);
		addActor(sideImage);
	}

	public final void setExtra(Texture texture, float x, float y) {
		if (!extraImage.isVisible())
			extraImage.setVisible(true);
		removeActor(extraImage);
		extraImage = new Image(texture);
		extraImage.setBounds(x, y,
				extraImage.getWidth() * UiScale.scale,
				extraImage.getHeight() * UiScale.scale);
		addActor(extraImage);
	}

	/**
	 * Textures handed to the set methods are not freed here.
	 */
	@Override
	public final void dispose() {
		background.dispose();
		if (overlayTexture != null)
			overlayTexture.dispose();
	}
}
