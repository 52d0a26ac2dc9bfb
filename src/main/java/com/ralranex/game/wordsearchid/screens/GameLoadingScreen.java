package com.ralranex.game.wordsearchid.screens;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.settings.AppSettings;

/***************************************************************************************
 * This is the loading screen shown before a game starts. It extends the
 * {@link AbstractScreenLoading} class, shows the game logo and then switches to the
 * game screen.
 * 
 * 
 **************************************************************************************/
public class GameLoadingScreen extends AbstractScreenLoading {

	/**************************************************************************
	 * Class variables
	 **************************************************************************/
	private boolean isNextScreenSet;

	/**************************************************************************
	 * Constructor
	 **************************************************************************/
	public GameLoadingScreen(final AbstractGame game, final String screenName) {
		// isNextScreenSet starts false so the first render past the loading time is the one that
		// builds the game screen.
		super(game, screenName);
		isNextScreenSet = false;
	}

	@Override
	public void setUpLoading() {

		// Set the color
		setOpenGLClearColor(0, 0, 0, 1);


		// Set the background texture
		setBackgroundTexture(WordSearchId.getTheme(WordSearchId.getThemeId()).getBackground());

		// Create the image that contain the game logo
		Image loadingImage = new Image(Assets.img_logo);

		// Create the main table
		Table table = new Table();
		table.setFillParent(true);

		// Add the image to the table
		table.add(loadingImage).size(loadingImage.getWidth() * 0.8f * AppSettings.getWorldSizeRatio(),
				loadingImage.getHeight() * 0.8f * AppSettings.getWorldSizeRatio()).align(Align.center);

		// Add the table to the stage
		getStage().addActor(table);

		// Show the loading picture on the loading
		// screen for at least 0.3 seconds
		setLoadingTime(0.30f);

	}

	@Override
	public void render(final float delta) {
		super.render(delta);


		// Check if the loading time has been exausted
		// and the next screen has not been set yet
		if (getSecondsTime() > getLoadingTime() && !isNextScreenSet) {

			// Create the next screen for the game
			// Building GameScreen here also creates its GameManager and registers that manager
			// with the action resolver.
			GameScreen nextGameScreen = new GameScreen(getGame(), "Game Screen");

			// The resolver can be null, so the new screen is registered as quit listener only when
			// one exists.
			if (((WordSearchId) getGame()).getActionResolver() != null) {
				((WordSearchId) getGame()).getActionResolver().setQuitOnlineMatch(nextGameScreen);
			}

			// The game stage starts fully transparent so that the 0.5s fade-in below brings it up
			// from nothing.
			nextGameScreen.getStage().addAction(Actions.fadeOut(0f));

			// The logo fades out over 1s while the game screen fades in over 0.5s.
			Action actionCurrent = Actions.fadeOut(1.0f);
			Action actionNext = Actions.fadeIn(.5f);

			// set screen with transition
			getGame().setScreenWithTransition(this, actionCurrent, nextGameScreen, actionNext, true);

			// render keeps running while the transition plays, so without this flag a new
			// GameScreen would be built every frame.
			isNextScreenSet = true;

		}
	}

}
