/*
 * Runs a pseudo-3D cave level in which the player steers left and right while the cave scrolls
 * toward them. segments is a 128-slot ring. Each update advances ringOffset by one, rewrites the
 * farthest slot with new wall positions and sometimes a six-slice obstacle, and tests the slot
 * eight steps ahead against the ship's lateral position in distance. drawCave reads the same ring
 * from far to near, turning depth into screen coordinates with projectX and projectY and filling
 * quads through renderer. reset must run before drawing or updating, because it fills the ring and
 * sets renderer; the constructor calls it.
 */
package app.cave;

import render.MathUtils;
import render.Painter;
import render.RenderContext;
import render.TextRenderer;

public final class ShipCaveScreen extends CaveScreen {
    /**
     * Slot (ringOffset + d) % 128 sits at depth d, so depth 0 is nearest and depth 127 is the slot
     * that update rewrites.
     */
    public RoadSegment[] segments = new RoadSegment[128];
    public int ringOffset;
    /**
     * Left wall position given to each new slice; it moves by wallDelta on every update, which
     * makes the cave bend.
     */
    public int wallOffset;
    public int wallDelta;
    /**
     * The ship's lateral position, in the same units as the wall values. reset puts it at 20480,
     * midway between the initial walls at 0 and 40960.
     */
    public int distance;
    public int tiltValue;
    /**
     * The last nine values of distance, oldest at index 0 and newest at index 8.
     */
    public int[] history = new int[9];
    /**
     * Counts consecutive updates that fail the wall test; the fifth one ends the run.
     */
    public int hitCount;
    /**
     * Tick of the last spawn roll that passed; a new roll needs more than 46 ticks since this one.
     */
    public int lastSpawnTime;
    public CaveRenderer renderer;
    public TextRenderer hud;

    public ShipCaveScreen(RenderContext context) {
        super(context);
        this.setTextStyle(24, -1, 0xFF000000, 2);
        initHud();
        this.setDelay(1500);
        this.reset();
    }

    /**
     * True when the painter's style reports a press, or when isBitSet with 4 holds for the context
     * flags. restartIfReady uses it to return to state 0.
     */
    public final boolean isPressed() {
        return this.getPainter().getStyle().isPressed()
                || MathUtils.isBitSet(this.getContext().getFlags().getBits(), 4);
    }

    /**
     * Built once, from the current list item's name. drawCave shows it only in state 0 and only
     * during the first 100 ticks.
     */
    public final void initHud() {
        this.hud = this.getContext().createTextRenderer(this.getPainter());
        this.hud.setFont(-1, 20.0F, 0, 256.0F, 32.0F);
        this.hud.setShadow(0xFF000000, 2.0F, 2.0F);
        this.hud.setText(this.getContext().getCurrentItem().getName());
    }

    public final void drawCave() {
        Painter painter = this.getPainter();
        painter.clear(0xFF000000);
        int state = this.getState();

        // Floor and ceiling stripes, drawn from far to near
        int startY = 0xA0;
        // Only slots whose ring index is a multiple of 8 get a stripe, so stripes sit 8 slices
        // apart and slide nearer as ringOffset advances. shade falls with depth: i = 128 gives 0,
        // and i = 8 gives 200 - 12 = 188. Each pass fills the floor from the previous stripe down
        // to this one. startY begins at 160, the horizon value of projectY.
        for (int i = 0x80; i >= 5; --i) {
            int index = (this.ringOffset + i) % 0x80;
            if (index % 0x8 != 0) {
                continue;
            }
            RoadSegment segment = this.segments[index];
            int left = this.projectX(segment.top, i);
            int right = this.projectX(segment.bottom, i);
            int shade = 0xC8 - i * 0xC8 / 0x80;
            painter.setColor(Painter.packArgb(255, (int) (0.8F * shade), (int) (0.3F * shade), 0));
            int topY = this.projectY(-1, i);
            painter.fillRect(left, topY, right - left, 1.0F);
            int bottomY = this.projectY(1, i);
            painter.fillRect(left, bottomY - 1, right - left, 1.0F);
            painter.setColor(Painter.packArgb(255, (int) (0.4F * shade), (int) (shade * 0.15F), 0));
            painter.fillRect(left, startY + 1, right - left, bottomY - 1 - (startY + 1));
            startY = bottomY - 1;
        }

        // Side walls and obstacles between each pair of neighbouring segments
        for (int j = 0x7E; j >= 1; --j) {
            // depth0 runs 5..130 and depth1 runs 6..131, and the modulo wraps depths past 127 onto
            // the nearest slots. Math.max is needed because depth1 = 131 gives 255 - 260 = -5. gap
            // follows the ring index mod 8, giving 256, 192, 128, 64, 0, 64, 128, 192, which bands
            // the red channel in step with the floor stripes.
            int depth1 = j + 1 + 4;
            int depth0 = j - 1 + 1 + 4;
            RoadSegment segment1 = this.segments[(this.ringOffset + depth1) % 0x80];
            RoadSegment segment0 = this.segments[(this.ringOffset + depth0) % 0x80];
            int shade = Math.max(0, 0xFF - depth1 * 0xFF / 0x80);
            int gap = Math.abs((this.ringOffset + depth1) % 0x8 - 4) * 0x40;

            // Kind 2 slices skip the plain side walls. Their faces come from the spans drawn
            // below, which run from each outer wall inward to the opening.
            if (segment1.kind != 2) {
                painter.setColor(Painter.packArgb(255, gap * shade / 256 * 5 / 6, shade * 5 / 6, 0));
                this.drawQuad(this.projectX(segment0.top, depth0), this.projectY(-1, depth0),
                        this.projectY(-1, depth1), this.projectX(segment1.top, depth1),
                        this.projectY(1, depth0), this.projectY(1, depth1));
                painter.setColor(Painter.packArgb(255, (int) (gap * shade / 256.0F), shade, 0));
                this.drawQuad(this.projectX(segment1.bottom, depth1), this.projectY(-1, depth1),
                        this.projectY(-1, depth0), this.projectX(segment0.bottom, depth0),
                        this.projectY(1, depth1), this.projectY(1, depth0));
            }

            painter.setColor(Painter.packArgb(255, shade * 0xFF / 256, shade * 0x80 / 256, 0));
            // For kind 1, a single face spans innerTop to innerBottom, the front of a block. For
            // kind 2, two faces cover each outer wall up to the opening.
            if (segment1.kind == 1) {
                this.drawLine(this.projectX(segment1.innerTop, depth1), this.projectY(-1, depth1),
                        this.projectX(segment1.innerBottom, depth1), this.projectY(1, depth1));
            } else if (segment1.kind == 2) {
                this.drawLine(this.projectX(segment0.top, depth0), this.projectY(-1, depth1),
                        this.projectX(segment1.innerTop, depth1), this.projectY(1, depth1));
                this.drawLine(this.projectX(segment1.innerBottom, depth1), this.projectY(-1, depth1),
                        this.projectX(segment0.bottom, depth0), this.projectY(1, depth1));
            }

            // Obstacle side faces join two neighbouring slices only when both hold the same
            // obstacle kind. This is what shows a six-slice obstacle's depth.
            if ((segment1.kind == 1 || segment1.kind == 2)
                    && segment0.kind == segment1.kind) {
                painter.setColor(Painter.packArgb(255, (int) ((shade * 0xFF / 256) * 0.8F),
                        (int) ((shade * 0x80 / 256) * 0.8F), 0));
                this.drawQuad(this.projectX(segment0.innerTop, depth0), this.projectY(-1, depth0),
                        this.projectY(-1, depth1), this.projectX(segment1.innerTop, depth1),
                        this.projectY(1, depth0), this.projectY(1, depth1));
                this.drawQuad(this.projectX(segment1.innerBottom, depth1), this.projectY(-1, depth1),
                        this.projectY(-1, depth0), this.projectX(segment0.innerBottom, depth0),
                        this.projectY(1, depth1), this.projectY(1, depth0));
            }
        }

        // Flashes while the ship is touching a wall
        if (this.hitCount > 0) {
            // Two squares of random colour, each of size 64 plus randomBelow(128), land at random
            // spots in a 568 by 320 range. Each is shifted back by its size, so it can extend past
            // the left and top edges.
            for (int i = 0; i < 2; ++i) {
                painter.setColor(Painter.packArgb(255, 255, MathUtils.randomBelow(0x80),
                        MathUtils.randomBelow(0x40)));
                int size = MathUtils.randomBelow(0x80) + 64;
                painter.fillRect(MathUtils.randomBelow(0x238) - size, MathUtils.randomBelow(320) - size, size * 2, size * 2);
            }
        }

        painter.reset();
        if (state == 0 && this.getTick() < 100) {
            this.hud.drawText(168.0F, 130, 0.0F, 0.5F);
            painter.drawImage(3, 284.0F, 156, 0.5F, 0.5F);
        }
    }

    @Override
    public void paint() {
        this.drawCave();
        this.drawScore(12, 12);
        this.drawOverlay(200);
    }

    /**
     * Perspective divide: the offset from the ship's position is scaled and then divided by depth
     * - 4, and depths of 4 or less return -1. Example: offset 20480 gives 20480*18*568/256/160 =
     * 5112. At depth 128 that is 5112/124 = 41, so x = 325; at depth 8 it is 5112/4 = 1278, far
     * right of 284.
     */
    public int projectX(int value, int depth) {
        int centerX = 284;
        int offset = value - this.distance;
        int denom = depth - 4;
        if (denom < 1) {
            return -1;
        }
        return centerX + offset * 18 * 568 / 256 / 160 / denom;
    }

    /**
     * side is -1 for the ceiling and 1 for the floor, and the result is 160 + side*1704/(depth -
     * 4). At depth 128 this gives 147 and 173; at depth 8 it gives 160 ∓ 426. Depths of 4 or less
     * return -1.
     */
    public int projectY(int side, int depth) {
        int baseY = 160;
        int splay = 6;
        int denom = depth - 4;
        if (denom < 1) {
            return -1;
        }
        return baseY + side * splay * 568 / 2 / denom;
    }

    /**
     * Passes drawQuad the same top y twice and the same bottom y twice, so both x edges span y1 to
     * y2. A span of zero height draws nothing.
     */
    public void drawLine(int segmentX1, int segmentY1, int segmentX2, int segmentY2) {
        if (segmentY1 == segmentY2) {
            return;
        }
        this.drawQuad(segmentX1, segmentY1, segmentY1, segmentX2, segmentY2, segmentY2);
    }

    /**
     * renderer is set by reset.
     */
    public void drawQuad(int t1, int t2, int t3, int b1, int b2, int b3) {
        this.renderer.fillQuad(this.getPainter(), t1, t2, t3, b1, b2, b3);
    }

    @Override
    public void reset() {
        super.reset();
        this.wallOffset = 512;
        this.wallDelta = 0;
        this.distance = 20480;
        this.tiltValue = 0;
        this.ringOffset = 0;
        // Every slot starts plain, 0 to 40960 wide, with its own index as spawnIndex. Every
        // history entry holds the start position, so the first updates see a straight, empty cave.
        for (int i = 0; i < 0x80; ++i) {
            this.segments[i] = new RoadSegment();
            this.segments[i].top = 0;
            this.segments[i].driftMin = 0;
            this.segments[i].bottom = 40960;
            this.segments[i].driftMax = 40960;
            this.segments[i].innerTop = this.segments[i].innerBottom = 0;
            this.segments[i].kind = 0;
            this.segments[i].drift = 0;
            this.segments[i].spawnIndex = i;
        }

        for (int i = 0; i <= 8; ++i) {
            this.history[i] = this.distance;
        }

        this.lastSpawnTime = 0;
        this.hitCount = 0;
        RenderContext context = this.getContext();
        // The context itself serves as the renderer; the cast throws ClassCastException if it is
        // not a CaveRenderer.
        this.renderer = (CaveRenderer) context;
        context.onEvent(-27, 25);
        this.getSound().stop(0);
        this.setState(0);
    }

    @Override
    public void update() {
        int t = this.getTick();
        if (t == 1) {
            this.getSound().playEffect(2);
        }
        this.addScore(1);
        int driftChance = 24;
        int driftRange = 512;
        int scrollStep = 0;
        int obstacleKind = 0;
        int obstacleSize = 0;
        int obstacleSpeed = 0;
        // The corridor narrows as time goes on
        switch (this.getLevel()) {
            // scrollStep is the width given to the newest slice, following K/(tick + shift) +
            // base. For level 28 at tick 0 it is 35942400/900 + 1024 = 40960, the same as the
            // reset width; at tick 900 it is 19968 + 1024 = 20992.
            case 28: {
                t += 900;
                scrollStep = 35942400 / t + 1024;
                // A spawn roll needs more than 46 ticks since the last one and then passes one
                // time in 40. lastSpawnTime is updated even if the obstacle later finds no room.
                if (this.getTick() - this.lastSpawnTime > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTime = this.getTick();
                    obstacleKind = 2;
                    obstacleSize = Math.min(0x2800, scrollStep / 2);
                }
                break;
            }
            case 29: {
                t += 700;
                scrollStep = 27955200 / t + 1024;
                if (this.getTick() - this.lastSpawnTime > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTime = this.getTick();
                    obstacleKind = 1;
                    obstacleSize = Math.min(0x1400, scrollStep * 3 / 4);
                }
                break;
            }
            // Level 30 spawns no obstacles and narrows toward 512 rather than 1024. At tick 0 its
            // width is 12288000/400 + 512 = 31232.
            case 30: {
                t += 400;
                scrollStep = 12288000 / t + 512;
                break;
            }
            case 31: {
                t += 700;
                scrollStep = 27955200 / t + 1024;
                if (this.getTick() - this.lastSpawnTime > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTime = this.getTick();
                    obstacleKind = MathUtils.randomBelow(2) == 0 ? 1 : 2;
                    obstacleSize = obstacleKind == 1 ? Math.min(0x1400, scrollStep * 3 / 4)
                            : Math.min(0x2800, scrollStep / 2);
                    // Only level 31 gives obstacles a speed. randomBelow(2) * 2 - 1 picks -1 or 1
                    // as the direction for randomBetween(0x5A, 0x168).
                    obstacleSpeed = ((MathUtils.randomBelow(2) * 2 - 1) * MathUtils.randomBetween(0x5A, 0x168));
                }
                break;
            }
            default:
                driftChance = 0;
                driftRange = 0;
                break;
        }

        this.ringOffset = (this.ringOffset + 1) % 0x80;
        // Pointer mode maps x over 0..568 to -0.5..0.5. tiltValue is control * 2800, so a pointer
        // at the right edge moves distance by 1400 per update, and one at x 284 holds it still.
        float control = Settings.tiltMode
                ? this.getContext().getValueReader().getScaledValue()
                : this.getPainter().getStyle().getPointerX() / 568.0F - 0.5F;
        this.tiltValue = (int) ((double) control * 50 * 56.0);
        this.distance += this.tiltValue;

        // Shifts history down one place, dropping the oldest entry.
        for (int i = 0; i < 8; ++i) {
            this.history[i] = this.history[i + 1];
        }
        this.history[8] = this.distance;

        // The ship is safe between the walls and outside any obstacle
        RoadSegment ground = this.segments[(this.ringOffset + 8) % 0x80];
        if (!(this.distance >= ground.top && ground.bottom >= this.distance && (ground.kind != 1
                || ground.innerTop >= this.distance || this.distance >= ground.innerBottom)
                && (ground.kind != 2
                || this.distance >= ground.innerTop && ground.innerBottom >= this.distance))) {
            // Only the first failing update plays effect 0. The fifth sets state 1 and returns
            // before obstacles move and the new slice is written.
            ++this.hitCount;
            if (this.hitCount >= 5) {
                this.getSound().playEffect(1);
                this.setState(1);
                return;
            }
            if (this.hitCount == 1) {
                this.getSound().playEffect(0);
            }
        } else {
            this.hitCount = 0;
        }

        // Moving obstacles bounce between their bounds once out of the ship's reach
        for (int i = 0; i < 0x80; ++i) {
            RoadSegment segment = this.segments[i];
            // All slices of one obstacle share one spawnIndex, so they stop moving together once
            // it is fewer than 8 slots ahead of ringOffset. Slices with no drift are skipped.
            if (segment.drift == 0 || (segment.spawnIndex - this.ringOffset + 128) % 0x80 < 8) {
                continue;
            }
            segment.innerTop += segment.drift;
            segment.innerBottom += segment.drift;
            // Passing a bound turns the drift around and applies it once more, which undoes the
            // overshoot. Example: innerTop at driftMin + 100 with drift -300 goes to driftMin -
            // 200, then back to driftMin + 100, now moving up by 300.
            if (segment.innerTop < segment.driftMin) {
                segment.drift = Math.abs(segment.drift);
                segment.innerTop += segment.drift;
                segment.innerBottom += segment.drift;
            }
            if (segment.innerBottom > segment.driftMax) {
                segment.drift = -Math.abs(segment.drift);
                segment.innerTop += segment.drift;
                segment.innerBottom += segment.drift;
            }
        }

        // wallDelta stays the same between changes. Each update has a 1 in driftChance chance of
        // getting a new delta spread around zero by driftRange, which is 512 for levels 28 to 31.
        this.wallOffset += this.wallDelta;
        if (MathUtils.randomBelow(driftChance) == 0) {
            this.wallDelta = MathUtils.randomBelow(driftRange * 2) - driftRange;
        }

        // ringOffset + 127 is the slot just behind ringOffset, at depth 127, the farthest one. It
        // is rebuilt as a plain slice with top at wallOffset and width scrollStep.
        int index = (this.ringOffset + 0x80 - 1) % 0x80;
        RoadSegment segment = this.segments[index];
        segment.top = this.wallOffset;
        segment.driftMin = this.wallOffset;
        segment.driftMax = segment.bottom = this.wallOffset + scrollStep;
        segment.kind = 0;
        segment.drift = 0;
        segment.spawnIndex = index;
        segment.innerTop = segment.innerBottom = 0;

        if (obstacleKind == 1) {
            // A kind 1 block is wallGap wide, capped at scrollStep - 1024, and dropped unless
            // wider than 1024. maxLeft and minRight give the span open in all six newest slices.
            // The block goes at a random offset inside that span and is copied into those six
            // slices, overwriting what they held. Example: level 29 at tick 0 has obstacleSize
            // min(5120, 30720) = 5120, so wallGap is 5120.
            int wallGap = Math.min(scrollStep - 1024, obstacleSize);
            if (1024 < wallGap) {
                int maxLeft = Integer.MIN_VALUE;
                int minRight = Integer.MAX_VALUE;

                for (int j = 0; j < 6; ++j) {
                    RoadSegment ahead = this.segments[(index + 0x80 - j) % 0x80];
                    maxLeft = Math.max(maxLeft, ahead.top);
                    minRight = Math.min(minRight, ahead.bottom);
                }

                int available = minRight - maxLeft - wallGap;
                if (available > 0) {
                    int hole = MathUtils.randomBelow(available);
                    for (int j = 0; j < 6; ++j) {
                        RoadSegment ahead = this.segments[(index + 0x80 - j) % 0x80];
                        ahead.innerTop = maxLeft + hole;
                        ahead.innerBottom = ahead.innerTop + wallGap;
                        ahead.kind = obstacleKind;
                        ahead.drift = obstacleSpeed;
                        // The shared span becomes the drift bounds, so a moving block bounces
                        // inside it.
                        ahead.driftMin = maxLeft;
                        ahead.driftMax = minRight;
                        ahead.spawnIndex = index;
                    }
                }
            }
        }

        if (obstacleKind == 2) {
            // A kind 2 obstacle leaves an opening barMax wide that the ship must pass through. The
            // checks need obstacleSize above 0 and an opening wider than 1024. maxRight collects
            // the largest top and minLeft the smallest bottom, the same shared span as for kind 1.
            // Example: level 28 at tick 0 gives 40960 - min(10240, 20480) = 30720.
            int barMax = scrollStep - obstacleSize;
            if (1024 < barMax && barMax < scrollStep) {
                int minLeft = Integer.MAX_VALUE;
                int maxRight = Integer.MIN_VALUE;

                for (int j = 0; j < 6; ++j) {
                    RoadSegment ahead = this.segments[(index + 0x80 - j) % 0x80];
                    maxRight = Math.max(maxRight, ahead.top);
                    minLeft = Math.min(minLeft, ahead.bottom);
                }

                int available = minLeft - maxRight - barMax;
                if (available > 0) {
                    int gapRoom = MathUtils.randomBelow(available);
                    for (int j = 0; j < 6; ++j) {
                        RoadSegment ahead = this.segments[(index + 0x80 - j) % 0x80];
                        ahead.innerTop = maxRight + gapRoom;
                        ahead.innerBottom = ahead.innerTop + barMax;
                        ahead.kind = obstacleKind;
                        ahead.drift = obstacleSpeed;
                        ahead.driftMin = maxRight;
                        ahead.driftMax = minLeft;
                        ahead.spawnIndex = index;
                    }
                }
            }
        }
    }

    /**
     * Changes nothing unless isPressed holds.
     */
    public void restartIfReady() {
        if (this.isPressed()) {
            this.setState(0);
        }
    }

    @Override
    public void handleCommand(int action) {
        // Action 2 is handled here through restartIfReady; every other action goes to the
        // superclass.
        if (action != 2) {
            super.handleCommand(action);
            return;
        }
        this.restartIfReady();
    }

    @Override
    public float getTargetFps() {
        return 25.0F;
    }

    @Override
    public void onStop() {
        this.release();
    }
}
