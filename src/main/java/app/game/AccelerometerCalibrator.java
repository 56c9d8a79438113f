package app.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Provides methods to run and handle accelerometer calibration */
public class AccelerometerCalibrator implements ActionListener {
	/**
	 * The calibrator is started lazily: model and sampler stay null until ensureStarted runs, and
	 * stopCalibration returns both to null.
	 */
	public GameContext host;
	public Accelerometer model = null;
	public FrameHandler sampler;

	/** Initializes a new accelerometer calibrator */
	public AccelerometerCalibrator(GameContext host) {
		this.host = host;
	}

	/**
	 * Saves current calibration data.
	 *
	 * @param reset when true, will restore device ideal values
	 */
	public final void saveCalibration(boolean reset) {
		if (model != null) {
			String sx, sy, sz;
			if (!reset) {
				// The current reading is added to the neutral already in effect before it is
				// stored. Tilt is read relative to that neutral.
				sx = Float.toString(model.getTiltX() + getHost().getAccelerometerNeutralX());
				sy = Float.toString(model.getTiltY() + getHost().getAccelerometerNeutralY());
				sz = Float.toString(model.getTiltZ() + getHost().getAccelerometerNeutralZ());
			} else {
				float[] values = host.getNeutralGravity();
				sx = Float.toString(values[0]);
				sy = Float.toString(values[1]);
				sz = Float.toString(values[2]);
			}
			// Each key goes through the shared editor. Nothing reaches storage until
			// commitChanges, and the host only sees the new values after loadPreferences re-reads
			// them.
			PrefsCache prefs = getHost().getSettings();
			prefs.getEditor().putString(getHost().getNeutralXKey(), sx);
			prefs.getEditor().putString(getHost().getNeutralYKey(), sy);
			prefs.getEditor().putString(getHost().getNeutralZKey(), sz);
			prefs.commitChanges();
			getHost().loadPreferences();
		}
	}

	/** Brings up a dialog that can be used to calibrate the accelerometer */
	public void showCalibrationDialog() {
		// Activates the calibrator
		ensureStarted();

		String currentLabel;
		// Feature level 2 shows pitch and roll in degrees, for example a roll of PI/4 radians
		// shows as +45.0. Other levels show only the X neutral, to three decimals.
		if(host.getFeatureLevel() != 2) {
			currentLabel = String.format("%+.3f", getHost().getAccelerometerNeutralX());
		} else {
			float nx = getHost().getAccelerometerNeutralX();
			float ny = getHost().getAccelerometerNeutralY();
			float nz = getHost().getAccelerometerNeutralZ();
			float pitch = Accelerometer.computePitch(nx, ny, nz);
			float roll = Accelerometer.computeRoll(nx, ny, nz);

			currentLabel = String.format("%+.1f, %+.1f",
				pitch * 180.0f / Math.PI,
				roll * 180.0f / Math.PI
				);
		}

		String message = "Current setting: " + currentLabel + "\n\nHold your device neutrally, and "
			+ "press 'Calibrate'.";
		new AlertDialog.Builder(getHost().getContext())
			.setTitle("Accelerometer")
			.setMessage(message)
			.setPositiveButton("Calibrate", new DialogInterface.OnClickListener() {
				/** A handler for button events. */
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is shown again so its label reflects the value just saved. The
					// button press closes the current one.
					saveCalibration(false);
					showCalibrationDialog();
				}
			} )
			.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
				/** A handler for button events. */
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveCalibration(true);
					showCalibrationDialog();
				}
			} )
			.setNegativeButton("Done", null)
			.show();
	}

	/** Ensures the accelerometer has been initialized and tick handler is running */
	public final void ensureStarted() {
		// A non-null model means sampling is already running. The dialog reopens after each button
		// press, so this guard keeps it from starting a second sampler.
		if (model == null) {
			model = new Accelerometer(getHost());
			model.startSampling(
					30.0f,
					getHost().getFeatureLevel(),
					-4.0f);

			// Starts filtering
			sampler = new FrameHandler(getHost());
			sampler.schedule(this, 30_000_000);
		}
	}

	/** Stops the calibration in progress */
	public void stopCalibration() {
		// Tears down the calibrator
		if (model != null) {
			model.stop();
			// Clearing the fields lets ensureStarted start a fresh sampler later. A second stop
			// does nothing.
			model = null;
		}

		if (sampler != null) {
			sampler.cancel();
			sampler = null;
		}
	}

	/**
	 * If accelerometer active, advances the filter.
	 *
	 * @see ActionListener#onTick()
	 */
	@Override
	public void onTick() {
		if (model != null)
			model.applyFilter();
	}

	/** Has nothing to draw */
	@Override
	public void onDraw() {
	}

	/**
	 * Returns the host.
	 * @return the host
	 */
	public GameContext getHost() {
		return this.host;
	}

}
