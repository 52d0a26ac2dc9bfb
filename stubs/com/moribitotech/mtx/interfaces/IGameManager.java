// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.interfaces;

/** The steps of a game manager; the screen calls update(delta) once per frame. */
public interface IGameManager {
    void setUpWorld();

    void startLevel(int lvl);

    void setUpData();

    void setUpPreManagers();

    void setUpPostManagers();

    void checkGameCondition();

    void update(float delta);

    void saveGame();
}
