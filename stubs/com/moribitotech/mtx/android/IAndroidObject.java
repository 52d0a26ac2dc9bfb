// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.android;

/**
 * Marker for the platform object a game can be given (see AbstractGame.setAndroidObject).
 */
public interface IAndroidObject {
}
