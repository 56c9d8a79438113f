/*
 * Central object shared by the rendering classes. It holds the host, the current frame's canvas,
 * named attributes, the list model, the current item, the flags and the debug switch. attachScene
 * builds the cursor controller, the value reader and a painter chosen by the game context's draw
 * API, so attributes that painter constructors read must be set before it runs. setHost must also
 * come first for alerts and for createTextRenderer, since both read the host.
 */
package render;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;

import app.game.ChartHelper;
import app.game.GameActivity2;
import app.game.GameContext;

public class RenderContext {
	public final static String TAG = "d";
	public GameContext host;
	public Canvas canvas;
	public HashMap<String, Object> attributes = new HashMap<String, Object>();
	public Painter painter;
	public ListItem currentItem = null;
	public ValueReader valueReader;
	public ListModel model = null;
	public FlagSet flags;
	public boolean pending;
	public CursorController actions;
	public GameActivity2 scene;
	public boolean debug = false;

	public RenderContext() {
		flags = new FlagSet(this);
	}

	public void onEvent(int code, int eventType) {
	}

	/**
	 * When run, builds and shows a one-button alert using the host's Android context.
	 */
	private class AlertTask implements Runnable {
		private String title;
		private String message;

		public AlertTask(String title, String message) {
			this.title = title;
			this.message = message;
		}

		@Override
		public void run() {
			AlertDialog dialog = new AlertDialog.Builder(getHost().getContext()).setTitle(title).setMessage(message)
					.setPositiveButton("OK", null).create();
			ChartHelper.show(dialog);
		}
	}

	public void setHost(GameContext host) {
		this.host = host;
	}

	public void attachScene(GameActivity2 scene) {
		this.scene = scene;
		this.actions = new CursorController(this);
		this.valueReader = new ValueReader(this);

		GameContext gameContext = scene.getGameContext();

		int drawApi = gameContext.getDrawApi();
		// Draw API 0 selects the Canvas painter and 1 the OpenGL painter; any other value leaves
		// painter unchanged.
		switch (drawApi) {
			case 0: {
				painter = new CanvasPainter(this);
				break;
			}

			case 1: {
				painter = new GlPainter(this);
				break;
			}
		}
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void applyLayout(Layout layout) {
		// A null layout is still passed to the scene, but the painter keeps its previous size.
		if (layout != null)
			painter.setSize(layout.getWidth(), layout.getHeight());
		getScene().applyLayout(layout);
	}

	public ValueReader getValueReader() {
		return valueReader;
	}

	public GameContext getHost() {
		return host;
	}

	public Painter getPainter() {
		return painter;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public GameActivity2 getScene() {
		return scene;
	}

	public int mapKeyCode(int code) {

		// Maps keys to 0 for up, 1 for down, 2 for left, 3 for right, 4 for confirm (center,
		// space, enter or A), 5 for B, and -1 for anything else.
		switch (code) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				return 0;
			}

			case KeyEvent.KEYCODE_DPAD_DOWN: {
				return 1;
			}

			case KeyEvent.KEYCODE_DPAD_LEFT: {
				return 2;
			}

			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				return 3;
			}

			case KeyEvent.KEYCODE_DPAD_CENTER:

			case KeyEvent.KEYCODE_SPACE:

			case KeyEvent.KEYCODE_ENTER:

			case KeyEvent.KEYCODE_BUTTON_A: {
				return 4;
			}

			case KeyEvent.KEYCODE_BUTTON_B: {
				return 5;
			}

			default: {
				// Debug builds also accept W/A/S/D for the directions.
				if (isDebug()) {
					if (code == KeyEvent.KEYCODE_A)
						return 2;
					if (code == KeyEvent.KEYCODE_D)
						return 3;
					if (code == KeyEvent.KEYCODE_S)
						return 1;
					if (code == KeyEvent.KEYCODE_W)
						return 0;
				}
				return -1;
			}
		}
	}

	public boolean isDebug() {
		return debug;
	}

	public FlagSet getFlags() {
		return flags;
	}

	public boolean isPending() {
		return pending;
	}

	public void debugLog(String msg) {
		if (!isDebug())
			return;
		Log.d(TAG, msg);
	}

	public Style getStyle() {
		return scene.getStyle();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void endGame(int score) {
		// Pending mode starts before onGameOver, so messages raised during it are queued rather
		// than shown as alerts.
		getModel().beginPending();
		getModel().onGameOver(getCurrentItem().getId(), score);
		getScene().endGame(score);
	}

	public void showAlert(String title, String message) {
		Runnable runner = new AlertTask(title, message);
		// With a scene, the alert is posted to the Android UI thread; without one, it runs on the
		// calling thread.
		if (scene != null) {
			scene.getActivity().runOnUiThread(runner);
		} else {
			runner.run();
		}
	}

	public void setModel(ListModel model) {
		this.model = model;
	}

	public TextRenderer createTextRenderer(Painter painter) {
		int drawApi = getHost().getDrawApi();
		// Uses the host's draw API with the same numbering as attachScene; unknown values give
		// null.
		switch (drawApi) {
			case 1: {
				return new GlTextRenderer(painter);
			}

			case 0: {
				return new PaintTextRenderer(painter);
			}

			default: {
				return null;
			}
		}
	}

	public void loadItem(int itemId) {
		// select and applyItem run only while pending is still false after the item lookup.
		pending = false;
		currentItem = model.getItemById(itemId);
		if (!pending)
			model.select(itemId);
		if (!pending)
			getScene().applyItem(currentItem);
	}

	public ListItem getCurrentItem() {
		return currentItem;
	}

	public CursorController getActions() {
		return actions;
	}

	public ListModel getModel() {
		return model;
	}
}
