/*
 * Sets up and drives the game: fixes a 480 by 800 virtual world scaled to the real screen, writes
 * first-launch defaults, loads assets and opens the loading screen through the setUp overrides of
 * AbstractGame. It also holds the platform ActionResolver that other classes reach through
 * getActionResolver. Two built-in themes are selected by the persisted "theme" preference. The
 * static MODE is shared game state, and startOnlineMatch switches it to ONLINE before moving to
 * the game loading screen.
 */
package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.interfaces.ActionResolver;
import com.ralranex.game.wordsearchid.interfaces.StartOnlineGameListener;
import com.ralranex.game.wordsearchid.screens.GameLoadingScreen;
import com.ralranex.game.wordsearchid.screens.LoadingScreen;
import com.moribitotech.mtx.android.IAndroidObject;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;

public class WordSearchId extends AbstractGame implements ApplicationListener,StartOnlineGameListener  {

    /**
     * Static and shared across screens; it starts as NORMAL and is switched to ONLINE by
     * startOnlineMatch.
     */
    public static GAME_MODE MODE = GAME_MODE.NORMAL;

    /**
     * Theme id 0. install ignores its arguments, so these values are fixed.
     */
    public static Theme themeLight = new Theme() {

        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_light;
        }

        @Override
        public Color getLetterColor() {
            return Color.BLACK;
        }

        @Override
        public Color getWordColor() {
            return Color.DARK_GRAY;
        }

        @Override
        public void install(TextureRegion bg, Color lColor, Color wColor) {

        }

    };
    /**
     * Used for every theme id other than 0.
     */
    public static Theme themeDark = new Theme() {

        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_dark;
        }

        @Override
        public Color getLetterColor() {
            return Color.LIGHT_GRAY;
        }

        @Override
        public Color getWordColor() {
            return Color.GRAY;
        }

        @Override
        public void install(TextureRegion bg, Color lColor, Color wColor) {

        }
    };

    public enum GAME_MODE{
        NORMAL, BLITZ,ONLINE,TIME_ATTACK
    }

   /**
    * Set only by the ActionResolver constructor; the IAndroidObject constructor leaves it null,
    * which is why callers check it before use.
    */
   ActionResolver actionResolver;

    public WordSearchId(IAndroidObject androidObject) {
        setAndroidObject(androidObject);
    }

    public WordSearchId(ActionResolver actionResolver){
        this.actionResolver=actionResolver;
    }


    @Override
	public void create() {
        super.create();

	}

    @Override
    public void setUpAppSettings() {
        float scrWidth = Gdx.graphics.getWidth();
        float scrHeight = Gdx.graphics.getHeight();

        // Virtual world size that AppSettings relates to the real screen; the menu area is the
        // whole screen.
        float worldWidth = 480f;
        float worldHeight =800f;
        float menuAreaWidth = scrWidth;
        float menuAreaHeight = scrHeight;


        AppSettings.setUp(scrWidth, scrHeight, menuAreaWidth,
                menuAreaHeight, worldWidth, worldHeight);

        //enable / disable logs
        MtxLogger.setLogs(false);


       // Defaults are written only once, so later launches keep the player's own settings.
       // "time-attack-tip" starts true and is cleared when the tips dialog is confirmed.
       if(!SettingsManager.isFirstLaunchDone()){


            SettingsManager.setMusic(true);
            SettingsManager.setSound(true);
            SettingsManager.setVibration(true);
            SettingsManager.setIntegerPrefValue("theme", 0);
            SettingsManager.setIntegerPrefValue("category", 0);
            SettingsManager.setBooleanPrefValue("time-attack-tip", true);

            SettingsManager.setFirstLaunchDone(true);
        }

    }

    @Override
    public void setUpAssets() {
        Assets assets = new Assets();
        assets.loadAll();
        setAssets(assets);
    }

    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(this, "Loading Screen"));
    }

    public ActionResolver getActionResolver(){
        return actionResolver;
    }

    public static void setThemeId(int id){
        SettingsManager.setIntegerPrefValue("theme", id);
    }

    public static int getThemeId(){
        return SettingsManager.getIntegerPrefValue("theme", 0);
    }

    /**
     * Any id other than 0 gives the dark theme, e.g. 1, 5 or -1.
     */
    public static Theme getTheme(int id){
        if(id==0){
            return themeLight;
        }else {
            return  themeDark;
        }

    }

    /**
     * Resets the category to 0 before loading so the online match always uses the first category.
     * The current screen is cast to AbstractScreen, so it must be one, and the next screen fades
     * in over half a second.
     */
    public void startOnlineMatch() {

        MODE =GAME_MODE.ONLINE;
        SettingsManager.setIntegerPrefValue("category",0);
        GameLoadingScreen nextScreen = new GameLoadingScreen(this, "Loading Screen");
        setScreenWithTransition((AbstractScreen) getScreen(), null, nextScreen, Actions.fadeIn(0.5f), true);

    }
}
