/*
 * Plays whole puzzles through HeadlessGame and checks the results. Each test picks a category on
 * the menu, presses Play, and drags across words where the grid placed them. It checks the counter
 * label, highlights, the clock, the end dialogs, and the Base64 statistics saved. play() starts
 * every test from a new install, and the word list comes from WorldGridLayer's static words.
 * finish() sets the clock, drags the remaining words, and waits real time for the result dialog.
 * There is one test each for the normal, Blitz and Time Attack modes, plus one for the pause
 * dialog on BACK.
 */
package com.ralranex.game.wordsearchid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Base64Coder;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.ralranex.game.wordsearchid.managers.CategoryManager;
import com.ralranex.game.wordsearchid.models.HighlightActor;
import com.ralranex.game.wordsearchid.models.Letter;
import com.ralranex.game.wordsearchid.models.SelectBoxScrollable;
import com.ralranex.game.wordsearchid.models.TimerActor;
import com.ralranex.game.wordsearchid.models.WordActor;
import com.ralranex.game.wordsearchid.screens.GameScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;
import com.ralranex.game.wordsearchid.world.WorldGridLayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class PuzzleTest {

    /**
     * Text of the Time Attack tip dialog.
     */
    private static final String TIP = "You have exactly 10 sec for each word. Good Luck!";
    private HeadlessGame game;

    /** A new install: the menu, the saved category, the real Play button, then the board. */
    private void play(int category, ApplicationType type) {
        HeadlessGame.clearPreferences();
        game = new HeadlessGame(type).start();
        // 120 frames carry the game past the splash to the menu.
        game.seconds(4);
        SelectBoxScrollable box = game.find(SelectBoxScrollable.class).get(0);
        // The selection sets category and mode without a touch; hiding the open list keeps it from
        // covering Play.
        box.setSelectedIndex(category);
        box.hideScrollPane();
        game.seconds(0.5f);
        // Play is taken to be the widest ButtonLight on the menu.
        game.click(Collections.max(game.find(ButtonLight.class), Comparator.comparing(Actor::getWidth)));
        // 3.5 s of frames lets the transition end on the board.
        game.seconds(3.5f);
        assertTrue(game.screen() instanceof GameScreen);
    }

    /**
     * dr and dc are each -1, 0 or 1, the word's step per axis. The end letter is len − shorten
     * steps from the start: for a five-letter word with shorten 1 that is 3 steps, one short of
     * the last letter. backwards swaps the ends.
     */
    private void drag(WordActor w, boolean backwards, int shorten) {
        int len = w.getText().length() - 1, dr = Integer.signum(w.grid.endRow - w.grid.startRow);
        int dc = Integer.signum(w.grid.endCol - w.grid.startCol);
        Letter a = game.letter(w.grid.startRow, w.grid.startCol);
        Letter b = game.letter(w.grid.startRow + dr * (len - shorten), w.grid.startCol + dc * (len - shorten));
        game.drag(backwards ? b : a, backwards ? a : b);
    }

    private String saved(String key) {
        // Statistics are saved Base64-encoded; this returns the decoded text.
        return Base64Coder.decodeString(SettingsManager.getStringPrefValue(key, null));
    }

    private TimerActor clock() {
        return game.find(TimerActor.class).get(0);
    }

    /** Finds the words from the given one on at a clock of the given seconds, then waits for the result. */
    private void finish(int from, long seconds) {
        // Setting the clock directly makes the saved times exact.
        game.screen().setSecondsTime(seconds);
        for (int i = from; i < WorldGridLayer.words.size(); i++)
            drag(WorldGridLayer.words.get(i), false, 0);
        // Finding the last word stops the clock within the drag's frame.
        assertTrue(clock().isStop);
        // The result dialog waits on real time, so 800 real milliseconds pass.
        game.realMillis(800);
    }

    @Test
    public void normalPuzzleCountsDraggedWordsSavesTheResultAndOffersTheAndroidDialog() {
        play(2, ApplicationType.Android);
        List<WordActor> words = WorldGridLayer.words;
        int n = words.size();
        assertEquals(121, game.find(Letter.class).size());
        assertEquals(n, game.find(WordActor.class).size());
        assertTrue(game.shows("ANIMALS") && game.shows("0/" + n) && !clock().isStop);
        // A drag one letter short counts nothing and leaves every highlight hidden and unused.
        drag(words.get(0), false, 1);
        assertTrue(game.shows("0/" + n));
        for (HighlightActor h : game.find(HighlightActor.class))
            assertFalse(h.isVisible() || h.isUsed);
        drag(words.get(0), false, 0);
        game.seconds(1);
        HighlightActor used = game.find(HighlightActor.class).get(0);
        assertTrue(game.shows("1/" + n) && words.get(0).found && used.isUsed && used.isVisible());
        // The used highlight takes the found word's colour, compared on red and blue.
        assertEquals(used.r, words.get(0).getColor().r, 0.001f);
        assertEquals(used.b, words.get(0).getColor().b, 0.001f);
        // Dragging a found word again uses no second highlight.
        drag(words.get(0), false, 0);
        assertEquals(1, game.find(HighlightActor.class).stream().filter(h -> h.isUsed).count());
        // Dragging from end to start also counts.
        drag(words.get(1), true, 0);
        assertTrue(game.shows("2/" + n));
        // 3725 s is 1 h 2 min 5 s, shown as 01:02:05 and submitted as 3725000, that is, in
        // milliseconds.
        finish(2, 3725);
        assertEquals("01:02:05", clock().getTime());
        assertTrue(game.resolver.calls.contains("LogEvent Gameover ANIMALS"));
        assertTrue(game.resolver.calls.contains("submitScoreGPGS 3725000"));
        assertEquals(String.valueOf(n), saved("wordfound"));
        assertNotNull(game.button("Menu"));
        assertNotNull(game.button("Tweet"));
        Screen first = game.screen();
        game.click(game.button("Restart"));
        game.seconds(1);
        assertNotSame(first, game.screen());
        // In the second game of 100 s, the best time becomes the shorter 00:01:40. The total is
        // 3725 + 100 = 3825 s, or 01:03:45, and words found add up to 2n.
        finish(0, 100);
        assertEquals("00:01:40", saved("besttime"));
        assertEquals("01:03:45", saved("totaltime"));
        assertEquals(String.valueOf(2 * n), saved("wordfound"));
        // ENTER on the result dialog leads back to the menu.
        game.stage().keyDown(Keys.ENTER);
        game.seconds(1.5f);
        assertTrue(game.screen() instanceof MainMenuScreen);
    }

    @Test
    public void blitzShowsOneWordAtATimeAndCountsOnlyTheCurrentOne() {
        // Per MenuTest's mapping, last − 1 is the Blitz category.
        play(CategoryManager.cat.length - 2, ApplicationType.Desktop);
        List<WordActor> words = WorldGridLayer.words;
        assertTrue(game.shows("BLITZ") && game.shows("0/" + words.size()));
        // While word 0 is current, finding word 1 counts nothing.
        drag(words.get(1), false, 0);
        assertTrue(game.shows("0/" + words.size()));
        game.screen().setSecondsTime(42);
        for (int i = 0; i < words.size(); i++) {
            // Only the current word's actor is on the stage.
            assertEquals(Collections.singletonList(words.get(i)), game.find(WordActor.class));
            // Odd-numbered words are dragged backwards.
            drag(words.get(i), i % 2 == 1, 0);
            assertTrue(game.shows(i + 1 + "/" + words.size()));
        }
        assertTrue(clock().isStop);
        game.realMillis(800);
        assertTrue(game.resolver.calls.contains("LogEvent Gameover BONUS (BLITZ)"));
        assertEquals("00:00:42", saved("besttime"));
        assertEquals(String.valueOf(words.size()), saved("wordfound"));
    }

    @Test
    public void timeAttackShowsTheTipOnceAndEndsWhenTheTenSecondBarRunsOut() {
        // The last category is Time Attack.
        play(CategoryManager.cat.length - 1, ApplicationType.Desktop);
        game.realMillis(800);
        assertTrue(game.shows(TIP) && game.shows("Time Attack"));
        // BACK during the tip opens the quit question, and NO closes it; 12 s later the clock
        // still runs, so the bar waits while the tip is up.
        game.stage().keyDown(Keys.BACK);
        game.frame();
        game.click(game.button("NO"));
        game.seconds(12);
        assertFalse(clock().isStop);
        game.click(game.button("OK"));
        // OK saves that the tip was seen and starts the clock at 0.
        assertFalse(SettingsManager.getBooleanPrefValue("time-attack-tip", true));
        assertEquals(0, game.screen().getSecondsTime());
        game.seconds(0.5f);
        // Each find restarts the 10 s bar: 8 s after the last find it has not run out, but 8 + 2.5
        // = 10.5 s has.
        for (int i = 0; i < 2; i++) {
            drag(WorldGridLayer.words.get(i), false, 0);
            game.seconds(8);
        }
        assertFalse(clock().isStop);
        game.seconds(2.5f);
        assertTrue(clock().isStop);
        game.realMillis(600);
        assertNotNull(game.button("Back"));
        Screen first = game.screen();
        // Try Again builds a new board, and because the tip was saved as seen, no dialog appears.
        game.click(game.button("Try Again"));
        game.seconds(1);
        assertNotSame(first, game.screen());
        game.realMillis(800);
        assertTrue(game.find(Dialog.class).isEmpty());
        // With nothing found, 10.5 s runs the bar out, and Back returns to the menu.
        game.seconds(10.5f);
        game.realMillis(600);
        game.click(game.button("Back"));
        game.seconds(1.5f);
        assertTrue(game.screen() instanceof MainMenuScreen);
    }

    @Test
    public void backOnTheBoardAsksToQuitAndNoResumesTheClockAsItWas() {
        play(2, ApplicationType.Desktop);
        GameScreen screen = (GameScreen) game.screen();
        // The clock is set to 5, and 3 s with the quit dialog open leave it at 5.
        screen.setSecondsTime(5);
        game.stage().keyDown(Keys.BACK);
        game.stage().keyUp(Keys.BACK);
        assertTrue(game.shows("Quit playing current puzzle?"));
        assertEquals(GameState.GAME_PAUSED, screen.gameManager.getGameState());
        game.seconds(3);
        game.click(game.button("NO"));
        assertEquals(5, screen.getSecondsTime());
        assertEquals(GameState.GAME_RUNNING, screen.gameManager.getGameState());
        game.seconds(1);
        // A second BACK followed by YES leaves for the menu within 1.5 s.
        game.stage().keyDown(Keys.BACK);
        game.frame();
        game.click(game.button("YES"));
        game.seconds(1.5f);
        assertTrue(game.screen() instanceof MainMenuScreen);
    }
}
