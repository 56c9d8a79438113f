/*
 * Base class for text drawing backends. getBuilder lends a single lazily created StringBuilder
 * that is reused across calls and emptied only when clear is true, so every caller shares the same
 * instance.
 */
package render;

public abstract class TextRenderer {
	public Painter painter;
	public StringBuilder builder = null;

	public TextRenderer(Painter painter) {
		this.painter = painter;
	}

	public abstract void drawText(float x, float y, float hotSpotX, float hotSpotY);

	public abstract void setShadow(int color, float dx, float dy);

	public abstract void setTextBuilder(StringBuilder textBuilder);

	public abstract void setText(String text);

	public abstract void setFont(int textColor, float textSize, int align, float width, float height);

	public StringBuilder getBuilder(boolean clear) {
		if (builder == null) {
			builder = new StringBuilder();
		}
		if (clear)
			builder.setLength(0);
		return builder;
	}
}
