package com.ralranex.game.wordsearchid.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.QuitOnlineGameListener;
import com.ralranex.game.wordsearchid.managers.GameManager;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameScreen;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

/***************************************************************************************
 * The play screen is the class that show all the game objects we want to draw. It
 * is the place where we call the GameManager to draw the world.
 * <p>
 * This class extends the {@link AbstractScreen} class and implements the IGameScreen,
 * DialogResultListener and QuitOnlineGameListener interfaces
 * 
 * 
 **************************************************************************************/
public class GameScreen extends AbstractScreen implements IGameScreen, DialogResultListener, QuitOnlineGameListener {

	/**************************************************************************
	 * Class variables
	 **************************************************************************/

	// The Game Manager
	public GameManager gameManager;

	// Whether the quit dialog is opened
	private boolean isDialogOpened = false;

	/**
	 * Elapsed screen time saved when the quit dialog opens, so it can be put back if the player
	 * answers NO.
	 */
	private long secondsTime;

	/**
	 * Game state saved when the quit dialog opens (paused under the time-attack tip, over once the
	 * puzzle ends), put back if the player answers NO.
	 */
	private GameState stateBeforeDialog;

	/**************************************************************************
	 * Constructor
	 **************************************************************************/
	public GameScreen(final AbstractGame game, final String screenName) {
		super(game, screenName);

		// Set the OpenGL clear color
		setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1);

		// Create the game Manager
		setUpGameManager();

		// Enable the button back listener
		setBackButtonActive(true);

	}

	/**
	 * The game manager is updated after the stage is drawn, once per frame with the same delta.
	 */
	@Override
	public void render(final float delta) {
		super.render(delta);

		if (gameManager != null) {
			gameManager.update(delta);
		}

	}

	@Override
	public void setUpGameManager() {

		// Create the game Manager
		gameManager = new GameManager(getStage(), this, this);

		// Set game state running
		gameManager.setGameState(GameState.GAME_RUNNING);

		// Set the real time game listener
		if (((WordSearchId) getGame()).getActionResolver() != null) {
			((WordSearchId) getGame()).getActionResolver().setRealTimeGameListener(gameManager);

		}

	}

	@Override
	public void setUpGameMenu() {

	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed();

		// Only one quit dialog at a time; postAction clears the flag when the dialog closes,
		// whichever button is used.
		if (!isDialogOpened) {
			isDialogOpened = true;

			// Set pause state in the game
			stateBeforeDialog = gameManager.getGameState();
			gameManager.setGameState(GameState.GAME_PAUSED);

			// Remember the elapsed time to restore it when resuming
			secondsTime = getSecondsTime();

			// Inform player about quitting a puzzle using dialog
			Label label = new Label("Quit playing current puzzle?", Assets.skin);
			label.setWrap(true);

			// Fonts are only scaled down on smaller worlds, never enlarged.
			if (AppSettings.getWorldSizeRatio() < 1) {
				label.setFontScale(AppSettings.getWorldSizeRatio());
			}
			label.setAlignment(Align.center);

			Dialog dialog = new Dialog("", Assets.skin, "dialog") {
				@Override
				public float getPrefWidth() {
					// The preferred size follows the world ratios, e.g. a 0.5 X ratio gives a 150
					// wide dialog.
					return 300 * AppSettings.getWorldPositionXRatio();
				}

				@Override
				public float getPrefHeight() {
					return 150 * AppSettings.getWorldPositionYRatio();
				}

				@Override
				protected void result(Object object) {

					// object is the value bound in button() and key(): true for YES or ENTER,
					// false for NO or ESCAPE.
					if ((Boolean) object) {
						GameScreen.this.postAction(RESULT.POSITIVE);
					} else {
						GameScreen.this.postAction(RESULT.NEGATIVE);
					}
				}
			};

			dialog.getButtonTable().defaults().width(60 * AppSettings.getWorldPositionXRatio());
			dialog.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());
			dialog.padTop(5 * AppSettings.getWorldSizeRatio()).padBottom(15 * AppSettings.getWorldSizeRatio());
			dialog.getContentTable().add(label).width(300).row();

			// Pad the button table with little padding
			dialog.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());

			// Add buttons to dialog
			TextButton yesButton = new TextButton("YES", Assets.skin);

			if (AppSettings.getWorldSizeRatio() < 1) {
				yesButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
			}

			dialog.button(yesButton, true);

			TextButton noButton = new TextButton("NO", Assets.skin);

			if (AppSettings.getWorldSizeRatio() < 1) {
				noButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
			}

			dialog.button(noButton, false);

			dialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);
			// Layout is forced before show so the overridden preferred sizes are used from the
			// first frame.
			dialog.invalidateHierarchy();
			dialog.invalidate();
			dialog.layout();
			dialog.show(getStage());

		}

	}

	@Override
	public void postAction(final RESULT result) {
		// Cleared first so the back key can open a new dialog whatever the answer was.
		isDialogOpened = false;

		switch (result) {
		case POSITIVE:

			// In online mode this screen was registered as the resolver's quit listener in
			// GameLoadingScreen.
			if (WordSearchId.MODE == WordSearchId.GAME_MODE.ONLINE) {
				((WordSearchId) getGame()).getActionResolver().quitOnlineMatch();
			} else {
				// Disable the stage input
				getStage().getRoot().setTouchable(Touchable.disabled);

				// fade out main menu background
				MainMenuScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen", false);
				// The ad is requested with a 0.5s delay, and only on Android.
				mms.showInterstitial(0);
				// The menu starts transparent so it can fade in as this screen fades out.
				mms.getStage().addAction(Actions.fadeOut(0f));

				// set screen with transition
				getGame().setScreenWithTransition(this, Actions.fadeOut(0.5f), mms, Actions.fadeIn(0.5f), true);
			}

			break;

		case NEGATIVE:
			// NO puts back the game state and the clock saved when the dialog opened, so time spent
			// in the dialog is not counted.
			gameManager.setGameState(stateBeforeDialog);
			setSecondsTime(secondsTime);

			break;

		default:
			break;
		}

	}

	/**
	 * Same transition as the offline quit path in postAction, used when an online match ends.
	 */
	@Override
	public void quitOnlineMatch() {
		// Disable the stage input
		getStage().getRoot().setTouchable(Touchable.disabled);

		// fade out main menu background
		MainMenuScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen", false);
		mms.showInterstitial(0);
		mms.getStage().addAction(Actions.fadeOut(0f));

		// set screen with transition
		getGame().setScreenWithTransition(this, Actions.fadeOut(0.5f), mms, Actions.fadeIn(0.5f), true);

	}
}
