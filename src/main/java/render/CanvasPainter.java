/*
 * Draws bitmaps and filled rectangles onto the Canvas that the RenderContext holds for the current
 * frame. begin fetches that canvas and end drops it, so draw calls belong between the two. setSize
 * must run before setColor or reset, because it creates the Paint that they change.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.game.GameActivity2;

public class CanvasPainter extends Painter {
	public Rect tmpRect = new Rect();
	public RectF tmpRectF = new RectF();
	public Paint paint;
	public boolean paintDisabled;
	public Canvas canvas;
	public final static ColorFilter whiteFilter = new LightingColorFilter(0xFFFFFF, 0xFFFFFF);

	public CanvasPainter(RenderContext context) {
		super(context);
	}

	public void end() {
		this.canvas = null;
	}

	public void begin() {
		this.canvas = getContext().getCanvas();
	}

	public void reset() {
		setColor(0xFFFFFFFF);
		// After reset, drawImage draws bitmaps with no Paint, so the paint's settings do not apply
		// to them. fillRect still uses the white paint, and the next setColor turns the paint back
		// on for images.
		paintDisabled = true;
	}

	public GameActivity2 getScene() {
		return getContext().getScene();
	}

	public void drawImage(int resId, float px, float py, float hotSpotX, float hotSpotY) {
		Bitmap bmp = getScene().getBitmap(resId);
		if (bmp == null)
			return;

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// The hot spot is a fraction of the bitmap size: a 64x32 bitmap with hot spot (0.5, 1) at
		// (100, 200) gets its top-left corner at (68, 168).
		float x = px - w * hotSpotX;
		float y = py - h * hotSpotY;
		canvas.drawBitmap(bmp, x, y, paintDisabled ? null : paint);
	}

	public void fillRect(float x, float y, float width, float height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void setSize(int width, int height) {
		super.setSize(width, height);
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.FILL);
		reset();
	}

	public void setColor(int color) {
		paint.setColor(color);
		paintDisabled = false;
	}

	public Canvas getCanvas() {
		return canvas;
	}
}
