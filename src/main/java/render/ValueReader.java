/*
 * getScaledValue returns the scene accelerometer's X tilt multiplied by a fixed factor, or 0 when
 * there is no scene or no accelerometer.
 */
package render;

import app.game.Accelerometer;
import app.game.GameActivity2;

public class ValueReader {
	public RenderContext owner;

	public ValueReader(RenderContext owner) {
		this.owner = owner;
	}

	public final Accelerometer getSource() {
		GameActivity2 scene = owner.getScene();
		if (scene == null)
			return null;
		else
			return scene.getAccelerometer();
	}

	public float getScaledValue() {
		Accelerometer acc = getSource();

		return acc == null ? 0 : acc.getTiltX() * 0.10197162f;
	}
}
