/*
 * Configures the cave game for GameContext: fixed level counts, a frame limit of 25, landscape
 * layout and a feature level taken from Settings.tiltMode. The level source is built on first
 * request and reused after that.
 */
package app.cave;

import android.content.Context;

import app.game.GameContext;
import app.game.TextureSizePolicy;
import render.RenderContext;

/** SFCave's GameContext: its levels come from one CaveRenderer with a CaveGame model. */
public class CaveGameContext extends GameContext {
    public CaveRenderer renderer;

    public CaveGameContext(Context context) {
        super(context);
        // Settings.init must run here, before getFeatureLevel reads tiltMode; it sets tiltMode to
        // true only when the device reports an accelerometer.
        Settings.init(context);
    }

    @Override
    public String getAppId() {
        return "SFCave";
    }

    @Override
    public String getPlatformName() {
        return "Android";
    }

    @Override
    public boolean isLandscapeGame() {
        return true;
    }

    @Override
    public String getServerKey() {
        return getKeyDigestHex();
    }

    @Override
    public int getLevelLimit() {
        // Tied to getLevelCount, so changing the count there changes this limit too.
        return getLevelCount();
    }

    @Override
    public int getFrameLimit() {
        return 25;
    }

    @Override
    public int getPreferDrawApi() {
        return 1;
    }

    @Override
    public int getFeatureLevel() {
        return Settings.tiltMode ? 1 : 0;
    }

    @Override
    public RenderContext getLevelSource() {
        // Built once per context, then reused; the host and the model are set before reload is
        // called on the model.
        if (renderer == null) {
            renderer = new CaveRenderer();
            renderer.setHost(this);
            renderer.setModel(new CaveGame(renderer));
            renderer.getModel().reload();
        }
        return renderer;
    }

    @Override
    public int getLevelCount() {
        return 12;
    }

    @Override
    public int getOnlineLevelCount() {
        return 12;
    }

    @Override
    public TextureSizePolicy getDataStore() {
        return new TextureSizePolicy();
    }

    /** The score chart server: the preference "score_chart_base_url" overrides the built-in URL. */
    @Override
    public String getBaseUrl() {
        return getSettings().getPrefs().getString("score_chart_base_url", super.getBaseUrl());
    }
}
