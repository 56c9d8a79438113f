/*
 * Forwards relative cursor moves (setCursor with false) and absolute jumps (setCursorPosition) to
 * the context's scene.
 */
package render;

public class CursorController {
	public RenderContext context;

	public CursorController(RenderContext context) {
		this.context = context;
	}

	public void moveCursor(int delta) {
		context.getScene().setCursor(delta, false);
	}

	public void jumpCursor(int absolutePosition) {
		context.getScene().setCursorPosition(absolutePosition);
	}
}
