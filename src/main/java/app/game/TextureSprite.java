package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a bitmap, drawn as a rectangle of its display size.
 */
public class TextureSprite {
	/** A bitmap kept for making a texture again (GameContext's bitmap cache). */
	public static class TextureData {
		public Bitmap bitmap;

		public TextureData(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	public GameRenderer renderer;
	public int textureId;
	/** GL context the texture lives in */
	public int generation;
	public float displayWidth;
	public float displayHeight;
	public Bitmap.Config bitmapConfig;
	/** Texture coordinates of the bitmap's corners, in triangle strip order */
	public FloatBuffer texCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	public TextureSprite(GameRenderer renderer, Bitmap bitmap, float displayWidth, float displayHeight) {
		this.renderer = renderer;
		this.generation = renderer.getGeneration();
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		int[] ids = new int[1];
		GL10 gl = renderer.getGl();
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		load(bitmap);
	}

	/** Uploads the bitmap, padded to power-of-two sides as GL ES 1 wants. */
	public void load(Bitmap bitmap) {
		bitmapConfig = bitmap.getConfig();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int tw = Integer.highestOneBit(w * 2 - 1);
		int th = Integer.highestOneBit(h * 2 - 1);
		Bitmap upload = bitmap;
		if (tw != w || th != h) {
			upload = Bitmap.createBitmap(tw, th, bitmapConfig);
			new Canvas(upload).drawBitmap(bitmap, 0, 0, null);
		}
		renderer.getGl().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, upload, 0);
		if (upload != bitmap)
			upload.recycle();
		// The bitmap's first row is t = 0; GL's y axis points up.
		float u = w / (float) tw;
		float v = h / (float) th;
		texCoords.clear();
		texCoords.put(0).put(v).put(u).put(v).put(0).put(0).put(u).put(0);
		texCoords.position(0);
	}

	public float getDisplayWidth() {
		return displayWidth;
	}

	public float getDisplayHeight() {
		return displayHeight;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	/** Draws the texture over the rectangle whose lower left corner is x,y (GL coordinates). */
	public void drawRect(float x, float y, float w, float h) {
		GL10 gl = renderer.getGl();
		renderer.setTextureEnabled(true);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		FloatBuffer vertices = renderer.getVertexBuffer();
		vertices.clear();
		vertices.put(x).put(y).put(x + w).put(y).put(x).put(y + h).put(x + w).put(y + h);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
