package sensor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's sensor state: the accelerometer settings and calibration kept in its preferences. */
public final class SensorController {
    private final Context context;

    private SensorController(Context context) {
        this.context = context;
    }

    public static SensorController getInstance(Context context) {
        return new SensorController(context.getApplicationContext());
    }

    /** Drops the stored accelerometer settings and calibration, so the defaults apply again. */
    public void reset() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("accelerometer_"))
                editor.remove(key);
        }
        editor.commit();
    }
}
