/*
 * Supplies the factories GameHostActivity.onCreate calls: a CaveGameContext first, then the title
 * and game-over scenes, which the host attaches before showing the title.
 */
package app.cave;

import app.game.GameContext;
import app.game.GameHostActivity;
import app.game.GameOverScreen;
import app.game.LevelSelectScreen;

/** The game's activity (launcher): title, play and game-over scenes of SFCave. */
public class CaveActivity extends GameHostActivity {
    @Override
    public GameContext createGameContext() {
        return new CaveGameContext(this);
    }

    @Override
    public LevelSelectScreen createTitleScreen() {
        return new CaveTitleScreen();
    }

    @Override
    public GameOverScreen createGameOverScreen() {
        return new CaveGameOverScreen();
    }
}
