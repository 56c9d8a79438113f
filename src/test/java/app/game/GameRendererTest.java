/*
 * Renders one frame of cave level 20 with the GL renderer into a GL10 proxy that records each
 * method name. It then checks that projection, clear, draw and texture-binding calls were made. It
 * also checks that the host's bitmap cache holds the two images the ready screen draws, and that
 * disposing it recycles the bitmaps and empties the map.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.preference.PreferenceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cave.CaveActivity;

@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {
	@Test
	public void glFrameOfACaveLevelClearsFillsAndDrawsCachedTextures() {
		// Both draw-API preferences are stored as "1" before the activity is built, so they are in
		// place when it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("draw_api", "1").putString("loaded_prefer_draw_api", "1").commit();
		CaveActivity activity = Robolectric.buildActivity(CaveActivity.class).setup().get();
		activity.startLevel(20);
		GameContext host = activity.getGameContext();
		GameRenderer renderer = host.getLevelSource().getScene().getRenderer();

		List<String> calls = new ArrayList<String>();
		// Each call returns null, which works only while the renderer calls no GL10 method with a
		// primitive return type. Unboxing null there would throw.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
		renderer.onSurfaceCreated(gl, null);
		// The surface is 1136 by 640, twice the 568 by 320 used elsewhere.
		renderer.onSurfaceChanged(gl, 1136, 640);
		renderer.onDrawFrame(gl);
		assertTrue(calls.contains("glOrthof"));
		assertTrue(calls.contains("glClear"));
		assertTrue(calls.contains("glDrawArrays"));
		assertTrue(calls.contains("glBindTexture"));

		// The ready screen draws images 1 and 2: their bitmaps stay cached until disposed.
		Map<Integer, TextureSprite.TextureData> cache = host.getBitmapCache();
		assertEquals(2, cache.size());
		Bitmap bitmap = cache.get(2).bitmap;
		assertFalse(bitmap.isRecycled());
		host.disposeBitmapCache();
		// Disposal both recycles each bitmap and clears the same map object the test holds.
		assertTrue(bitmap.isRecycled() && cache.isEmpty());
	}
}
