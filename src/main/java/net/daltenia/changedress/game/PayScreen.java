/*
 * Builds the top-up screen: a stage with a back button, payment buttons, an amount field and
 * notice labels, all wired to one shared PayClickListener. The alipay button calls requestOrder,
 * which sends an HTTP order request with this screen as the listener. onResult then parses the
 * JSON reply and passes its sign to ChangeDressGame.config.startAlipay. show() installs an
 * InputMultiplexer so the back-key handler and the stage share input.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.network.HttpRequestTask;
import net.daltenia.changedress.network.ResponseListener;
import net.daltenia.changedress.util.StringUtils;

import org.json.JSONObject;

public final class PayScreen extends com.badlogic.gdx.ScreenAdapter implements ResponseListener {

	private Stage stage;
	ChangeDressGame game;
	/**
	 * Holds every Texture that show() and createButton create.
	 */
	private ArrayList textures = new ArrayList();
	/**
	 * One listener instance serves all the buttons; PayClickListener tells them apart by the
	 * listener actor.
	 */
	private ClickListener clickListener = new PayClickListener(this);
	private BitmapFont font;
	/**
	 * The screen restored by both the back button and the back key.
	 */
	Screen previousScreen ;

	/**
	 * Its text is parsed as an int amount on every button click.
	 */
	TextField amountField;
	
	Button payButton;
	Button backButton;
	
	Button alipayButton;
	Button smsButton;
	Button extraButton;
	Button unionPayButton;

	public PayScreen(ChangeDressGame game, Screen previousScreen) {
		this.game = game;
		this.previousScreen = previousScreen;
	}

	
	
	/**
	 * Loads the up and down images with linear filtering, records both in textures, and wraps them
	 * in a Button whose pressed state shows the second image.
	 */
	private Button createButton(String up, String down) {
		final Texture buttonTexture = new Texture(
				Gdx.files.internal(up));
		buttonTexture.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		final Texture buttonTexture2 = new Texture(
				Gdx.files.internal(down));
		buttonTexture2.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		
		textures.add(buttonTexture);
		textures.add(buttonTexture2);
		Button button = new Button(
				new SpriteDrawable(new Sprite(buttonTexture)),
				new SpriteDrawable(new Sprite(buttonTexture2)));
		return button;
	}
	
	@Override
	public final void show() {
		// Layout uses a fixed 480 by 800 world that StretchViewport scales to the window, so all
		// coordinates below are in that space.
		stage = new Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(480, 800));
		
		
		
		final Texture bgTexture = new Texture("data/pay_bg.png");
		textures.add(bgTexture);
		final Image bgImage = new Image(bgTexture);
		stage.addActor(bgImage);
		
		backButton = createButton("data/back1.png", "data/back2.png");
		
		// Places the button 24 units from the left and 6 below the top edge. For example, a
		// 60-high button gets y = 800 - 60 - 6 = 734.
		backButton.setPosition(24, 800 - backButton.getHeight() - 6);
		backButton.addListener(clickListener);
		stage.addActor(backButton);
		
		Table payTable = new Table();
		alipayButton = createButton("data/zhifubao_1.png","data/zhifubao_2.png");
		alipayButton.addListener(clickListener);
		payTable.add(alipayButton)
		.center().pad(20);
		
		smsButton = createButton("data/sms1.png", "data/sms2.png");
		smsButton.addListener(clickListener);
		payTable.add(smsButton).pad(20);
		payTable.row();
		
		unionPayButton = createButton("data/unionpay_1.png","data/unionpay_2.png");
		unionPayButton.addListener(clickListener);
		payTable.add(unionPayButton)
		.center().pad(20);
		payTable.row();
		
		payTable.setPosition((480 - payTable.getWidth()) / 2, 480);
		stage.addActor(payTable);
		
		font = new BitmapFont(Gdx.files.internal("data/pay.fnt"),
				Gdx.files.internal("data/pay.png"), false);
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		
		final Texture editTexture = new Texture(Gdx.files.internal("data/input.png"));
		editTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textures.add(editTexture);
		
		final Texture cursorTexture = new Texture(Gdx.files.internal("data/cursor.png"));
		cursorTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textures.add(cursorTexture);
		
		BitmapFont numFont = new BitmapFont(Gdx.files.internal("data/num.fnt"),
				Gdx.files.internal("data/num.png"), false);
		numFont.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		
		// The arguments are, in order, numFont in black, cursorTexture as the cursor, an empty
		// BaseDrawable as the selection and editTexture as the background.
		TextField.TextFieldStyle style = new TextField.TextFieldStyle(numFont, Color.BLACK, new SpriteDrawable(new Sprite(cursorTexture)), new BaseDrawable(), new SpriteDrawable(new Sprite(editTexture)));
		
		// Adding 80, 40 and 8 to the background's left, right and bottom insets moves the typed
		// text inward from the box edges.
		style.background.setLeftWidth(style.background.getLeftWidth() + 80);
		style.background.setRightWidth(style.background.getRightWidth() + 40);
		style.background.setBottomHeight(style.background.getBottomHeight() + 8);
		amountField  = new TextField("1", style);
		// Selecting the initial "1" and giving the field keyboard focus lets the first keystroke
		// replace the default amount.
		amountField.selectAll();
		stage.setKeyboardFocus(amountField);
		amountField.setBounds(107, 620, 265, 47);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLACK);
		Table textTable = new Table();
		
		Label notice1 = new Label("1、1元 = 1钻石", labelStyle);
		Label notice2 = new Label("2、移动短信最大充值金额为10元", labelStyle);
		
		textTable.add(notice1).align(Align.left).pad(5);
		textTable.row();
		textTable.add(notice2).pad(5);
		textTable.setPosition((480 - textTable.getWidth())/2, textTable.getHeight() + 200);
		
		stage.addActor(amountField);
		stage.addActor(textTable);

		
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// Catching the back key routes it to BackKeyListener2, which is added before the stage so
		// it sees keys first.
		Gdx.input.setCatchBackKey(true);
		inputMultiplexer.addProcessor(new BackKeyListener2(this));
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0f);
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		// Passing true recenters the camera on the 480 by 800 world after each resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public final void pause() {
		
	}

	@Override
	public final void resume() {
		
	}

	/* (non-Javadoc)
	 * @see net.daltenia.changedress.network.ResponseListener#onResult(int, String, int)
	 */
	@Override
	public final void onResult(int statusCode, String result, int tag) {
		// Tag 1 is the tag requestOrder gives its HttpRequestTask, so only order replies are
		// handled here. Any status other than 200 is ignored.
		if (tag == 1) {
			if (statusCode == 200) {
				System.out.println("alipay = " + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int ret = jsonObject.getInt("ret");
					// Only a ret of 0 leads to startAlipay. JSON errors, such as a missing key,
					// are caught and printed.
					if (ret == 0) {
						String sign = jsonObject.getString("sign");
						System.out.println("sign = " + sign);
						ChangeDressGame.config.startAlipay(sign);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Does nothing unless config and a device id both exist. The verify value is
	 * StringUtils.md5Hex of the device id followed by the game string. %f writes the amount with
	 * six decimals, so 5 becomes 5.000000.
	 */
	public final void requestOrder(float number) {
		if (ChangeDressGame.config != null) {
			Object deviceID = ChangeDressGame.config.getDeviceId();
			if (deviceID != null) {
				String game = "zhaocha";
				String verify = StringUtils.md5Hex(deviceID.toString() + game);
				String url = String
						.format("http://203.0.113.10:8080/pay/?r=Pay/Order&deviceid=%s&game=%s&productid=1&nums=%f&verify=%s",
								deviceID.toString(), game, number, verify);
				// The byte 1 passed here is the tag that onResult checks.
				new HttpRequestTask(url, this, (byte) 1).start();
			}
		}
	}

}
