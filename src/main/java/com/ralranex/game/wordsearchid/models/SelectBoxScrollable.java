package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/** A select box whose list scrolls; openList() opens it from code. */
public class SelectBoxScrollable extends SelectBox<String> {

    public static class SelectBoxScrollableStyle extends SelectBox.SelectBoxStyle {
    }

    public SelectBoxScrollable(String[] items, SelectBoxScrollableStyle style) {
        super(style);
        setItems(items);
    }

    /**
     * Closes its open list when a modal dialog (the rate prompt) is shown, since the list keeps
     * itself in front of every actor.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (getStage() != null)
            for (Actor a : getStage().getActors())
                if (a instanceof Window && ((Window) a).isModal())
                    hideScrollPane();
    }

    public void setSelection(int index) {
        setSelectedIndex(index);
    }

    public int getSelectionIndex() {
        return getSelectedIndex();
    }

    /**
     * Opens the list under (or over) the box. Lays out the outermost Layout ancestor first, so this
     * works right after the box's table is added to the stage.
     */
    public void openList() {
        Layout outermost = null;
        for (Group g = getParent(); g != null; g = g.getParent())
            if (g instanceof Layout)
                outermost = (Layout) g;
        if (outermost != null)
            outermost.validate();
        showScrollPane();
    }
}
