package com.ralranex.game.wordsearchid.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.wordsearchid.AppRater;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.StartOnlineGameListener;
import com.ralranex.game.wordsearchid.screen.helpers.MainMenuScreenButtons;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.interfaces.IScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

/***************************************************************************************
 * MainMenuScreen is the class that manage and show all objects we need to draw
 * the main menu of our game
 * 
 * 
 **************************************************************************************/
public class MainMenuScreen extends AbstractScreen implements IScreen, DialogResultListener, StartOnlineGameListener {

	/**************************************************************************
	 * Class variables
	 **************************************************************************/

	// The mainMenuElements container object
	private MainMenuScreenButtons mainMenuScreenButtons;

	// Whether a dialog is opened
	public boolean isDialogOpened = false;

	/**
	 * Elapsed time at which the logo pulse is next toggled.
	 */
	private float timer = 0;

	/**************************************************************************
	 * Constructor
	 **************************************************************************/
	public MainMenuScreen(final AbstractGame game, final String screenName, boolean isRate) {
		super(game, screenName);

		// Set the OpenGL clear color and the background
		setUpScreenElements();

		// Set up the game menu
		setUpMenu();

		// Enable the button back listener
		setBackButtonActive(true);

		// LoadingScreen passes true, so the rate check runs at launch but not when returning from
		// a game.
		if (isRate)
			// Call the rate dialog
			AppRater.app_launched((WordSearchId) game, getStage());

	}

	@Override
	public void setUpScreenElements() {
		// Set the OpenGL clear color
		setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1);

		// Set the background texture
		setBackgroundTexture(WordSearchId.getTheme(WordSearchId.getThemeId()).getBackground());

	}

	@Override
	public void setUpMenu() {

		// Create the Menu object that contain game buttons
		mainMenuScreenButtons = new MainMenuScreenButtons(this);

	}

	/**
	 * @return the Menu object
	 */
	public MainMenuScreenButtons getMainMenuScreenButtons() {
		return mainMenuScreenButtons;
	}

	/**
	 * Call interstitial ad to be displayed
	 * 
	 * @param source
	 */
	public void showInterstitial(final int source) {

		// Request for the ad
		if (Gdx.app.getType() == Application.ApplicationType.Android) {

			// Returning true ends the action after one call, so the ad is requested only once.
			Action action = new Action() {
				@Override
				public boolean act(final float delta) {

					// Show the interstitial ad
					((WordSearchId) getGame()).getActionResolver().showInterstitial(source);

					return true;
				}
			};

			getStage().addAction(Actions.sequence(Actions.delay(0.5f), action));
		}
	}

	/**
	 * This is the method invoked when the back key button is tapped
	 */
	@Override
	public void keyBackPressed() {

		// Check if a interstitial should be shown here and if a dialog
		// is not show. Before we must wait for the first time
		if (getSecondsTime() > 0.5f && !isDialogOpened) {
			// The flag stays set until postAction clears it, so later back presses do nothing
			// while it is set.
			isDialogOpened = true;

			// When no interstitial can be shown, the back key closes the app.
			if (!((WordSearchId) getGame()).getActionResolver().showAppBrainInterstitial()) {

				// Don't show no ad, so we close application instead
				super.keyBackPressed();

				Gdx.app.exit();
			}

		}
	}

	@Override
	public void render(final float delta) {
		super.render(delta);

		// check it every 0.9 seconds
		if (mainMenuScreenButtons.getLogo() != null && getSecondsTime() > timer) {

			// A logo near full size shrinks to 0.93 over 1s; otherwise it grows back to 1.0. For
			// example, scale 1.0 starts shrinking, and the next check sees about 0.94, which is
			// below 0.95, so it grows again.
			if (mainMenuScreenButtons.getLogo().getScaleX() > 0.95f && mainMenuScreenButtons.getLogo().getScaleX() < 1.1f) {
				mainMenuScreenButtons.getLogo().addAction(Actions.scaleTo(0.93f, 0.93f, 1f));
			} else {
				mainMenuScreenButtons.getLogo().addAction(Actions.scaleTo(1.0f, 1.0f, 1f));
			}

			// The check runs every 0.9s, a little shorter than the 1s scale action.
			timer = getSecondsTime() + 0.9f; // add next 0.9 seconds

		}

	}

	@Override
	public void postAction(final RESULT result) {
		isDialogOpened = false;

		switch (result) {
		// Only POSITIVE opens the achievements; any other result just closes the dialog.
		case POSITIVE:
			// show achievements
			((WordSearchId) getGame()).getActionResolver().getAchievementsGPGS();

			break;

		default:
			break;
		}

	}

	@Override
	public void startOnlineMatch() {
		// call transition screen

		GameLoadingScreen loadingScreen = new GameLoadingScreen(getGame(), "Loading Screen");

		// No out-action is given for the menu; only the loading screen fades in, over 0.5s.
		getGame().setScreenWithTransition(this, null, loadingScreen, Actions.fadeIn(.5f), true);

	}
}
