/*
 * Decides on each launch whether to ask the player to rate the game, and builds the scene2d dialog
 * that asks. app_launched keeps a launch counter and the first-launch time in SettingsManager
 * preferences, and calls showRateDialog once both thresholds are met. The dialog's buttons then
 * either reset the counter or set the opt-out flag that makes app_launched return early. Rating
 * opens the store page through the game's ActionResolver, and on Android each button also logs an
 * analytics event.
 */
package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;

public class AppRater{

    /**
     * Both thresholds must hold together: at least this many days since the first launch and at
     * least LAUNCHES_UNTIL_PROMPT counted launches.
     */
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;


    private final static String APP_PNAME = "com.ralranex.game.wordsearchid";


    /**
     * Every call counts as a launch, so this must be called once per start. It returns true
     * exactly when the dialog was shown. Example: launches 1 to 4 never prompt, and a fifth launch
     * three days after the first does. Until a button resets the counter, each later call prompts
     * again.
     */
    public static boolean app_launched(final WordSearchId game, Stage stage) {

        boolean rateDialog = false;

        if(SettingsManager.getBooleanPrefValue("dontshowagain", false)){
            return false ;
        }

        // Increment launch counter
        int launch_count = SettingsManager.getIntegerPrefValue("launch_count", 0);
        launch_count++;
        SettingsManager.setIntegerPrefValue("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = SettingsManager.getLongPrefValue("date_firstlaunch", 0L);

        // Zero means no first launch has been recorded yet. The time is stored once and never
        // reset, so after a "Later" only the launch count has to build up again.
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis();
            SettingsManager.setLongPrefValue("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The product is evaluated as int before being added to the long. Two days gives
            // 172,800,000 ms, and the constant must stay below 25 days to keep that product within
            // int range.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {

                rateDialog = true;

                showRateDialog(game, stage);

            }
        }


        return rateDialog;
    }





    public static void showRateDialog(final WordSearchId game, Stage stage){


        Label contentDialog = new Label("If you enjoy playing this game, please take a moment to rate it. Thanks for your support!", Assets.skin);
        contentDialog.setWrap(true);
        // Fonts are only shrunk on worlds smaller than the design size, never enlarged.
        if(AppSettings.getWorldSizeRatio()<1){
            contentDialog.setFontScale(AppSettings.getWorldSizeRatio());
        }
        // centered
        contentDialog.setAlignment(Align.center);



        Dialog dialog = new Dialog("", Assets.skin, "dialog") {
            @Override
            public float getPrefWidth () {
                // Preferred size scales with the world position ratios, e.g. a ratio of 0.5 gives
                // a 200 by 100 dialog.
                return 400* AppSettings.getWorldPositionXRatio();
            }

            @Override
            public float getPrefHeight () {
                return 200* AppSettings.getWorldPositionYRatio();
            }

            @Override
            protected void result (Object object) {
                // These values match the objects passed to button() and key() below: 0 is Rate, 1
                // is Later, 2 is "No,thanks".
                if ((Integer) object == 0) {


                    // Rating resets the counter but does not set the opt-out flag, so the prompt
                    // can return after five more launches.
                    SettingsManager.setIntegerPrefValue("launch_count", 0);

                    if(game.getActionResolver() != null)
                        game.getActionResolver().openUri("market://details?id=" + APP_PNAME);

                    // Analytics event
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "Rate", 0L);

                    }

                }
                else if ((Integer) object == 1) {

                    SettingsManager.setIntegerPrefValue("launch_count", 0);


                    // Analytics event
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "Later", 0L);

                    }
                } else if ((Integer) object == 2) {


                    // Once set, app_launched returns before counting, so the counter stops
                    // mattering.
                    SettingsManager.setBooleanPrefValue("dontshowagain", true);


                    // Analytics event
                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "No,thank", 0L);

                    }
                }
            }
        };


        // Cell defaults apply only to cells added later, so they must be set before the button()
        // calls.
        dialog.getButtonTable().defaults().width(70* AppSettings.getWorldPositionXRatio());
        dialog.getButtonTable().defaults().height(40* AppSettings.getWorldPositionYRatio());
        dialog.padTop(5* AppSettings.getWorldSizeRatio()).padBottom(15*AppSettings.getWorldSizeRatio());

        dialog.getContentTable().add(contentDialog).width(380).row();


        dialog.getButtonTable().padTop(5* AppSettings.getWorldSizeRatio());



        TextButton dbutton = new TextButton("Rate",Assets.skin);

        if(AppSettings.getWorldSizeRatio()<1){
            dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        }
        dialog.button(dbutton, 0);

        TextButton dbutton1 = new TextButton("Later",Assets.skin);

        if(AppSettings.getWorldSizeRatio()<1){
            dbutton1.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        }
        dialog.button(dbutton1, 1);

        TextButton dbutton2 = new TextButton("No,thanks", Assets.skin);

        if(AppSettings.getWorldSizeRatio()<1){
            dbutton2.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        }
        dialog.button(dbutton2, 2);

        // Widens only the last button's cell beyond the 70-unit default so its longer label fits.
        dialog.getButtonTable().getCell(dbutton2).width(130* AppSettings.getWorldPositionXRatio());

        // ENTER acts as Rate and ESCAPE as Later; no key maps to the opt-out.
        dialog.key(Input.Keys.ENTER, 0).key(Input.Keys.ESCAPE, 1);
        // Forces a layout pass so the overridden preferred sizes and cell settings take effect
        // before the dialog is shown.
        dialog.invalidateHierarchy();
        dialog.invalidate();
        dialog.layout();
        dialog.show(stage);

    }


}
