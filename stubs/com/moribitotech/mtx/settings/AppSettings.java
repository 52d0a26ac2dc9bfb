// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.settings;

/**
 * Screen size and the ratios that map the game's fixed world (e.g. 480x800) onto the real
 * screen. On a 480x800 screen with a 480x800 world every ratio is 1.
 */
public class AppSettings {

    public static float SCREEN_W;
    public static float SCREEN_H;

    private static float worldWidth;
    private static float worldHeight;

    /**
     * The menu area is part of the framework's signature; this game's menu covers the whole
     * screen, so it does not change any ratio.
     */
    public static void setUp(float scrWidth, float scrHeight, float menuAreaWidth, float menuAreaHeight,
            float worldW, float worldH) {
        SCREEN_W = scrWidth;
        SCREEN_H = scrHeight;
        worldWidth = worldW;
        worldHeight = worldH;
    }

    public static float getWorldPositionXRatio() {
        return SCREEN_W / worldWidth;
    }

    public static float getWorldPositionYRatio() {
        return SCREEN_H / worldHeight;
    }

    /** The smaller of the two position ratios, so that scaled things fit both ways. */
    public static float getWorldSizeRatio() {
        return Math.min(getWorldPositionXRatio(), getWorldPositionYRatio());
    }
}
