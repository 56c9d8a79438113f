/*
 * Draws textured sprites and solid rectangles through OpenGL ES on the scene's GameRenderer,
 * flipping y so callers keep top-left coordinates. setColor only records a color and a blending
 * mode. applyTexture turns them into GL texture-environment, blend and color state just before
 * each draw, and it skips the GL calls when nothing has changed since the last draw. setSize and
 * invalidateState reset that cache. begin must run before any drawing, since it fetches the
 * renderer and the GL handle.
 */
package render;

import android.graphics.Bitmap;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.game.GameRenderer;
import app.game.TextureSprite;

public class GlPainter extends Painter {
	public GameRenderer renderer;
	public int lastMode;
	public int lastColor;
	public boolean forceModulate = false;
	public int mode;
	public int color;
	public GL10 gl;

	public GlPainter(RenderContext context) {
		super(context);
		// The attribute is read only here, so it has to be set on the context before this painter
		// is constructed.
		forceModulate = Boolean.TRUE.equals(context.getAttribute("JT_CANVAS_FORCE_COLOR_MODULATE_NORMAL"));
	}

	public void begin() {
		renderer = getContext().getScene().getRenderer();
		gl = renderer.getGl();
	}

	/**
	 * Example: with painter height 480, py 100, hot spot (0, 0) and a sprite 20 high, the sprite's
	 * bottom edge lands at 480 - 100 - 20 = 360 in GL coordinates.
	 */
	public void drawImage(int resId, float px, float py, float hotSpotX, float hotSpotY) {
		TextureSprite texture = renderer.getTexture(resId);
		applyTexture(texture);

		float w = texture.getDisplayWidth();
		float h = texture.getDisplayHeight();
		float x = px - w * hotSpotX;
		// GL's y axis points up, so the position is flipped against the painter height.
		texture.drawRect(x, getHeight() - py - h * (1 - hotSpotY), w, h);
	}

	public void reset() {
		setColor(0xFFFFFFFF);
	}

	public static int alphaOf(int c) {
		return (c >>> 24) & 0xFF;
	}

	public static int redOf(int c) {
		return (c >>> 16) & 0xFF;
	}

	public static int greenOf(int c) {
		return (c >>> 8) & 0xFF;
	}

	public static int blueOf(int c) {
		return c & 0xFF;
	}

	/**
	 * Converts an 8-bit channel to 16.16 fixed point. 128 gives 32896, and 255 is special-cased to
	 * 65536 so that full intensity is exactly 1.0, since 255 * 257 is only 65535.
	 */
	public static int scaleChannel(int c) {
		return c == 0xFF ? 65536 : (c * 257);
	}

	public void clear(int backgroundColor) {
		gl.glClearColorx(scaleChannel(redOf(backgroundColor)), scaleChannel(greenOf(backgroundColor)), scaleChannel(blueOf(backgroundColor)),
				scaleChannel(alphaOf(backgroundColor)));
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	public void setColor(int c) {
		this.color = c;
		// MODE_AUTO leaves the choice to applyTexture, where the texture format is known.
		mode = forceModulate ? MODE_MODULATE : MODE_AUTO;
	}

	private static final int MODE_REPLACE = 1;
	private static final int MODE_PREMULTIPLIED = 2;
	private static final int MODE_MODULATE = 3;
	/** Picks premultiplied or modulate blending from the texture format. */
	private static final int MODE_AUTO = 4;
	private static final int MODE_ADD = 5;

	public void applyTexture(TextureSprite texture) {
		int m = mode;

		// A null texture, as passed by fillRect, and alpha-only ALPHA_8 textures take the modulate
		// path; every other texture format is blended as premultiplied.
		if (m == MODE_AUTO) {
			if (texture == null || texture.getBitmapConfig() == Bitmap.Config.ALPHA_8) {
				m = MODE_MODULATE;
			} else {
				m = MODE_PREMULTIPLIED;
			}
		}

		int c = color;
		// m is never 0 here, so after invalidateState sets lastMode to 0, the next call always
		// reaches the GL calls.
		if (lastMode == m && lastColor == c)
			return;

		int a = alphaOf(c);
		int r = redOf(c);
		int g = greenOf(c);
		int b = blueOf(c);

		switch (m) {
			case MODE_REPLACE: {
				gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(scaleChannel(r), scaleChannel(g), scaleChannel(b), scaleChannel(a));
				break;
			}

			case MODE_MODULATE: {
				gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(scaleChannel(r), scaleChannel(g), scaleChannel(b), scaleChannel(a));
				break;
			}

			case MODE_PREMULTIPLIED: {
				gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				// The color is premultiplied to match GL_ONE source blending: 0x80FF0000 gives a =
				// 128 and a red of 255 * 128 / 255 = 128.
				gl.glColor4x(	scaleChannel((r * a) / 255), scaleChannel((g * a) / 255), scaleChannel((b * a) / 255), scaleChannel(a));
				break;
			}

			case MODE_ADD: {
				gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_ADD);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4x(scaleChannel(r), scaleChannel(g), scaleChannel(b), scaleChannel(a));
				break;
			}
		}

		lastColor = c;
		lastMode = m;
	}

	public void fillRect(float x, float y, float w, float h) {
		applyTexture(null);

		float top = y;
		float bottom = top + h;
		FloatBuffer vertexBuffer = renderer.getVertexBuffer();
		vertexBuffer.clear();
		vertexBuffer.put(x);
		// The vertices go in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
		// Each y is flipped against the painter height.
		vertexBuffer.put(getHeight() - bottom);
		vertexBuffer.put(x + w);
		vertexBuffer.put(getHeight() - bottom);
		vertexBuffer.put(x);
		vertexBuffer.put(getHeight() - top);
		vertexBuffer.put(x + w);
		vertexBuffer.put(getHeight() - top);
		// Rewinds the buffer so that glVertexPointer reads from the first coordinate written.
		vertexBuffer.position(0);
		renderer.setTextureEnabled(false);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void end() {
		this.gl = null;
		this.renderer = null;
	}

	public void setSize(int width, int height) {
		super.setSize(width, height);
		invalidateState();
	}

	public void invalidateState() {
		lastColor = -1;
		lastMode = 0;
		reset();
	}
}
