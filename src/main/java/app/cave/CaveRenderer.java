package app.cave;

import render.Painter;
import render.RenderContext;

/** The game's RenderContext: adds the quads the 3D screens draw, as Painter.fillRect strips. */
public class CaveRenderer extends RenderContext {

    /** Fills the shape whose vertical edges are at x0 (top0..bottom0) and x1 (top1..bottom1). */
    public void fillQuad(Painter painter, int x0, int top0, int top1, int x1, int bottom0, int bottom1) {
        if (x0 == x1) {
            return;
        }
        int from = Math.max(0, Math.min(x0, x1));
        int to = Math.min(painter.getWidth(), Math.max(x0, x1));
        for (int x = from; x < to; ++x) {
            float t = (x + 0.5f - x0) / (x1 - x0);
            float top = top0 + (top1 - top0) * t;
            float bottom = bottom0 + (bottom1 - bottom0) * t;
            painter.fillRect(x, Math.min(top, bottom), 1, Math.abs(bottom - top));
        }
    }

    /** Fills the shape whose horizontal edges are at y0 (left0..right0) and y1 (left1..right1). */
    public void drawRoadQuad(Painter painter, int left0, int left1, int y0, int right0, int right1, int y1) {
        if (y0 == y1) {
            return;
        }
        int from = Math.max(0, Math.min(y0, y1));
        int to = Math.min(painter.getHeight(), Math.max(y0, y1));
        for (int y = from; y < to; ++y) {
            float t = (y + 0.5f - y0) / (y1 - y0);
            float left = left0 + (left1 - left0) * t;
            float right = right0 + (right1 - right0) * t;
            painter.fillRect(Math.min(left, right), y, Math.abs(right - left), 1);
        }
    }
}
