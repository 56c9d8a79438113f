/*
 * Abstract drawing surface with a size, a visibility flag and a style list. Subclasses implement
 * the begin/end frame pair, color setting and the two primitive draw calls.
 */
package render;

import java.util.ArrayList;

public abstract class Painter {
	public RenderContext context;

	public int width = 1;

	public int height = 1;

	public ArrayList<Style> styles = new ArrayList<Style>();

	public boolean visible = false;

	public Painter(RenderContext context) {
		this.context = context;
	}

	public abstract void end();

	public abstract void begin();

	public abstract void reset();

	public abstract void setColor(int c);

	public abstract void drawImage(int resourceId, float x, float y, float hotSpotX, float hotSpotY);

	public abstract void fillRect(float x, float y, float width, float height);

	public void prepare() {
	}

	public void clear(int backgroundColor) {
		setColor(backgroundColor);
		fillRect(0, 0, getWidth(), getHeight());
		// The default clear paints a full-size rectangle, then reset restores the default color.
		reset();
	}

	public void flush() {
		// Styles are pushed to the scene only while the painter is visible.
		if (visible)
			getContext().getScene().pushStyles(styles);
	}

	public Style getStyle() {
		return getContext().getStyle();
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public RenderContext getContext() {
		return context;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		getContext().getScene().setSceneVisible(visible);
	}

	public static int packArgb(int alpha, int red, int green, int blue) {
		// Each component is masked to 8 bits, so packArgb(255, 16, 32, 48) gives 0xFF102030.
		return ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}
}
