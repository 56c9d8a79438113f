/*
 * Tools screen of the cave game: it inflates tools_activity through DialogHost and supplies a
 * CaveGameContext.
 */
package app.cave;

import app.game.DialogHost;
import app.game.GameContext;

import net.sunflat.android.sfcave.R;

/** The game's tools screen: preferences and tools (see DialogHost). */
public class CaveToolsActivity extends DialogHost {
    public GameContext appContext;

    public CaveToolsActivity() {
        super(R.layout.tools_activity);
    }

    @Override
    public GameContext getAppContext() {
        // Created on first request and kept, so later calls share one context.
        if (appContext == null)
            appContext = new CaveGameContext(this);
        return appContext;
    }
}
