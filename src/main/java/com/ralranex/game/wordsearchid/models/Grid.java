package com.ralranex.game.wordsearchid.models;

import com.ralranex.game.wordsearchid.world.WorldGridLayer;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The letter board. fill() hides every word of WorldGridLayer.words in a straight line and
 * records the line on the word; the other cells get random letters.
 */
public class Grid {

    /** Where a word lies: its first and last cell, row and column from the top left. */
    public static class Line {
        public final int startRow, startCol, endRow, endCol;

        Line(int startRow, int startCol, int endRow, int endCol) {
            this.startRow = startRow;
            this.startCol = startCol;
            this.endRow = endRow;
            this.endCol = endCol;
        }

        boolean hasEnds(Letter a, Letter b) {
            return a.row == startRow && a.col == startCol && b.row == endRow && b.col == endCol;
        }

        @Override
        public String toString() {
            return "(" + startRow + "," + startCol + ")->(" + endRow + "," + endCol + ")";
        }
    }

    private static final int[][] DIRECTIONS = {
        {0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}
    };
    private static final int TRIES_PER_WORD = 300;
    private static final int RESTARTS = 100;

    private final int rows;
    private final int cols;
    private final char[][] cells;

    /** size is the cell size in pixels; WorldGridLayer lays the cells out itself. */
    public Grid(int rows, int cols, int size) {
        this.rows = rows;
        this.cols = cols;
        cells = new char[rows][cols];
    }

    public void clear() {
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                cells[r][c] = 0;
    }

    /**
     * Places the longest words first; if one does not fit, the board is cleared and placement
     * starts over. Throws IllegalStateException when a word can never fit.
     */
    public void fill() {
        ArrayList<WordActor> words = new ArrayList<WordActor>(WorldGridLayer.words);
        words.sort(Comparator.comparingInt((WordActor w) -> w.getText().length()).reversed());
        for (WordActor w : words) {
            if (w.getText().length() > Math.max(rows, cols))
                throw new IllegalStateException("Word too long for the " + rows + "x" + cols + " grid: " + w.getText());
        }
        boolean placed = false;
        for (int attempt = 0; attempt < RESTARTS && !placed; attempt++) {
            clear();
            placed = true;
            for (WordActor w : words) {
                if (!place(w)) {
                    placed = false;
                    break;
                }
            }
        }
        if (!placed)
            throw new IllegalStateException("Could not place all " + words.size() + " words in the grid");
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                if (cells[r][c] == 0)
                    cells[r][c] = (char) ('A' + WorldGridLayer.rand.nextInt(26));
    }

    private boolean place(WordActor word) {
        String text = word.getText().toString();
        int len = text.length();
        for (int i = 0; i < TRIES_PER_WORD; i++) {
            int[] d = DIRECTIONS[WorldGridLayer.rand.nextInt(DIRECTIONS.length)];
            int r0 = WorldGridLayer.rand.nextInt(rows);
            int c0 = WorldGridLayer.rand.nextInt(cols);
            int r1 = r0 + d[0] * (len - 1);
            int c1 = c0 + d[1] * (len - 1);
            if (r1 < 0 || r1 >= rows || c1 < 0 || c1 >= cols)
                continue;
            // Words may cross where letters agree, but never lie wholly inside another word.
            boolean fits = true;
            int free = 0;
            for (int k = 0; k < len && fits; k++) {
                char ch = cells[r0 + d[0] * k][c0 + d[1] * k];
                fits = ch == 0 || ch == text.charAt(k);
                if (ch == 0)
                    free++;
            }
            if (!fits || free == 0)
                continue;
            for (int k = 0; k < len; k++)
                cells[r0 + d[0] * k][c0 + d[1] * k] = text.charAt(k);
            word.grid = new Line(r0, c0, r1, c1);
            return true;
        }
        return false;
    }

    public char getLetter(int row, int col) {
        return cells[row][col];
    }

    /** The unfound word whose ends are start and end, in either direction, or null. */
    public WordActor checkSelection(Letter start, Letter end) {
        for (WordActor w : WorldGridLayer.words) {
            WordActor match = checkSelection(start, end, w);
            if (match != null)
                return match;
        }
        return null;
    }

    /** The same test for one word: current if it is unfound and lies from start to end. */
    public WordActor checkSelection(Letter start, Letter end, WordActor current) {
        if (current == null || current.found || current.grid == null)
            return null;
        if (current.grid.hasEnds(start, end) || current.grid.hasEnds(end, start))
            return current;
        return null;
    }
}
