// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.interfaces;

public interface IScreen {
    void setUpScreenElements();

    void setUpMenu();
}
