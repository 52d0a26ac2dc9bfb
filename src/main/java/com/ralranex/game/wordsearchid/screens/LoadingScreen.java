package com.ralranex.game.wordsearchid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.utils.UtilsOrigin;

/***************************************************************************************
 * This is the loading screen game class. It extends the {@link AbstractScreenLoading}
 * class. It waits for the game assets to be loaded while showing the splash image.
 * 
 * 
 **************************************************************************************/
public class LoadingScreen extends AbstractScreenLoading {

	/**************************************************************************
	 * Class variables
	 **************************************************************************/
	private EmptyActorLight loadingImage;
	/**
	 * Set once the main menu transition starts, so the menu is built only once.
	 */
	private boolean isNextScreenSet;
	/**
	 * The splash atlas, disposed with this screen.
	 */
	private TextureAtlas textureAtlas;

	/**************************************************************************
	 * Constructor
	 **************************************************************************/
	public LoadingScreen(final AbstractGame game, final String screenName) {
		super(game, screenName);

		isNextScreenSet = false;
	}

	@Override
	public void setUpLoading() {

		// Set the color
		setOpenGLClearColor(0, 0, 0, 1);

		// Create the temporary texture atlas
		textureAtlas = new TextureAtlas(Gdx.files.internal("gfx/splash.pack"));

		// Load the loading image into the texture atlas
		TextureRegion trLoadingText = textureAtlas.findRegion("splash");

		// Set up the loading image
		loadingImage = new EmptyActorLight(256, 230, true);
		// Centering the origin makes scaling or rotating the splash happen around its middle.
		loadingImage.setTextureRegion(trLoadingText, true);
		UtilsOrigin.setActorOrigin(loadingImage, UtilsOrigin.Origin.CENTER);

		// Create the main table
		Table table = new Table();
		table.setFillParent(true);
		// Determine the image position using the table
		table.add(loadingImage).align(Align.center);

		// Add the table to the stage
		getStage().addActor(table);

		// Show the loading picture on the loading
		// screen for at least 1 second
		setLoadingTime(1);

	}

	@Override
	public void render(final float delta) {
		// update() comes first in the condition below, so assets keep loading every frame. Placed
		// after the time check, loading would not advance until the minimum time had passed.
		super.render(delta);

		// Check if the loading time has been exausted
		// or not and if the assets are loaded
		if (getGame().getAssets().getAssetManager().update() && getSecondsTime() > getLoadingTime()
				&& !isNextScreenSet) {

			// true asks the menu to run the rate prompt check; screens reached after a game pass
			// false.
			AbstractScreen mainMenuScreen = new MainMenuScreen(getGame(), "Main Menu", true);

			// The menu starts transparent and fades in over 0.5s while the splash fades out over
			// 1s.
			mainMenuScreen.getStage().addAction(Actions.fadeOut(0f));

			Action actionCurrent = Actions.fadeOut(1.0f);
			Action actionNext = Actions.fadeIn(.5f);

			// set screen with transition
			getGame().setScreenWithTransition(this, actionCurrent, mainMenuScreen, actionNext, true);

			// Music starts once, at the switch to the menu, and only if the setting allows it.
			if (SettingsManager.isMusicOn()) {
				Assets.bg_sound.play();
				Assets.bg_sound.setLooping(true);
			}

			isNextScreenSet = true;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		textureAtlas.dispose();
	}
}
