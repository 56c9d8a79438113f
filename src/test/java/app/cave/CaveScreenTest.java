/*
 * Drives cave levels by hand in Robolectric. play starts a level through the activity, stops the
 * scene's timer so onTick runs only when the test calls it, and returns the current layout as a
 * CaveScreen. assertCrashAfter checks that a player pushed far out of the corridor stays in state
 * 0 for one tick less than the grace count, turns to state 1 on the last tick, and that a frame
 * still draws. The tests cover three level kinds, each with its own grace count. They also check
 * that a press during the crash neither restarts the level nor delays the game-over screen.
 */
package app.cave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaveScreenTest {
    CaveActivity activity = Robolectric.buildActivity(CaveActivity.class).setup().get();

    /** Starts a level as the title does; the test runs the screen's ticks itself. */
    CaveScreen play(int level) {
        activity.startLevel(level);
        // With the timer running, ticks could also come from the scene itself, and the exact tick
        // counts the asserts depend on would no longer hold.
        activity.playScene.stopTimer();
        return (CaveScreen) activity.playScene.getLayout();
    }

    static void ticks(CaveScreen screen, int count) {
        for (int i = 0; i < count; i++)
            screen.onTick();
    }

    /** Plays 20 ticks inside, then moveOut puts the player far out: it crashes after the grace ticks. */
    void assertCrashAfter(CaveScreen screen, Runnable moveOut, int graceTicks) {
        // Starting from state 0 makes each call begin on a playing screen. The 20 ticks check that
        // the player is safe before being moved out.
        screen.setState(0);
        ticks(screen, 20);
        assertEquals(0, screen.getState());
        moveOut.run();
        ticks(screen, graceTicks - 1);
        assertEquals(0, screen.getState());
        ticks(screen, 1);
        assertEquals(1, screen.getState());
        // A 568 by 320 bitmap checks that the crashed screen still draws without throwing.
        activity.playScene.drawFrame(new Canvas(Bitmap.createBitmap(568, 320, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pressWhileCrashedDoesNotRestartAndGameEndsAtTheDelay() {
        RoadSceneShort screen = (RoadSceneShort) play(20);
        screen.setState(0);
        // Far out on a short road with a grace of 3 ticks, the crash lands on the third tick,
        // before the press.
        screen.cameraY = 100000;
        ticks(screen, 3);
        activity.playScene.onKey(KeyEvent.KEYCODE_DPAD_CENTER, true, true);
        ticks(screen, 37);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.getState());
        // After 3 + 37 = 40 ticks the crash holds and the activity still has no state. The 41st
        // tick below is the one that switches to the game-over screen.
        assertNull(activity.getState());
        ticks(screen, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.gameOverScreen, activity.scene);
    }

    @Test
    public void leavingTheCorridorCrashes() {
        RoadSceneShort flat = (RoadSceneShort) play(20);
        // Grace counts: the short road crashes on the 3rd tick out, and the long road and the ship
        // on the 5th.
        assertCrashAfter(flat, () -> flat.cameraY = -100000, 3);
        RoadSceneLong deep = (RoadSceneLong) play(24);
        assertCrashAfter(deep, () -> deep.cameraY = 100000, 5);
        ShipCaveScreen ship = (ShipCaveScreen) play(28);
        assertCrashAfter(ship, () -> ship.distance = -100000, 5);
    }
}
