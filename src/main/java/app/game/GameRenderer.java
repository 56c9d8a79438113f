package app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import render.GlPainter;
import render.Layout;
import render.Painter;

/**
 * Renderer of the play scene's GLSurfaceView (drawApi 1): on the GL thread each frame runs the
 * current screen's due ticks and draws it through GlPainter.
 */
public class GameRenderer implements GLSurfaceView.Renderer, ActionListener {
	public GameActivity2 scene;
	public GL10 gl;
	public FloatBuffer vertexBuffer;
	public boolean textureEnabled;
	/** Textures of the game's images by id, valid for the current GL context */
	public Map<Integer, TextureSprite> textures = new HashMap<Integer, TextureSprite>();
	/** Counts GL contexts; textures made under an older one are gone */
	public int generation;
	public FixedStepTimer timer;
	/** Screen the timer runs */
	public Layout layout;

	public GameRenderer(GameActivity2 scene) {
		this.scene = scene;
		this.timer = new FixedStepTimer(scene.getGameContext());
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;
		// GL names from an older context are invalid, so the textures are dropped and the
		// generation bumped. Text textures compare against it.
		generation++;
		textures.clear();
		// Room for 8 floats of 4 bytes (four x, y vertices), direct and in native order as GL
		// needs.
		vertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// The flag is set true first so setTextureEnabled(false) really issues the disable calls.
		textureEnabled = true;
		setTextureEnabled(false);
		Painter painter = scene.getRenderContext().getPainter();
		if (painter instanceof GlPainter)
			((GlPainter) painter).invalidateState();
	}

	/** Fits the logical size into the surface, keeping its aspect. */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.gl = gl;
		// For example, 1280x720 gives scale min(2.2535, 2.25) = 2.25, so a 1278x720 viewport at x
		// offset 1.
		float scale = Math.min(width / (float) GameActivity2.WIDTH, height / (float) GameActivity2.HEIGHT);
		int w = Math.round(GameActivity2.WIDTH * scale);
		int h = Math.round(GameActivity2.HEIGHT * scale);
		gl.glViewport((width - w) / 2, (height - h) / 2, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The origin is at the bottom left with y up; callers flip y.
		gl.glOrthof(0, GameActivity2.WIDTH, 0, GameActivity2.HEIGHT, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		this.gl = gl;
		Layout current = scene.getLayout();
		// The timer restarts whenever the scene's screen changes.
		if (current != layout) {
			layout = current;
			if (current == null)
				timer.stop();
			else
				timer.start(this, (long) (current.getSpacing() * 1000000L));
		}
		if (!timer.isRunning()) {
			// Clears so no stale frame stays on the display.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			return;
		}
		// The GL thread draws as fast as the display allows: wait until the next tick is due.
		long wait = timer.getTimeUntilNext() / 1000000L;
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				// When interrupted, the frame is skipped without a tick.
				return;
			}
		}
		timer.tick();
	}

	/** A tick of the screen (from the timer). */
	@Override
	public void onTick() {
		scene.tick();
	}

	/** Draws a frame of the screen (from the timer), kept apart from input as the scene's ticks are. */
	@Override
	public void onDraw() {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// This uses the scene's monitor, the same one as tick, setPointer and onKey.
		synchronized (scene) {
			layout.onDraw();
		}
	}

	public GL10 getGl() {
		return gl;
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public int getGeneration() {
		return generation;
	}

	public void setTextureEnabled(boolean enabled) {
		if (enabled == textureEnabled)
			return;
		textureEnabled = enabled;
		if (enabled) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
	}

	/**
	 * Texture of a game image, made on first use; its bitmap is kept in the bitmap cache when
	 * isBitmapCacheForTexture(), so a new GL context doesn't decode it again.
	 */
	public TextureSprite getTexture(int id) {
		TextureSprite texture = textures.get(id);
		if (texture != null)
			return texture;
		GameContext host = scene.getGameContext();
		Map<Integer, TextureSprite.TextureData> cache = host.getBitmapCache();
		TextureSprite.TextureData data = cache.get(id);
		Bitmap bitmap;
		if (data != null) {
			bitmap = data.bitmap;
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			bitmap = BitmapFactory.decodeResource(host.getContext().getResources(), host.getResourceId(id), options);
		}
		texture = new TextureSprite(this, bitmap, bitmap.getWidth(), bitmap.getHeight());
		// A freshly decoded bitmap is either cached for the next context or recycled. A bitmap
		// taken from the cache is kept.
		if (data == null) {
			if (host.isBitmapCacheForTexture())
				cache.put(id, new TextureSprite.TextureData(bitmap));
			else
				bitmap.recycle();
		}
		textures.put(id, texture);
		return texture;
	}
}
