package app.cave;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/** Game-wide settings decided from the device. */
public class Settings {
    /** Tilt control (accelerometer) when true, else Mouse control (the pointer's x). */
    public static boolean tiltMode = false;

    /** Decides tiltMode: true when the device has an accelerometer. Call before the levels are listed. */
    public static void init(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        tiltMode = manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
