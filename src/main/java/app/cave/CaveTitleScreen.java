package app.cave;

import android.app.Activity;

import app.game.LevelSelectScreen;

/** SFCave's title scene: start, level choice, help, other games, tools. */
public class CaveTitleScreen extends LevelSelectScreen {
    @Override
    public Class<? extends Activity> getToolsActivityClass() {
        return CaveToolsActivity.class;
    }
}
