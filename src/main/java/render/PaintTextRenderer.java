/*
 * Draws text onto a CanvasPainter's canvas. setFont sets up the main Paint and the box geometry,
 * setShadow adds an offset copy drawn underneath, and updateText stores the text and precomputes
 * whether it contains line breaks. drawText needs the painter to be a CanvasPainter between begin
 * and end. setFont must come before setShadow, because setShadow reads fontSize and alignIndex.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

public class PaintTextRenderer extends TextRenderer {
	public PaintTextRenderer(Painter painter) {
		super(painter);
	}

	public Paint paint = new Paint();
	public float alignOffset;
	public CharSequence text;
	public boolean hasShadow = false;
	public Paint shadowPaint = null;
	public float shadowDx;
	public float shadowDy;
	public float baseline;
	public float boxWidth;
	public float boxHeight;
	public int alignIndex;
	public boolean multiline = false;
	public float fontSize;
	public static final Paint.Align[] ALIGNS = { Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT };

	public void drawText(float x, float y, float hotSpotX, float hotSpotY) {
		if (text == null)
			return;
		Canvas canvas = ((CanvasPainter) painter).getCanvas();

		// Positions are relative to a box of boxWidth by boxHeight; the hot spot picks which point
		// of that box lands on (x, y).
		float dx = x + alignOffset - boxWidth * hotSpotX;
		float dy = y + baseline - boxHeight * hotSpotY;

		int len = text.length();
		int lineStart = 0;
		if (multiline) {
			float lineHeight = paint.getTextSize();
			for (int i = 0; i < len; i++) {
				char ch = text.charAt(i);
				if (ch == '\n') {
					drawSegment(canvas, dx, dy, lineStart, i);
					lineStart = i + 1;
					// Lines advance by the paint's text size, so "ab\ncd" draws "cd" one text size
					// below "ab".
					dy += lineHeight;
				}
			}
		}

		drawSegment(canvas, dx, dy, lineStart, len);
	}

	public final void drawSegment(Canvas canvas, float x, float y, int start, int end) {
		if (hasShadow) {
			// The shadow is drawn first so that the main text covers it.
			canvas.drawText(text, start, end, x + shadowDx, y + shadowDy, shadowPaint);
		}
		canvas.drawText(text, start, end, x, y, paint);
	}

	public void setShadow(int shadowColor, float dx, float dy) {
		hasShadow = true;
		if (shadowPaint == null) {
			shadowPaint = new Paint();
		}
		Paint p = shadowPaint;
		p.setAntiAlias(true);
		p.setColor(shadowColor);
		p.setTextSize(fontSize * 0.9f);
		p.setTextAlign(ALIGNS[alignIndex]);
		shadowDx = dx;
		shadowDy = dy;
	}

	public void setFont(int textColor, float fontSize, int align, float width, float height) {
		Paint p = paint;
		p.setAntiAlias(true);
		p.setColor(textColor);
		p.setTextSize(0.9f * fontSize);
		p.setTextAlign(ALIGNS[align]);
		this.fontSize = fontSize;
		this.alignIndex = align;
		this.boxWidth = width;
		this.boxHeight = height;
		// The font's top is negative above the baseline, so this moves y from the top of the box
		// down to the first baseline.
		this.baseline = -p.getFontMetrics().top;
		// Align values 0, 1 and 2 give offsets of 0, width / 2 and width, matching Paint's left,
		// center and right anchors.
		this.alignOffset = width * alignIndex / 2.0f;
	}

	public void updateText(CharSequence text) {
		this.text = text;
		multiline = false;
		if (text != null) {
			if (text instanceof String) {
				String s = (String) text;
				multiline = s.indexOf('\n') >= 0;
			} else {
				int len = text.length();
				for (int i = 0; i < len; i++) {
					if (text.charAt(i) == '\n') {
						multiline = true;
						break;
					}
				}
			}
		}
	}

	public void setText(String text) {
		updateText(text);
	}

	public void setTextBuilder(StringBuilder builder) {
		updateText(builder);
	}
}
