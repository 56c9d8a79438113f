/*
 * Preference screen built from my_preferences. Taps on the known tools keys are routed to the
 * hosting DialogHost, and other taps get the default handling.
 */
package app.game;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import net.sunflat.android.sfcave.R;

/** Fragment that shows the preferences and the tools of the hosting {@link DialogHost} */
public class SettingsFragment extends PreferenceFragmentCompat {
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.my_preferences, rootKey);
	}

	/** Runs the hosting activity's job of a tools item */
	@Override
	public boolean onPreferenceTreeClick(Preference preference) {
		// The cast throws ClassCastException if the fragment sits in an activity that is not a
		// DialogHost.
		DialogHost host = (DialogHost) requireActivity();
		// Returning true marks the click as handled, so the preference framework does nothing
		// more; an unmatched key falls through to the superclass.
		switch (preference.getKey()) {
			case "menu_join_score_chart": host.showJoinScoreChartDialog(); return true;
			case "menu_local_high_scores": host.showLocalHighScores(); return true;
			case "menu_delete_local_scores": host.confirmDeleteLocalScores(); return true;
			case "menu_delete_chart_scores": host.confirmDeleteUserScores(); return true;
			case "menu_advanced_settings": host.replaceFragment(); return true;
			case "menu_reset_settings": host.confirmResetSettings(); return true;
			case "menu_about": host.showAbout(); return true;
			case "menu_licenses": host.openLicenses(); return true;
			case "menu_licenses_page": host.openLicensesPage(); return true;
			case "menu_privacy_policy": host.openPrivacyPolicy(); return true;
		}
		return super.onPreferenceTreeClick(preference);
	}
}
