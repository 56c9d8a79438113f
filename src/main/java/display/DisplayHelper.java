/*
 * Gives window bounds in pixels through one shared DisplayHelper and a WindowInfo per activity,
 * choosing the API by platform level.
 */
package display;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

/** Reads the size of an activity's window. */
public final class DisplayHelper {
    private static final DisplayHelper INSTANCE = new DisplayHelper();

    public static DisplayHelper instance() {
        return INSTANCE;
    }

    public WindowInfo forActivity(Activity activity) {
        return new WindowInfo(activity);
    }

    /** The window of one activity. */
    public static final class WindowInfo {
        private final Activity activity;

        WindowInfo(Activity activity) {
            this.activity = activity;
        }

        /** The window's bounds in pixels. */
        public Rect getBounds() {
            // Android 11 (R) and later report the current window metrics. Older releases use the
            // display's real size as a rect at origin 0,0, which is not reduced to the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(size);
            return new Rect(0, 0, size.x, size.y);
        }
    }
}
