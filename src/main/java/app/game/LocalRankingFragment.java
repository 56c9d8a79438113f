/*
 * Fragment whose TextView lists the session level's high scores, one line per entry: the label
 * from LevelScores.ordinalSuffix of its index, then the score.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Lists the local high scores of the level just played */
public class LocalRankingFragment extends Fragment {
	public TextView textView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		textView = new TextView(inflater.getContext());
		refreshScores();
		return textView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		textView = null;
	}

	/** Shows the scores of the game session's level, best first */
	public void refreshScores() {
		// There is no view before onCreateView or after onDestroyView, so there is nothing to
		// update.
		if (textView == null)
			return;

		// The hosting activity must implement GameState and hold a session; otherwise the cast or
		// the getLevelScores call throws.
		LevelScores levelScores = ((GameState)requireActivity()).getState().getLevelScores();
		StringBuilder sb = new StringBuilder();
		if (levelScores != null) {
			List<LevelScores.ScoreEntry> entries = levelScores.getHighScores();
			for (int i = 0; i < entries.size(); i++)
				sb.append(LevelScores.ordinalSuffix(i)).append(": ").append(entries.get(i).getScore()).append('\n');
		}
		textView.setText(sb.toString());
	}
}
