package app.game;

/** interface for those who want to know about timer scheduling.
 *
 */
public interface ActionListener {
	
	/**
	 * FrameHandler.schedule hands the listener to the frame timer, which makes these calls.
	 */
	void onTick();
	
	void onDraw();
}
