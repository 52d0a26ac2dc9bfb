package com.ralranex.game.wordsearchid.interfaces;

/**
 * Its event value is a primitive int, so it can never be null, unlike ActionResolver.LogEvent.
 */
public interface AnalyticsResolver {

    /** Initializes the analytics resolver. */
    public void initialize();

    /**
     * Turns logging on or off.
     *
     * @param enabled true or false for enabling or disabling logging
     */
    public void setEnabled(final boolean enabled);

    /** Dispatches tracking data. */
    public void dispatch();

    /**
     * Tracks an event.
     *
     * @param category Hit Category.
     * @param action Hit Action.
     * @param label Hit Label.
     * @param value Hit Value.
     */
    public void trackEvent(final String category, final String action, final String label,
            final int value);

    /**
     * Tracks a page view.
     *
     * @param screenPath String to put into the Hit field.
     */
    public void trackPageView(final String screenPath);

    /**
     * Sets a custom variable.
     *
     * @param index index of the custom var.
     * @param name name of the variable.
     * @param value value of the variable.
     * @param scope level of the custom var hierarchy.
     */
    public void setCustomVar(final int index, final String name, final String value,
            final int scope);

}
