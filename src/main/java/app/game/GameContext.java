/*
 * Holds the game's settings and device state. It reads typed values from a PrefsCache, clamps them
 * into fixed ranges, and derives further values from them and from the display: neutral gravity,
 * contents scale and screen orientation. migratePreferences compares the version numbers stored by
 * the previous run with the current ones and evicts keys depending on how old they are.
 * loadPreferences fills the fields, and its order matters: drawApi must be read before the
 * contents scale is computed, and the device key before its digest. Subclasses supply app-specific
 * values through the abstract methods.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import display.DisplayHelper;
import render.ListItem;
import render.RenderContext;
import render.ScoreValue;
import sensor.SensorController;

public abstract class GameContext {
    public static final String TAG = "d";

    public boolean stopRequested = false;
    /**
     * Created during field initialization with this, before the constructor body assigns context.
     */
    public PrefsCache settings = new PrefsCache(this);
    public Context context;
    public int appBaseVersion = 0;
    public int appVersion = 0;
    public int osVersion = 0;
    /**
     * 32 random bytes kept in a private app file; null only when writing that file failed.
     */
    public byte[] deviceKey = null;
    /**
     * MD5 of a fixed prefix plus the hex form of deviceKey, set by computeKeyDigest.
     */
    public byte[] keyDigest = null;

    public long timestamp = 0;

    public boolean soundEffectEnable;
    public boolean musicEnable;
    public int accelerometerSamplingDelay;
    public float accelerometerLpf;
    public float accelerometerNeutralX;
    public float accelerometerNeutralY;
    public float accelerometerNeutralZ;
    public int waitAfterRender = 0;
    public int currentLevelId;
    public ListItem currentLevel = null;
    public int screenZoomType = 0;
    public int soundApi;
    public boolean soundOnUiThread = false;
    public int drawApi = 1;
    public int screenOrientationMode;
    public static String baseUrl = "https://www2.examplesoft.example/api/";
    public int timerApi;
    public boolean surfaceViewFixedSizeGl = false;
    /**
     * Has three states. It is TRUE or FALSE when a large screen's hardware reports only one
     * orientation, and null otherwise, so that shouldUseLandscape falls back to the game's own
     * choice.
     */
    public Boolean landscapeSupport = null;
    public int contentsScaleIndex = 0;
    public boolean bitmapCacheForTexture = true;
    /**
     * Texture bitmaps kept by integer id; disposeBitmapCache recycles each bitmap and empties the
     * map.
     */
    public Map<Integer, TextureSprite.TextureData> bitmapCache = new HashMap<Integer, TextureSprite.TextureData>();
    public int joinScoreChart;
    public int loadedPreferDrawApi;
    public CookieManager cookieManager;

    public GameContext(Context context) {
        this.context = context;
    }

    public abstract String getAppId();

    public abstract String getPlatformName();

    public abstract boolean isLandscapeGame();

    public abstract String getServerKey();

    public abstract int getLevelLimit();

    public abstract int getFrameLimit();

    public abstract int getPreferDrawApi();

    public abstract int getFeatureLevel();

    public abstract RenderContext getLevelSource();

    public abstract int getLevelCount();

    public abstract int getOnlineLevelCount();

    public abstract TextureSizePolicy getDataStore();

    public int getDefaultLimit() {
        return 10;
    }

    public int getMaxFrameSkip() {
        return 10;
    }

    /**
     * The three version fields keep the values stored by the previous run, while the current
     * constants are written back, so the checks below compare against the old base version. E.g. a
     * stored base version of 3 runs the <4, <5, <6 and <13 blocks. A fresh install reads 0 and
     * runs all of them, and its os version of 0 also passes the <= 3 check.
     */
    public void migratePreferences() {
        PrefsCache prefs = getSettings();

        appBaseVersion = prefs.getInt("app_base_version", 0);
        if (appBaseVersion != 22)
            prefs.putString("app_base_version", Integer.toString(22));

        appVersion = prefs.getInt("app_version", 0);
        if (appVersion != 14)
            prefs.putString("app_version", Integer.toString(14));

        osVersion = prefs.getInt("os_version", 0);
        if (osVersion != Build.VERSION.SDK_INT)
            prefs.putString("os_version", Integer.toString(Build.VERSION.SDK_INT));

        if (getAppBaseVersion() < 2) {
            prefs.evict("sound_effect_enable");
        }
        if (getAppBaseVersion() < 3) {
            prefs.evict("screen_zoom_type");
        }
        if (getAppBaseVersion() < 4) {
            resetAudioPreferences();
        }
        if (osVersion <= 3) {
            prefs.evict("sound_effect_enable");
            prefs.evict("sound_api");
            prefs.evict("music_enable");
        }
        if (getAppBaseVersion() < 5) {
            int wait = prefs.getInt("wait_after_render", 0);
            if (wait == 2 && getFeatureLevel() == 0)
                prefs.evict("wait_after_render");
        }
        if (getAppBaseVersion() < 6) {
            prefs.evict("timer_api");
        }
        if (getAppBaseVersion() < 13) {
            if (getPreferDrawApi() == 0) {
                prefs.evict("wait_after_render");
            }
        }
        // When the subclass's preferred draw API differs from the one recorded last time, the draw
        // API, contents scale and wait settings are evicted so they are chosen again.
        loadedPreferDrawApi = prefs.getInt("loaded_prefer_draw_api", 0);
        if (loadedPreferDrawApi != getPreferDrawApi()) {
            prefs.putString("loaded_prefer_draw_api", Integer.toString(getPreferDrawApi()));
            prefs.evict("draw_api");
            prefs.evict("contents_scale_index");
            prefs.evict("wait_after_render");
        }
    }

    /**
     * Uploads only when a subclass overrides getOverrideLevel to return a value equal to the app
     * version stored by the previous run. The base method returns null, so by default nothing
     * happens.
     */
    public void checkPendingUpdate() {
        Integer level = getOverrideLevel();
        if (level != null) {
            if (level.equals(appVersion)) {
                uploadPendingScores();
            }
        }
    }

    public Integer getOverrideLevel() {
        return null;
    }

    /**
     * For each level, loads scores under a fixed player id string, skips levels where loading
     * fails, and saves the loaded scores again under the server key.
     */
    public final void uploadPendingScores() {
        for (ListItem item : getLevelSource().getModel().getItems()) {
            LevelScores ls = new LevelScores(this, item.getId());
            ls.setPlayerId("OLD_PLAYER_KEY_PLACEHOLDER");
            if (!ls.loadScores())
                continue;
            ls.setPlayerId(getServerKey());
            ls.saveScores();
        }
    }

    /**
     * Masks the size bits of screenLayout. Only small and normal return false, so large, xlarge
     * and an undefined size all count as large.
     */
    public static boolean checkScreenLayoutLarge(GameContext context) {
        Configuration c = context.getContext().getResources().getConfiguration();
        int size = c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        context.log(TAG, "SCREENLAYOUT_SIZE: " + size);
        if (size == Configuration.SCREENLAYOUT_SIZE_SMALL || size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            return false;
        }
        return true;
    }

    /**
     * landscapeSupport is reset first, so a small screen, or a device reporting both or neither
     * orientation feature, leaves it null.
     */
    public static void detectLandscapeSupport(GameContext context) {
        Context c = context.getContext();
        boolean largeDevice = context.isLargeScreen();
        context.landscapeSupport = null;
        if (largeDevice) {
            PackageManager pm = c.getPackageManager();
            boolean portrait = pm.hasSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT);
            boolean landscape = pm.hasSystemFeature(PackageManager.FEATURE_SCREEN_LANDSCAPE);
            context.log(TAG, "android.hardware.screen: " + portrait + "," + landscape);
            if (landscape && !portrait) {
                context.landscapeSupport = Boolean.TRUE;
            }
            if (portrait && !landscape) {
                context.landscapeSupport = Boolean.FALSE;
            }
        }
    }

    public void loadPreferences() {
        PrefsCache prefs = getSettings();
        prefs.syncSettings();
        soundEffectEnable = prefs.getBoolean("sound_effect_enable", true);
        musicEnable = prefs.getBoolean("music_enable", true);
        accelerometerSamplingDelay = HashUtil.clamp(prefs.getInt("accelerometer_sampling_delay", 0), 0, 3);
        // A missing value gives -1000, which makes the accelerometer filter pass raw readings
        // straight through (see Accelerometer.startSampling).
        accelerometerLpf = (float) prefs.getDouble("accelerometer_lpf", -1000);
        // The fallback neutral vector depends on the feature level; a stored calibration under the
        // orientation-specific keys takes precedence.
        float[] ng = getNeutralGravity();
        accelerometerNeutralX = (float) prefs.getDouble(getNeutralXKey(), ng[0]);
        accelerometerNeutralY = (float) prefs.getDouble(getNeutralYKey(), ng[1]);
        accelerometerNeutralZ = (float) prefs.getDouble(getNeutralZKey(), ng[2]);
        waitAfterRender = HashUtil.clamp(prefs.getInt("wait_after_render", 0), -1, 1000);
        currentLevelId = prefs.getInt("current_level_id", 0);
        screenZoomType = HashUtil.clamp(prefs.getInt("screen_zoom_type", 0), 0, 1);
        soundApi = HashUtil.clamp(prefs.getInt("sound_api", 0), 0, 1);
        timerApi = HashUtil.clamp(prefs.getInt("timer_api", 0), 0, 1);
        screenOrientationMode = HashUtil.clamp(prefs.getInt("screen_orientation_mode", 0), 0, 2);
        soundOnUiThread = prefs.getBoolean("sound_on_ui_thread", false);
        drawApi = HashUtil.clamp(prefs.getInt("draw_api", 0), 0, 1);
        bitmapCacheForTexture = prefs.getBoolean("use_bitmap_cache_for_texture", true);
        surfaceViewFixedSizeGl = prefs.getBoolean("surface_view_fized_size_gl", false);
        joinScoreChart = HashUtil.clamp(prefs.getInt("join_score_chart", 0), 0, 2);
        contentsScaleIndex = HashUtil.clamp(prefs.getInt("contents_scale_index", 0), 0, 3);
        // Index 0 means automatic. The scale is then derived from the display, which needs drawApi
        // from above, since any draw API other than 1 gives index 1.
        if (contentsScaleIndex == 0) {
            contentsScaleIndex = computeContentsScale();
        }
        log(TAG, "csIndex:" + contentsScaleIndex);
        // The digest is computed from the key, so the key must be loaded or created first.
        loadOrCreateDeviceKey();
        computeKeyDigest();
        ScoreValue.setSeed((int) HashUtil.hashToLong(getServerKey()));
        detectLandscapeSupport(this);
    }

    public void resetAudioPreferences() {
        PrefsCache prefs = getSettings();
        prefs.evict("sound_api");
        prefs.evict("timer_api");
        prefs.evict("wait_after_render");
        prefs.evict("accelerometer_sampling_delay");
        prefs.evict("accelerometer_lpf");
    }

    public void resetDefaults() {

        PrefsCache prefs = getSettings();
        prefs.putDefaultBoolean("sound_effect_enable", true);
        prefs.putDefaultBoolean("music_enable", true);
        prefs.putDefaultString(getNeutralXKey(), "0");
        prefs.putDefaultString("current_level_id", Integer.toString(0));
        prefs.putDefaultString("screen_zoom_type", Integer.toString(1));
        prefs.putDefaultString("sound_api", Integer.toString(0));
        prefs.putDefaultString("timer_api", Integer.toString(1));
        prefs.putDefaultString("accelerometer_sampling_delay", Integer.toString(1));
        prefs.putDefaultString("accelerometer_lpf", "-10");
        prefs.putDefaultString("screen_orientation_mode", "0");
        prefs.putDefaultBoolean("sound_on_ui_thread", false);
        prefs.putDefaultString("join_score_chart", Integer.toString(0));

        // draw_api defaults to 1 only when the subclass prefers API 1 and an RGB565 GL config
        // exists. The wait after render defaults to 5 in that case and 10 otherwise, and to 2 in
        // both cases when the feature level is 0.
        if (getPreferDrawApi() == 1 && GlConfigProbe.hasRgb565Config()) {
            prefs.putDefaultString("draw_api", Integer.toString(1));
            prefs.putDefaultString("wait_after_render", getFeatureLevel() != 0 ? "5" : "2");
        } else {
            prefs.putDefaultString("draw_api", Integer.toString(0));
            prefs.putDefaultString("wait_after_render", getFeatureLevel() != 0 ? "10" : "2");
        }
        prefs.putDefaultString("contents_scale_index", Integer.toString(0));
        prefs.putDefaultBoolean("use_bitmap_cache_for_texture", true);
        prefs.putDefaultBoolean("surface_view_fized_size_gl", false);
    }

    /**
     * With drawApi 1 the stored timer choice is ignored and -1 is returned.
     */
    public int getTimerApi() {
        if (drawApi == 1) {
            return -1;
        }
        return timerApi;
    }

    public int getScreenZoomType() {
        return screenZoomType;
    }

    public int getWaitAfterRender() {
        return waitAfterRender;
    }

    public boolean isSoundEffectEnabled() {
        return soundEffectEnable;
    }

    public boolean isMusicEnabled() {
        return musicEnable;
    }

    public boolean isSoundOnUiThread() {
        return soundOnUiThread;
    }

    /**
     * Mode 1 forces portrait and mode 2 forces landscape. Mode 0 uses the hardware-only
     * orientation when detectLandscapeSupport found one, and isLandscapeGame otherwise.
     */
    public boolean shouldUseLandscape() {
        if (screenOrientationMode == 1) {
            return false;
        } else if (screenOrientationMode == 2) {
            return true;
        } else {
            if (landscapeSupport != null) {
                return landscapeSupport;
            }
            return isLandscapeGame();
        }
    }

    public float getAccelerometerLpf() {
        return accelerometerLpf;
    }

    public float getAccelerometerNeutralX() {
        return accelerometerNeutralX;
    }

    public float getAccelerometerNeutralY() {
        return accelerometerNeutralY;
    }

    public float getAccelerometerNeutralZ() {
        return accelerometerNeutralZ;
    }

    /**
     * Calibration is stored separately for landscape (L) and portrait (P) games.
     */
    public String getNeutralXKey() {
        return "accelerometer_neutral_x_" + (isLandscapeGame() ? "L" : "P");
    }

    public String getNeutralYKey() {
        return "accelerometer_neutral_y_" + (isLandscapeGame() ? "L" : "P");
    }

    public String getNeutralZKey() {
        return "accelerometer_neutral_z_" + (isLandscapeGame() ? "L" : "P");
    }

    public int getAccelerometerSamplingDelay() {
        return accelerometerSamplingDelay;
    }

    /**
     * Only a change is committed. It also drops the cached level, so getCurrentLevel looks it up
     * again by id.
     */
    public void setCurrentLevelId(int value) {
        if (currentLevelId != value) {
            currentLevelId = value;
            currentLevel = null;
            getSettings().putStringCommit("current_level_id", Integer.toString(value));
        }
    }

    public int getCurrentLevelId() {
        return currentLevelId;
    }

    /**
     * Resolved lazily from the level source and cached until setCurrentLevelId changes the id.
     */
    public ListItem getCurrentLevel() {
        if (currentLevel == null) {
            currentLevel = getLevelSource().getModel().getItemById(currentLevelId);
        }
        return currentLevel;
    }

    /**
     * Only the GL draw API (1) makes this configurable; the other draw path always uses a fixed
     * size.
     */
    public boolean isSurfaceSizeFixed() {
        if (getDrawApi() == 1) {
            return surfaceViewFixedSizeGl;
        } else {
            return true;
        }
    }

    public void resetSettings() {
        SensorController.getInstance(getContext()).reset();
        settings.clearPrefs();
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getAppBaseVersion() {
        return appBaseVersion;
    }

    /** e.g., 1.2.3 */
    public String getVersionName() {
        return "1.4.1";
    }

    /**
     * API 30 and later take the display from the context itself; older levels ask the window
     * manager for the default display.
     */
    public Display getDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getDisplay();
        } else {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }

    /**
     * Casts the context to Activity, so it throws if the context is not one; computeContentsScale
     * catches that.
     */
    public final Rect getDisplayBounds() {
        return DisplayHelper.instance().forActivity((Activity) context).getBounds();
    }

    /**
     * Fixed at 3, so both tier checks in computeContentsScale pass and only the display size
     * decides the result.
     */
    public final int getDeviceTier() {
        return 3;
    }

    /**
     * Divides the long and short display sides by 480 and 320 and takes the smaller ratio m. An m
     * of at least 1.9 gives index 3, at least 1.4 gives 2, and anything less gives 1. E.g.
     * 1920x1080 gives ratios 4 and 3.375, so m is 3.375 and the index is 3. 800x480 gives 1.67 and
     * 1.5, so m is 1.5 and the index is 2. Any exception gives 1.
     */
    public final int computeContentsScale() {
        if (drawApi != 1) {
            return 1;
        }
        try {
            int devTier = getDeviceTier();
            Rect rc = getDisplayBounds();
            float sw = Math.max(rc.width(), rc.height());
            float sh = Math.min(rc.width(), rc.height());
            float dsw = sw / 480.0f;
            float dsh = sh / 320.0f;
            float m = Math.min(dsw, dsh);
            if (devTier >= 3 && m >= 1.9f) {
                return 3;
            } else if (devTier >= 2 && m >= 1.4f) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Maps index 2 to 1.5 and 3 to 2.0; anything else, including 0, maps to 1.0.
     */
    public static float getDisplayScale(int index) {
        switch (index) {
            case 2:
                return 1.5f;
            case 3:
                return 2.0f;
            default:
            case 1:
                return 1.0f;
        }
    }

    public int getContentsScaleIndex() {
        return contentsScaleIndex;
    }

    public float getContentsScale() {
        return getDisplayScale(getContentsScaleIndex());
    }

    /**
     * Only feature level 2 has a nonzero neutral angle; every other level gives 0.
     */
    public double getNeutralAngle() {
        switch (getFeatureLevel()) {
            case 2:
                return 0.5237733085234983;
        }
        return 0;
    }

    public int getSoundApi() {
        return soundApi;
    }

    public int getDrawApi() {
        return drawApi;
    }

    /**
     * The static baseUrl is returned only when isDebug() is true; since isDebug() returns false,
     * the fixed string is used.
     */
    public String getBaseUrl() {
        return isDebug() ? baseUrl : "https://www2.examplesoft.example/api/";
    }

    public String getWebsiteUrl() {
        return "http://www.examplesoft.example/android/";
    }

    public void openDefaultUrl(int type) {
        openUrl(type, 0);
    }

    /**
     * Type 1 opens the app's own page under the website path, using the lowercase app id; any
     * other type opens the site root. Exceptions from startActivity reach the caller here, unlike
     * in openUrlInBrowser.
     */
    public void openUrl(int type, int ranking) {
        String targetUrl = "";
        switch (type) {
            case 1:
                targetUrl = getWebsiteUrl() + "app/" + getLowerCaseAppId() + "/";
                break;
            default:
                targetUrl = getWebsiteUrl();
                break;
        }
        log(TAG, "url: " + targetUrl);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        context.startActivity(i);
    }

    public void log(String tag, String message) {
        if (isDebug()) {
            Log.d(tag, message);
        }
    }

    public final boolean isDebug() {
        return false;
    }

    public boolean isLargeScreen() {
        return checkScreenLayoutLarge(this);
    }

    public void release() {
        disposeBitmapCache();
    }

    public void disposeBitmapCache() {
        log(TAG, "disposeBitmapCacheForGLTexture");
        for (TextureSprite.TextureData data : bitmapCache.values()) {
            data.bitmap.recycle();
        }
        bitmapCache.clear();
    }

    public boolean isBitmapCacheForTexture() {
        return bitmapCacheForTexture;
    }

    public Map<Integer, TextureSprite.TextureData> getBitmapCache() {
        return bitmapCache;
    }

    public void openUrlInBrowser(String targetUrl) {
        log(TAG, "url: " + targetUrl);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        try {
            context.startActivity(i);
        } catch (Exception e) {
            Log.w(TAG, "Exception: " + e.toString());
        }
    }

    public String getKeyDigestHex() {
        return HashUtil.toHex(keyDigest);
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    /**
     * Reuses the stored key only when the file holds exactly 32 bytes. A missing file, a wrong
     * length or a read error leads to a new SecureRandom key. Only a new key is written back, and
     * a failed write leaves deviceKey null.
     */
    public final void loadOrCreateDeviceKey() {
        deviceKey = null;

        try {
            if (context.getFileStreamPath("arutk").exists()) {
                byte[] data = HashUtil.readAll(context.openFileInput("arutk"));
                if (data.length == 32) {
                    deviceKey = data;
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (deviceKey == null) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            deviceKey = key;
        }

        try (FileOutputStream fos = context.openFileOutput("arutk", Context.MODE_PRIVATE)) {
            fos.write(deviceKey);
        } catch (Exception e) {
            e.printStackTrace();
            deviceKey = null;
        }
    }

    /**
     * If MD5 is unavailable, the exception is printed and keyDigest keeps its earlier value.
     */
    public final void computeKeyDigest() {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            String hex = getDeviceKeyHex();
            digest.update(("examplesoft-" + hex).getBytes(StandardCharsets.UTF_8));
            keyDigest = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public String getDeviceKeyHex() {
        return HashUtil.toHex(deviceKey);
    }

    /**
     * Returns the unit gravity vector for the neutral pose. It is (0,0,-1) for angle 0; otherwise
     * it is tilted in the y-z plane by the angle, giving (0, -sin, -cos).
     */
    public float[] getNeutralGravity() {
        double angle = getNeutralAngle();
        if (angle != 0)
            return new float[] { 0, (float) -Math.sin(angle), (float) -Math.cos(angle) };
        else
            return new float[] { 0, 0, -1 };
    }

    public String getLowerCaseAppId() {
        return getAppId().toLowerCase();
    }

    public Context getContext() {
        return context;
    }

    public final PrefsCache getSettings() {
        return settings;
    }

    public boolean hasOnlineLevels() {
        return getOnlineLevelCount() > 0;
    }

    public int getResourceId(int code) {
        return getDataStore().resolveResourceId(code);
    }

    /**
     * Created lazily under the instance lock. A null store makes CookieManager use its default
     * in-memory store, and every cookie is accepted.
     */
    public synchronized CookieManager getCookieManager() {
        if (cookieManager == null) {
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return cookieManager;
    }

    public int getJoinScoreChart() {
        return joinScoreChart;
    }

    /**
     * Committed right away; unlike loadPreferences, this does not clamp the value to 0..2.
     */
    public void setJoinScoreChart(int value) {
        joinScoreChart = value;
        getSettings().putStringCommit("join_score_chart", Integer.toString(value));
    }

    /**
     * Applies screen orientation mode to an Activity.
     */
    public void applyOrientation(Activity activity) {
        if (shouldUseLandscape()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Only the path "/startTitle" does anything; other paths and a missing path are ignored.
     */
    public void handleDeepLink(GameHostActivity activity, Uri url) {
        String path = url.getPath();
        if (path == null)
            return;

        if (path.equals("/startTitle")) {
            activity.showTitle();
        }
    }
}
