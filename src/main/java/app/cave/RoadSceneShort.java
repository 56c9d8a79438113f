/*
 * Runs a side-view cave level on an 88-slot ring of corridor slices, 80 of which fill the screen
 * as columns. Each tick, update shifts the ring by one slot, moves the player by a climb-or-fall
 * speed and records the last 19 positions. It then tests the slot 18 ahead of the offset and
 * writes a fresh slice off screen, sometimes with a four-slot block or gap. drawRoad paints the
 * columns and then the trail, so history[18] sits in column 18 over the same slot the collision
 * test reads.
 */
package app.cave;

import render.MathUtils;
import render.Painter;
import render.RenderContext;
import render.TextRenderer;

/**
 * Side-scrolling cave view: the player's trail runs through a scrolling tunnel with obstacles.
 */
public final class RoadSceneShort extends CaveScreen {

    /**
     * Last 19 cameraY values, oldest first; entry i is drawn in column i.
     */
    public int[] history;
    /**
     * Player's world y; projectY subtracts it, so the player stays on row 160.
     */
    public int cameraY;
    public int wallOffset;
    public int wallDelta;
    public int lastSpawnTick;
    /**
     * Consecutive ticks outside the open space; three end the run.
     */
    public int offRoadCount;
    public int speed;
    /**
     * Ring index shown in column 0; column i shows slot (segmentOffset + i) % 88.
     */
    public int segmentOffset;
    public RoadSegment[] segments;
    public TextRenderer hud;

    public RoadSceneShort(RenderContext ctx) {
        super(ctx);
        this.history = new int[19];
        // 88 slots leave 8 beyond the 80 visible columns, and the slot written each tick is one of
        // them.
        this.segments = new RoadSegment[88];
        this.setTextStyle(24, -1, -16777216, 2);
        this.initHud();
        this.setDelay(1500);
        this.reset();
    }

    @Override
    public void handleCommand(int command) {
        if (command == 2) {
            this.onConfirm();
        } else {
            super.handleCommand(command);
        }
    }

    public final boolean isAccelerating() {
        return this.getPainter().getStyle().isPressed() || MathUtils.isBitSet(this.getContext().getFlags().getBits(), 4);
    }

    public final void initHud() {
        this.hud = this.getContext().createTextRenderer(this.getPainter());
        this.hud.setFont(-1, 20.0f, 0, 256.0f, 32.0f);
        this.hud.setShadow(-16777216, 2.0f, 2.0f);
        this.hud.setText(this.getContext().getCurrentItem().getName());
    }

    /**
     * 80 columns across 568 pixels; column 10 starts at x 71.
     */
    public int projectX(int column) {
        return column * 568 / 80;
    }

    /**
     * One screen pixel is 256 * 200 / 320 = 160 world units around row 160. Example: the reset
     * corridor, 0 to 40960 with cameraY 17920, maps to rows 48 to 304.
     */
    public int projectY(int worldY) {
        return (worldY - this.cameraY) * 320 / 256 / 200 + 160;
    }

    /**
     * Fills the rectangle between the two corners. Nothing is drawn for zero or negative height,
     * or when the rect lies wholly left, above, right or below the 568 by 320 area.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (y2 <= y1) {
            return;
        }
        if (x2 < 0 || y2 < 0 || x1 > 568 || y1 > 320) {
            return;
        }
        this.getPainter().fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    @Override
    public float getTargetFps() {
        return 25.0f;
    }

    public void onConfirm() {
        // State 0 is set only while accelerate is held.
        if (this.isAccelerating()) {
            this.setState(0);
        }
    }

    @Override
    public void onStop() {
        this.release();
    }

    public final void drawRoad() {
        Painter painter = this.getPainter();
        // Background: one red column per slot, shaded by a triangle wave of ring position from 0
        // to 128 that repeats every 44 slots, e.g. 128 at position 0 and 0 at 22.
        for (int i = 0; i < 80; ++i) {
            int shade = Math.abs((this.segmentOffset + i) * 256 * 2 / 88 % 256 - 128);
            painter.setColor(Painter.packArgb(255, shade, 0, 0));
            this.drawLine(this.projectX(i), 0, this.projectX(i + 1), 320);
        }
        for (int i = 0; i < 80; ++i) {
            RoadSegment seg = this.segments[(this.segmentOffset + i) % 88];
            // Opposite phase to the background, so the green tint is palest where the background
            // is darkest.
            int tint = 128 - Math.abs((this.segmentOffset + i) * 256 * 2 / 88 % 256 - 128);
            painter.setColor(Painter.packArgb(255, tint, 255, tint));
            // Gap slots skip the normal ceiling and floor and instead fill above innerTop and
            // below innerBottom in the same tint, leaving only the opening clear.
            if (seg.kind != 2) {
                this.drawLine(this.projectX(i), 0, this.projectX(i + 1), this.projectY(seg.top));
                this.drawLine(this.projectX(i), this.projectY(seg.bottom), this.projectX(i + 1), 320);
            }
            if (seg.kind == 1) {
                painter.setColor(-16711808);
                this.drawLine(this.projectX(i), this.projectY(seg.innerTop), this.projectX(i + 1), this.projectY(seg.innerBottom));
                continue;
            }
            if (seg.kind != 2) continue;
            this.drawLine(this.projectX(i), 0, this.projectX(i + 1), this.projectY(seg.innerTop));
            this.drawLine(this.projectX(i), this.projectY(seg.innerBottom), this.projectX(i + 1), 320);
        }
        int overlay = this.getState();
        // Shade rises from 64 for the oldest entry to 164 for the newest; each bar runs from 2
        // above to 4 below the projected y.
        for (int i = 0; i <= 18; ++i) {
            int pastY = this.history[i];
            int trailShade = 64 + i * 100 / 18;
            painter.setColor(Painter.packArgb(255, trailShade, trailShade, 255));
            this.drawLine(this.projectX(i), this.projectY(pastY) - 2, this.projectX(i + 1), this.projectY(pastY) + 4);
            // While outside the open space or in state 1, each trail point also gets a spark:
            // half-size r from randomBetween(4, 10), offset by randomBetween(-10, 10) - r, all
            // doubled, so the rect is 4 * r wide.
            if (this.offRoadCount <= 0 && overlay != 1) continue;
            painter.setColor(Painter.packArgb(255, 255, MathUtils.randomBelow(128), MathUtils.randomBelow(128)));
            int r1 = MathUtils.randomBetween(4, 10);
            int r2 = MathUtils.randomBetween(4, 10);
            painter.fillRect(this.projectX(i) + (MathUtils.randomBetween(-10, 10) - r1) * 2, this.projectY(pastY) + (MathUtils.randomBetween(-10, 10) - r2) * 2, r1 * 2 * 2, r2 * 2 * 2);
        }
        painter.reset();
        // Overlay is drawn after painter.reset and only in state 2.
        if (overlay == 2) {
            this.hud.drawText(184, 140, 0.0f, 0.5f);
            painter.drawImage(2, 182, 176, 0.0f, 0.5f);
            if ((this.getFrame() / 20) % 2 == 0) {
                painter.drawImage(1, 182, 240, 0.0f, 0.5f);
            }
        }
    }

    @Override
    public void paint() {
        this.drawRoad();
        this.drawScore(12, 12);
        this.drawOverlay(200);
    }

    @Override
    public void reset() {
        super.reset();
        this.wallOffset = 512;
        this.wallDelta = 0;
        this.cameraY = 17920;
        this.speed = -256;
        this.segmentOffset = 0;
        for (int i = 0; i < 88; ++i) {
            this.segments[i] = new RoadSegment();
            this.segments[i].top = 0;
            this.segments[i].driftMin = 0;
            this.segments[i].bottom = 40960;
            this.segments[i].driftMax = 40960;
            this.segments[i].innerTop = 0;
            this.segments[i].innerBottom = 0;
            this.segments[i].drift = 0;
            this.segments[i].kind = 0;
            this.segments[i].spawnIndex = i;
        }
        // History is filled with the start y so the first frames draw a flat trail.
        for (int i = 0; i <= 18; ++i) {
            this.history[i] = this.cameraY;
        }
        this.lastSpawnTick = 0;
        this.offRoadCount = 0;
        // Drawing here goes only through the painter, so no renderer is stored.
        this.getContext().onEvent(-27, 25);
        this.getSound().stop(0);
        this.setState(2);
    }

    @Override
    public void update() {
        int tick = this.getTick();
        int time = tick / 2;
        if (tick == 1) {
            this.getSound().playEffect(2);
        }
        this.addScore(1);
        int level = this.getLevel();
        int driftChance = 24;
        int climbRate = 40;
        int driftRange = 512;
        int obstacleSize;
        int kind;
        int obstacleSpeed;
        int corridorWidth;
        // Level 20 spawns blocks, 21 gaps, 22 none and 23 both with drift. Widths start at 40960
        // (31232 for 22) and shrink as ticks grow; a spawn needs more than 44 ticks since the last
        // and randomBelow(40) returning 0.
        switch (level) {
            case 20: {
                time += 900;
                corridorWidth = 35942400 / time + 1024;
                if (this.getTick() - this.lastSpawnTick > 44 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    obstacleSize = Math.min(5120, corridorWidth * 3 / 4);
                    kind = 1;
                } else {
                    obstacleSize = 0;
                    kind = 0;
                }
                obstacleSpeed = 0;
                climbRate = 30;
                break;
            }
            case 21: {
                time += 700;
                corridorWidth = 27955200 / time + 1024;
                if (this.getTick() - this.lastSpawnTick > 44 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    obstacleSize = Math.min(10240, corridorWidth / 2);
                    kind = 2;
                } else {
                    obstacleSize = 0;
                    kind = 0;
                }
                obstacleSpeed = 0;
                break;
            }
            case 22: {
                time += 400;
                corridorWidth = 12288000 / time + 512;
                obstacleSize = 0;
                kind = 0;
                obstacleSpeed = 0;
                break;
            }
            case 23: {
                time += 700;
                corridorWidth = 27955200 / time + 1024;
                if (this.getTick() - this.lastSpawnTick > 44 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    if (MathUtils.randomBelow(2) == 0) {
                        obstacleSize = Math.min(5120, corridorWidth * 3 / 4);
                        kind = 1;
                    } else {
                        obstacleSize = Math.min(10240, corridorWidth / 2);
                        kind = 2;
                    }
                    obstacleSpeed = (MathUtils.randomBelow(2) * 2 - 1) * MathUtils.randomBetween(90, 360);
                } else {
                    obstacleSize = 0;
                    kind = 0;
                    obstacleSpeed = 0;
                }
                climbRate = 50;
                break;
            }
            // Width 0: new slots have top equal to bottom, so only cameraY exactly at wallOffset
            // counts as inside.
            default: {
                climbRate = 25;
                obstacleSize = 0;
                kind = 0;
                obstacleSpeed = 0;
                corridorWidth = 0;
                driftChance = 0;
                driftRange = 0;
                break;
            }
        }
        // The ring advances first, so the test and the write below use the new offset.
        this.segmentOffset = (this.segmentOffset + 1) % 88;
        boolean accelPressed = this.isAccelerating();
        this.speed += accelPressed ? -climbRate : climbRate;
        this.cameraY += this.speed;
        for (int i = 0; i < 18; ++i) {
            this.history[i] = this.history[i + 1];
        }
        this.history[18] = this.cameraY;
        // Collision reads column 18, where the newest trail entry is drawn: inside the walls, not
        // strictly within a block, not outside a gap's edges.
        RoadSegment seg = this.segments[(this.segmentOffset + 18) % 88];
        boolean grounded = this.cameraY >= seg.top && seg.bottom >= this.cameraY;
        if (seg.kind == 1 && seg.innerTop < this.cameraY && this.cameraY < seg.innerBottom) {
            grounded = false;
        }
        if (seg.kind == 2 && (this.cameraY < seg.innerTop || seg.innerBottom < this.cameraY)) {
            grounded = false;
        }
        if (grounded) {
            this.offRoadCount = 0;
        } else {
            ++this.offRoadCount;
            // Three consecutive outside ticks end the run in state 1 before drift and the slot
            // write; effect 0 plays on the first outside tick.
            if (this.offRoadCount >= 3) {
                this.getSound().playEffect(1);
                this.setState(1);
                return;
            }
            if (this.offRoadCount == 1) {
                this.getSound().playEffect(0);
            }
        }
        // Moving obstacles drift only while their spawnIndex, the obstacle's farthest slot, is in
        // column 18 or later. A bounce flips the sign and reapplies the step, so the band holds
        // still that tick.
        for (int i = 0; i < 88; ++i) {
            seg = this.segments[i];
            if (seg.drift == 0) continue;
            boolean behind = (seg.spawnIndex - this.segmentOffset + 88) % 88 >= 18;
            if (!behind) continue;
            seg.innerTop += seg.drift;
            seg.innerBottom += seg.drift;
            if (seg.innerTop < seg.driftMin) {
                seg.drift = Math.abs(seg.drift);
                seg.innerTop += seg.drift;
                seg.innerBottom += seg.drift;
            }
            if (seg.innerBottom <= seg.driftMax) continue;
            seg.drift = -Math.abs(seg.drift);
            seg.innerTop += seg.drift;
            seg.innerBottom += seg.drift;
        }
        // The wall moves by the old delta before a new one may be rolled.
        this.wallOffset += this.wallDelta;
        if (MathUtils.randomBelow(driftChance) == 0) {
            this.wallDelta = MathUtils.randomBelow(driftRange * 2) - driftRange;
        }
        // Slot (offset + 87) % 88, past column 79, becomes a plain slice with drift bounds at its
        // own walls.
        int newSegmentIndex = (this.segmentOffset + 88 - 1) % 88;
        RoadSegment fresh = this.segments[newSegmentIndex];
        fresh.driftMax = fresh.bottom = this.wallOffset + corridorWidth;
        fresh.driftMin = fresh.top = this.wallOffset;
        fresh.innerTop = 0;
        fresh.innerBottom = 0;
        fresh.drift = 0;
        fresh.kind = 0;
        fresh.spawnIndex = newSegmentIndex;
        // Block height is the size capped at width - 1024 and must exceed 1024. The four newest
        // slots are intersected for common room, then all four get the same band, bounds and
        // spawnIndex, so they drift as one. Example: width 40960, size 5120, walls 512 to 41472
        // give room 35840.
        if (kind == 1) {
            int maxAperture = Math.min(corridorWidth - 1024, obstacleSize);
            if (1024 < maxAperture) {
                int top = Integer.MIN_VALUE;
                int bottom = Integer.MAX_VALUE;
                for (int k = 0; k < 4; ++k) {
                    RoadSegment ahead = segments[(newSegmentIndex + 88 - k) % 88];
                    top = Math.max(top, ahead.top);
                    bottom = Math.min(bottom, ahead.bottom);
                }
                int room = bottom - top - maxAperture;
                if (room > 0) {
                    int hole = MathUtils.randomBelow(room);
                    for (int k = 0; k < 4; ++k) {
                        RoadSegment ahead = this.segments[(newSegmentIndex + 88 - k) % 88];
                        ahead.innerTop = top + hole;
                        ahead.innerBottom = top + hole + maxAperture;
                        ahead.kind = kind;
                        ahead.drift = obstacleSpeed;
                        ahead.driftMin = top;
                        ahead.driftMax = bottom;
                        ahead.spawnIndex = newSegmentIndex;
                    }
                }
            }
        }
        // Gap opening is width - size: width 40960 with size min(10240, 20480) = 10240 gives
        // 30720; it is placed as the block is.
        if (kind == 2) {
            int maxAperture = corridorWidth - obstacleSize;
            if (1024 < maxAperture && maxAperture < corridorWidth) {
                int top = Integer.MIN_VALUE;
                int bottom = Integer.MAX_VALUE;
                for (int k = 0; k < 4; ++k) {
                    RoadSegment ahead = segments[(newSegmentIndex + 88 - k) % 88];
                    top = Math.max(top, ahead.top);
                    bottom = Math.min(bottom, ahead.bottom);
                }
                int room = bottom - top - maxAperture;
                if (room > 0) {
                    int hole = MathUtils.randomBelow(room);
                    for (int k = 0; k < 4; ++k) {
                        RoadSegment ahead = this.segments[(newSegmentIndex + 88 - k) % 88];
                        ahead.innerTop = top + hole;
                        ahead.innerBottom = top + hole + maxAperture;
                        ahead.kind = kind;
                        ahead.drift = obstacleSpeed;
                        ahead.driftMin = top;
                        ahead.driftMax = bottom;
                        ahead.spawnIndex = newSegmentIndex;
                    }
                }
            }
        }
    }
}
