package app.cave;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import chart.ChartServer;

/**
 * The README's start: runs the app in its host, Robolectric. Skipped by the default test run;
 * run it with: mvn test -Dtest=StartApp
 * Starts the score chart stand-in, launches the launcher activity, prints what the title screen
 * shows and writes a PNG of it (target/title.png, or -Dpng=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Port 0 takes any free port.
		ChartServer chart = ChartServer.start(0);
		System.out.println("Score chart stand-in: " + chart.getBaseUrl());
		// Written before the activity starts so the chart address is read on startup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("score_chart_base_url", chart.getBaseUrl()).commit();

		CaveActivity activity = Robolectric.buildActivity(CaveActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// Measured and laid out by hand at twice 568x320, so the draw below has a size.
		root.measure(View.MeasureSpec.makeMeasureSpec(568 * 2, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320 * 2, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

		System.out.println("Title screen of " + activity.getTitle() + ":");
		print(activity.getContentLayout());

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("png", "target/title.png"));
		// The absolute file always has a parent, even for a bare file name, so mkdirs cannot fail
		// on null.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the title screen: " + file);
		chart.stop();
	}

	/** Prints the visible texts of a view tree */
	static void print(View view) {
		// A hidden view hides its whole subtree, so its children are not printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println("  [" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
