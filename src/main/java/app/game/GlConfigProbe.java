package app.game;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks EGL whether the device has an RGB565 config, the one the GL drawing path wants.
 */
public class GlConfigProbe {

	/** @return true when EGL lists an RGB565 config; false when it lists none or can't say */
	public static boolean hasRgb565Config() {
		try {
			EGL10 egl = (EGL10) EGLContext.getEGL();
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (display == null || display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2]))
				return false;
			try {
				int[] attribs = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_NONE };
				int[] count = new int[1];
				if (!egl.eglChooseConfig(display, attribs, null, 0, count) || count[0] <= 0)
					return false;
				EGLConfig[] configs = new EGLConfig[count[0]];
				egl.eglChooseConfig(display, attribs, configs, configs.length, count);
				// The sizes asked are minimums: look for one that is exactly 5-6-5.
				int[] value = new int[1];
				for (int i = 0; i < count[0]; i++) {
					if (size(egl, display, configs[i], EGL10.EGL_RED_SIZE, value) == 5
							&& size(egl, display, configs[i], EGL10.EGL_GREEN_SIZE, value) == 6
							&& size(egl, display, configs[i], EGL10.EGL_BLUE_SIZE, value) == 5)
						return true;
				}
				return false;
			} finally {
				egl.eglTerminate(display);
			}
		} catch (RuntimeException | LinkageError e) {
			return false;
		}
	}

	private static int size(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : -1;
	}
}
