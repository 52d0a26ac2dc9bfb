package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.ralranex.game.wordsearchid.models.Letter;
import com.ralranex.game.wordsearchid.models.WordActor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives a running WordSearchId frame by frame from the test's thread and touches its actors as a
 * player's finger would.
 */
public abstract class GameDriver {

    public abstract WordSearchId game();

    /** Runs the posted runnables and renders one frame. */
    public abstract void frame();

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    /** Lets real time pass, for the tasks of libGDX's Timer. */
    public void realMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets real time pass until the condition holds, at most 10 seconds; answers whether it held. */
    public boolean until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end;)
            realMillis(20);
        return condition.getAsBoolean();
    }

    public AbstractScreen screen() {
        return (AbstractScreen) game().getScreen();
    }

    public Stage stage() {
        return screen().getStage();
    }

    public <T extends Actor> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor))
            found.add(type.cast(actor));
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                collect(child, type, found);
    }

    public TextButton button(String text) {
        for (TextButton b : find(TextButton.class))
            if (b.getText().toString().equals(text))
                return b;
        return null;
    }

    public boolean shows(String text) {
        for (Label l : find(Label.class))
            if (l.getText().toString().equals(text))
                return true;
        return false;
    }

    /** A touch at the actor's centre, in screen coordinates as the player's finger gives them. */
    public void click(Actor actor) {
        Vector2 p = screenPoint(actor);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        stage().touchUp((int) p.x, (int) p.y, 0, 0);
        frame();
    }

    public void drag(Actor from, Actor to) {
        Vector2 a = screenPoint(from), b = screenPoint(to);
        stage().touchDown((int) a.x, (int) a.y, 0, 0);
        stage().touchDragged((int) ((a.x + b.x) / 2), (int) ((a.y + b.y) / 2), 0);
        stage().touchDragged((int) b.x, (int) b.y, 0);
        stage().touchUp((int) b.x, (int) b.y, 0, 0);
        frame();
    }

    /** The board's letter at a row and column, or null. */
    public Letter letter(int row, int col) {
        for (Letter l : find(Letter.class))
            if (l.row == row && l.col == col)
                return l;
        return null;
    }

    /** Drags from the first to the last letter of a hidden word, where Grid.fill() put it. */
    public void drag(WordActor word) {
        frame(); // a new board's letters have their places once a frame has laid it out
        drag(letter(word.grid.startRow, word.grid.startCol), letter(word.grid.endRow, word.grid.endCol));
    }

    private Vector2 screenPoint(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage().stageToScreenCoordinates(p);
    }
}
