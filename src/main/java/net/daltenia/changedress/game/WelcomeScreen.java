/*
 * Shows the start menu. The first construction queues the shared assets on a static AssetManager.
 * show() builds a stage with a background, the gold and diamond counts, a splash indicator, a
 * hidden ShopLayout menu and a hidden exit dialog. render() keeps the splash up for at least one
 * second and until loading finishes, then reveals the menu. BackKeyHandler and DialogClickListener
 * read menuPanel, exitDialog and startButton directly, and hide() disposes what show() created.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.ui.AnimatedActor;
import net.daltenia.changedress.ui.ChoiceDialog;
import net.daltenia.changedress.ui.ShopLayout;
import net.daltenia.changedress.ui.SplashScreen;

public final class WelcomeScreen extends ScreenAdapter {

	private Stage stage;
	private SplashScreen loadingIndicator;
	/**
	 * BackKeyHandler reads and clears its slotHolder.
	 */
	ShopLayout menuPanel;
	private float elapsed;
	private Label goldLabel;
	private Label diamondLabel;
	private BitmapFont font;
	/**
	 * Every Texture made in show() goes here so that hide() can dispose it.
	 */
	private ArrayList textures = new ArrayList();
	private DialogClickListener dialogListener;
	ChoiceDialog exitDialog;
	ChangeDressGame game;
	/**
	 * DialogClickListener compares the released actor with this to open a GameScreen.
	 */
	AnimatedActor startButton;

	public WelcomeScreen(ChangeDressGame game) {
		this.game = game;
		// Assets are queued only when the static AssetManager does not exist yet, so a later
		// WelcomeScreen reuses it instead of queueing everything again.
		if (ChangeDressGame.assets == null) {
			ChangeDressGame.assets = new AssetManager();

			// load only queues each file; files are read over the repeated update() calls in
			// render().
			ChangeDressGame.assets.load("data/bg.mp3",
					Music.class);
			ChangeDressGame.assets.load("data/start.ogg",
					Music.class);
			ChangeDressGame.assets.load("data/bg.png",
					Texture.class);
			ChangeDressGame.assets.load(
					"data/curtain_left.png", Texture.class);
			ChangeDressGame.assets.load(
					"data/curtain_right.png", Texture.class);

			ChangeDressGame.assets.load("data/start1.png",
					Texture.class);
			ChangeDressGame.assets.load("data/start2.png",
					Texture.class);
			ChangeDressGame.assets.load("data/stop1.png",
					Texture.class);
			ChangeDressGame.assets.load("data/stop2.png",
					Texture.class);

			ChangeDressGame.assets.load("data/toast.png",
					Texture.class);

			ChangeDressGame.assets.load("data/shop1.png",
					Texture.class);
			ChangeDressGame.assets.load("data/shop2.png",
					Texture.class);

			ChangeDressGame.assets.load(
					"data/setting1.png", Texture.class);
			ChangeDressGame.assets.load(
					"data/setting2.png", Texture.class);

			ChangeDressGame.assets.load("data/get1.png",
					Texture.class);
			ChangeDressGame.assets.load("data/get2.png",
					Texture.class);

			ChangeDressGame.assets.load(
					"data/music_1.png", Texture.class);
			ChangeDressGame.assets.load(
					"data/music_2.png", Texture.class);

			ChangeDressGame.assets.load("data/shopBg.png",
					Texture.class);
			ChangeDressGame.assets.load(
					"data/shop_exit.png", Texture.class);
			ChangeDressGame.assets.load(
					"data/shop_exit_p.png", Texture.class);

			ChangeDressGame.assets.load("data/down.png",
					Texture.class);
			ChangeDressGame.assets.load("data/next.png",
					Texture.class);

			ChangeDressGame.assets.load("data/buy_1.png",
					Texture.class);
			ChangeDressGame.assets.load("data/buy_2.png",
					Texture.class);
			ChangeDressGame.assets.load("data/have_buy.png",
					Texture.class);
			ChangeDressGame.assets.load("data/lead.png",
					Texture.class);
			ChangeDressGame.assets.load("data/lead_p.png",
					Texture.class);
		}
	}
	
	

	@Override
	public final void show() {
		dialogListener = new DialogClickListener(this);
		stage = new Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(480, 800));

		final Texture welcome = new Texture(
				Gdx.files.internal("data/welcome.png"));
		welcome.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		textures.add(welcome);
		
		Image welcomeImage = new Image(welcome);
		
		stage.addActor(welcomeImage);
		
		final Texture gdTexture = new Texture(Gdx.files.internal("data/gd.png"));
		gdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textures.add(gdTexture);
		
		Image gdImage = new Image(gdTexture);
		int startX = 10;
		// Pins the image 10 units from the top-left corner of the 800-high world. For example, a
		// 100-high image sits at y = 690.
		int startY = 800 - gdTexture.getHeight() - 10;
		gdImage.setPosition(startX, startY);
		
		stage.addActor(gdImage);
		
		font = new BitmapFont(Gdx.files.internal("data/numeric.fnt"),
				Gdx.files.internal("data/numeric.png"), false);
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		goldLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
		goldLabel.setPosition(50, 775);
		
		// Both counts are read from GameData once here, and only the diamond label is refreshed
		// later, in resume(). ShopLayout is also handed the diamond label.
		goldLabel.setText(GameData.getInstance().getGold() + "");
		stage.addActor(goldLabel);
		
		
		diamondLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
		diamondLabel.setPosition(50, 736);
		
		diamondLabel.setText(GameData.getInstance().getDiamonds() + "");
		stage.addActor(diamondLabel);

		
		loadingIndicator = new SplashScreen();
		stage.addActor(loadingIndicator);
		// The menu shares this stage and the diamond label and stays hidden until loading
		// completes.
		menuPanel = new ShopLayout(
				game, this, stage, diamondLabel);
		stage.addActor(menuPanel);
		menuPanel.setVisible(false);

		
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		Gdx.input.setCatchBackKey(true);
		// BackKeyHandler goes in before the stage so it sees keys first. It depends on exitDialog,
		// which is created below before the multiplexer is installed at the end.
		inputMultiplexer.addProcessor(new BackKeyHandler(this));

		final Texture dialog = new Texture(Gdx.files.internal("data/dialogBG.png"));
		dialog.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		
		// hide() releases this dialog's default BitmapFont through getStyle().titleFont.
		exitDialog = new ChoiceDialog("", new Window.WindowStyle(new BitmapFont(), new Color(), new TextureRegionDrawable(new TextureRegion(dialog))));
		exitDialog.setMessage("您真的忍心退出吗？");
		exitDialog.setButtonListener(dialogListener);
		
		textures.add(dialog);
		stage.addActor(exitDialog);
		exitDialog.setVisible(false);
		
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
		
		elapsed += delta;
		
		// After one second, show the menu once all assets have finished loading
		if (elapsed > 1 && loadingIndicator != null) {
			if (ChangeDressGame.assets.update()) {
				loadingIndicator.remove();
				loadingIndicator.dispose();
				loadingIndicator = null;
				menuPanel.setVisible(true);
			}
		}
		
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

	/**
	 * Frees what show() built; show() builds it all again when the menu comes back.
	 */
	@Override
	public final void hide() {
		// Each Texture in the list is disposed and the list is then cleared, so a later show()
		// starts empty and nothing is disposed twice.
		stage.dispose();
		font.dispose();
		for (Object texture : textures) {
			((Texture) texture).dispose();
		}
		textures.clear();
		menuPanel.dispose();
		exitDialog.getStyle().titleFont.dispose();
		exitDialog.dispose();
	}

	@Override
	public final void resume() {
		// Only the diamond count is refreshed on resume; the gold label keeps the value set in
		// show().
		this.diamondLabel.setText(GameData.getInstance().getDiamonds() + ""); 
	}
}
