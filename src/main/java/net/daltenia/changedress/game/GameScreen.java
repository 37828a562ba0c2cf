/*
 * Runs a three-reel slot screen. setup stores the mode, the asset path patterns and the offset
 * tables, and must be called before show, which builds the reel items, reels, labels, buttons and
 * input routing. startSpin charges 20 gold and hands off to ReelStartThread, and scheduleReelStop
 * arms a 30-second ReelStopTask. Both that task and checkReelsStopped start ReelResultThread once
 * all three reels have stopped, with the busy flag guarding the spin between these paths. Gold and
 * diamond changes are written to GameData at once, while separate threads count the labels toward
 * the new value over about one second.
 */
package net.daltenia.changedress.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import net.daltenia.changedress.ChangeDressGame;
import net.daltenia.changedress.UiScale;
import net.daltenia.changedress.data.DressItem;
import net.daltenia.changedress.data.GameData;
import net.daltenia.changedress.data.PaymentManager;
import net.daltenia.changedress.ui.CurtainTransition;
import net.daltenia.changedress.ui.DressPreview;
import net.daltenia.changedress.ui.ImageCarousel;
import net.daltenia.changedress.ui.LoveEffect;
import net.daltenia.changedress.ui.MessageDialog;
import net.daltenia.changedress.ui.ShopPanel;

public final class GameScreen extends com.badlogic.gdx.ScreenAdapter {

	/**
	 * Holds the auto-stop timer; scheduleReelStop cancels the previous one before replacing it, so
	 * only the latest deadline stays armed.
	 */
	Timer timer;
	private OrthographicCamera camera;
	private String backgroundPath;
	private Image background;
	// the stage is where our actors live
	Stage stage;
	private BitmapFont font;
	LoveEffect loveEffect;
	// true while the reels are spinning
	boolean busy = false;

	// the three reels
	ImageCarousel leftReel;
	ImageCarousel centerReel;
	ImageCarousel rightReel;

	Button startButton;
	Button stopButton1;
	Button stopButton2;
	Button stopButton3;

	Button shopButton;
	Button settingButton;
	Button getButton;

	Label goldLabel;
	Label ticketLabel;
	DressPreview resultView;
	MessageDialog prizeView;
	CurtainTransition curtain;

	/**
	 * Set by setup; "1" limits the reels to 10 items, and "0" makes ReelResultThread use per-item
	 * offsets.
	 */
	String mode;

	private String resultPath;

	/**
	 * Raw list of DressItem shared by all three reels and by ReelResultThread, which indexes it by
	 * each reel's current image id.
	 */
	public ArrayList items = new ArrayList();

	private String stopPath;

	private String reelFramePath;

	private String reelFramePathAlt;
	private String numberPath;

	Window window;
	ShopPanel shopPanel;
	CheckBox musicCheckBox;
	private Thread countThread;

	/**
	 * Textures gathered in show and createButton.
	 */
	private ArrayList textures = new ArrayList();

	public ChangeDressGame game;

	/**
	 * Screen restored by BackKeyListener when no shop panel is open.
	 */
	Screen previousScreen;

	/**
	 * Offset pairs passed with each dress part in ReelResultThread: rows are item ids and columns
	 * are reels 0 to 2. setup replaces these 15x3 defaults with the arrays it is given, not
	 * copies.
	 */
	float[][] offsetsA = new float[15][3];
	float[][] offsetsB = new float[15][3];

	public GameScreen(ChangeDressGame game, Screen backgroundScreen) {
		this.game = game;
		this.previousScreen = backgroundScreen;
		// Centred at (240, 400), the middle of the 480x800 virtual viewport built in show.
		camera = new OrthographicCamera();
		camera.position.set(240, 400, 0);

		PaymentManager.getInstance().init();
	}

	/**
	 * Both textures come from the shared asset manager, so they must already be loaded; each gets
	 * linear filtering and is tracked in textures.
	 */
	private Button createButton(String up, String down) {
		Texture ta = ChangeDressGame.assets.get(up, Texture.class);
		ta.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Texture tb = ChangeDressGame.assets.get(down, Texture.class);
		tb.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		textures.add(ta);
		textures.add(tb);

		return new Button(new SpriteDrawable(new Sprite(ta)), new SpriteDrawable(
				new Sprite(tb)));
	}

	void startSpin() {
		// A start press during a spin is ignored, so it neither charges again nor restarts the
		// reels.
		if (!busy) {
			PaymentManager.getInstance().onSpin();
			// a spin costs 20 gold
			animateGold(GameData.getInstance().getGold(), -20);
			// busy is set before the reels start, so the stop paths can see that a spin is under
			// way.
			busy = true;
			new ReelStartThread(this).start();
		}
	}

	/**
	 * A cancelled java.util.Timer cannot take new tasks, so a fresh one is made each time.
	 */
	void scheduleReelStop() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// stop the reels automatically after 30 seconds
		timer.schedule(new ReelStopTask(this), 30000L);
	}

	/**
	 * Runs after a reel stops; busy is cleared and the result resolved only once all three have
	 * stopped.
	 */
	void checkReelsStopped() {
		if (!leftReel.isRunning() && !centerReel.isRunning()
				&& !rightReel.isRunning()) {
			busy = false;
			new ReelResultThread(this).start();
		}
	}

	@Override
	public final void show() {
		
		// A 480x800 virtual area stretched to any window size and viewed through the constructor's
		// camera.
		stage = new Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(480, 800));
		stage.getViewport().setCamera(camera);

		// backgroundPath and mode come from setup, which must have run first.
		Texture bt = new Texture(Gdx.files.internal(backgroundPath));
		bt.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(bt);
		background = new Image(bt);
		
		int num = 15;
		// Mode "1" builds 10 items and any other mode 15, the same as the 15 rows of the default
		// offset tables.
		if(mode.equals("1")){
			num = 10;
		}
		
		
		// Shown again (back from the pay screen), the items are built anew rather than added twice.
		items.clear();
		for(int i=0;i<num;i++){
			DressItem di = new DressItem();
			// Both path patterns take the item index and the reel index; for example, item 3 on
			// the centre reel is formatted with (3, 1).
			di.setFrame0(String.format(reelFramePath, i,0),String.format(reelFramePathAlt, i,0));
			di.setFrame1(String.format(reelFramePath, i,1),String.format(reelFramePathAlt, i,1));
			di.setFrame2(String.format(reelFramePath, i,2),String.format(reelFramePathAlt, i,2));
				di.setIconId(UiScale.iconIds[i]);
			// Only items 0 to 7 get a numbered icon, formatted with 1 to 8; ReelResultThread shows
			// these icons as prize badges.
			if(i<8){
				di.setIcon(String.format(numberPath,(i+1)));
			}
			items.add(di);
		}
		
		
		stage.addActor(background);
		
		Random random=new Random();
		
		
		// Each reel shares the items list but gets its own reel index, start position (14, 99,
		// 184) and initial scroll step (1, 2, 4).
		leftReel = new ImageCarousel(items, 0,mode);
		leftReel.setScrollPosition(14);
		leftReel.showInitialImages();
		stage.addActor(leftReel.getView());
	
		leftReel.scrollBy(1);
		
		centerReel = new ImageCarousel(items, 1,mode);
		centerReel.setScrollPosition(99);
		centerReel.showInitialImages();
		stage.addActor(centerReel.getView());
		centerReel.scrollBy(2);
		
		rightReel = new ImageCarousel(items, 2,mode);
		rightReel.setScrollPosition(184);
		rightReel.showInitialImages();
		stage.addActor(rightReel.getView());
		 rightReel.scrollBy(4);

		 // One numeric bitmap font serves both the gold and the diamond labels.
		 font = new BitmapFont(
                 Gdx.files.internal("data/numeric.fnt"),
                 Gdx.files.internal("data/numeric.png"), false);
         font.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);


         goldLabel = new Label("",new LabelStyle(font, Color.WHITE));
         goldLabel.setPosition(340, 196);
         goldLabel.setText(GameData.getInstance().getGold() + "");
         stage.addActor(goldLabel);
         
         
         ticketLabel = new Label("",new LabelStyle(font, Color.WHITE));
         ticketLabel.setPosition(340, 132);
         ticketLabel.setText(GameData.getInstance().getDiamonds()+"");
         stage.addActor(ticketLabel);
		
		
		// Receives the result and stop image paths and the mode stored by setup.
		this.resultView = new DressPreview(this.resultPath,this.stopPath,this.mode);
		this.resultView.setPosition(60f, 280f);
		stage.addActor(resultView);
		
		
		this.prizeView = new MessageDialog();
		this.prizeView.setVisible(false);
		stage.addActor(prizeView);

		// Added after the prize dialog so that it draws above it; ReelResultThread closes the
		// curtain over that dialog.
		this.curtain = new CurtainTransition();
		stage.addActor(this.curtain);
		
		
		
		// create the various button objects and place them on the stage
		this.buttonListener = new MainClickListener(this);
		// The same MainClickListener instance is attached to every button and to the music check
		// box.
		stopButton1 = createButton("data/stop1.png", "data/stop2.png");
		stopButton1.setPosition(26f,54);
		stopButton1.addListener(buttonListener);
		stage.addActor(stopButton1);

		stopButton2 = createButton("data/stop1.png", "data/stop2.png");
		stopButton2.setPosition(114f,54);
		stopButton2.addListener(buttonListener);
		stage.addActor(stopButton2);

		stopButton3 = createButton("data/stop1.png", "data/stop2.png");
		stopButton3.setPosition(199f,54);
		stopButton3.addListener(buttonListener);
		stage.addActor(stopButton3);

		startButton = createButton("data/start1.png", "data/start2.png");
		startButton.setPosition(23f,6);
		startButton.addListener(buttonListener);
		stage.addActor(startButton);
		
		shopButton = createButton("data/shop1.png", "data/shop2.png");
		shopButton.setPosition(298f,10);
		shopButton.addListener(buttonListener);
		stage.addActor(shopButton);
		
		settingButton = createButton("data/setting1.png", "data/setting2.png");
		settingButton.setPosition(298f,60);
		settingButton.addListener(buttonListener);
		stage.addActor(settingButton);
		
		getButton = createButton("data/get1.png", "data/get2.png");
		getButton.setPosition(25f, 734);
		getButton.addListener(buttonListener);
		stage.addActor(getButton);

		Texture ca = ChangeDressGame.assets.get("data/music_1.png",
				Texture.class);
		ca.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(ca);

		Texture cb = ChangeDressGame.assets.get("data/music_2.png",
				Texture.class);
		cb.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(cb);

		// CheckBoxStyle takes the unchecked drawable first, so music_2 is the unchecked image and
		// music_1 the checked one.
		CheckBoxStyle cbs = new CheckBoxStyle(new SpriteDrawable(new Sprite(cb)),
				new SpriteDrawable(new Sprite(ca)),new BitmapFont(),Color.BLACK);

		musicCheckBox = new CheckBox("", cbs);
		// The check box starts in the saved music state.
		musicCheckBox.setChecked(GameData.getInstance().isMusicOn());

		musicCheckBox.setBounds(414f, 724f, 40f, 40f);
		musicCheckBox.addListener(buttonListener);
		stage.addActor(musicCheckBox);
		
		// BackKeyListener is added before the stage, so it sees keys first and consumes back and
		// down before the stage can. setCatchBackKey keeps the system back action from running.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		Gdx.input.setCatchBackKey(true);
		inputMultiplexer.addProcessor(new BackKeyListener(this));
		inputMultiplexer.addProcessor(stage);
		Gdx.input
				.setInputProcessor(inputMultiplexer);
		
		// Created last and added to the stage only by ReelResultThread after a big or matching
		// result.
		loveEffect = new LoveEffect();
	}

	@Override
	public final void render(float delta) {
		// hue stays 0, so the screen is cleared to black.
		float hue = 0.0f;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(hue, hue, hue, 0.0f);

		// advance the stage by the current frame
		stage.act(Gdx.graphics.getDeltaTime());

		// draw the stage to the canvas
		stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		// Passing true recentres the camera on the virtual area, keeping it at (240, 400) after
		// every resize.
		stage.getViewport().update(width, height, true);
	}

	private MainClickListener buttonListener;

	@Override
	public final void pause() {
		System.out.println("pause");
	}

	@Override
	public final void resume() {
		System.out.println("resume resume resume resume");
	}
	
	/**
	 * Adds the item's three frames to the matching reels at the same index. A null entry is
	 * skipped, but an index outside items throws.
	 */
	public void showItem(int index){
		DressItem di = (DressItem)items.get(index);
		
		if(di!=null){
			this.leftReel.addImage(di.getFrame0(),index);
			this.centerReel.addImage(di.getFrame1(),index);
			this.rightReel.addImage(di.getFrame2(),index);
		}
	}
	
	/**
	 * Stores current+count at once, then a GoldCountTask thread animates the label. For example,
	 * current 100 and count -20 save 80, and the label shows 98, 96 and so on down to 80.
	 */
	public void animateGold(int current, int count){
		GameData dat = GameData.getInstance();
		dat.setGold(current+count);
		countThread = new Thread(new GoldCountTask(this,current,count,dat));
		countThread.start();
	}

	
	/**
	 * Must run before show; nothing is validated here.
	 */
	public void setup(String mode,String backgroundPath,String resultPath,String stopPath,String reelFramePath,String reelFramePathAlt,String numberPath,float[][] offsetsA,float[][] offsetsB){
		this.mode = mode;
		this.backgroundPath = backgroundPath;
		this.resultPath = resultPath;
		this.stopPath =stopPath;
		this.reelFramePath = reelFramePath;
		this.reelFramePathAlt = reelFramePathAlt;
		this.numberPath = numberPath;
		
		this.offsetsA = offsetsA;
		this.offsetsB = offsetsB;
	}
	
	
	/**
	 * Same pattern as animateGold, applied to diamonds and the ticket label.
	 */
	public void animateTicket(int i,int count){
		GameData dat = GameData.getInstance();
		dat.setDiamonds(i+count);
		Thread ticketCountThread = new Thread(new TicketCountTask(this,i,count,dat));
		ticketCountThread.start();
	}
	
	/**
	 * Counts the ticket label up from 0 to the stored diamonds; saving 0 plus that total leaves
	 * GameData unchanged.
	 */
	public void refreshTicket(){
		animateTicket(0,GameData.getInstance().getDiamonds());
	}
}
