package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/** Shows the score chart page in a WebView */
public class ChartLoader extends Fragment {
	public GameOverScreen screen;
	public WebView webView = null;
	/** The page to show; loaded once the view exists */
	public String url = null;
	public Runnable onError = null;
	/** Why the page failed to load, null when it didn't */
	public String errorDetails = null;

	public ChartLoader(GameOverScreen screen) {
		this.screen = screen;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(inflater.getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (request.isForMainFrame())
					onLoadError(String.valueOf(error.getDescription()));
			}
		});
		if (url != null)
			webView.loadUrl(url);
		return webView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		webView = null;
	}

	private void onLoadError(String details) {
		screen.getGameContext().log(GameOverScreen.LOG_TAG, "chart error: " + details);
		errorDetails = details;
		if (onError != null)
			onError.run();
	}

	/** Shows the page of url; onError runs when it fails to load */
	public void load(String url, Runnable onError) {
		this.url = url;
		this.onError = onError;
		errorDetails = null;
		if (webView != null)
			webView.loadUrl(url);
	}

	/** Loads the last page again */
	public void retry() {
		if (url != null)
			load(url, onError);
	}

	public boolean hasError() {
		return errorDetails != null;
	}

	public String getErrorDetails() {
		return errorDetails;
	}
}
