// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.game;

public enum GameState {
    GAME_RUNNING, GAME_PAUSED, GAME_OVER
}
