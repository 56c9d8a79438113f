/*
 * Base for one game screen. It owns an optional View placed in the host activity's content layout,
 * plus two flags, visible and active, that GameActivity drives through show/hide and resume/pause.
 * Those final methods act only on a real change and then call the matching hook, so subclasses can
 * override onShow, onHide, onResume and onPause without checking state. attach must run before any
 * view method, since those reach the layout through the host activity. Input hooks return false so
 * the activity falls back to its default handling.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Scene {
    public GameHostActivity activity;
    public View view = null;
    public boolean visible = false;
    public boolean active = false;

    public void inflateView(int id) {
        // Inflated with no parent, so layout_* attributes on the XML root are ignored.
        setView(LayoutInflater.from(getContext()).inflate(id, null));
    }

    /**
     * Replaces the previous view in the layout; null just removes it. Visibility is reapplied so
     * that a view set while the scene is hidden starts as GONE.
     */
    public void setView(View newView) {
        ViewGroup contentLayout = this.getHostActivity().getContentLayout();
        if (view != null)
            contentLayout.removeView(view);
        view = newView;
        if (view != null) {
            contentLayout.addView(view);
        }
        updateViewVisibility();
    }

    public void updateViewVisibility() {
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
                // Raising the view keeps it drawn above other scenes' views that are still in the
                // shared frame layout.
                ViewParent p = view.getParent();
                if (p != null)
                    p.bringChildToFront(view);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    public void attach(GameHostActivity activity) {
        this.activity = activity;
        // No saved state is passed; onCreate always receives null here.
        this.onCreate(null);
    }

    public final void pause() {
        if (active) {
            active = false;
            onPause();
        }
    }

    public final void resume() {
        if (!active) {
            active = true;
            onResume();
        }
    }

    public final void show() {
        if (!visible) {
            visible = true;
            // The flag is set before the hook, so a view set inside onShow is already made visible
            // by setView.
            onShow();
            updateViewVisibility();
        }
    }

    public final void hide() {
        if (visible) {
            visible = false;
            onHide();
            updateViewVisibility();
        }
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onConfigChanged(Configuration newConfig) {

    }

    public final void runUpdate() {
        update();
    }

    public void update() {

    }

    public Activity getActivity() {
        return activity;
    }

    public final GameContext getGameContext() {
        return activity.getGameContext();
    }

    public View findView(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return activity;
    }

    public GameHostActivity getHostActivity() {
        return activity;
    }

    public boolean isActive() {
        return active;
    }
}
