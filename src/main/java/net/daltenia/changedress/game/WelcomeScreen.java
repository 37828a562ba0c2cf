package net.daltenia.changedress.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.ui.AnimatedActor;
import net.daltenia.changedress.ui.ShopLayout;

public final class WelcomeScreen implements Screen {

	private Stage stage;
	private net.daltenia.changedress.ui.SplashScreen loadingIndicator;
	ShopLayout menuPanel;
	private float elapsed;
	private Label goldLabel;
	private Label diamondLabel;
	private BitmapFont font;
	private ArrayList textures = new ArrayList();
	private DialogClickListener dialogListener;
	net.daltenia.changedress.ui.ChoiceDialog exitDialog;
	net.daltenia.changedress.ChangeDressGame game;
	AnimatedActor musicToggle;

	public WelcomeScreen(net.daltenia.changedress.ChangeDressGame game) {
		this.game = game;
		if (net.daltenia.changedress.ChangeDressGame.assets == null) {
			net.daltenia.changedress.ChangeDressGame.assets = new AssetManager();

			net.daltenia.changedress.ChangeDressGame.assets.b("data/bg.mp3",
					Music.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/start.ogg",
					Music.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/bg.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/curtain_left.png", Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/curtain_right.png", Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/start1.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/start2.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/stop1.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/stop2.png",
					Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/toast.png",
					Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/shop1.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/shop2.png",
					Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/setting1.png", Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/setting2.png", Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/get1.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/get2.png",
					Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/music_1.png", Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/music_2.png", Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/shopBg.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/shop_exit.png", Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b(
					"data/shop_exit_p.png", Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/down.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/next.png",
					Texture.class);

			net.daltenia.changedress.ChangeDressGame.assets.b("data/buy_1.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/buy_2.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/have_buy.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/lead.png",
					Texture.class);
			net.daltenia.changedress.ChangeDressGame.assets.b("data/lead_p.png",
					Texture.class);
		}
	}
	
	

	@Override
	public final void a() {
		dialogListener = new DialogClickListener(this);
		stage = new Stage(480, 800);

		final Texture welcome = new Texture(
				Gdx.files.internal("data/welcome.png"));
		welcome.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		
		Image welcomeImage = new Image(welcome);
		
		stage.a(welcomeImage);
		
		final Texture gdTexture = new Texture(Gdx.files.internal("data/gd.png"));
		gdTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Image gdImage = new Image(gdTexture);
		int startX = 10;
		int startY = 800 - gdTexture.c() - 10;
		gdImage.a(startX, startY);
		
		stage.a(gdImage);
		
		font = new BitmapFont(Gdx.files.internal("data/numeric.fnt"),
				Gdx.files.internal("data/numeric.png"));
		font.c()
				.h()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		goldLabel = new Label("", new Label.LabelStyle(font, Color.l));
		goldLabel.a(50, 775);
		
		goldLabel.setText((CharSequence) (GameData.getInstance().getGold() + ""));
		stage.a(goldLabel);
		
		
		diamondLabel = new Label("", new Label.LabelStyle(font, Color.l));
		diamondLabel.a(50, 736);
		
		diamondLabel.setText((CharSequence) (GameData.getInstance().getDiamond() + ""));
		stage.a(diamondLabel);

		
		loadingIndicator = new net.daltenia.changedress.ui.SplashScreen();
		stage.a(loadingIndicator);
		menuPanel = new ShopLayout(
				game, this, stage, diamondLabel);
		stage.a(menuPanel);
		menuPanel.a(false);

		
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		Gdx.input.setCatchBackKey(true);
		inputMultiplexer.a(new BackKeyHandler(this));

		final Texture dialog = new Texture(Gdx.files.internal("data/dialogBG.png"));
		dialog.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		
		exitDialog = new net.daltenia.changedress.ui.ChoiceDialog("", new Window.WindowStyle(new BitmapFont(), new Color(), new TextureRegionDrawable(new TextureRegion(dialog))));
		exitDialog.setMessage("您真的忍心退出吗？");
		exitDialog.setButtonListener(dialogListener);
		
		textures.add(dialog);
		stage.a(exitDialog);
		exitDialog.a(false);
		
		inputMultiplexer.a(stage);

		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public final void render(float delta) {
		Gdx.g.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.g.glClearColor(0, 0, 0, 0f);
		
		elapsed += delta;
		
		// After one second, show the menu once all assets have finished loading
		if (elapsed > 1 && loadingIndicator != null) {
			if (net.daltenia.changedress.ChangeDressGame.assets.a()) {
				loadingIndicator.a();
				loadingIndicator = null;
				menuPanel.a(true);
			}
		}
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.a();
	}

	@Override
	public final void b() {
		
	}

	@Override
	public final void c() {
		this.diamondLabel.setText((CharSequence) (GameData.getInstance().getDiamond() + "")); 
	}
}
