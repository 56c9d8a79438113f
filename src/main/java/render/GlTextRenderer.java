package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.game.GameRenderer;
import app.game.TextureSprite;

/**
 * Text for the GL painter: the text is drawn into a bitmap with Paint, at the contents scale,
 * and drawn as a texture placed in its box as PaintTextRenderer places it; the bitmap is drawn
 * again only when the text or its style changes.
 */
public class GlTextRenderer extends TextRenderer {
	public Paint paint = new Paint();
	public Paint shadowPaint = null;
	public float shadowDx;
	public float shadowDy;
	public float fontSize;
	public int alignIndex;
	/** Size of the text box */
	public float boxWidth;
	public float boxHeight;
	public float baseline;
	public float alignOffset;
	/** Place and size of the text's bitmap in the box */
	public float textLeft;
	public float textWidth;
	public float textHeight;
	public CharSequence text;
	/** Text in the texture, null when it must be drawn again */
	public String drawnText;
	public TextureSprite texture;

	public GlTextRenderer(Painter painter) {
		super(painter);
	}

	public void drawText(float x, float y, float hotSpotX, float hotSpotY) {
		if (text == null)
			return;
		GlPainter p = (GlPainter) painter;
		GameRenderer renderer = p.renderer;
		// TextUtils.equals compares content, so the reused StringBuilder only redraws when its
		// text changes. A new GL context also forces a redraw.
		if (texture == null || texture.generation != renderer.getGeneration() || !TextUtils.equals(text, drawnText))
			updateTexture(renderer);
		p.applyTexture(texture);
		// The bitmap's top left is at (textLeft, 0) of the box; GL's y axis points up.
		float top = y - boxHeight * hotSpotY;
		// The y axis is flipped; for example, height 320, top 10 and textHeight 20 give 290.
		texture.drawRect(x - boxWidth * hotSpotX + textLeft, p.getHeight() - top - textHeight, textWidth, textHeight);
	}

	/** Draws the text into a bitmap just big enough for it and its shadow, and makes it the texture. */
	public void updateTexture(GameRenderer renderer) {
		drawnText = text.toString();
		float measured = paint.measureText(drawnText);
		// Align 0 puts the text at the box's left, 1 centres it, and 2 ends it at the right edge.
		textLeft = alignOffset - measured * alignIndex / 2.0f;
		float scale = painter.getContext().getHost().getContentsScale();
		float shadowX = shadowPaint != null ? Math.max(0, shadowDx) : 0;
		float shadowY = shadowPaint != null ? Math.max(0, shadowDy) : 0;
		// The bitmap is in pixels with a 1 px margin for rounding; for example, measured 50,
		// shadow 2 and scale 2 give 105 px, so textWidth 52.5.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil((measured + shadowX) * scale) + 1,
				(int) Math.ceil((baseline + paint.getFontMetrics().bottom + shadowY) * scale) + 1, Bitmap.Config.ARGB_8888);
		textWidth = bitmap.getWidth() / scale;
		textHeight = bitmap.getHeight() / scale;
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		// Paint's alignment draws around the anchor, so a centred text needs x = measured/2 to
		// start at 0.
		float anchor = measured * alignIndex / 2.0f;
		if (shadowPaint != null)
			canvas.drawText(drawnText, anchor + shadowDx, baseline + shadowDy, shadowPaint);
		canvas.drawText(drawnText, anchor, baseline, paint);
		if (texture == null || texture.generation != renderer.getGeneration())
			texture = new TextureSprite(renderer, bitmap, textWidth, textHeight);
		else
			texture.load(bitmap);
		bitmap.recycle();
	}

	public void setShadow(int shadowColor, float dx, float dy) {
		if (shadowPaint == null)
			shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(shadowColor);
		// This uses fontSize and alignIndex from the last setFont, so setFont must come first.
		shadowPaint.setTextSize(fontSize * 0.9f);
		shadowPaint.setTextAlign(PaintTextRenderer.ALIGNS[alignIndex]);
		shadowDx = dx;
		shadowDy = dy;
		// drawnText is cleared to force a redraw with the new style.
		drawnText = null;
	}

	public void setFont(int textColor, float fontSize, int align, float width, float height) {
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(0.9f * fontSize);
		paint.setTextAlign(PaintTextRenderer.ALIGNS[align]);
		this.fontSize = fontSize;
		this.alignIndex = align;
		this.boxWidth = width;
		this.boxHeight = height;
		// The baseline sits at the ascent so the tallest glyph starts at the bitmap's top.
		this.baseline = -paint.getFontMetrics().top;
		this.alignOffset = width * align / 2.0f;
		drawnText = null;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextBuilder(StringBuilder builder) {
		this.text = builder;
	}
}
