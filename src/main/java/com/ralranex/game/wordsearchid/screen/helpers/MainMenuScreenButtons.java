/*
 * Builds the main menu's scene2d widgets onto the owning screen's stage and wires up their
 * listeners. The constructor creates the two change listeners and then calls setUp. setUp lays the
 * logo, category and theme select boxes, sound toggle, statistics box and play button into a
 * centred table, and places the leaderboard and achievement buttons directly on the stage. The
 * category box saves its index in preferences and sets the static game mode; the play button
 * re-reads that preference to pick the mode, then either loads a game or starts an online match.
 * The theme box changes the theme id and rebuilds the menu screen with a fade.
 */
package com.ralranex.game.wordsearchid.screen.helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Base64Coder;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.managers.CategoryManager;
import com.ralranex.game.wordsearchid.managers.EffectManager;
import com.ralranex.game.wordsearchid.models.SelectBoxScrollable;
import com.ralranex.game.wordsearchid.models.StatisticsListBox;
import com.ralranex.game.wordsearchid.screens.GameLoadingScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.scene2d.ui.MenuCreator;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class MainMenuScreenButtons {

    private Table tableMain;
    private Table tableButtons;

    private ButtonLight btnPlay;
    private ButtonLight btnAchievement;
    private ButtonLight btnLeaderboard;
    ButtonToggle btnSound;

    private EmptyActorLight logo;

    private MainMenuScreen mainMenuScreen;
    private CategorySelectionListener categorySelectionListener;
    private ItemSelectionListener itemSelectionListener;
    private SelectBoxScrollable categorySelectBox;
    private SelectBox themeSelectBox;
    private StatisticsListBox stat;

    /**
     * The listeners are created before setUp because setUp attaches them, and libGDX's addListener
     * rejects a null listener.
     */
    public MainMenuScreenButtons(MainMenuScreen mainMenuScreen) {
        this.mainMenuScreen = mainMenuScreen;
        categorySelectionListener = new CategorySelectionListener();
        itemSelectionListener = new ItemSelectionListener();
        setUp();
    }

    public void setUp(){
        tableMain = new Table();
        // The main table fills the stage and aligns to the top, so the logo row added by setUpLogo
        // sits at the top and the button table goes in the row below it.
        tableMain.setFillParent(true);
        tableMain.top();

        tableButtons = new Table();

        /* Logo */
        setUpLogo();

        /* Play Button*/
        btnPlay = new ButtonLight(300f, 50f, Assets.img_btn_play, true);

        /* Leaderboard Button*/
        btnLeaderboard = new ButtonLight(60, 60, Assets.img_leaderboard, true);

        // Added straight to the stage rather than to a table, so table layout never moves it. x is
        // measured back from the right edge, e.g. width 720 at ratio 1 gives 667. getHeight() is
        // an int, so halving truncates, e.g. 1281 gives 640.
        btnLeaderboard.setPosition(Gdx.graphics.getWidth() - 53f * AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight() / 2);
        mainMenuScreen.getStage().addActor(btnLeaderboard);

        /* Achievement Button */
        btnAchievement = new ButtonLight(60, 60, Assets.img_achievement, true);
        // Mirrors the leaderboard button on the left edge at the same truncated half height, with
        // a small negative x scaled by the size ratio.
        btnAchievement.setPosition(-7f * AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight() / 2);
        mainMenuScreen.getStage().addActor(btnAchievement);

        // Sound Toggle Button
        btnSound = MenuCreator.createCustomToggleButton(Assets.font_arial_narrow, Assets.img_toggle_on, Assets.img_toggle_off, false);


        // The toggle's starting state and label come from the stored sound setting, so the button
        // matches what the previous session saved.
        if (!SettingsManager.isSoundOn()) {
            btnSound.setToggleActive(false);
            btnSound.setText("MUSIC OFF", true);
        } else {
            btnSound.setToggleActive(true);
            btnSound.setText("MUSIC ON", true);
        }
        btnSound.setTextPosXY(0f, 27f * AppSettings.getWorldSizeRatio());
        btnSound.getBitMapFont().getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
        btnSound.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                                                int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                // The branch reads the toggle state before setToggleSwitch runs at the end of this
                // handler. An inactive toggle means sound is currently off, so this tap turns
                // sound and music on and starts the looping background track; otherwise it pauses
                // the track.
                if (!btnSound.isToggleActive()) {
                    btnSound.setText("MUSIC ON", true);
                    SettingsManager.setSound(true);
                    SettingsManager.setMusic(true);
                    Assets.bg_sound.play();
                    Assets.bg_sound.setLooping(true);
                } else {
                    btnSound.setText("MUSIC OFF", true);
                    SettingsManager.setSound(false);
                    SettingsManager.setMusic(false);
                    Assets.bg_sound.pause();
                }
                btnSound.setToggleSwitch();
            }
        });

        SelectBoxScrollable.SelectBoxScrollableStyle style = new SelectBoxScrollable.SelectBoxScrollableStyle();
        style.background = Assets.skin.getDrawable("list-category");
        style.fontColor = Color.DARK_GRAY;
        style.font = Assets.font_arial_narrow;
        // All three box styles and the sound toggle use the same font object, so its scale is
        // shared; each setScale writes the same 0.6 × size ratio, e.g. 1.2 at ratio 2.
        style.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());

        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        scrollStyle.background = Assets.skin.getDrawable("bg");

        List.ListStyle listStyle = new List.ListStyle();
        listStyle.selection = Assets.skin.getDrawable("select");
        listStyle.font = Assets.font_arial_narrow;
        listStyle.fontColorUnselected = Color.DARK_GRAY;

        // One scroll style and one list style are shared by the category, theme and statistics
        // boxes, so changing either one changes the dropdowns of all three.
        style.scrollStyle = scrollStyle;
        style.listStyle = listStyle;


        // The saved category index defaults to 0 when no preference exists.
        int categoryIndex = SettingsManager.getIntegerPrefValue("category", 0);
        categorySelectBox = new SelectBoxScrollable(CategoryManager.cat, style);
        categorySelectBox.setSelection(categoryIndex);
        // The listener is attached only after the saved index is restored, so restoring it does
        // not rewrite the preference or the game mode.
        categorySelectBox.addListener(categorySelectionListener);

        String theme[] = {"LIGHT", "DARK"};
        SelectBox.SelectBoxStyle style_theme = new SelectBox.SelectBoxStyle();
        style_theme.background = Assets.skin.getDrawable("list-theme");
        style_theme.scrollStyle = scrollStyle;
        style_theme.listStyle = listStyle;
        style_theme.fontColor = Color.DARK_GRAY;
        style_theme.font = Assets.font_arial_narrow;
        style_theme.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());

        themeSelectBox = new SelectBox(style_theme);
        themeSelectBox.setItems(theme);
        // The theme index is restored before the listener is attached; otherwise this programmatic
        // change could reach ItemSelectionListener and trigger a reload of the screen that is
        // still being built.
        themeSelectBox.setSelectedIndex(WordSearchId.getThemeId());
        themeSelectBox.addListener(itemSelectionListener);

        String stats[] = getStats();

        SelectBox.SelectBoxStyle style_stats = new SelectBox.SelectBoxStyle();
        style_stats.background = Assets.skin.getDrawable("list-statistic");
        style_stats.scrollStyle = scrollStyle;
        style_stats.listStyle = listStyle;
        style_stats.fontColor = Color.DARK_GRAY;
        style_stats.font = Assets.font_arial_narrow;
        style_stats.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());

        // The statistics lines are read once here, so values saved later appear only after the
        // menu is rebuilt.
        stat = new StatisticsListBox(stats, style_stats);

        /* Setting Position Origin */
        UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER, categorySelectBox, themeSelectBox, btnSound, btnPlay);


        /* Button Listeners */
        setUpButtonListeners();

        // Each of these rows is sized 250 by 40 scaled by the size ratio, e.g. 375 by 60 at ratio
        // 1.5, and row() puts the next widget underneath.
        tableButtons.add(categorySelectBox).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).row();
        tableButtons.add(themeSelectBox).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).row();
        tableButtons.add(btnSound).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).row();
        tableButtons.add(stat).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldSizeRatio()).row();
        // The play button keeps the size given to its constructor and only gets extra padding to
        // set it apart from the boxes above.
        tableButtons.add(btnPlay).pad(30 * AppSettings.getWorldPositionXRatio()).row();
        tableMain.add(tableButtons).center();

        mainMenuScreen.getStage().addActor(tableMain);
        // Called last, after the table is added to the stage.
        categorySelectBox.openList();
    }

    /**
     * Returns five display lines: a header followed by best time, total time, words found and
     * battles won, each decoded from its stored string.
     */
    private String[] getStats() {

        String best = "-- : -- : --";
        // Each lookup has its own try, so a RuntimeException while reading or decoding one value
        // keeps only that value's default and the other lines are unaffected.
        try {
            String old = SettingsManager.getStringPrefValue("besttime", null);
            if (old != null) {
                best = Base64Coder.decodeString(old);
            }
        } catch (RuntimeException e) { }

        String wordFound = "0";
        try {
            // This value is decoded without a null check, so when no value is stored it depends on
            // the catch to keep the default "0".
            wordFound = Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null));
        } catch (RuntimeException e) { }

        String total = "-- : -- : --";
        try {
            String old = SettingsManager.getStringPrefValue("totaltime", null);
            if (old != null) {
                total = Base64Coder.decodeString(old);
            }
        } catch (RuntimeException e) { }

        String battleWon = "0";
        try {
            String old = SettingsManager.getStringPrefValue("battlewon", null);
            if (old != null) {
                battleWon = Base64Coder.decodeString(old);
            }
        } catch (RuntimeException e) { }

        String stats[] = {"STATISTICS", "BEST TIME: " + best, "TOTAL TIME: " + total, "WORD FOUND: " + wordFound, "BATTLE WON: " + battleWon};
        return stats;
    }

    private void setUpLogo(){
        // Made untouchable so taps pass through the logo to whatever lies under it.
        logo = new EmptyActorLight(320, 240, true);
        logo.setTouchable(Touchable.disabled);
        logo.setTextureRegion(Assets.img_logo, true);
        // The logo takes the first row of tableMain, and row() ends that row so that tableButtons,
        // added later in setUp, sits below it.
        tableMain.add(logo).padTop(40 * AppSettings.getWorldSizeRatio()).padBottom(10 * AppSettings.getWorldSizeRatio());
        tableMain.row();
        UtilsOrigin.setActorOrigin(logo, UtilsOrigin.Origin.TOP_CENTER);
    }

    private void setUpButtonListeners() {
        btnPlay.addListener(new ClickListener() {
            // The effect runs on press, and the result of super is returned so ClickListener still
            // tracks the press and calls clicked on release.
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnPlay);
                return super.touchDown(event, x, y, pointer, button);
            }

            public void clicked (InputEvent event, float x, float y) {
                // The mode comes from the saved preference rather than from the box itself;
                // CategorySelectionListener writes that preference on every change, which keeps
                // the two in step.
                int selectedIndex = SettingsManager.getIntegerPrefValue("category", 0);

                // With 10 categories, index 9 gives TIME_ATTACK, 8 gives BLITZ, 0 gives ONLINE and
                // any other index, such as 3, stays NORMAL.
                WordSearchId.MODE = WordSearchId.GAME_MODE.NORMAL;

                if (selectedIndex == CategoryManager.cat.length - 1) {
                    WordSearchId.MODE = WordSearchId.GAME_MODE.TIME_ATTACK;
                } else if (selectedIndex == CategoryManager.cat.length - 2) {
                    WordSearchId.MODE = WordSearchId.GAME_MODE.BLITZ;
                } else if (selectedIndex == 0) {
                    WordSearchId.MODE = WordSearchId.GAME_MODE.ONLINE;
                }

                Gdx.app.log("Mode", WordSearchId.MODE.toString());
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

                // Only offline modes go through the loading screen with half-second fades; ONLINE
                // hands control to the action resolver and the menu stays on screen.
                if (WordSearchId.MODE != WordSearchId.GAME_MODE.ONLINE) {
                    GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
                    mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);
                } else {
                    ((WordSearchId) mainMenuScreen.getGame()).getActionResolver().startOnlineMatch((WordSearchId) mainMenuScreen.getGame());
                }
            }
        });

        btnLeaderboard.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnLeaderboard);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                // Outside Android the tap only plays the click sound.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearchId) mainMenuScreen.getGame()).getActionResolver().getLeaderboardGPGS();
                }
            }
        });

        btnAchievement.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnAchievement);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                // As with the leaderboard, the achievements call is made only on Android.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((WordSearchId) mainMenuScreen.getGame()).getActionResolver().getAchievementsGPGS();
                }
            }
        });
    }

    public EmptyActorLight getLogo() {
        return logo;
    }

    /**
     * Saves the new category index to preferences and sets the static game mode from it, using the
     * same mapping as the play button.
     */
    private class CategorySelectionListener extends ChangeListener {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            int selectedIndex = ((SelectBoxScrollable) actor).getSelectionIndex();

            SettingsManager.setIntegerPrefValue("category", selectedIndex);

            // The checks run in order, so the last and second-to-last indices win over index 0.
            // With only two categories, index 0 equals length − 2 and gives BLITZ, not ONLINE.
            WordSearchId.MODE = WordSearchId.GAME_MODE.NORMAL;

            if (selectedIndex == CategoryManager.cat.length - 1) {
                WordSearchId.MODE = WordSearchId.GAME_MODE.TIME_ATTACK;
            } else if (selectedIndex == CategoryManager.cat.length - 2) {
                WordSearchId.MODE = WordSearchId.GAME_MODE.BLITZ;
            } else if (selectedIndex == 0) {
                WordSearchId.MODE = WordSearchId.GAME_MODE.ONLINE;
            }
        }
    }

    private class ItemSelectionListener extends ChangeListener {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // Index 0 selects theme 0 and any other index selects theme 1.
            int selectedIndex = ((SelectBox) actor).getSelectedIndex();

            if (selectedIndex == 0) {
                // Reloads only when the theme actually changes, so picking the current theme again
                // does nothing.
                if (WordSearchId.getThemeId() != 0 ) {
                    WordSearchId.setThemeId(0);
                    reload();
                }
            } else {
                if (WordSearchId.getThemeId() != 1) {
                    WordSearchId.setThemeId(1);
                    reload();
                }
            }

        }

        /**
         * Builds a new main menu screen and swaps to it, fading the current screen out over one
         * second and the new one in over half a second.
         */
        private void reload() {
            AbstractScreen mainMenu = new MainMenuScreen(mainMenuScreen.getGame(), "Main Menu", false);
            // The instant fadeOut makes the new stage fully transparent first, so the later fadeIn
            // starts from invisible instead of flashing at full opacity.
            mainMenu.getStage().addAction(Actions.fadeOut(0f));
            Action actionCurrent = Actions.fadeOut(1f);
            Action actionNext = Actions.fadeIn(0.5f);
            mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, actionCurrent, mainMenu, actionNext, true);
            mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

        }
    }

    /**
     * Turns on libGDX debug outlines for every actor on the given stage, which shows the table
     * cells and padding set up above.
     */
    public void debug(Stage stage) {
        stage.setDebugAll(true);
    }

}
