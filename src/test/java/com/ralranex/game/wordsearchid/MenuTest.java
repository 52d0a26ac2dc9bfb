/*
 * Tests the main menu through HeadlessGame: the splash and fade-in, music and first-launch
 * defaults, the category, theme and statistics select boxes, the sound toggle, and the desktop
 * back key. Each test starts from cleared preferences and an empty audio log. Helpers reach the
 * menu by stepping frames, find select boxes by their position in the stage tree, and tap list
 * rows at computed screen points. Results are read from SettingsManager, WordSearchId's static
 * state, Fakes.audioCalls, and a private background field read by reflection.
 */
package com.ralranex.game.wordsearchid;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Base64Coder;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.ralranex.game.wordsearchid.WordSearchId.GAME_MODE;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.managers.CategoryManager;
import com.ralranex.game.wordsearchid.screens.LoadingScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    /**
     * Keys of the four statistics, in the order the statistics box lists them; their values are
     * stored Base64-encoded.
     */
    private static final String[] STATS = {"besttime", "totaltime", "wordfound", "battlewon"};

    @Before
    public void newInstall() {
        HeadlessGame.clearPreferences();
        Fakes.audioCalls.clear();
    }

    /**
     * Steps at most 200 frames (about 6.7 game seconds) until the menu is current. It returns the
     * game either way, so a later cast or lookup fails if the menu never came.
     */
    static HeadlessGame menu(HeadlessGame g) {
        for (int i = 0; i < 200 && !(g.screen() instanceof MainMenuScreen); i++)
            g.frame();
        return g;
    }

    static HeadlessGame launch() {
        return menu(new HeadlessGame(ApplicationType.Desktop).start());
    }

    @SuppressWarnings("unchecked")
    private static SelectBox<String> box(HeadlessGame g, int index) {
        // The index follows find()'s depth-first walk: these tests use 0 for categories, 1 for
        // theme and 2 for statistics.
        return g.find(SelectBox.class).get(index);
    }

    private static void pick(HeadlessGame g, SelectBox<String> box, int row) {
        com.badlogic.gdx.scenes.scene2d.ui.List<String> list = box.getList();
        // Rows run down from the list's top, so row r's centre sits (r + 0.5) item heights below
        // it; with 40-pixel items, row 5 is 220 down. The point is converted to screen coordinates
        // because Stage's touch methods take them.
        Vector2 p = g.stage().stageToScreenCoordinates(list.localToStageCoordinates(
                new Vector2(list.getWidth() / 2, list.getHeight() - (row + .5f) * list.getItemHeight())));
        g.stage().touchDown((int) p.x, (int) p.y, 0, 0);
        g.stage().touchUp((int) p.x, (int) p.y, 0, 0);
        // Nine frames let the list close and the selection take effect.
        g.seconds(0.3f);
    }

    private static Object background(HeadlessGame g) throws Exception {
        // backgroundTexture is private to AbstractScreen, so it is read reflectively and compared
        // by identity with the Assets textures.
        Field f = AbstractScreen.class.getDeclaredField("backgroundTexture");
        f.setAccessible(true);
        return f.get(g.screen());
    }

    @Test
    public void startShowsSplashThenFadesInMenuWithMusicAndKeepsChoicesOnLaterLaunches() {
        HeadlessGame g = new HeadlessGame(ApplicationType.Desktop).start();
        assertTrue(g.screen() instanceof LoadingScreen);
        g.seconds(1);
        // After 30 frames the splash is still up, so it lasts longer than one game second.
        assertTrue(g.screen() instanceof LoadingScreen);
        menu(g).frame();
        // On the first frame after the menu appears the root is not yet opaque; 18 more frames
        // make it fully opaque.
        assertTrue(g.stage().getRoot().getColor().a < 1);
        g.seconds(0.6f);
        assertEquals(1, g.stage().getRoot().getColor().a, 0);
        // The first launch's audio log holds exactly these two calls, in this order.
        assertEquals(Arrays.asList("music play", "music setLooping"), Fakes.audioCalls);
        Preferences p = Gdx.app.getPreferences(SettingsManager.PREFS_NAME);
        // A first launch saves these defaults: all four flags true, and theme and category 0.
        for (String key : new String[] {"music", "sound", "vibration", "time-attack-tip"})
            assertTrue(key, p.getBoolean(key, false));
        assertEquals(0, p.getInteger("theme", -1));
        assertEquals(0, p.getInteger("category", -1));

        SettingsManager.setIntegerPrefValue("theme", 1);
        SettingsManager.setIntegerPrefValue("category", 5);
        SettingsManager.setMusic(false);
        Fakes.audioCalls.clear();
        // A relaunch after music was turned off logs music and sound disposal, never plays music,
        // and restores the saved choices.
        g = launch();
        assertTrue(Fakes.audioCalls.containsAll(Arrays.asList("music dispose", "sound dispose")));
        assertEquals(1, WordSearchId.getThemeId());
        // Saved values come back as select-box positions: theme 1 in box 1 and category 5 in box
        // 0.
        assertEquals(1, box(g, 1).getSelectedIndex());
        assertEquals(5, box(g, 0).getSelectedIndex());
        assertFalse(SettingsManager.isMusicOn());
        assertFalse(Fakes.audioCalls.contains("music play"));
    }

    @Test
    public void categoryListIsOpenOnTheMenuAndAPickedRowIsSaved() {
        HeadlessGame g = launch();
        SelectBox<String> categories = box(g, 0);
        // The category list's scroll pane is already attached, so the list stands open on the
        // menu.
        assertTrue(categories.getScrollPane().hasParent());
        assertArrayEquals(CategoryManager.cat, categories.getList().getItems().toArray(String.class));
        // Set to ONLINE first, so reading NORMAL afterwards proves the pick recomputed the mode.
        WordSearchId.MODE = GAME_MODE.ONLINE;
        pick(g, categories, 5);
        assertEquals(5, SettingsManager.getIntegerPrefValue("category", -1));
        assertEquals(GAME_MODE.NORMAL, WordSearchId.MODE);
        assertFalse(categories.getScrollPane().hasParent());
    }

    @Test
    public void categoryMapsToModeLastTimeAttackThenBlitzFirstOnlineOthersNormal() {
        SelectBox<String> categories = box(launch(), 0);
        int last = CategoryManager.cat.length - 1;
        // index[i] pairs with mode[i]: last gives TIME_ATTACK, last − 1 gives BLITZ, 0 gives
        // ONLINE, and 1 and last − 2 give NORMAL. Calling setSelectedIndex without a touch already
        // saves the category and sets MODE.
        int[] index = {last, last - 1, 0, 1, last - 2};
        GAME_MODE[] mode = {GAME_MODE.TIME_ATTACK, GAME_MODE.BLITZ, GAME_MODE.ONLINE, GAME_MODE.NORMAL, GAME_MODE.NORMAL};
        for (int i = 0; i < index.length; i++) {
            categories.setSelectedIndex(index[i]);
            assertEquals(mode[i], WordSearchId.MODE);
            assertEquals(index[i], SettingsManager.getIntegerPrefValue("category", -1));
        }
    }

    @Test
    public void choosingDarkSavesThemeAndRebuildsMenuWithDarkBackground() throws Exception {
        HeadlessGame g = launch();
        // Picking row 0 closes the open category list so it no longer covers the other controls.
        pick(g, box(g, 0), 0);
        AbstractScreen light = g.screen();
        assertSame(Assets.img_bg_light, background(g));
        // Tapping the theme box opens its list, and row 1 is dark.
        g.click(box(g, 1));
        pick(g, box(g, 1), 1);
        assertEquals(1, WordSearchId.getThemeId());
        g.seconds(1);
        // A second later a new MainMenuScreen instance has replaced the light one.
        assertNotSame(light, g.screen());
        assertTrue(g.screen() instanceof MainMenuScreen);
        assertSame(Assets.img_bg_dark, background(g));
        assertEquals(1, box(g, 1).getSelectedIndex());
    }

    @Test
    public void musicToggleTurnsSoundAndMusicOffThenBackOn() {
        HeadlessGame g = launch();
        pick(g, box(g, 0), 0);
        // The first ButtonToggle in stage order is the one under test.
        ButtonToggle toggle = g.find(ButtonToggle.class).get(0);
        Fakes.audioCalls.clear();
        g.click(toggle);
        assertFalse(SettingsManager.isSoundOn() || SettingsManager.isMusicOn() || toggle.isToggleActive());
        // Turning off logs the click sound before pausing music; turning on logs only music play
        // and setLooping.
        assertEquals(Arrays.asList("sound play", "music pause"), Fakes.audioCalls);
        Fakes.audioCalls.clear();
        g.click(toggle);
        assertTrue(SettingsManager.isSoundOn() && SettingsManager.isMusicOn() && toggle.isToggleActive());
        assertEquals(Arrays.asList("music play", "music setLooping"), Fakes.audioCalls);
    }

    @Test
    public void statisticsBoxListsTheDecodedSavedValues() {
        HeadlessGame g = new HeadlessGame(ApplicationType.Desktop);
        String[] values = {"00:01:05", "00:12:40", "42", "3"};
        for (int i = 0; i < STATS.length; i++)
            SettingsManager.setStringPrefValue(STATS[i], Base64Coder.encodeString(values[i]));
        assertArrayEquals(new String[] {"BEST TIME: 00:01:05", "TOTAL TIME: 00:12:40", "WORD FOUND: 42", "BATTLE WON: 3"},
                box(menu(g.start()), 2).getItems().toArray(String.class));
    }

    @Test
    public void statisticsShowPlaceholdersWhenNothingOrNothingDecodableIsSaved() {
        String[] placeholders = {"BEST TIME: -- : -- : --", "TOTAL TIME: -- : -- : --", "WORD FOUND: 0", "BATTLE WON: 0"};
        // A fresh install has none of the four keys saved.
        assertArrayEquals(placeholders, box(launch(), 2).getItems().toArray(String.class));
        HeadlessGame g = new HeadlessGame(ApplicationType.Desktop);
        for (String key : STATS)
            SettingsManager.setStringPrefValue(key, "%%");
        assertArrayEquals(placeholders, box(menu(g.start()), 2).getItems().toArray(String.class));
    }

    @Test
    public void backOnTheDesktopMenuExitsOnlyAfterASecond() {
        HeadlessGame g = launch();
        // A first BACK does not exit.
        g.stage().keyDown(Input.Keys.BACK);
        g.stage().keyUp(Input.Keys.BACK);
        assertFalse(g.exited);
        // After 33 frames of game time, an ESCAPE keyDown alone sets exited.
        g.seconds(1.1f);
        g.stage().keyDown(Input.Keys.ESCAPE);
        assertTrue(g.exited);
    }
}
