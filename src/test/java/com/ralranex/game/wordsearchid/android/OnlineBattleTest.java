/*
 * Plays a whole online battle in Robolectric, with the test acting as the other player through the
 * stubbed Play Games room's Opponent. The test's sendMessage and leave calls are posted to the
 * game's room listener on the main looper, and the game's own messages show up in
 * getReceivedMessages. Each test must call connect() first, because it starts the quick match and
 * stores the Opponent that the other helpers use. The two health bars are read by reflection and
 * show how the finds on each side change the score.
 */
package com.ralranex.game.wordsearchid.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Room;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.ralranex.game.wordsearchid.AndroidGame;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.WordSearchIdGame;
import com.ralranex.game.wordsearchid.models.HealthBar;
import com.ralranex.game.wordsearchid.models.SelectBoxScrollable;
import com.ralranex.game.wordsearchid.models.WordActor;
import com.ralranex.game.wordsearchid.screens.GameScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;
import com.ralranex.game.wordsearchid.world.WorldGridLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineBattleTest {

    private final AndroidGame game = new AndroidGame();
    private Room.Opponent opponent;

    /** Play with ONLINE BATTLE, the category a new install saves, until the room's board opens. */
    private void connect() {
        // A fresh install still needs to load before the menu's buttons exist, so every later step
        // waits for the menu screen first.
        assertTrue(game.until(() -> game.screen() instanceof MainMenuScreen));
        game.find(SelectBoxScrollable.class).get(0).hideScrollPane();
        game.realMillis(300);
        // The Play button is found by its width of 300, not by its text.
        for (ButtonLight b : game.find(ButtonLight.class))
            if (b.getWidth() == 300)
                game.click(b);
        // The room must be read right after the click, since getRoom answers only the room of the
        // last quick match; every later step of the test talks through this opponent.
        opponent = PlayGames.getInstance(game.activity).getRoom().getOpponent();
        assertTrue(game.until(() -> game.screen() instanceof GameScreen));
        assertEquals(WordSearchId.GAME_MODE.ONLINE, WordSearchId.MODE);
        assertEquals(0, SettingsManager.getIntegerPrefValue("category", -1));
        assertTrue(game.shows("Online"));
    }

    /**
     * Opponent messages are only posted to the main looper and are dropped until the room is
     * connected. The two frames let those callbacks run and the bars update before a caller reads
     * them.
     */
    private void opponentFinds(int words) {
        for (int i = 0; i < words; i++)
            opponent.sendMessage(WordSearchIdGame.MESSAGE_WORD_FOUND);
        game.frames(2);
    }

    /**
     * Reads a private int field of the first HealthBar found. A wrong field name throws
     * NoSuchFieldException rather than answering a default.
     */
    private int bar(String side) throws Exception {
        Field count = HealthBar.class.getDeclaredField(side);
        count.setAccessible(true);
        return count.getInt(game.find(HealthBar.class).get(0));
    }

    @Test
    public void findsTravelBothWaysAndWinningCountsSubmitsAndMenuLeavesTheMatch() throws Exception {
        connect();
        assertEquals(9, bar("mine"));
        assertEquals(9, bar("theirs"));
        opponentFinds(1);
        // One find by the opponent lowers only their bar, from 9 to 8.
        assertEquals(8, bar("theirs"));
        // A snapshot of the static word list, so the later drags go through this board's words
        // even if the game changes the list meanwhile.
        List<WordActor> words = new ArrayList<WordActor>(WorldGridLayer.words);
        assertEquals(9, words.size());
        game.drag(words.get(0));
        // A single drag sends exactly one WORD_FOUND, and this side's bar drops from 9 to 8.
        assertEquals(List.of(WordSearchIdGame.MESSAGE_WORD_FOUND), opponent.getReceivedMessages());
        assertEquals(8, bar("mine"));
        // The other eight words bring this side to nine finds, which wins even though the opponent
        // has one.
        for (WordActor w : words.subList(1, 9))
            game.drag(w);
        assertTrue(game.until(() -> game.button("Re-battle") != null));
        // The battlewon preference is stored Base64 encoded; after a first win it decodes to "1",
        // and the same count goes to the battles-won leaderboard.
        assertEquals("1", Base64Coder.decodeString(SettingsManager.getStringPrefValue("battlewon", null)));
        assertEquals(List.of(1L), PlayGames.getInstance(game.activity)
                .getSubmittedScores(WordSearchIdGame.LEADERBOARD_BATTLES_WON));
        game.click(game.button("Menu"));
        // Pressing Menu calls Room.leave, which sets the flag hasPlayerLeft reads and stops any
        // further callbacks to the game.
        assertTrue(opponent.hasPlayerLeft());
        assertTrue(game.until(() -> game.screen() instanceof MainMenuScreen));
    }

    @Test
    public void opponentFindingAllLosesAndEitherSidesRematchOpensANewBoardUntilTheyLeave() throws Exception {
        connect();
        // Nine opponent finds take their bar from 9 to 0, which makes this side lose.
        opponentFinds(9);
        assertEquals(0, bar("theirs"));
        assertTrue(game.until(() -> game.button("Re-battle") != null));
        assertTrue(game.shows("Oppss! You have lost the battle. Your opponent is faster than you."));
        // The lost screen is kept so the wait below can tell a newly built GameScreen apart from
        // it.
        GameScreen lost = (GameScreen) game.screen();
        game.click(game.button("Re-battle"));
        // Re-battle sends RESTART to the opponent and also opens a new board here, with both bars
        // back at 9.
        assertEquals(List.of(WordSearchIdGame.MESSAGE_RESTART), opponent.getReceivedMessages());
        assertTrue(game.until(() -> game.screen() instanceof GameScreen && game.screen() != lost));
        assertEquals(9, bar("mine"));
        assertEquals(9, bar("theirs"));
        GameScreen rematch = (GameScreen) game.screen();
        // A RESTART coming from the opponent opens another new board too, so either side can start
        // a rematch.
        opponent.sendMessage(WordSearchIdGame.MESSAGE_RESTART);
        assertTrue(game.until(() -> game.screen() instanceof GameScreen && game.screen() != rematch));
        game.drag(WorldGridLayer.words.get(0));
        assertEquals(8, bar("mine"));
        // Index 1 is used because index 0 holds the RESTART this side sent earlier.
        assertEquals(WordSearchIdGame.MESSAGE_WORD_FOUND, opponent.getReceivedMessages().get(1));
        // The opponent leaves while connected, so onPeerLeft is delivered and the game goes back
        // to the menu.
        opponent.leave();
        assertTrue(game.until(() -> game.screen() instanceof MainMenuScreen));
    }
}
