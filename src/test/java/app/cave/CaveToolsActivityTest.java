/*
 * Checks the tools activity's preference screens and dialogs under Robolectric. Each test builds
 * the activity with a backActivityClass extra naming CaveActivity, clicks preferences by key and
 * reads what they show or start. The helpers idle the main looper after each click, so fragment
 * changes and dialogs are in place before they are read. opened reports the next started activity
 * as a class name, or as action and data for a view intent. Stored settings are checked by loading
 * a fresh CaveGameContext, which reads them back from preferences.
 */
package app.cave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.time.Duration;

import net.sunflat.android.sfcave.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import app.game.AdvancedPreferencesFragment;
import app.game.GameContext;
import app.game.HashUtil;
import app.game.LevelScores;
import app.game.SettingsFragment;
import render.LevelCatalog;

@RunWith(RobolectricTestRunner.class)
public class CaveToolsActivityTest {
    /**
     * The extra names the activity that Up goes back to, as the last test checks.
     */
    private ActivityController<CaveToolsActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaveToolsActivity.class)
                .putExtra("backActivityClass", CaveActivity.class);
        return Robolectric.buildActivity(CaveToolsActivity.class, intent);
    }

    private PreferenceFragmentCompat shown(CaveToolsActivity a) {
        // Idling first commits any pending fragment transaction from a click or back press before
        // the container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) a.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
    }

    private AlertDialog click(CaveToolsActivity a, String key) {
        shown(a).findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest dialog is returned, so each new dialog must be read after its own click.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opened(CaveToolsActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Explicit intents carry a component and yield its class name. View intents have none and
        // yield "action data", which the licence test matches with regular expressions.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void preferencesShowDefaultsAndTheGameReadsChanges() {
        CaveToolsActivity a = build().setup().get();
        PreferenceFragmentCompat f = shown(a);
        assertTrue(((CheckBoxPreference) f.findPreference("sound_effect_enable")).isChecked());
        assertEquals("1", ((ListPreference) f.findPreference("screen_zoom_type")).getValue());
        assertEquals("0", ((ListPreference) f.findPreference("screen_orientation_mode")).getValue());

        // The click turns sound effects off from their default of on, and setValue stores zoom
        // type "0". The new CaveGameContext then reads both back.
        f.findPreference("sound_effect_enable").performClick();
        ((ListPreference) f.findPreference("screen_zoom_type")).setValue("0");
        GameContext game = new CaveGameContext(a);
        game.loadPreferences();
        assertFalse(game.isSoundEffectEnabled());
        assertEquals(0, game.getScreenZoomType());
    }

    @Test
    public void advancedSettingsOpenAndBackReturns() {
        CaveToolsActivity a = build().setup().get();
        click(a, "menu_advanced_settings");
        assertTrue(shown(a) instanceof AdvancedPreferencesFragment);
        // The advanced screen's timer_api defaults to "1".
        assertEquals("1", ((ListPreference) shown(a).findPreference("timer_api")).getValue());

        // Back pops the advanced fragment and returns to settings without finishing the activity.
        a.onBackPressed();
        assertTrue(shown(a) instanceof SettingsFragment);
        assertFalse(a.isFinishing());
    }

    @Test
    public void calibrationSavesTheReadingResetsAndCloses() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow sensor manager, so the calibration dialog has
        // a sensor and events can be sent to it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CaveToolsActivity a = build().setup().get();
        click(a, "menu_advanced_settings");
        AlertDialog d = click(a, "menu_calibrate_accelerometer");
        assertTrue(message(d), message(d).contains("Current setting: +0.000"));

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {-1.5f, 0, -9.8f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1.5f, a.getAppContext().getAccelerometerNeutralX(), 0.001f);
        d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(d), message(d).contains("Current setting: +1.500"));

        // The neutral button resets neutral x to 0. The dialog shown after the reset is closed
        // with the negative button.
        press(d, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0f, a.getAppContext().getAccelerometerNeutralX(), 0f);
        d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
    }

    @Test
    public void resetSettingsConfirmsAndKeepsScoresAndUnlocks() {
        CaveToolsActivity a = build().setup().get();
        GameContext game = a.getAppContext();
        // Saves a level 20 score of 1234 at time 5000 and reports it to the level model, which
        // unlocks level 21 at 1000 or more. Zoom is set away from its default.
        LevelScores scores = new LevelScores(game, 20);
        scores.addScore(1234, 5000);
        scores.saveScores();
        game.getLevelSource().getModel().onGameOver(20, 1234);
        game.getSettings().putStringCommit("screen_zoom_type", "0");

        AlertDialog d = click(a, "menu_reset_settings");
        assertTrue(message(d).contains("Are you sure"));
        press(d, AlertDialog.BUTTON_POSITIVE);
        // Confirming finishes this activity and starts a new CaveToolsActivity.
        assertTrue(a.isFinishing());
        assertEquals(CaveToolsActivity.class.getName(), opened(a));

        game = new CaveGameContext(a);
        game.loadPreferences();
        // Zoom is back to its default of 1, while the 1234 score and the open level 21 (null lock)
        // survive the reset.
        assertEquals(1, game.getScreenZoomType());
        scores = new LevelScores(game, 20);
        scores.loadScores();
        assertEquals(1234, scores.getHighScores().get(0).getScore());
        assertEquals(null, ((LevelCatalog) game.getLevelSource().getModel()).findLock(21));
    }

    @Test
    public void aboutShowsAppVersionPlatformAndLicence() throws Exception {
        CaveToolsActivity a = build().setup().get();
        GameContext game = a.getAppContext();
        String text = message(click(a, "menu_about"));
        // The about text starts with app id, version and platform name on one line, holds the
        // about string and ends with the full raw licence text.
        assertTrue(text, text.startsWith(game.getAppId() + " Ver.1.4.1 (" + game.getPlatformName() + ")\n"));
        assertTrue(text.contains(a.getString(R.string.about_text)));
        assertTrue(text.endsWith(new String(HashUtil.readAll(a.getResources().openRawResource(R.raw.license_text)))));
    }

    @Test
    public void licencesOpenTheListAndTheBrowser() {
        CaveToolsActivity a = build().setup().get();
        click(a, "menu_licenses");
        assertEquals(OssLicensesMenuActivity.class.getName(), opened(a));
        click(a, "menu_licenses_page");
        // Both pages open as ACTION_VIEW intents to http or https addresses and are checked only
        // by how their paths end.
        assertTrue(opened(a).matches(Intent.ACTION_VIEW + " https?://.*/licenses\\.html"));
        click(a, "menu_privacy_policy");
        assertTrue(opened(a).matches(Intent.ACTION_VIEW + " https?://.*/privacy"));
    }

    @Test
    public void joinScoreChartMarksTheChoiceAndSavesAnother() {
        CaveToolsActivity a = build().setup().get();
        // The stored choice 2 is marked on the No button with a check sign. Choice 1 belongs to
        // Yes, as the press below shows.
        a.getAppContext().setJoinScoreChart(2);
        AlertDialog d = click(a, "menu_join_score_chart");
        assertEquals("Yes", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No ☑", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Back", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        press(d, AlertDialog.BUTTON_POSITIVE);
        // loadPreferences rereads storage, so the 1 written by Yes is seen.
        a.getAppContext().loadPreferences();
        assertEquals(1, a.getAppContext().getJoinScoreChart());
    }

    @Test
    public void upReturnsToTheActivityThatOpenedTools() {
        CaveToolsActivity a = build().setup().get();
        // Up finishes the tools activity and starts the class named in backActivityClass.
        assertTrue(a.onSupportNavigateUp());
        assertTrue(a.isFinishing());
        assertEquals(CaveActivity.class.getName(), opened(a));
    }
}
