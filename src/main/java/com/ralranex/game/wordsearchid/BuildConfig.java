package com.ralranex.game.wordsearchid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
