package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.game.GameRenderer;
import app.game.TextureSprite;

/**
 * Text for the GL painter: the text box is drawn into a bitmap with Paint, at the contents
 * scale, and drawn as a texture; it is drawn again only when its text or style changes.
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
		GameRenderer renderer = p.glContext;
		if (texture == null || texture.generation != renderer.getGeneration() || !TextUtils.equals(text, drawnText))
			updateTexture(renderer);
		p.applyTexture(texture);
		texture.drawRect(x - boxWidth * hotSpotX, p.getHeight() - y - boxHeight * (1 - hotSpotY), boxWidth, boxHeight);
	}

	public void updateTexture(GameRenderer renderer) {
		drawnText = text.toString();
		float scale = painter.getContext().getHost().getContentsScale();
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(boxWidth * scale), (int) Math.ceil(boxHeight * scale), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		if (shadowPaint != null)
			canvas.drawText(drawnText, alignOffset + shadowDx, baseline + shadowDy, shadowPaint);
		canvas.drawText(drawnText, alignOffset, baseline, paint);
		if (texture == null || texture.generation != renderer.getGeneration())
			texture = new TextureSprite(renderer, bitmap, boxWidth, boxHeight);
		else
			texture.load(bitmap);
		bitmap.recycle();
	}

	public void setShadow(int shadowColor, float dx, float dy) {
		if (shadowPaint == null)
			shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(shadowColor);
		shadowPaint.setTextSize(fontSize * 0.9f);
		shadowPaint.setTextAlign(PaintTextRenderer.ALIGNS[alignIndex]);
		shadowDx = dx;
		shadowDy = dy;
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
