/*
 * Base activity for settings screens that hosts a fragment container and shows the app's dialogs:
 * score-chart opt-in, settings reset, high-score lists, score deletion and the about text.
 * Subclasses supply the GameContext that these dialogs read from and write to. onCreate loads
 * preferences, applies orientation, adds the settings fragment on first creation and reads an
 * optional activity class to open when the back stack is empty. onPause and onResume keep the
 * resumed flag and stop calibration. Back and up navigation both go through popBackOrFinish.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import net.sunflat.android.sfcave.R;

import render.ListItem;
import render.ListModel;

/**
 * Activity with dialogs.
 */
public abstract class DialogHost extends AppCompatActivity {
    /**
     * Set in onResume and cleared in onPause; read through isActivityResumed.
     */
    public boolean resumed = false;
    /**
     * Stays null when the context's feature level is zero, so calibration calls are then skipped.
     */
    public AccelerometerCalibrator calibrator;
    /**
     * Activity started after finishing when the back stack is empty; read from the launching
     * intent in onCreate and may stay null.
     */
    public Class<?> backActivity;

    public DialogHost(int layoutId) {
        super(layoutId);
    }

    public abstract GameContext getAppContext();

    public Context getThemedContext() {
        return getAppContext().getContext();
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public void showAccelerometerCalibration() {
        if (calibrator != null)
            calibrator.showCalibrationDialog();
    }

    public void openLicenses() {
        startActivity(new Intent(this, OssLicensesMenuActivity.class));
    }

    public void openPrivacyPolicy() {
        getAppContext().openUrlInBrowser("http://www.gamemaker.example/iphone/page/privacy");
    }

    public void openLicensesPage() {
        getAppContext().openUrlInBrowser("https://www3.gamemaker.example/score_chart/licenses.html");
    }

    /**
     * The chosen mode is stored as 1 for yes and 2 for no; showJoinScoreChartDialog marks the
     * matching button with a check mark.
     */
    private void onJoinPositive(DialogInterface dialog, int id) {
        getAppContext().setJoinScoreChart(1);
    }

    private void onJoinNegative(DialogInterface dialog, int id) {
        getAppContext().setJoinScoreChart(2);
    }

    public static void onJoinNeutral(DialogInterface dialog, int id) {
        // Does nothing; the button click just dismisses the dialog.
    }

    public void showJoinScoreChartDialog() {
        // Mode 1 adds a check mark to the Yes label and mode 2 to the No label; any other value
        // marks neither.
        int preferredMode = getAppContext().getJoinScoreChart();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout =
            inflater.inflate(R.layout.join_score_chart_dialog, null);

        // Built on the app context's Context rather than this activity; each button dismisses the
        // dialog after its handler runs.
        AlertDialog dialog =
            new AlertDialog.Builder(getAppContext().getContext())
                .setView(dialogLayout)
                .setPositiveButton("Yes" + (preferredMode == 1 ? " ☑" : ""),
                                   (dialog0, which) -> onJoinPositive(dialog0, which))
                .setNegativeButton("No" + (preferredMode == 2 ? " ☑" : ""),
                                   (dialog0, which) -> onJoinNegative(dialog0, which))
                .setNeutralButton("Back",
                                  (dialog0, which) -> DialogHost.onJoinNeutral(dialog0, which))
                .create();
        dialog.show();
    }

    public void confirmResetSettings() {
        new AlertDialog.Builder(this)
            .setTitle("Confirmation")
            .setMessage("Are you sure you want to reset all the settings to default values?\n" +
                        "(Scores and unlocking levels will not be reset.)")
            .setPositiveButton("Yes (Reset)", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getAppContext().resetSettings();
                    // The activity's own intent is kept before finish so that starting it again
                    // recreates this screen with the reset settings.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            })
            .setNegativeButton("Cancel", null)
            .show();
    }

    /**
     * With no selected level, the model's default id is passed through findMatchingId and the item
     * for the resulting id is used instead.
     */
    public final ListItem currentLevel() {
        ListItem currentLevel = getAppContext().getCurrentLevel();
        if (currentLevel == null) {
            ListModel levels =
                getAppContext().getLevelSource().getModel();
            int id = levels.findMatchingId(levels.getDefaultId());
            currentLevel = levels.getItemById(id);
        }
        return currentLevel;
    }

    public void showLocalHighScores() {
        ListItem currentLevel = currentLevel();

        LevelScores levelScores = new LevelScores(getAppContext(),
                                                        currentLevel.getId());
        levelScores.loadScores();
        List<LevelScores.ScoreEntry> entries = levelScores.getHighScores();
        // A null list shows no dialog at all, while an empty list still shows a dialog with no
        // rows.
        if (entries == null)
            return;

        int n = entries.size();
        String[] scores = new String[n];
        for (int i = 0; i < n; ++i) {
            LevelScores.ScoreEntry entry = entries.get(i);
            // Row i is the text LevelScores.ordinalSuffix(i) returns, then a colon and space, then
            // the score.
            scores[i] = LevelScores.ordinalSuffix(i) + ": " +
                entry.getScore();
        }

        new AlertDialog.Builder(this)
            .setTitle(currentLevel.getName() != null ?
                      currentLevel.getName() : "Local High Scores")
            .setItems(scores, null)
            .setPositiveButton("OK", null)
            .show();
    }

    public void confirmDeleteUserScores() {
        ListItem currentLevel = currentLevel();

        // Scores are loaded before the dialog opens, so the confirm handler changes and saves this
        // loaded copy; final lets the anonymous listener capture it.
        final LevelScores levelScores =
            new LevelScores(getAppContext(), currentLevel.getId());
        levelScores.loadScores();
        new AlertDialog.Builder(this)
            .setTitle("Confirmation")
            .setMessage("Are you sure you want to DELETE all your scores " +
                        "of " + (currentLevel.getName() != null ?
                                 currentLevel.getName() : "this level") +
                        " from the score chart?")
            .setPositiveButton("Yes (DELETE)", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Removal goes through deleteChartScores, while confirmDeleteLocalScores uses
                    // clearScores; saveScores afterwards writes the result back.
                    levelScores.deleteChartScores();
                    levelScores.saveScores();
                }
            })
            .setNegativeButton("Cancel", null)
            .show();
    }

    public void confirmDeleteLocalScores() {
        ListItem currentLevel = currentLevel();

        final LevelScores levelScores =
            new LevelScores(getAppContext(), currentLevel.getId());
        levelScores.loadScores();
        new AlertDialog.Builder(this)
            .setTitle("Confirmation")
            .setMessage("Are you sure you want to DELETE all the local " +
                        "high scores of " +
                        (currentLevel.getName() != null ?
                         currentLevel.getName() : "this level") + "?")
            .setPositiveButton("Yes (DELETE)", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    levelScores.clearScores();
                    levelScores.saveScores();
                }
            })
            .setNegativeButton("Cancel", null)
            .show();
    }

    /**
     * Subclasses can override this to choose the fragment that replaceFragment puts in the
     * container.
     */
    public Fragment createContentFragment() {
        return new AdvancedPreferencesFragment();
    }

    public final <T extends Serializable>
            T getSerializableExtraCompat(String s, Class<T> cls) {
        // On API 33 and later the typed getSerializableExtra overload is used; older versions use
        // the untyped call with an unchecked cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return getIntent().getSerializableExtra(s, cls);
        else
            return (T) getIntent().getSerializableExtra(s);
    }

    public boolean popBackOrFinish() {
        // With nothing on the back stack the activity finishes and starts backActivity when set;
        // the return value tells callers whether navigation was handled.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            if (backActivity != null)
                startActivity(new Intent(this, backActivity));
            return true;
        }
        return false;
    }

    public void replaceFragment() {
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container_view, createContentFragment())
            .addToBackStack(null)
            .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (popBackOrFinish())
            return true;

        // Reached only when the back stack has entries, so one level is popped.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    public void showAbout() {
        StringBuilder sb = new StringBuilder();

        sb.append(getAppContext().getAppId() + " Ver." +
                  getAppContext().getVersionName());
        if (getAppContext().getPlatformName() != null)
            sb.append( " (" + getAppContext().getPlatformName() + ")");
        sb.append("\n");

        // Ids come from the app context's lookup by numeric key; the first names a string appended
        // as the second line.
        int id = getAppContext().getResourceId(262144);
        sb.append(getThemedContext().getString(id) + "\n");

        // A failure reading the raw resource is logged and the dialog still shows the version and
        // string lines.
        try {
            id = getAppContext().getResourceId(196608);
            InputStream is =
                getThemedContext().getResources().openRawResource(id);
            sb.append(new String(HashUtil.readAll(is)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        new AlertDialog.Builder(this)
            .setTitle("About this app")
            .setMessage(sb.toString())
            .setPositiveButton("OK", null)
            .show();
    }

    @Override
    public void onBackPressed() {
        if (popBackOrFinish())
            return;

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware volume keys then adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        GameContext appContext = getAppContext();
        appContext.loadPreferences();
        appContext.applyOrientation(this);

        // Only on first creation; after a restore the fragment manager brings back its own
        // fragments, and adding again would stack a second settings fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view,
                     SettingsFragment.class, null)
                .commit();
        }

        if (appContext.getFeatureLevel() != 0)
            calibrator = new AccelerometerCalibrator(appContext);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any exception while reading the extra is only logged and leaves backActivity null.
        try {
            backActivity =
                getSerializableExtraCompat("backActivityClass", Class.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        // Calibration stops whenever the activity leaves the foreground.
        if (calibrator != null)
            calibrator.stopCalibration();
    }
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
