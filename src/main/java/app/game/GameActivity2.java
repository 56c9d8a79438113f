package app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import render.FlagSet;
import render.Layout;
import render.ListItem;
import render.RenderContext;
import render.Style;

/**
 * The play scene: shows the current screen (a Layout), runs its timer, and turns touches, keys and
 * tilt into the screen's input. drawApi 0 draws on a SurfaceView with CanvasPainter, drawApi 1 on a
 * GLSurfaceView whose GameRenderer also drives the frames.
 */
public class GameActivity2 extends Scene {
	/** Logical size of a screen */
	public static final int WIDTH = 568;
	public static final int HEIGHT = 320;

	public Layout layout;
	public Style style = new Style();
	public SurfaceView surfaceView;
	public GLSurfaceView glView;
	public GameRenderer renderer;
	public FrameHandler frameHandler;
	public DelayedTaskRunner taskRunner;
	public Accelerometer accelerometer;
	public SoundPlayer sound;
	public HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	public int cursor;
	public Handler uiHandler = new Handler(Looper.getMainLooper());

	/** What the timer runs: a tick of the screen, then a frame drawn on the surface */
	public final ActionListener frameAction = new ActionListener() {
		@Override
		public void onTick() {
			tick();
		}

		@Override
		public void onDraw() {
			drawSurface();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getGameContext().getDrawApi() == 1) {
			glView = new GLSurfaceView(getContext());
			renderer = new GameRenderer(this);
			glView.setRenderer(renderer);
			if (getGameContext().isSurfaceSizeFixed()) {
				float scale = getGameContext().getContentsScale();
				// The GL buffer is the logical size times the contents scale; for example, a scale
				// of 1.5 gives 852x480.
				glView.getHolder().setFixedSize(Math.round(WIDTH * scale), Math.round(HEIGHT * scale));
			}
			setView(glView);
		} else {
			// Keeps the logical aspect ratio unless the zoom type fills the screen
			surfaceView = new SurfaceView(getContext()) {
				@Override
				protected void onMeasure(int widthSpec, int heightSpec) {
					int w = MeasureSpec.getSize(widthSpec);
					int h = MeasureSpec.getSize(heightSpec);
					if (getGameContext().getScreenZoomType() == 0) {
						// Comparing cross products avoids a float division. For example, 1280x720
						// gives 409600 > 408960, so w becomes 720*568/320 = 1278.
						if (w * HEIGHT > h * WIDTH)
							w = h * WIDTH / HEIGHT;
						else
							h = w * HEIGHT / WIDTH;
					}
					setMeasuredDimension(w, h);
				}
			};
			if (getGameContext().isSurfaceSizeFixed())
				surfaceView.getHolder().setFixedSize(WIDTH, HEIGHT);
			setView(surfaceView);
		}
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (glView != null)
			glView.onResume();
		accelerometer = new Accelerometer(getGameContext());
		// The tilt rate follows the screen's tick spacing, or 40 ms when there is no screen.
		accelerometer.start(layout != null ? layout.getSpacing() : 40);
		startTimer();
	}

	@Override
	public void onPause() {
		stopTimer();
		accelerometer.stop();
		accelerometer = null;
		if (glView != null)
			glView.onPause();
		// The sound is released on pause; getSound makes a new one on next use.
		if (sound != null) {
			sound.release();
			sound = null;
		}
		super.onPause();
	}

	/** Back leaves the game for the title. */
	@Override
	public boolean onBackPressed() {
		getHostActivity().showTitle();
		return true;
	}

	public RenderContext getRenderContext() {
		return getGameContext().getLevelSource();
	}

	public Layout getLayout() {
		return layout;
	}

	/** Makes a screen current (null: none) and runs the timer with it; the screen it replaces is left. */
	public void applyLayout(Layout newLayout) {
		// The timer is stopped before the swap so no tick runs mid-change. The lock is the one
		// tick and drawFrame hold, so they always see one screen.
		stopTimer();
		Layout old = layout;
		synchronized (this) {
			layout = newLayout;
		}
		// onChange(1) tells the old screen it was left. Applying the same screen again doesn't do
		// this.
		if (old != null && old != newLayout)
			old.onChange(1);
		if (isActive())
			startTimer();
	}

	/** A level was loaded: it starts with no key held. */
	public void applyItem(ListItem item) {
		getRenderContext().getFlags().clearBits();
	}

	/** The game ended with this score: the host shows it (on the UI thread). */
	public void endGame(final int score) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				getHostActivity().onGameOver(score);
			}
		});
	}

	public void startTimer() {
		if (layout == null)
			return;
		GameContext host = getGameContext();
		// Ms to ns; for example, 25 ms gives 25,000,000.
		long interval = (long) (layout.getSpacing() * 1000000L);
		switch (host.getTimerApi()) {
			case 0:
				frameHandler = new FrameHandler(host);
				frameHandler.schedule(frameAction, interval);
				break;
			case 1:
				taskRunner = new DelayedTaskRunner(host);
				// Each start makes a new timer thread; stopTimer stops the runner.
				new Thread(taskRunner, "timer").start();
				taskRunner.enqueue(frameAction, interval);
				break;
			default:
				// The GL thread drives the frames (GameRenderer)
				break;
		}
	}

	public void stopTimer() {
		if (frameHandler != null) {
			frameHandler.cancel();
			frameHandler = null;
		}
		if (taskRunner != null) {
			taskRunner.stop();
			taskRunner = null;
		}
	}

	/** One tick: the tilt filter advances and the screen runs its tick. */
	public synchronized void tick() {
		if (accelerometer != null)
			accelerometer.applyFilter();
		if (layout != null)
			layout.onTick();
	}

	/** Draws a frame on the SurfaceView, when it has a surface. */
	public void drawSurface() {
		// surfaceView is set only under drawApi 0. lockCanvas gives null while there is no
		// surface.
		SurfaceHolder holder = surfaceView.getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null)
			return;
		try {
			drawFrame(canvas);
		} finally {
			// The canvas is posted even when drawing throws, so the surface isn't left locked.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/** Draws the current screen into a canvas, its logical size stretched to the canvas. */
	public synchronized void drawFrame(Canvas canvas) {
		if (layout == null)
			return;
		RenderContext context = getRenderContext();
		canvas.save();
		// For example, a 1136x640 canvas scales by 2.0 on both axes.
		canvas.scale(canvas.getWidth() / (float) layout.getWidth(), canvas.getHeight() / (float) layout.getHeight());
		context.setCanvas(canvas);
		layout.onDraw();
		context.setCanvas(null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// x is mapped to logical units and clamped to 0..568; Math.max(1, ...) guards a view not
		// yet laid out. y isn't used.
		float x = (event.getX() - view.getLeft()) * WIDTH / Math.max(1, view.getWidth());
		// UP and CANCEL release; only a DOWN is a press, so moves never start a game.
		setPointer(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL,
				Math.max(0, Math.min(WIDTH, x)),
				action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN);
		return true;
	}

	/** Updates the touch style; a touch down is a press for the screen. */
	public synchronized void setPointer(boolean pressed, float x, boolean down) {
		style.set(pressed, x);
		if (down && layout != null)
			layout.onChange(2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats keep the bit held but aren't a new press.
		return onKey(keyCode, true, event.getRepeatCount() == 0);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return onKey(keyCode, false, false);
	}

	/** Holds the key's flag bit while it is down; the action key's first down is a press. */
	public synchronized boolean onKey(int keyCode, boolean down, boolean first) {
		int index = getRenderContext().mapKeyCode(keyCode);
		// Unmapped keys return false, so the system handles them.
		if (index < 0)
			return false;
		FlagSet flags = getRenderContext().getFlags();
		if (down)
			flags.addBits(FlagSet.bitOf(index));
		else
			flags.removeBits(FlagSet.bitOf(index));
		// Index 4 is the action key.
		if (down && first && index == 4 && layout != null)
			layout.onChange(2);
		return true;
	}

	public Style getStyle() {
		return style;
	}

	/** Gives the painter the current touch state. */
	public void pushStyles(ArrayList<Style> out) {
		out.clear();
		out.add(style);
	}

	public void setSceneVisible(final boolean visible) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (view != null)
					view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	public void setCursor(int delta, boolean absolute) {
		setCursorPosition(absolute ? delta : cursor + delta);
	}

	public void setCursorPosition(int index) {
		cursor = index;
		if (layout != null)
			layout.onChange(index);
	}

	/** An image of the game, decoded unscaled once. */
	public Bitmap getBitmap(int id) {
		Bitmap bitmap = bitmaps.get(id);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), getGameContext().getResourceId(id), options);
			bitmaps.put(id, bitmap);
		}
		return bitmap;
	}

	public GameRenderer getRenderer() {
		return renderer;
	}

	public Accelerometer getAccelerometer() {
		return accelerometer;
	}

	public SoundPlayer getSound() {
		// Made on first use, and again after onPause released it.
		if (sound == null)
			sound = new SoundPlayer(getGameContext());
		return sound;
	}
}
