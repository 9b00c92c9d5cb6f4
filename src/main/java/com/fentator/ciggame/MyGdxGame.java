/*
 * Top-level libGDX Game that owns one SpriteBatch and switches between loading, menu, game,
 * records and tutorial screens. create builds only the loading screen, registers it as the
 * screens-created listener and shows it. initScreens must be called later to build the other four
 * screens, and it then notifies the loading screen. The show methods hand their screen to
 * setScreen, so those for the four later screens need initScreens to have run first.
 */
package com.fentator.ciggame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentator.ciggame.interfaces.AndroidListener;
import com.fentator.ciggame.interfaces.ScreensCreatedListener;
import com.fentator.ciggame.screens.GameScreen;
import com.fentator.ciggame.screens.LoadingScreen;
import com.fentator.ciggame.screens.MenuScreen;
import com.fentator.ciggame.screens.RecordsScreen;
import com.fentator.ciggame.screens.TutorialScreen;
import com.fentator.ciggame.screens.prefs.PrefsData;

public class MyGdxGame extends Game {
	SpriteBatch batch;

	private MenuScreen menuScreen;
	private LoadingScreen loadingScreen;
	private GameScreen gameScreen;
	private RecordsScreen recordsScreen;
	private TutorialScreen tutorialScreen;

	private ScreensCreatedListener screensCreatedListener;
	private AndroidListener androidListener;

	private PrefsData prefsData;

	public MyGdxGame(AndroidListener androidListener){
		this.androidListener = androidListener;
	}

	@Override
	public void create () {
		batch = new SpriteBatch();

		loadingScreen = new LoadingScreen(this.batch, this);

		// This must come before initScreens, which calls the listener with no null check.
		setScreensCreatedListener(this.loadingScreen);

		showLoadingScreen();

		prefsData = new PrefsData();

	}

	/**
	 * All four screens share this batch, and the listener fires only after every one of them
	 * exists.
	 */
	public void initScreens(){

		menuScreen = new MenuScreen(this.batch, this);
		gameScreen = new GameScreen(this.batch, this);
		recordsScreen = new RecordsScreen(this.batch, this);
		tutorialScreen = new TutorialScreen(this.batch, this);

		this.screensCreatedListener.onCreateScreens();
	}

	@Override
	public void dispose () {
		// super.dispose hides the current screen first; the batch is shared by every screen, so it
		// is disposed here rather than by any one screen.
		super.dispose();
		batch.dispose();
	}

	private void setScreensCreatedListener(ScreensCreatedListener screensCreatedListener){this.screensCreatedListener = screensCreatedListener;}

	public LoadingScreen getLoadingScreen() {
		return loadingScreen;
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	public void showGameScreen(){
		setScreen(gameScreen);
	}

	public void showLoadingScreen(){setScreen(loadingScreen);}

	public void showMenuScreen(){setScreen(menuScreen);}

	public void showRecordsScreen(){setScreen(recordsScreen);}

	public void showTutorialScreen(){setScreen(tutorialScreen);}

	public AndroidListener getAndroidListener() { return androidListener; }

	public boolean isSoundEnable(){ return prefsData.isSoundEnabled(); }
}
