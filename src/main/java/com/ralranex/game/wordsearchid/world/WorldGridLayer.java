/*
 * Runs one round of the word search: it loads a shuffled word list for the chosen category, lays
 * out an 11 by 11 board of letter actors under a header, and shows either the full word list
 * (normal mode) or a single sliding target word (blitz, online, time attack). A drag sets
 * startingLetter on touch down, moves lastLetter each time the highlighter accepts a new end cell,
 * and on touch up hands the pair to the grid for matching. Each match marks the WordActor found,
 * updates the counter or health bar, swaps in a fresh highlighter and checks whether every word is
 * found. A round ends when all words are found, when the opponent's count reaches zero in
 * updateScoreText, or through TimeOut; each path stops the timer, sets GAME_OVER and schedules its
 * follow-up after a short delay. Round statistics are kept as Base64-encoded preference strings.
 */
package com.ralranex.game.wordsearchid.world;

import static com.ralranex.game.wordsearchid.WordSearchId.MODE;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.WordSearchId.GAME_MODE;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.TimeoutListener;
import com.ralranex.game.wordsearchid.managers.CategoryManager;
import com.ralranex.game.wordsearchid.managers.EffectManager;
import com.ralranex.game.wordsearchid.managers.GameManager;
import com.ralranex.game.wordsearchid.models.CategoryActor;
import com.ralranex.game.wordsearchid.models.Grid;
import com.ralranex.game.wordsearchid.models.HealthBar;
import com.ralranex.game.wordsearchid.models.HighlightActor;
import com.ralranex.game.wordsearchid.models.Letter;
import com.ralranex.game.wordsearchid.models.LoadingActor;
import com.ralranex.game.wordsearchid.models.Text;
import com.ralranex.game.wordsearchid.models.TimerActor;
import com.ralranex.game.wordsearchid.models.WordActor;
import com.ralranex.game.wordsearchid.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Scene2d world layer for one round; it implements TimeoutListener and passes itself to the
 * LoadingActor it creates in time attack.
 */
public class WorldGridLayer extends AbstractWorldScene2d implements TimeoutListener {
    
    /**
     * Current selection highlighter; a new one replaces it after each match, and the old actor is
     * left on the layer.
     */
    private HighlightActor highlighter;
    /**
     * True while a drag is in progress; setLetter uses it to tell a new starting cell from an end
     * cell.
     */
    public boolean isDrawing = false;
    /**
     * Built in setupGrid; drawGameDisplay reads its letters and checkSelection asks it to match
     * selections.
     */
    Grid grid;
    /**
     * End cell of the last highlight that drawHighlighter accepted; checkSelection ignores a
     * selection while it is null.
     */
    private Letter lastLetter;
    /**
     * Cell where the current touch began; cleared on touch up.
     */
    private Letter startingLetter;
    private CategoryActor cat;
    private Text wordCount;
    private TimerActor timer;
    /**
     * Target word in blitz, online and time attack; currentWordId indexes words, starts at 0 and
     * advances after each match.
     */
    private WordActor currentWord;
    private int currentWordId;
    /**
     * Created in every mode but added to the header only in online mode; its player count is 9
     * minus words found.
     */
    HealthBar healthBar;
    public static Random rand = new Random();
    /**
     * Header caption: the last '#' line of the category file, or a fixed mode name for the timed
     * and online modes.
     */
    public String subjText;
    /**
     * Index of the chosen category from the "category" preference; also picks the category name
     * logged at game over.
     */
    public int fileId;

    /**
     * Board dimensions; size is the cell side before scaling, so 11 cells of 40 fill 440 of the
     * 480-wide board at ratio 1.
     */
    int rows = 11;
    int cols = 11;
    int size = 40;
    /**
     * Opponent's remaining count, starting at 9 to match the initial "Me(9) vs Opp.(9)" text;
     * updateScoreText decrements it.
     */
    int oppScore = 9;

    public GameManager gameManager;

    /**
     * Only created in time attack, which is what TimeOut tests before acting.
     */
    LoadingActor loadingActor;

    /**
     * The words list must exist before setupGrid fills it, and setupGrid must run before
     * drawGameDisplay, which needs subjText, the shuffled order and the grid letters.
     */
    public WorldGridLayer(final GameManager gameManager, float posX, float posY, float worldWidth, float worldHeight) {
        super(posX, posY, worldWidth, worldHeight);
        this.gameManager = gameManager;
        // Replaces the shared static list, so a new layer discards the words of any earlier one.
        words = new ArrayList<WordActor>();
        setupGrid();
        drawGameDisplay();
        // The tip appears only in time attack and only until it is dismissed once; the preference
        // defaults to true, so it shows on the first run.
        if(MODE == GAME_MODE.TIME_ATTACK && SettingsManager.getBooleanPrefValue("time-attack-tip", true)) {
            // The dialog is built inside the task, so getStage() is read half a second after
            // construction rather than during it.
            float delay = 0.5f;
            Timer.schedule(new Task(){
                @Override
                public void run() {
                    // Pauses the game while the tip is open; result below sets it running again.
                    gameManager.setGameState(GameState.GAME_PAUSED);
                Label label = new Label("You have exactly 10 sec for each word. Good Luck!", Assets.skin);
                label.setWrap(true);
                // Fonts are shrunk only when the world ratio is below 1; larger ratios keep the
                // skin's size.
                if(AppSettings.getWorldSizeRatio() < 1)
                    label.setFontScale(AppSettings.getWorldSizeRatio());
                label.setAlignment(Align.center);
                Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                  // Preferred size follows the world position ratios, e.g. 320 wide at ratio 1 and
                  // 480 at ratio 1.5.
                  public float getPrefWidth() {
                            return 320 * AppSettings.getWorldPositionXRatio();
                  }
                  public float getPrefHeight() {
                        return 160 * AppSettings.getWorldPositionYRatio();
                  }
                  // OK or Enter land here: the tip preference is switched off, play resumes and
                  // the screen's seconds are reset to 0.
                  protected void result(Object object) {
                    SettingsManager.setBooleanPrefValue("time-attack-tip", false);
                    gameManager.setGameState(GameState.GAME_RUNNING);
                    gameManager.getScreen().setSecondsTime(0);
                  }
                };
                dialog.padTop(5*AppSettings.getWorldSizeRatio()).padBottom(10*AppSettings.getWorldSizeRatio());
                // Fixed 300-wide cell so the wrapped label has a width to wrap against.
                dialog.getContentTable().add(label).width(300).row();
                dialog.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());
                TextButton dbutton = new TextButton("OK", Assets.skin);
                if(AppSettings.getWorldSizeRatio() < 1)
                    dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                dialog.button(dbutton, true);
                dialog.getButtonTable().getCell(dbutton).width(60 * AppSettings.getWorldPositionXRatio());
                dialog.getButtonTable().getCell(dbutton).height(35 * AppSettings.getWorldPositionYRatio());
                // Enter gives the same result as the OK button.
                dialog.key(Keys.ENTER, true);
                // Forces layout now so the overridden preferred sizes apply before the dialog is
                // shown.
                dialog.invalidateHierarchy();
                dialog.invalidate();
                dialog.layout();
                dialog.show(getStage());
                }
            }, delay);
        }
    }

    /**
     * Shared static list of this round's words; every method here treats it as the round's full
     * set.
     */
    public static ArrayList<WordActor> words;

    /**
     * Loads the chosen category's word file, shuffles it and builds the Grid; words must already
     * be a list.
     */
    private void setupGrid() {
        words.clear();
        // Default 0 picks the first category; the value indexes CategoryManager.file directly.
        fileId = SettingsManager.getIntegerPrefValue("category",0);
        String filename = CategoryManager.file[fileId];
        subjText = "";
        Gdx.app.log("MODE",MODE.toString());
        // Only these four modes read the file; any other mode leaves words empty and subjText
        // blank.
        if (MODE == GAME_MODE.NORMAL || MODE == GAME_MODE.BLITZ || MODE == GAME_MODE.ONLINE || MODE == GAME_MODE.TIME_ATTACK) {
            FileHandle handle = Gdx.files.internal("data/" + filename);
            // try-with-resources closes the reader and stream even when reading fails.
            try (InputStream in = handle.read();
                 BufferedReader buf = new BufferedReader(new InputStreamReader(in))) {
                String s;
                while ((s = buf.readLine()) != null) {
                    // A '#' line becomes the caption without the '#' and is never added as a word;
                    // if several appear the last one wins.
                    if (s.startsWith("#")) {
                        subjText = s.substring(1);
                        continue;
                    }
                    // Blank lines are skipped; every other line is passed to WordActor unchanged.
                    if(s.length() > 0)
                        words.add(new WordActor(s));
                }
            } catch (IOException e) {
            }
            // Timed and online modes show a mode name instead of the category caption.
            if (MODE == GAME_MODE.BLITZ)
                subjText = "BLITZ";
            if (MODE == GAME_MODE.ONLINE)
                subjText = "Online";
            if (MODE == GAME_MODE.TIME_ATTACK)
                subjText = "Time Attack";
        }
        // The shuffle fixes the order in which timed modes present targets and the order of the
        // normal-mode list.
        Collections.shuffle(words);
        // clear and then fill are called on the new Grid before drawGameDisplay reads letters from
        // it.
        grid = new Grid(rows, cols, size);
        grid.clear();
        grid.fill();


    }

    private void drawGameDisplay() {
        int id = WordSearchId.getThemeId();
        Color color = WordSearchId.getTheme(id).getWordColor();
        // Caption and timer share the theme's word colour.
        cat = new CategoryActor((GameScreen)gameManager.getScreen(),subjText, color);
        timer = new TimerActor((GameScreen)gameManager.getScreen(), color);
        wordCount = new Text(Assets.font_arial, 160, 30, true);
        // Online starts both sides at 9, the number the health bar counts down from; other modes
        // show found/total, e.g. "0/12".
        if (MODE == GAME_MODE.ONLINE)
            wordCount.setText("Me(9) vs Opp.(9)");
        else
            wordCount.setText("0/" + words.size());

        Table header = new Table();
        // Header is 30 high at ratio 1 and sits 18 below the top, so with SCREEN_H 800 its y is
        // 800 - 30 - 18 = 752.
        header.setSize(480*AppSettings.getWorldSizeRatio(), 30*AppSettings.getWorldSizeRatio());
        header.setPosition(0, AppSettings.SCREEN_H - header.getHeight() - 18 * AppSettings.getWorldSizeRatio());
        healthBar = new HealthBar();
        header.add(cat).expand().left();
        // The middle slot holds the count text in every mode except online, which shows the health
        // bar instead.
        if (MODE != GAME_MODE.ONLINE)
            header.add(wordCount).expand().center();
        else
            header.add(healthBar).expand().center();
        header.add(timer).expand().right();
        addActor(header);

        // Time attack adds a thin loading bar whose LoadingActor receives this layer.
        if(MODE == GAME_MODE.TIME_ATTACK) {
            Table loader = new Table();
            loader.setSize(480*AppSettings.getWorldSizeRatio(), 10*AppSettings.getWorldSizeRatio());
            // At ratio 1 this is SCREEN_H - 46, so the 10-high bar sits inside the header's lower
            // band.
            loader.setPosition(0, AppSettings.SCREEN_H - header.getHeight() - 16*AppSettings.getWorldSizeRatio());
            loadingActor = new LoadingActor((GameScreen)gameManager.getScreen(), this);
            loader.add(loadingActor).fill();
            addActor(loader);
        }
        
        //add table 
        Table table = new Table();
        // Square board, 480 at ratio 1, placed just under the header: SCREEN_H 800 gives y = 800 -
        // 480 - 30 - 5 = 285.
        table.setSize(480*AppSettings.getWorldSizeRatio(), 480*AppSettings.getWorldSizeRatio());
        table.setPosition(0, AppSettings.SCREEN_H - table.getHeight() - header.getHeight() - 5*AppSettings.getWorldSizeRatio());

        color = WordSearchId.getTheme(id).getLetterColor();
        LabelStyle style = new LabelStyle();
        style.font = Assets.font;
        // setScale changes the data of the shared Assets.font, so every user of that font renders
        // at 0.4 times the world ratio from here on.
        style.font.getData().setScale(0.4f * AppSettings.getWorldSizeRatio());

        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Letter takes column before row, while grid.getLetter takes row then column.
                final Letter l = new Letter(String.valueOf(grid.getLetter(r, c)), style, c, r);
                l.setColor(color);
                l.setAlignment(Align.center, Align.center);
                // Each cell is size times the world ratio on each side, 40 at ratio 1.
                table.add(l).size(size*AppSettings.getWorldSizeRatio(),size*AppSettings.getWorldSizeRatio()).align(Align.center);

            }
            // Ends each board row so the table wraps after cols letters.
            table.row();
        }
        addActor(table);
        table.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The listener's x and y are in the table's local coordinates, which is what hit
                // expects; every actor it can return is cast to Letter.
                final Letter l = (Letter) table.hit(x, y, true);
                if (l != null) {
                    // isDrawing is still false here, so setLetter only records the starting cell.
                    setLetter(l);
                    if (highlighter == null) {
                        addHighlighter();
                    }
                    // Clears any leftover drawing before the new drag begins.
                    highlighter.reset();
                    isDrawing = true;
                }
                // Returning true even off a letter claims the touch, so drag and up events still
                // reach this listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Set before setLetter so the call treats the cell as an end cell rather than a
                // new start.
                isDrawing = true;
                final Letter l = (Letter) table.hit(x, y, true);
                if (l != null) {
                    setLetter(l);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Checks before clearing, since checkSelection needs both cells; the resets then
                // make the next touch start fresh.
                checkSelection();
                isDrawing = false;
                startingLetter = null;
                lastLetter = null;
            }
        });
        // Added after the board so it draws over the letters; it is not touchable, so hits still
        // reach the letters.
        addHighlighter();

        if (MODE == GAME_MODE.NORMAL) {
            // change next line value to adjust cell
            int r = (int)Math.ceil(words.size()*100.0f/300.0f);
            Table list = new Table();
            list.setSize(480*AppSettings.getWorldSizeRatio(), r*20*AppSettings.getWorldSizeRatio());
            float margin = 0;
            // Screens under 400 high lift the list by 10 units times the ratio.
            if(AppSettings.SCREEN_H < 400)
                margin = 10*AppSettings.getWorldSizeRatio();
            // Places the list directly under the board and header, plus any margin.
            list.setPosition(0, AppSettings.SCREEN_H - table.getHeight() - list.getHeight() - header.getHeight() + margin);
            int count = 0;
            color = WordSearchId.getTheme(id).getWordColor();
            // count wraps the row after every third entry; a null entry still advances it.
            for (int i=0; i < words.size(); i++) {
                WordActor w = words.get(i);
                if (w != null) {
                    w.setColor(color);
                    list.add(w).size(160*AppSettings.getWorldSizeRatio(),20*AppSettings.getWorldSizeRatio()).center();
                }
                if (++count == 3) {
                    list.row();
                    count = 0;
                }
            }
            // The list ignores touches, so it cannot take input meant for the board.
            list.setTouchable(Touchable.disabled);
            addActor(list);

            // Normal mode stops here and never gets a single target word.
            return;
        }

        if (MODE == GAME_MODE.BLITZ || MODE == GAME_MODE.ONLINE || MODE == GAME_MODE.TIME_ATTACK) {
            float margin = 50.0f * AppSettings.getWorldSizeRatio();
            color = WordSearchId.getTheme(id).getWordColor();
            // currentWordId is 0 here, so the first shuffled word is the target; an empty list
            // makes get throw IndexOutOfBoundsException.
            currentWord = words.get(currentWordId);
            if (currentWord != null)
                currentWord.setColor(color);
            UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
            // Starts fully off the left edge at x = -width, just below the board, where
            // runWordEntryEffect begins with it.
            currentWord.setPosition(-currentWord.getWidth(), AppSettings.SCREEN_H - table.getHeight() - header.getHeight() - margin);
            EffectManager.runWordEntryEffect(currentWord);
            addActor(currentWord);
        }
    }

    /**
     * Handles both ends of a drag: with no drag active the letter becomes the start, and during a
     * drag the highlighter is asked to draw from the start to this letter.
     */
    public void setLetter(Letter selectedLetter) {
        if (!isDrawing) {
            startingLetter = selectedLetter;
            return;
        }

        // Repeat hits on the current end cell, or on the start cell, draw nothing; lastLetter
        // moves only when drawHighlighter returns true, so a refused cell keeps the previous end.
        if (selectedLetter != lastLetter) {
            if (selectedLetter != startingLetter && startingLetter != null && selectedLetter != null) {
                final boolean found = highlighter.drawHighlighter(startingLetter, selectedLetter);
                if (found) {
                    lastLetter = selectedLetter;
                }
            }
        }
    }

    /**
     * Counts words marked found; feeds the found/total text and the 9 minus found health count.
     */
    private int getWordFoundCount() {
        int val = 0;
        for (int i = 0; i < words.size(); i++) {
            WordActor wa = words.get(i);
            if (wa.found) {
                val++;
            }
        }
        return val;
    }

    public void checkSelection() {
        WordActor word = null;
        // A touch that never got an accepted end cell, such as a tap, is ignored and the
        // highlighter is left as it is.
        if (lastLetter == null || startingLetter == null)
            return;
        // Timed and online modes only accept the current target word; normal mode lets
        // grid.checkSelection match any word.
        if (MODE == GAME_MODE.BLITZ || MODE == GAME_MODE.ONLINE || MODE == GAME_MODE.TIME_ATTACK) {
            word = grid.checkSelection(startingLetter, lastLetter, currentWord);
        } else {
            word = grid.checkSelection(startingLetter, lastLetter);
        }
        if (word != null) {
            Gdx.app.log("InputLog", "word found ! " + word.grid.toString());
            // Flags the highlighter as used and gives the word the highlighter's colour, so the
            // word and its board mark share one colour.
            highlighter.isUsed = true;
            word.found = true;
            word.setColor(highlighter.r, highlighter.g, highlighter.b);
            if (MODE == GAME_MODE.ONLINE) {
                WordSearchId game = (WordSearchId)gameManager.getScreen().getGame();
                game.getActionResolver().broadcastWordFound();
                // Player side shows 9 minus words found, e.g. 6 after 3 finds, while oppScore is
                // passed unchanged.
                healthBar.setCount(9 - getWordFoundCount(), oppScore, true);
            }
            else {
                wordCount.setText(getWordFoundCount() + "/" + words.size()); 
                // Each time attack find calls reload on the loading bar.
                if (MODE == GAME_MODE.TIME_ATTACK)
                    loadingActor.reload();
            }
            // Stops running actions on the old highlighter and shakes it once; a new highlighter
            // then takes over, leaving the old one on the board.
            highlighter.clearActions();
            EffectCreator.create_SHK(highlighter, highlighter.getRotation()+10, 0.0f, 0.1f, null, true);
            addHighlighter();
            gameManager.getScreen().getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_found, 1.0f);
            // The game-over check runs before the target advances, so finding the last word ends
            // the round while that word is still on screen.
            checkIsGameover();
            if (MODE == GAME_MODE.BLITZ || MODE == GAME_MODE.ONLINE || MODE == GAME_MODE.TIME_ATTACK) {
                currentWordId++;
                // Advances only when another word remains; after the last find currentWordId
                // equals words.size() and no new target is added.
                if (currentWordId < words.size()) {
                    currentWord.remove();
                    // x comes from the old word's width, read before currentWord is reassigned,
                    // and the new word keeps the old y.
                    float x = -currentWord.getWidth();
                    float y = currentWord.getY();
                    currentWord = words.get(currentWordId);
                    UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
                    currentWord.setPosition(x,y);
                    addActor(currentWord);
                    EffectManager.runWordEntryEffect(currentWord);
                }
            }
            return;
        } else 
            highlighter.reset();
    }

    /**
     * Creates a fresh highlighter on top of everything added so far; any previous one is not
     * removed.
     */
    private void addHighlighter() {
        highlighter = new HighlightActor();
        highlighter.setTouchable(Touchable.disabled);
        addActor(highlighter);
    }

    private void checkIsGameover() {
        if (isGameover()) {
            timer.isStop = true;
            gameManager.setGameState(GameState.GAME_OVER);
            String theme = "Light";
            // Theme id 1 is logged as Dark; every other id as Light.
            if(WordSearchId.getThemeId() == 1)
                theme = "Dark";
            ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().LogEvent("Gameover",theme,CategoryManager.cat[fileId],(long) getSecond(timer.getTime()));
            // Single-player modes record stats and show the finish dialog half a second later;
            // online has its own branch below.
            if (MODE == GAME_MODE.NORMAL || MODE == GAME_MODE.BLITZ || MODE == GAME_MODE.TIME_ATTACK) {
                float delay = 0.5f;
                Timer.schedule(new Task(){
                    @Override
                    public void run() {
                        // Seconds from the timer's hh:mm:ss text, e.g. "00:01:15" gives 75.
                        int time = getSecond(timer.getTime());
                        String oldTimeStr = SettingsManager.getStringPrefValue("besttime", null);
                        String bestTime;
                        if(oldTimeStr != null) {
                            int old = getSecond(Base64Coder.decodeString(oldTimeStr));
                            // Lower seconds win and a tie keeps the stored best: stored "00:01:30"
                            // (90) against 75 stores the new time.
                            if(time < old)
                                bestTime = timer.getTime();
                            else
                                bestTime = Base64Coder.decodeString(oldTimeStr);
                        }
                        else
                            bestTime = timer.getTime();
                        SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString(bestTime));
                        // Running total of play time, stored like the best time as Base64 of an
                        // hh:mm:ss string.
                        String total = SettingsManager.getStringPrefValue("totaltime",null);
                        if(total != null) {
                            // Totals are summed in seconds and reformatted, so for example
                            // 90061 s is stored as "25:01:01".
                            long total_old = getSecond(Base64Coder.decodeString(total)) + getSecond(timer.getTime());
                            total = getTimeString(total_old);
                        }
                        else
                            total = timer.getTime();
                        SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString(total));
                        // Cumulative words found across rounds; a missing or undecodable value
                        // counts as 0, and the whole round's word count is added since the round
                        // ends only when all are found.
                        String wordFound = "0";
                        try { 
                            String oldWordFound = SettingsManager.getStringPrefValue("wordfound", null); 
                            if (oldWordFound != null)
                                wordFound = Base64Coder.decodeString(oldWordFound);
                        } catch(RuntimeException e) {}
                        int val = words.size() + Integer.valueOf(wordFound);
                        SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString(String.valueOf(val)));
                        
                        // Service calls and the dialog happen only on Android; elsewhere the
                        // preferences above are still updated and no dialog appears.
                        if(Gdx.app.getType() == ApplicationType.Android) {
                            // Score is the elapsed seconds times 1000, e.g. 75 s gives 75000.
                            int score = time * 1000;
                            ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().submitScoreGPGS(score);
                            ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().unlockAchievementGPGS(words.size());
                            ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().submitTotalWordsFoundGPGS(val);
                            // One StringBuffer builds the dialog message, then is emptied and
                            // reused for the share text.
                            StringBuffer strBuff = new StringBuffer();
                            strBuff.append("You have found all the hidden words in ");
                            strBuff.append(timer.getTime());
                            strBuff.append(". Your current best time is ");
                            strBuff.append(bestTime);
                            strBuff.append(".");
                            String msg = strBuff.toString();

                            strBuff.delete(0,strBuff.length());
                            strBuff.append("I've solved a word search puzzle in Indonesian and my best time is ");
                            strBuff.append(bestTime);
                            strBuff.append(".");
                            strBuff.append("Try it now and see if you can beat me!");
                            strBuff.append(" https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                            final String tweet = strBuff.toString();

                            Label label = new Label(msg, Assets.skin);
                            label.setWrap(true);
                            if(AppSettings.getWorldSizeRatio() < 1)
                                label.setFontScale(AppSettings.getWorldSizeRatio());
                            label.setAlignment(Align.center);
                            Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                              public float getPrefWidth() {
                                    return 400 * AppSettings.getWorldPositionXRatio();
                              }
                              public float getPrefHeight() {
                                    return 200*AppSettings.getWorldPositionYRatio();
                              }
                              protected void result(Object object) {

                                // Button values: 0 (Menu) posts POSITIVE, 1 (Restart) posts
                                // NEUTRAL, 2 posts POSITIVE and then passes the share text to the
                                // action resolver's tweet.
                                if((Integer)object == 0)
                                    gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
                                else if( (Integer)object == 1)
                                    gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);
                                else if( (Integer)object == 2) {
                                    gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
                                    if(Gdx.app.getType() == ApplicationType.Android)
                                        ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().tweet(tweet);
                                }
                              }
                            };
                            dialog.padTop(5*AppSettings.getWorldSizeRatio()).padBottom(15*AppSettings.getWorldSizeRatio());
                            dialog.getContentTable().add(label).width(350).row();
                            dialog.getButtonTable().padTop(5*AppSettings.getWorldSizeRatio());
                            TextButton dbutton = new TextButton("Menu", Assets.skin);
                            dialog.button(dbutton, 0);
                            if(AppSettings.getWorldSizeRatio() < 1)
                                dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                            dialog.getButtonTable().getCell(dbutton).width(80 * AppSettings.getWorldPositionXRatio());
                            TextButton dbutton1 = new TextButton("Restart", Assets.skin);
                            if(AppSettings.getWorldSizeRatio() < 1)
                                dbutton1.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                            dialog.button(dbutton1, 1);
                            dialog.getButtonTable().getCell(dbutton1).width(100 * AppSettings.getWorldPositionXRatio());
                            TextButton dbutton2 = new TextButton("Tweet", Assets.skin);
                            if(AppSettings.getWorldSizeRatio() < 1)
                                dbutton2.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                            dialog.button(dbutton2, 2);
                            dialog.getButtonTable().getCell(dbutton2).width(90 * AppSettings.getWorldPositionXRatio());
                            // Enter acts as Menu and Escape as Restart.
                            dialog.key(Keys.ENTER, 0).key(Keys.ESCAPE, 1);
                            dialog.invalidateHierarchy();
                            dialog.invalidate();
                            dialog.layout();
                            dialog.show(getStage());
                        }
                    }
                }, delay);
            }
            // Online win: finding every word means this player beat the opponent.
            if (MODE == GAME_MODE.ONLINE) {
                float delay = 0.35f;
                Timer.schedule(new Task(){
                    @Override
                    public void run() {
                        if(Gdx.app.getType() == ApplicationType.Android) {
                            String wordFound = "0";
                            try { 
                                String oldWordFound = SettingsManager.getStringPrefValue("battlewon", null); 
                                if (oldWordFound != null)
                                    wordFound = Base64Coder.decodeString(oldWordFound);
                            } catch(RuntimeException e) {}
                            // Battles-won counter, Base64 encoded like the others; a missing or
                            // undecodable value starts from 0, so the first win stores 1.
                            int val = Integer.valueOf(wordFound) + 1; 
                            SettingsManager.setStringPrefValue("battlewon",Base64Coder.encodeString(String.valueOf(val)));  
                            ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().submitBattleWonGPGS(val);
                            String msg = "Hooray! You have won the battle. Your time is " + timer.getTime() + ".";

                            Label label = new Label(msg, Assets.skin);
                            label.setWrap(true);
                            if(AppSettings.getWorldSizeRatio() < 1)
                                label.setFontScale(AppSettings.getWorldSizeRatio());
                            label.setAlignment(Align.center);
                            Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                              public float getPrefWidth() {
                                    return 320 * AppSettings.getWorldPositionXRatio();
                              }
                              public float getPrefHeight() {
                                    return 180 * AppSettings.getWorldPositionYRatio();
                              }
                              protected void result(Object object) {
                                // Menu (true) posts POSITIVE; Re-battle (false) asks the action
                                // resolver to broadcast a rematch.
                                if((Boolean) object)
                                    gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
                                else
                                    ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().broadcastRematch();
                              }
                            };
                            // Default button width 80, with Re-battle widened to 150 below.
                            dialog.getButtonTable().defaults().width(80 * AppSettings.getWorldPositionXRatio());
                            dialog.padTop(5*AppSettings.getWorldSizeRatio()).padBottom(15*AppSettings.getWorldSizeRatio());
                            dialog.getContentTable().add(label).width(300).row();
                            dialog.getButtonTable().padTop(5*AppSettings.getWorldSizeRatio());
                            TextButton dbutton = new TextButton("Menu", Assets.skin);
                            if(AppSettings.getWorldSizeRatio() < 1)
                                dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                            dialog.button(dbutton, true);
                            TextButton dbutton1 = new TextButton("Re-battle", Assets.skin);
                            dialog.button(dbutton1, false);
                            
                            if(AppSettings.getWorldSizeRatio() < 1)
                                dbutton1.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                            dialog.getButtonTable().getCell(dbutton1).width(150 * AppSettings.getWorldPositionXRatio());
                            // Only Enter is bound here, to Menu.
                            dialog.key(Keys.ENTER, true);
                            dialog.invalidateHierarchy();
                            dialog.invalidate();
                            dialog.layout();
                            dialog.show(getStage());
                        }
                    }
                }, delay);
            }
        }
    }

    /**
     * Parses "h:m:s" into seconds, e.g. "01:02:05" gives 3600 + 120 + 5 = 3725; fewer than three
     * parts throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    private int getSecond(String time) {
        String [] sec = time.split(":");
        return Integer.valueOf(sec[0])*3600 + Integer.valueOf(sec[1])*60 + Integer.valueOf(sec[2]);
        
    }

    /**
     * Formats seconds as zero-padded "hh:mm:ss", e.g. 3725 -> "01:02:05". Hours are not wrapped,
     * so a total past a day keeps every hour.
     */
    private String getTimeString(long secondsTime) {
        int s = (int) (secondsTime % 60);
        int m = (int) ((secondsTime / 60) % 60);
        int h = (int) (secondsTime / 3600);
        String second = "" + ((s < 10) ? "0" : "") + s;
        String minute = "" + ((m < 10) ? "0" : "") + m;
        // Padding adds at most one zero, so hours of 100 or more print in full, e.g. 360000 s
        // gives "100:00:00".
        String hour = "" + ((h < 10) ? "0" : "") + h;
        return hour +":"+minute+":"+second;
    }

    /**
     * True once every word is found; an empty list counts as all found.
     */
    private boolean isGameover() {
        for (int i=0; i < words.size(); i++) {
            WordActor wa = words.get(i);
            if (!wa.found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records one opponent find: oppScore drops by one, the health bar shows both sides, and at 0
     * or below the round is lost.
     */
    public void updateScoreText() {
        int curScore = --oppScore;
        Gdx.app.log("score",""+curScore);
        // The opponent side is clamped at 0; the ninth call takes oppScore from 1 to 0 and ends
        // the round.
        healthBar.setCount(9-getWordFoundCount(), curScore > 0 ? curScore : 0, false);
        if (curScore <= 0) {
            timer.isStop = true;
            gameManager.setGameState(GameState.GAME_OVER);
            String theme = "Light";
            if(WordSearchId.getThemeId() == 1)
                theme = "Dark";
            ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().LogEvent("Gameover",theme,CategoryManager.cat[fileId],(long) getSecond(timer.getTime()));
            float delay = 0.35f;
            Timer.schedule(new Task(){
                @Override
                public void run() {
                    // The loss dialog appears only on Android; the state change and event log
                    // above happen on every platform.
                    if(Gdx.app.getType() == ApplicationType.Android) {
                        String msg = "Oppss! You have lost the battle. Your opponent is faster than you.";

                        Label label = new Label(msg, Assets.skin);
                        label.setWrap(true);
                        if(AppSettings.getWorldSizeRatio() < 1)
                            label.setFontScale(AppSettings.getWorldSizeRatio());
                        label.setAlignment(Align.center);
                        Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                          public float getPrefWidth() {
                                return 320 * AppSettings.getWorldPositionXRatio();
                          }
                          public float getPrefHeight() {
                                return 190 * AppSettings.getWorldPositionYRatio();
                          }
                          // Menu (true) posts POSITIVE; Re-battle (false) broadcasts a rematch
                          // request; Enter and Escape map to these two.
                          protected void result(Object object) {
                            if((Boolean) object)
                                gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
                            else
                                ((WordSearchId)gameManager.getScreen().getGame()).getActionResolver().broadcastRematch();
                          }
                        };
                        dialog.getButtonTable().defaults().width(80 * AppSettings.getWorldPositionXRatio());
                        dialog.padTop(5*AppSettings.getWorldSizeRatio()).padBottom(15*AppSettings.getWorldSizeRatio());
                        dialog.getContentTable().add(label).width(300).row();
                        dialog.getButtonTable().padTop(5*AppSettings.getWorldSizeRatio());
                        TextButton dbutton = new TextButton("Menu", Assets.skin);
                        if(AppSettings.getWorldSizeRatio() < 1)
                            dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                        dialog.button(dbutton, true);
                        TextButton dbutton1 = new TextButton("Re-battle", Assets.skin);
                        dialog.button(dbutton1, false);
                        if(AppSettings.getWorldSizeRatio() < 1)
                            dbutton1.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                        dialog.getButtonTable().getCell(dbutton1).width(150 * AppSettings.getWorldPositionXRatio());
                        
                        dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);
                        dialog.invalidateHierarchy();
                        dialog.invalidate();
                        dialog.layout();
                        dialog.show(getStage());
                    }
                }
            }, delay);
        }
    }


    @Override
    public void TimeOut() {
        // Only time attack creates loadingActor, so other modes ignore this; no stats are saved
        // and the retry dialog shows after 0.35 s on every platform.
        if(loadingActor != null) {
            timer.isStop = true;
            gameManager.setGameState(GameState.GAME_OVER);
            float delay = 0.35f;
            Timer.schedule(new Task(){
                @Override
                public void run() {
                    Label label = new Label("Oppsss, you're not fast enough. Please try again!", Assets.skin);
                    label.setWrap(true);
                    if(AppSettings.getWorldSizeRatio() < 1)
                        label.setFontScale(AppSettings.getWorldSizeRatio());
                    label.setAlignment(Align.center);
                    Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                      public float getPrefWidth() {
                            return 320 * AppSettings.getWorldPositionXRatio();
                      }
                      public float getPrefHeight() {
                            return 190 * AppSettings.getWorldPositionYRatio();
                      }
                      // Try Again (true) posts NEUTRAL and Back (false) posts POSITIVE, the same
                      // results as Restart and Menu in the finish dialog.
                      protected void result(Object object) {
                        if((Boolean) object)
                            gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);
                        else
                            gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
                      }
                    };
                    dialog.getButtonTable().defaults().width(80 * AppSettings.getWorldPositionXRatio());
                    dialog.padTop(5*AppSettings.getWorldSizeRatio()).padBottom(15*AppSettings.getWorldSizeRatio());
                    dialog.getContentTable().add(label).width(300).row();
                    dialog.getButtonTable().padTop(5*AppSettings.getWorldSizeRatio());
                    TextButton dbutton = new TextButton("Try Again", Assets.skin);
                    dialog.button(dbutton, true);
                    if(AppSettings.getWorldSizeRatio() < 1)
                        dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                    dialog.getButtonTable().getCell(dbutton).width(150 * AppSettings.getWorldPositionXRatio());
                    TextButton dbutton1 = new TextButton("Back", Assets.skin);
                    if(AppSettings.getWorldSizeRatio() < 1)
                        dbutton1.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                    dialog.button(dbutton1, false);             
                    dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);
                    dialog.invalidateHierarchy();
                    dialog.invalidate();
                    dialog.layout();
                    dialog.show(getStage());
                }
            }, delay);
        }
    }
}
