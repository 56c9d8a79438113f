/*
 * Robolectric tests drive CaveActivity through its title, play and game-over scenes. start()
 * writes preferences and then builds the activity, storing its controller for restart() and
 * pause(). play() starts a level with its timer stopped, so frames advance only through tick().
 * touch() sends pointer events, and crashAndEnd() ticks a game until it crashes and the game-over
 * scene shows. Dialog text is read from the latest AlertDialog, so a check must follow the dialog
 * it means.
 */
package app.cave;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import net.sunflat.android.sfcave.R;

import render.FlagSet;

/** The jobs of the game, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class CaveActivityTest {
    private ActivityController<CaveActivity> controller;

    /** Starts the launcher activity (Canvas drawing, main-looper timer) with these settings (key, value...). */
    private CaveActivity start(Object... settings) {
        // Preferences are written before the activity is built, because building it runs onCreate,
        // which reads them.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_base_version", "22").putString("app_version", "14").putString("os_version", "35")
                .putString("loaded_prefer_draw_api", "1").putString("draw_api", "0").putString("timer_api", "0");
        // Settings come as key, value pairs: Boolean values are stored as booleans and any other
        // value is cast to String, so an odd count or a non-String value throws.
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] instanceof Boolean)
                e.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
            else
                e.putString((String) settings[i], (String) settings[i + 1]);
        }
        // commit() writes synchronously, so onCreate already sees the values.
        e.commit();
        controller = Robolectric.buildActivity(CaveActivity.class).setup();
        return controller.get();
    }

    private CaveActivity restart() {
        // The old activity is destroyed before a new one starts; start() rewrites only its own
        // keys, so stored scores and the chosen level stay.
        controller.pause().stop().destroy();
        return start();
    }

    /** Starts a level with its timer stopped: the test ticks it. */
    private static CaveScreen play(CaveActivity a, int level) {
        a.startLevel(level);
        // With the timer stopped, nothing moves the game except the test's own tick() calls.
        a.playScene.stopTimer();
        return (CaveScreen) a.playScene.getLayout();
    }

    private static void tick(CaveActivity a, int ticks) {
        for (int i = 0; i < ticks; i++)
            a.playScene.tick();
    }

    private static void touch(CaveActivity a, int action, float x) {
        // Down and event times are 0 and y is fixed at 100, so only the action and x vary between
        // calls.
        a.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    /** Presses and releases; ticks until the game-over scene shows and returns the ticks after the crash. */
    private static int crashAndEnd(CaveActivity a, CaveScreen s) {
        touch(a, ACTION_DOWN, 0);
        touch(a, ACTION_UP, 0);
        // The 1000-tick bound turns a game that never leaves state 0 into a failed assert instead
        // of a hang.
        for (int i = 0; i < 1000 && s.getState() == 0; i++)
            a.playScene.tick();
        assertEquals(1, s.getState());
        int ticks = 0;
        // After the crash the play scene stays for a while; idling the main looper after each tick
        // runs the posted work that switches scenes.
        while (a.scene == a.playScene && ticks++ < 1000) {
            a.playScene.tick();
            shadowOf(getMainLooper()).idle();
        }
        assertSame(a.gameOverScreen, a.scene);
        return ticks;
    }

    /**
     * Throws a NullPointerException when no AlertDialog has been shown yet.
     */
    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void titleButtonsOpenHelpWebsiteAndTools() {
        CaveActivity a = start();
        a.findViewById(R.id.helpButton).performClick();
        assertEquals("http://www.examplesoft.example/android/app/sfcave/", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.otherGamesButton).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.examplesoft.example/android/", web.getDataString());
        a.findViewById(R.id.toolsButton).performClick();
        assertEquals(CaveToolsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the tools screen also finishes this activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectLevelRefusesLockedKeepsUnlockedAcrossRestarts() {
        CaveActivity a = start();
        // Recording 1000 as the best score of level 20 unlocks level 21, which restart() then
        // loads from the stored best scores.
        a.getGameContext().getLevelSource().getModel().onGameOver(20, 1000);
        a = restart();
        a.findViewById(R.id.selectLevelButton).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(12, shadowOf(picker).getItems().length);
        shadowOf(picker).clickOnItem(1); // 3D-Normal: needs 2000 in 2D-Normal
        assertTrue(message().contains("2000"));
        // A refused choice leaves the current level at 20.
        assertEquals(20, a.getGameContext().getCurrentLevelId());

        a.findViewById(R.id.selectLevelButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 2D-Reverse, unlocked
        assertTrue(message().contains("[Reverse level]"));
        assertEquals(21, a.getGameContext().getCurrentLevelId());
        assertEquals("Level: 2D-Reverse", ((Button) a.findViewById(R.id.selectLevelButton)).getText().toString());

        a = restart();
        // The chosen level and the button text survive a restart.
        assertEquals(21, a.getGameContext().getCurrentLevelId());
        assertEquals("Level: 2D-Reverse", ((Button) a.findViewById(R.id.selectLevelButton)).getText().toString());
    }

    @Test
    public void twoDLevelWaitsScoresCrashesAndShowsScoreAfterDelay() {
        CaveActivity a = start();
        a.findViewById(R.id.startGameButton).performClick();
        assertSame(a.playScene, a.scene);
        a.playScene.stopTimer();
        RoadSceneShort s = (RoadSceneShort) a.playScene.getLayout();
        tick(a, 10);
        // Before any press the level waits in state 2 and scores nothing.
        assertEquals(2, s.getState());
        assertEquals(0, s.getScore());

        touch(a, ACTION_DOWN, 0);
        int y = s.cameraY;
        tick(a, 5);
        assertEquals(0, s.getState());
        // Once pressed, play starts (state 0) and the score grows by one per tick: 5 ticks give 5.
        assertEquals(5, s.getScore());
        assertTrue(s.cameraY < y); // rises while pressed
        touch(a, ACTION_UP, 0);
        y = s.cameraY;
        tick(a, 30);
        assertTrue(s.cameraY > y); // falls when released

        int ticks = crashAndEnd(a, s);
        // The delay must be within one spacing of 1500: with a spacing of 50, 29 to 31 ticks pass.
        assertEquals(1500, ticks * s.getSpacing(), s.getSpacing());
        assertEquals(s.getScore() + " pts.", ((TextView) a.findViewById(R.id.scoreText)).getText().toString());
        assertEquals(s.getScore(), a.getState().getScore());
        // The finished score appears in the score text, the state and the first entry of the
        // best-first high score list.
        assertEquals(s.getScore(), a.getState().getLevelScores().getHighScores().get(0).getScore());
    }

    @Test
    public void threeDAndMouseLevelsPlay() {
        CaveActivity a = start();
        CaveScreen s = play(a, 24);
        // Level 24 uses the long road screen, and 3 pressed ticks score 3.
        assertTrue(s instanceof RoadSceneLong);
        touch(a, ACTION_DOWN, 0);
        tick(a, 3);
        assertEquals(3, s.getScore());
        crashAndEnd(a, s);

        // Without an accelerometer, tilt mode is off, so the ship follows the pointer.
        assertFalse(Settings.tiltMode);
        ShipCaveScreen ship = (ShipCaveScreen) play(a, 28);
        touch(a, ACTION_DOWN, 100000); // pointer at the right edge steers right
        int distance = ship.distance;
        tick(a, 3);
        assertTrue(ship.distance > distance);
    }

    @Test
    public void tiltLevelSteersWithAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before start(), so the activity finds an accelerometer and turns
        // tilt mode on.
        shadowOf(sensors).addSensor(sensor);
        CaveActivity a = start();
        assertTrue(Settings.tiltMode);
        ShipCaveScreen ship = (ShipCaveScreen) play(a, 28);
        touch(a, ACTION_DOWN, 0); // the pointer is ignored in Tilt mode
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { -5, 0, -9.8f }).build());
        int distance = ship.distance;
        // The sensor event alone must move the ship, because the pointer at x 0 is ignored in this
        // mode.
        tick(a, 3);
        assertTrue(ship.distance > distance);
    }

    @Test
    public void unlockIsAnnouncedOnGameOverAndListedAfterRestart() {
        CaveActivity a = start();
        CaveScreen s = play(a, 20);
        touch(a, ACTION_DOWN, 0);
        tick(a, 1);
        // Forcing the score to 1000 reaches level 21's unlock threshold, so game over must
        // announce it.
        s.score.set(1000);
        crashAndEnd(a, s);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // join chart: Later
        // Idling runs the posted work that shows the unlock message after the chart dialog closes.
        shadowOf(getMainLooper()).idle();
        assertTrue(message().contains("2D-Reverse"));

        a.findViewById(R.id.quitButton).performClick();
        a = restart();
        assertFalse(a.titleScreen.levels.get(3).hasValue());
        // After the restart, entry 3 has no lock text and entry 4 still has one, matching the
        // value text that locked entries get.
        assertTrue(a.titleScreen.levels.get(4).hasValue());
    }

    @Test
    public void restartQuitBackAndDeepLink() {
        CaveActivity a = start();
        crashAndEnd(a, play(a, 22));
        a.findViewById(R.id.restartButton).performClick();
        assertSame(a.playScene, a.scene);
        a.playScene.stopTimer();
        CaveScreen s = (CaveScreen) a.playScene.getLayout();
        assertEquals(22, s.getLevel());
        // Restart replays the same level 22 with the score back at 0.
        assertEquals(0, s.getScore());

        crashAndEnd(a, s);
        a.findViewById(R.id.quitButton).performClick();
        assertSame(a.titleScreen, a.scene);
        crashAndEnd(a, play(a, 20));
        // Back from the game-over scene returns to the title.
        a.onBackPressed();
        assertSame(a.titleScreen, a.scene);

        play(a, 20);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sfcave://app/startTitle")));
        assertSame(a.titleScreen, a.scene);
        // The deep link returns to the title and leaves the play scene with no layout.
        assertNull(a.playScene.getLayout());
    }

    @Test
    public void mainLooperTimerRunsGameWithSound() {
        CaveActivity a = start();
        a.findViewById(R.id.startGameButton).performClick();
        CaveScreen s = (CaveScreen) a.playScene.getLayout();
        SoundPool pool = a.playScene.getSound().pool;
        touch(a, ACTION_DOWN, 0);
        // Advancing the main looper's clock by 200 ms lets the main-looper timer tick the game on
        // its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(s.getScore() > 0);
        // The start effect went through the SoundPool, so sound is on by default.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_start));
    }

    @Test
    public void ownThreadTimerRunsGameSilentWhenSoundOff() throws InterruptedException {
        CaveActivity a = start("timer_api", "1", "sound_effect_enable", false);
        a.findViewById(R.id.startGameButton).performClick();
        CaveScreen s = (CaveScreen) a.playScene.getLayout();
        SoundPool pool = a.playScene.getSound().pool;
        touch(a, ACTION_DOWN, 0);
        // The own-thread timer runs in real time, so the test polls for up to 2 s (200 sleeps of
        // 10 ms) for a score of 2.
        for (int i = 0; i < 200 && s.getScore() < 2; i++)
            Thread.sleep(10);
        assertTrue(s.getScore() >= 2);
        // With sound effects disabled, playEffect returns before anything reaches the pool.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.sound_start));
        controller.pause();
    }

    @Test
    public void keysHoldFlagBitsAndActionKeyPresses() {
        CaveActivity a = start();
        CaveScreen s = play(a, 20);
        FlagSet flags = a.getGameContext().getLevelSource().getFlags();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        // DPAD_UP sets flag bit 0 but leaves the level waiting in state 2.
        assertEquals(FlagSet.bitOf(0), flags.getBits());
        assertEquals(2, s.getState());
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(FlagSet.bitOf(0) | FlagSet.bitOf(4), flags.getBits());
        // DPAD_CENTER adds bit 4 and starts play.
        assertEquals(0, s.getState());
        a.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        // Releasing DPAD_UP clears only its own bit.
        assertEquals(FlagSet.bitOf(4), flags.getBits());
        // An unhandled key returns false and leaves the bits unchanged.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_X, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X)));
        assertEquals(FlagSet.bitOf(4), flags.getBits());
    }
}
