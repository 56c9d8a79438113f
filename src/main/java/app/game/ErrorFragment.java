/*
 * Fragment showing an error message above a Retry button. The text and listener are stored, so
 * showError works before or after the view exists.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Shows an error text with a Retry button */
public class ErrorFragment extends Fragment {
	public String text = "";
	public View.OnClickListener retryListener = null;
	public TextView textView = null;
	public Button retryButton = null;

	/** Sets the text and what Retry does */
	public void showError(String text, View.OnClickListener retryListener) {
		this.text = text;
		this.retryListener = retryListener;
		// Before onCreateView or after onDestroyView the views are null, so only the fields are
		// kept.
		if (textView != null) {
			textView.setText(text);
			retryButton.setOnClickListener(retryListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		textView = new TextView(inflater.getContext());
		retryButton = new Button(inflater.getContext());
		retryButton.setText("Retry");
		layout.addView(textView);
		layout.addView(retryButton);
		// Applies whatever showError stored earlier; with no earlier call the text is empty and
		// Retry has no listener.
		showError(text, retryListener);
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		textView = null;
		retryButton = null;
	}
}
