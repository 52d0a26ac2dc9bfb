// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.moribitotech.mtx.game.AbstractGame;

/**
 * A screen with a Stage over the screen's pixels, a clear colour, an optional background drawn
 * over the whole screen behind the stage, a clock of the time spent on the screen and the Back
 * key (Android's Back, Escape on the desktop).
 */
public abstract class AbstractScreen implements Screen {

    private final AbstractGame game;
    private final Stage stage;
    private final Color clearColor = new Color(0, 0, 0, 1);
    private TextureRegion backgroundTexture;
    private float secondsTime;
    private boolean backButtonActive;

    public AbstractScreen(AbstractGame game, String screenName) {
        this.game = game;
        this.stage = new BackKeyStage();
        stage.getRoot().setName(screenName);
    }

    public AbstractGame getGame() {
        return game;
    }

    public Stage getStage() {
        return stage;
    }

    public void setOpenGLClearColor(float r, float g, float b, float a) {
        clearColor.set(r, g, b, a);
    }

    /** Stretched over the whole screen behind the stage and faded with it; null for none. */
    public void setBackgroundTexture(TextureRegion backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
    }

    /** Whole seconds spent on this screen (since it was first rendered or last set). */
    public long getSecondsTime() {
        return (long) secondsTime;
    }

    public void setSecondsTime(long seconds) {
        secondsTime = seconds;
    }

    /**
     * While active, Back and Escape call keyBackPressed() once per press and reach no actor (a
     * Dialog's Escape binding included), and Android does not close the app on Back.
     */
    public void setBackButtonActive(boolean active) {
        backButtonActive = active;
        if (game.getScreen() == this) {
            Gdx.input.setCatchKey(Input.Keys.BACK, active);
        }
    }

    /** Called on Back or Escape while setBackButtonActive(true); the base does nothing. */
    public void keyBackPressed() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        secondsTime += delta;
        stage.act(delta);
        if (backgroundTexture != null) {
            stage.getViewport().apply();
            Batch batch = stage.getBatch();
            batch.setProjectionMatrix(stage.getCamera().combined);
            batch.begin();
            batch.setColor(1, 1, 1, stage.getRoot().getColor().a);
            batch.draw(backgroundTexture, 0, 0, stage.getViewport().getWorldWidth(),
                    stage.getViewport().getWorldHeight());
            batch.setColor(Color.WHITE);
            batch.end();
        }
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, backButtonActive);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    private class BackKeyStage extends Stage {
        private boolean backDown;

        BackKeyStage() {
            super(new ScreenViewport());
        }

        @Override
        public boolean keyDown(int keycode) {
            if (backButtonActive && isBackKey(keycode)) {
                // A held key may repeat key-down; only the first one of a press counts.
                if (!backDown) {
                    backDown = true;
                    keyBackPressed();
                }
                return true;
            }
            return super.keyDown(keycode);
        }

        @Override
        public boolean keyUp(int keycode) {
            if (isBackKey(keycode) && backDown) {
                backDown = false;
                return true;
            }
            return super.keyUp(keycode);
        }

        private boolean isBackKey(int keycode) {
            return keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE;
        }
    }
}
