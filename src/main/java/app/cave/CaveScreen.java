package app.cave;

import app.game.ActionListener;
import app.game.GameActivity2;
import app.game.SoundPlayer;
import render.Layout;
import render.Painter;
import render.RenderContext;
import render.ScoreValue;
import render.TextRenderer;

/**
 * Base of the cave screens: the play scene's timer calls onTick() once per tick and onDraw() to draw a frame.
 * States: 2 ready (until a press), 0 playing, 1 crashed; the game ends with the score after the crash delay.
 */
public abstract class CaveScreen extends Layout implements ActionListener {
    public ScoreValue score = new ScoreValue();
    public int state;
    public int tick;
    public int frame;
    public int crashTicks;
    public int delay;
    public boolean finished;
    public TextRenderer scoreText;

    public CaveScreen(RenderContext context) {
        super(context);
    }

    public abstract float getTargetFps();

    /** One tick of play. */
    public abstract void update();

    /** Draws one frame. */
    public abstract void paint();

    @Override
    public int getWidth() {
        return GameActivity2.WIDTH;
    }

    @Override
    public int getHeight() {
        return GameActivity2.HEIGHT;
    }

    /** Ms per tick. */
    @Override
    public float getSpacing() {
        // For example, 40 fps gives 25 ms.
        return 1000.0f / getTargetFps();
    }

    @Override
    public void onTick() {
        if (state == 0) {
            ++tick;
            update();
        } else if (state == 1 && !finished && ++crashTicks * getSpacing() >= delay) {
            finished = true;
            getContext().endGame(getScore());
        }
    }

    @Override
    public void onDraw() {
        Painter painter = getPainter();
        painter.begin();
        paint();
        painter.end();
        ++frame;
    }

    /** A press (2) only starts a ready game. */
    @Override
    public void onChange(int command) {
        // A press is dropped unless the game is ready; every other command passes through.
        if (command != 2 || state == 2) {
            handleCommand(command);
        }
    }

    public void handleCommand(int command) {
        if (command == 1) {
            onStop();
        }
    }

    /** The screen is left. */
    public void onStop() {
    }

    /**
     * Setting finished stops a later crashed tick from ending the game.
     */
    public void release() {
        finished = true;
    }

    /**
     * state and frame are left as they are; the caller sets the state.
     */
    public void reset() {
        score.set(0);
        tick = 0;
        crashTicks = 0;
        finished = false;
    }

    public Painter getPainter() {
        return getContext().getPainter();
    }

    public SoundPlayer getSound() {
        return getContext().getScene().getSound();
    }

    /** Style of the score text: size, colour, shadow colour, shadow offset. */
    public void setTextStyle(int size, int color, int shadowColor, int shadowOffset) {
        scoreText = getContext().createTextRenderer(getPainter());
        scoreText.setFont(color, size, 0, 0.0f, 0.0f);
        scoreText.setShadow(shadowColor, shadowOffset, shadowOffset);
    }

    /** Ms the crash shows before the game ends. */
    public void setDelay(int ms) {
        delay = ms;
    }

    /** Draws the score at x, y. */
    public void drawScore(int x, int y) {
        scoreText.setTextBuilder(scoreText.getBuilder(true).append(getScore()));
        scoreText.drawText(x, y, 0.0f, 0.0f);
    }

    /** Darkens the cave over the crash delay, up to the given alpha. */
    public void drawOverlay(int alpha) {
        if (state != 1) {
            return;
        }
        Painter painter = getPainter();
        // The alpha grows linearly over the delay; for example, alpha 160, 25 ms ticks, a 1000 ms
        // delay and 20 crashed ticks give 80. Math.max(1, delay) avoids a division by zero, and
        // with a zero delay the full alpha shows at once.
        painter.setColor(Painter.packArgb(Math.min(alpha, (int) (alpha * crashTicks * getSpacing() / Math.max(1, delay))), 0, 0, 0));
        painter.fillRect(0, 0, getWidth(), getHeight());
        painter.reset();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** Ticks since play began (1 = the first). */
    public int getTick() {
        return tick;
    }

    /** Frames drawn. */
    public int getFrame() {
        return frame;
    }

    /** Adds to the score. */
    public void addScore(int points) {
        score.add(points);
    }

    /** The level being played. */
    public int getLevel() {
        return getContext().getCurrentItem().getId();
    }

    public int getScore() {
        return score.get();
    }
}
