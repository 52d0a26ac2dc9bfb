/*
 * Tests the rate-the-app prompt on the main menu by launching headless games and checking whether
 * a Dialog is anywhere on the stage. Each test starts from cleared preferences. The launch count
 * and first-launch time live in preferences through SettingsManager, so writing them between
 * building a game and starting it stages a fifth launch two days after the first. Each button's
 * effect is read back from the recording resolver and the saved launch count.
 */
package com.ralranex.game.wordsearchid;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.moribitotech.mtx.managers.SettingsManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class AppRaterTest {

    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, the span the first-launch time is moved back.
     */
    private static final long TWO_DAYS = 2 * 24 * 60 * 60 * 1000L;

    @Before
    public void newInstall() {
        HeadlessGame.clearPreferences();
    }

    private static boolean prompts(HeadlessGame g) {
        return !g.find(Dialog.class).isEmpty();
    }

    /**
     * The preferences are written after construction but before start(), so the game starts with a
     * count of 4 and a first launch two days ago; one more second of frames then runs on the menu.
     */
    private static HeadlessGame fifthLaunch() {
        HeadlessGame g = new HeadlessGame(ApplicationType.Android);
        SettingsManager.setIntegerPrefValue("launch_count", 4);
        SettingsManager.setLongPrefValue("date_firstlaunch", System.currentTimeMillis() - TWO_DAYS);
        MenuTest.menu(g.start()).seconds(1);
        return g;
    }

    @Test
    public void promptWaitsForTheFifthLaunchAndTwoDaysAfterTheFirst() {
        // Five launches at once never prompt because two days have not passed; after clearing,
        // four launches and a two-day shift make the fifth launch prompt.
        for (int i = 0; i < 5; i++)
            assertFalse(prompts(MenuTest.launch()));
        HeadlessGame.clearPreferences();
        for (int i = 0; i < 4; i++)
            assertFalse(prompts(MenuTest.launch()));
        // Shifts the saved first-launch time back rather than overwriting it, so the time written
        // by the first of these launches is kept.
        SettingsManager.setLongPrefValue("date_firstlaunch", SettingsManager.getLongPrefValue("date_firstlaunch", 0) - TWO_DAYS);
        assertTrue(prompts(MenuTest.launch()));
    }

    @Test
    public void rateOpensTheStoreLaterResetsTheCountNoThanksEndsThePrompts() {
        HeadlessGame g = fifthLaunch();
        g.click(g.button("Rate"));
        // Rate leaves exactly these two calls, store link first.
        assertEquals(Arrays.asList("openUri market://details?id=com.ralranex.game.wordsearchid", "LogEvent AppRater Rate"), g.resolver.calls);
        assertEquals(0, SettingsManager.getIntegerPrefValue("launch_count", -1));
        g = fifthLaunch();
        g.click(g.button("Later"));
        assertEquals(Collections.singletonList("LogEvent AppRater Later"), g.resolver.calls);
        assertEquals(0, SettingsManager.getIntegerPrefValue("launch_count", -1));
        g = fifthLaunch();
        // The next staged fifth launch rewrites count and date yet shows no Dialog, so the refusal
        // is kept apart from them.
        g.click(g.button("No,thanks"));
        assertFalse(prompts(fifthLaunch()));
    }
}
