/*
 * Reads the accelerometer, remaps its axes to the display rotation and smooths them with an
 * exponential low-pass filter. startSampling seeds the filter with the stored neutral gravity and
 * registers the listener. onSensorChanged only writes the raw fields, so applyFilter must be
 * called each step to move the filtered values; getTilt* report those relative to neutral. Feature
 * level 0 makes start, stop and applyFilter do nothing.
 */
package app.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

public final class Accelerometer implements SensorEventListener {
	public static final String TAG = "b";

    public float rawX = 0;
    public float filteredX = 0;
    public float rawY = 0;
    public float filteredY = 0;
    public float rawZ = 0;
    public float filteredZ = 0;

    public float pitch;
    public float roll;

	public float lpfCoefficient = 0;
    public GameContext context;
	public int featureLevel = 0;
	/**
	 * Display rotation is captured once at start; later rotations are not picked up until sampling
	 * restarts.
	 */
	public int rotation;

    public Accelerometer(GameContext context) {
		this.context = context;
	}


    public void start(float intervalMs) {
        startSampling(intervalMs, getContext().getFeatureLevel(), getContext().getAccelerometerLpf());
    }

    public void startSampling(float intervalMs, int featureLevel, float order) {
        this.featureLevel = featureLevel;

        if (featureLevel == 0)
            return;

        // Seeding both raw and filtered values with neutral makes getTilt* start at zero instead
        // of easing in from 0,0,0.
        rawX = filteredX = context.getAccelerometerNeutralX();
        rawY = filteredY = context.getAccelerometerNeutralY();
        rawZ = filteredZ = context.getAccelerometerNeutralZ();
        pitch = computePitch(filteredX, filteredY, filteredZ);
        roll = computeRoll(filteredX, filteredY, filteredZ);
        // order is the log10 of the weight the old value keeps after one second of updates:
        // (1-alpha)^(1000/intervalMs) = 10^order. E.g. order -10 at 16 ms: 10^-0.16 ≈ 0.692, so
        // alpha ≈ 0.308. The loadPreferences fallback of -1000 underflows 10^order to 0, so alpha
        // is 1 and the filtered value just follows the raw one.
        lpfCoefficient = (float)(1 - Math.pow(Math.pow(10.0, order), intervalMs / 1000.0));
        getContext().log(TAG, "lpff: " + lpfCoefficient);
        rotation = context.getDisplay().getRotation();
        int d = getContext().getAccelerometerSamplingDelay();
		SensorManager sensorManager = getSensorManager();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), d);
	}

	public void stop() {
		if (featureLevel == 0)
			return;
		SensorManager sensorManager = getSensorManager();
		sensorManager.unregisterListener(this);
	}


	public void applyFilter() {
        if (featureLevel == 0) {
            return;
        }
        float alpha = lpfCoefficient;
        filteredX = rawX * alpha + filteredX * (1 - alpha);
        filteredY = rawY * alpha + filteredY * (1 - alpha);
        filteredZ = rawZ * alpha + filteredZ * (1 - alpha);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null || sensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;
        if (sensorEvent.values == null || sensorEvent.values.length < 3)
            return;
        // Remaps device axes to screen axes so that X and Y follow the display orientation; an
        // unknown rotation value falls back to the ROTATION_0 mapping. Z is negated the same way
        // in every case.
        switch (rotation) {
            case Surface.ROTATION_0:
            default:
                rawX = -sensorEvent.values[0];
                rawY = -sensorEvent.values[1];
                break;
            case Surface.ROTATION_90:
                rawX = sensorEvent.values[1];
                rawY = -sensorEvent.values[0];
                break;
            case Surface.ROTATION_180:
                rawX = sensorEvent.values[0];
                rawY = sensorEvent.values[1];
                break;
            case Surface.ROTATION_270:
                rawX = -sensorEvent.values[1];
                rawY = sensorEvent.values[0];
                break;
        }
        rawZ = -sensorEvent.values[2];
    }

    public static float computePitch(float ax, float ay, float az) {
        return (float)Math.atan2(ax, Math.sqrt(ay * ay + az * az));
    }

    public static float computeRoll(float ax, float ay, float az) {
        return (float)Math.atan2(ay, -az);
    }

    public float getTiltX() {
        return filteredX - context.getAccelerometerNeutralX();
    }

    public float getTiltY() {
        return filteredY - context.getAccelerometerNeutralY();
    }

    public float getTiltZ() {
        return filteredZ - context.getAccelerometerNeutralZ();
    }

    public GameContext getContext() {
		return context;
	}

	public SensorManager getSensorManager() {
		return (SensorManager)getContext().getContext().getSystemService(Context.SENSOR_SERVICE);
	}
}
