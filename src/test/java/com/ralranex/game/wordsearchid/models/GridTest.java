/*
 * Tests Grid's word placement and its selection matching without a device, using a headless
 * desktop game started once to load the assets and files. fill() builds an 11x11 board from a word
 * list file, read the same way WorldGridLayer reads it. One test checks every word of every list
 * across repeated fills; the other checks which pairs of end cells checkSelection accepts.
 */
package com.ralranex.game.wordsearchid.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.ralranex.game.wordsearchid.HeadlessGame;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.managers.CategoryManager;
import com.ralranex.game.wordsearchid.world.WorldGridLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class GridTest {

    @BeforeClass
    public static void loadAssets() {
        new HeadlessGame(ApplicationType.Desktop).start();
    }

    /** Fills an 11x11 board with a word list as WorldGridLayer reads it. */
    private static Grid fill(String file) {
        // Grid places the words of the static WorldGridLayer.words, so each fill starts a new
        // list; blank lines and lines starting with # are skipped, and \R matches any line break,
        // including \r\n.
        WorldGridLayer.words = new ArrayList<WordActor>();
        for (String line : Gdx.files.internal("data/" + file).readString().split("\\R"))
            if (!line.isEmpty() && !line.startsWith("#"))
                WorldGridLayer.words.add(new WordActor(line));
        Grid grid = new Grid(11, 11, 40);
        grid.clear();
        grid.fill();
        return grid;
    }

    private static Letter letter(int row, int col) {
        // Letter takes the column before the row. Only the position counts for checkSelection, so
        // the text is empty.
        return new Letter("", new LabelStyle(Assets.font, Color.BLACK), col, row);
    }

    @Test
    public void fillHidesEveryWordOfEveryListInAStraightLineWithinTheBoard() {
        // The TreeSet drops duplicate file names and sorts them, so each distinct list is tested
        // once and always in the same order.
        for (String file : new TreeSet<String>(Arrays.asList(CategoryManager.file))) {
            // Each list is filled ten times, so more than one placement is checked.
            for (int round = 0; round < 10; round++) {
                Grid grid = fill(file);
                for (WordActor w : WorldGridLayer.words) {
                    String text = w.getText().toString();
                    Grid.Line l = w.grid;
                    // The signum of each end-minus-start gives a step of -1, 0 or 1. For example,
                    // start (2,3) and end (2,7) with a 5-letter word give dr 0 and dc 1, and the
                    // end column is 3 + 1*4 = 7.
                    int dr = Integer.signum(l.endRow - l.startRow), dc = Integer.signum(l.endCol - l.startCol);
                    // Both steps being 0 would mean start and end are the same cell, which would
                    // be a one-cell line.
                    assertTrue(text, dr != 0 || dc != 0);
                    assertEquals(text, l.startRow + dr * (text.length() - 1), l.endRow);
                    assertEquals(text, l.startCol + dc * (text.length() - 1), l.endCol);
                    for (int k = 0; k < text.length(); k++) {
                        int r = l.startRow + dr * k, c = l.startCol + dc * k;
                        assertTrue(text, r >= 0 && r < 11 && c >= 0 && c < 11);
                        assertEquals(text, text.charAt(k), grid.getLetter(r, c));
                    }
                }
                // Every cell, including those no word uses, must hold a letter from A to Z.
                for (int r = 0; r < 11; r++)
                    for (int c = 0; c < 11; c++)
                        assertTrue(file, grid.getLetter(r, c) >= 'A' && grid.getLetter(r, c) <= 'Z');
            }
        }
    }

    @Test
    public void selectionAnswersOnlyAnUnfoundWordByItsTwoEndsInEitherDirection() {
        Grid grid = fill("animal.txt");
        WordActor word = WorldGridLayer.words.get(0), other = WorldGridLayer.words.get(1);
        Grid.Line l = word.grid;
        Letter start = letter(l.startRow, l.startCol), end = letter(l.endRow, l.endCol);
        // short1 is the cell one step back from the end toward the start. With start (1,1) and end
        // (5,5), short1 is (4,4), so a selection one letter short matches nothing.
        Letter short1 = letter(l.endRow - Integer.signum(l.endRow - l.startRow), l.endCol - Integer.signum(l.endCol - l.startCol));
        assertSame(word, grid.checkSelection(start, end));
        assertSame(word, grid.checkSelection(end, start));
        assertNull(grid.checkSelection(start, short1));
        assertNull(grid.checkSelection(start, start));
        // The three-argument form answers the word only when its line matches the given word;
        // giving it the other word gives null.
        assertSame(word, grid.checkSelection(end, start, word));
        assertNull(grid.checkSelection(start, end, other));
        // Once the word is marked found, neither form answers it any more.
        word.found = true;
        assertNull(grid.checkSelection(start, end));
        assertNull(grid.checkSelection(end, start, word));
    }
}
