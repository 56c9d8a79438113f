/*
 * Hosts one Scene at a time inside a FrameLayout and forwards the activity lifecycle and input to
 * it. The started and resumed flags mirror onStart/onStop and onResume/onPause, so each scene
 * transition happens once. setScene uses the same flags to bring a new scene to the activity's
 * current state. Key, touch and back events go to the scene first and reach the default handling
 * only when the scene returns false.
 */
package app.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.BaseActivity;

public abstract class GameActivity extends BaseActivity {
    public static final String TAG = "d2";

    public ViewGroup contentLayout;
    public boolean started = false;
    public boolean resumed = false;
    /**
     * May be null; every forwarding method checks for that before calling it.
     */
    public Scene scene = null;

    public abstract boolean isContentResetNeeded();

    // Activity Lifecycle

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (scene != null)
            scene.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (scene != null) {
            if (scene.onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (scene != null)
            scene.onConfigChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (scene != null) {
            if (scene.onKeyDown(keyCode, event))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (scene != null) {
            if (scene.onKeyUp(keyCode, event))
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The resumed flag makes this pause the scene once per resume, even if onPause and another
        // path both call it.
        pauseScene();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");

        // The flag is set here so that setScene can resume a scene installed while the activity is
        // already in the foreground.
        if (!resumed) {
            resumed = true;

            if (scene != null)
                scene.resume();
        }

        // Subclasses decide when the same layout must be reattached as the content view; the scene
        // views already added to it stay in it.
        if (isContentResetNeeded()) {
            setContentView(contentLayout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart");

        if (!started) {
            started = true;

            if (scene != null)
                scene.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // called after onPause.
        stopScene();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scene != null) {
            if (scene.onTouchEvent(event))
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void stopScene() {
        if (started) {
            started = false;

            if (scene != null)
                scene.hide();
        }
    }

    public void pauseScene() {
        if (resumed) {
            resumed = false;

            if (scene != null)
                scene.pause();
        }
    }

    /**
     * The old scene is paused and then hidden, the reverse of how it was brought up. The new scene
     * is shown and resumed only as far as the activity already is. E.g. when it is set while the
     * activity is started but paused, show runs and resume does not; the next onResume then
     * resumes it.
     */
    public void setScene(Scene newScene) {
        if (scene != null) {
            scene.pause();
            scene.hide();
        }

        scene = newScene;

        if (scene != null) {
            if (started)
                scene.show();
            if (resumed)
                scene.resume();
        }
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }
}
