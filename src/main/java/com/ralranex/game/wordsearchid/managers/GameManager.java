/*
 * Runs one game screen: it builds a full-screen World with a WorldGridLayer child and puts it on
 * the stage, then marks the game as running. It also serves as the dialog result listener, where a
 * positive answer leaves the game and a neutral answer restarts it, and as the real-time listener
 * that refreshes the score when a word is found.
 */
package com.ralranex.game.wordsearchid.managers;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.RealTimeGameListener;
import com.ralranex.game.wordsearchid.screens.GameScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;
import com.ralranex.game.wordsearchid.world.World;
import com.ralranex.game.wordsearchid.world.WorldGridLayer;
import com.moribitotech.mtx.game.AbstractGameManager;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameManager extends AbstractGameManager implements IGameManager, DialogResultListener, RealTimeGameListener {

    private World world;
    private WorldGridLayer gridWorld;

    public GameManager(Stage g_stage, AbstractScreen g_screen, GameScreen gameScreen) {
        super(g_stage, gameScreen);

        // ** Set up the world **
        setUpWorld();

        // ** Set GAME STATE RUNNING **
        setGameState(GameState.GAME_RUNNING);
    }

    /**
     * Setup/Create World Actor.
     */
    @Override
    public void setUpWorld() {
        // Both layers cover the full screen, and the grid is a child of world, so it is drawn and
        // transformed along with world.
        world = new World(this, 0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
        gridWorld = new WorldGridLayer(this, 0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
        world.addActor(gridWorld);
        getStage().addActor(world);
    }

    @Override
    public void startLevel(int lvl) {
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void setUpPreManagers() {

    }

    @Override
    public void setUpPostManagers() {

    }

    @Override
    public void checkGameCondition() {
    }

    @Override
    public void update(float delta) {
        // ** CHECK GAME CONDITION **
        checkGameCondition();
    }

    @Override
    public void saveGame() {

    }

    @Override
    public void postAction(RESULT result) {
        switch (result) {
            case POSITIVE:
                // Online games hand quitting to the platform resolver, and no screen change
                // happens here; offline games return to the main menu directly.
                if ( WordSearchId.MODE == WordSearchId.GAME_MODE.ONLINE ) {
                    ((WordSearchId) getScreen().getGame()).getActionResolver().quitOnlineMatch();
                } else {
                    // Disabling touch blocks input on the old screen during the half-second fade
                    // so a second tap cannot start another transition.
                    getStage().getRoot().setTouchable(Touchable.disabled);
                    MainMenuScreen mms = new MainMenuScreen(getScreen().getGame(), "Main Menu Screen", false);
                    mms.showInterstitial(1);
                    // Setting the new stage to transparent at once makes the later fadeIn(0.5f)
                    // run from 0 to fully visible instead of starting already shown.
                    mms.getStage().addAction(Actions.fadeOut(0));
                    Action actionCurrent = Actions.fadeOut(0.5f);
                    Action actionNext = Actions.fadeIn(0.5f);
                    getScreen().getGame().setScreenWithTransition(getScreen(), actionCurrent, mms, actionNext, true);
                }
                break;
            // Neutral restarts play by building a fresh GameScreen with the same fade-out and
            // fade-in transition.
            case NEUTRAL:
                getStage().getRoot().setTouchable(Touchable.disabled);
                GameScreen gs = new GameScreen(getScreen().getGame(), "Game Screen");
                gs.getStage().addAction(Actions.fadeOut(0));
                getScreen().getGame().setScreenWithTransition(getScreen(), Actions.fadeOut(0.5f), gs, Actions.fadeIn(0.5f), true);
                break;
            // NEGATIVE falls through to here and changes nothing, which leaves the current game
            // running.
            default:
                break;
        }
    }

    @Override
    public void onWordFound() {
        // Refreshes the grid layer's score text whenever the real-time listener reports a found
        // word.
        gridWorld.updateScoreText();
    }
}
