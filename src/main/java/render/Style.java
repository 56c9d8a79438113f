package render;

/** Touch state the screens read: whether the screen is pressed and the pointer's x in logical (568-wide) units. */
public class Style {
	public boolean pressed;
	public float pointerX = 284;

	public boolean isPressed() {
		return pressed;
	}

	public float getPointerX() {
		return pointerX;
	}

	public void set(boolean pressed, float pointerX) {
		this.pressed = pressed;
		this.pointerX = pointerX;
	}
}
