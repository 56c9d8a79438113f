/*
 * Abstract contract for a screen layout: subclasses supply its size, spacing, and tick and draw
 * work. onChange does nothing and describe returns null unless a subclass overrides them.
 */
package render;

public abstract class Layout {
	public RenderContext context;

	public Layout(RenderContext context) {
		this.context = context;
	}

	public abstract void onTick();

	public abstract void onDraw();

	public abstract int getHeight();

	public abstract int getWidth();

	public abstract float getSpacing();

	public void onChange(int cursorIndex) {
	}

	public String describe(int cursorIndex) {
		return null;
	}

	public final RenderContext getContext() {
		return context;
	}
}
