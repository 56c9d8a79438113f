/*
 * Loads the advanced preference screen from XML and routes a click on its calibration entry to the
 * hosting activity, which must implement DialogHost or the cast throws ClassCastException.
 */
package app.game;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import net.sunflat.android.sfcave.R;

/** Fragment that shows advanced preference options */
public class AdvancedPreferencesFragment extends PreferenceFragmentCompat {
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.my_preferences_advanced, rootKey);
		
		// The null check keeps this working when the resource has no calibration entry.
		if(findPreference("menu_calibrate_accelerometer") != null)
			findPreference("menu_calibrate_accelerometer").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The hosting activity runs the calibration dialog
					((DialogHost)requireActivity()).showAccelerometerCalibration();
					// Returning true marks the click as handled.
					return true;
				}
			}
			);
	}
}
