/*
 * Runs one cave level in pseudo-3D seen from behind. Each tick, update advances a 128-slot ring of
 * corridor slices by one slot and moves the player up or down with a climb-or-fall speed. It then
 * tests the player against the slot 8 ahead and writes a fresh slice at the far end, sometimes
 * with a block or gap obstacle spread over six slots. drawRoad walks the same ring from far to
 * near, projecting each slice's edges by depth so closer shapes are painted after distant ones.
 * reset must run before update or paint, since it fills every slot and sets the renderer drawQuad
 * uses; the constructor calls it.
 */
package app.cave;

import render.MathUtils;
import render.Painter;
import render.RenderContext;
import render.TextRenderer;

public final class RoadSceneLong extends CaveScreen {

    /**
     * Player's vertical world position; projectY subtracts it, so the player stays at screen row
     * 160 and the cave moves around it.
     */
    public int cameraY;
    /**
     * Top wall for the next slot written; wallDelta is added each tick and re-rolled at random, so
     * the corridor wanders in steps rather than jumping.
     */
    public int wallOffset;
    public int wallDelta;
    /**
     * Tick of the last obstacle spawn; a new spawn needs more than 46 ticks since this one.
     */
    public int lastSpawnTick;
    /**
     * Consecutive ticks spent outside the open space; back to 0 on the first tick inside, and
     * reaching 5 ends the run.
     */
    public int offRoadCount;
    /**
     * Added to cameraY each tick; holding accelerate lowers it by the level's climbRate, otherwise
     * it rises by the same amount.
     */
    public int speed;
    /**
     * Ring index of the nearest slot; slot (segmentOffset + d) % 128 lies d steps away.
     */
    public int segmentOffset;
    public RoadSegment[] segments = new RoadSegment[128];
    public TextRenderer hud;
    public CaveRenderer game;
    /**
     * Last nine cameraY values, oldest first; update shifts them left and stores the newest at
     * index 8.
     */
    public int[] history = new int[9];

    public RoadSceneLong(RenderContext ctx) {
        super(ctx);
        this.setTextStyle(24, -1, -16777216, 2);
        this.initHud();
        this.setDelay(1500);
        // Fills the segment ring and sets game; painting before this would find null slots.
        this.reset();
    }

    @Override
    public void handleCommand(int command) {
        // Command 2 only acts while accelerate is held; every other command goes to the base
        // screen.
        if (command == 2) {
            this.onConfirm();
        } else {
            super.handleCommand(command);
        }
    }

    /**
     * True when either the painter's pressed style or bit 4 of the context flags is set, so both
     * sources drive the same climb.
     */
    public final boolean isAccelerating() {
        return this.getPainter().getStyle().isPressed() || MathUtils.isBitSet(this.getContext().getFlags().getBits(), 4);
    }

    public final void initHud() {
        this.hud = this.getContext().createTextRenderer(this.getPainter());
        this.hud.setFont(-1, 20.0f, 0, 256.0f, 32.0f);
        this.hud.setShadow(-16777216, 2.0f, 2.0f);
        // The caption is the current item's name, fixed at construction; drawRoad shows it only in
        // state 2.
        this.hud.setText(this.getContext().getCurrentItem().getName());
    }

    /**
     * Perspective x: dividing by depth - 4 shrinks lateral offsets with distance around column
     * 284, and depths below 5 return -1 instead of dividing by zero or a negative. Example: worldX
     * 1 at depth 10 gives 284 + 1920 / 2 / 6 = 444; at depth 5 it gives 1244.
     */
    public int projectX(int worldX, int depth) {
        int dist = depth - 4;
        if (dist < 1) {
            return -1;
        }
        return 284 + (worldX * 6 * 320 / 2 / dist);
    }

    /**
     * Same depth divisor and -1 rule, centred on row 160 and relative to cameraY. Example with the
     * reset corridor: bottom 40960 and cameraY 17920 give relY 23040, and at depth 10 that is
     * 23040 * 5760 / 256 / 160 / 6 = 540, so row 700. All multiplications come before the
     * divisions to keep integer precision.
     */
    public int projectY(int worldY, int depth) {
        int dist = depth - 4;
        int relY = worldY - this.cameraY;
        if (dist < 1) {
            return -1;
        }
        return 160 + (relY * 18 * 320 / 256 / 160 / dist);
    }

    /**
     * Passes x1 and x2 each twice into drawQuad's paired x arguments, and inherits its skip when
     * y1 equals y2.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        drawQuad(x1, x1, y1, x2, x2, y2);
    }

    /**
     * Zero-height quads never reach the renderer; game must already be set by reset.
     */
    public void drawQuad(int x1, int x2, int y1, int x3, int x4, int y2) {
        if (y2 == y1) return;
        this.game.drawRoadQuad(this.getPainter(), x1, x2, y1, x3, x4, y2);
    }

    @Override
    public float getTargetFps() {
        return 25.0f;
    }

    /**
     * A confirm without accelerate held leaves the state unchanged.
     */
    public void onConfirm() {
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
        painter.clear(-16777216);
        int overlay = this.getState();
        // Posts, drawn from depth 128 toward 5 only on slots whose ring index is a multiple of 8,
        // so they scroll with the ring. Green dims with depth: depth 8 gives 0.7 * 188 = 131,
        // depth 128 gives 0. Depth stops at 5 because projectX returns -1 below it.
        for (int depth = 128; depth >= 5; --depth) {
            if ((this.segmentOffset + depth) % 128 % 8 != 0) continue;
            RoadSegment segment = this.segments[(this.segmentOffset + depth) % 128];
            int top = this.projectY(segment.top, depth);
            int bottom = this.projectY(segment.bottom, depth);
            painter.setColor(Painter.packArgb(255, 0, (int)(0.7f * (200 - depth * 200 / 128)), 0));
            painter.fillRect(this.projectX(-1, depth), top, 1.0f, bottom - top);
            painter.fillRect(this.projectX(1, depth) - 1, top, 1.0f, bottom - top);
        }
        // Each pass joins the slot at depth + 4 to the one beyond it at depth + 5, going far to
        // near so closer slabs paint over distant ones. nearDepth never drops below 5, so no
        // projection here returns -1.
        for (int depth = 126; depth >= 1; --depth) {
            int farDepth = depth + 1 + 4;
            int nearDepth = depth - 1 + 1 + 4;
            RoadSegment far = this.segments[(this.segmentOffset + farDepth) % 128];
            RoadSegment near = this.segments[(this.segmentOffset + nearDepth) % 128];
            int kind = far.kind;
            // Fades with distance: farDepth 6 gives 255 - 11 = 244, and any farDepth past 128
            // clamps to 0.
            int brightness = Math.max(0, 255 - farDepth * 255 / 128);
            // Triangle wave of period 8 over ring position, 0 to 256 in steps of 64, used to band
            // the red channel as the ring scrolls.
            int stripe = Math.abs((this.segmentOffset + farDepth) % 8 - 4) * 64;
            // Gap slots skip the normal ceiling and floor because their solid parts are drawn from
            // the gap edges below; block slots get a floor darkened by 0.8.
            if (kind != 2) {
                float factor = 1.0f;
                if (kind == 1) {
                    factor = 0.8f;
                }
                painter.setColor(Painter.packArgb(255, stripe * brightness / 256 * 5 / 6, brightness * 5 / 6, 0));
                this.drawQuad(this.projectX(-1, nearDepth), this.projectX(-1, farDepth), this.projectY(near.top, nearDepth), this.projectX(1, nearDepth), this.projectX(1, farDepth), this.projectY(far.top, farDepth));
                painter.setColor(Painter.packArgb(255, (int)(stripe * factor * brightness / 256.0f), (int)(brightness * factor), 0));
                this.drawQuad(this.projectX(-1, farDepth), this.projectX(-1, nearDepth), this.projectY(far.bottom, farDepth), this.projectX(1, farDepth), this.projectX(1, nearDepth), this.projectY(near.bottom, nearDepth));
            }
            int wallRed = brightness * 255 / 256;
            int wallGreen = brightness * 128 / 256;
            painter.setColor(Painter.packArgb(255, wallRed, wallGreen, 0));
            // Block: one shape across the far slot from innerTop to innerBottom. Gap: one from the
            // near ceiling down to innerTop and one from innerBottom to the near floor, covering
            // the corridor outside the opening.
            if (kind == 1) {
                this.drawLine(this.projectX(-1, farDepth), this.projectY(far.innerTop, farDepth), this.projectX(1, farDepth), this.projectY(far.innerBottom, farDepth));
            } else if (kind == 2) {
                this.drawLine(this.projectX(-1, farDepth), this.projectY(near.top, nearDepth), this.projectX(1, farDepth), this.projectY(far.innerTop, farDepth));
                this.drawLine(this.projectX(-1, farDepth), this.projectY(far.innerBottom, farDepth), this.projectX(1, farDepth), this.projectY(near.bottom, nearDepth));
            }
            // Inner faces join an obstacle's near and far edges only when both slots have the same
            // obstacle kind, so a lone edge slot gets none; they use 0.8 of the edge colour.
            if ((kind != 1 && kind != 2) || near.kind != kind) continue;
            painter.setColor(Painter.packArgb(255, (int)(0.8f * wallRed), (int)(0.8f * wallGreen), 0));
            int nearInnerTop = this.projectY(near.innerTop, nearDepth);
            int farInnerTop = this.projectY(far.innerTop, farDepth);
            int farInnerBottom = this.projectY(far.innerBottom, farDepth);
            int nearInnerBottom = this.projectY(near.innerBottom, nearDepth);
            this.drawQuad(this.projectX(-1, nearDepth), this.projectX(-1, farDepth), nearInnerTop, this.projectX(1, nearDepth), this.projectX(1, farDepth), farInnerTop);
            this.drawQuad(this.projectX(-1, farDepth), this.projectX(-1, nearDepth), farInnerBottom, this.projectX(1, farDepth), this.projectX(1, nearDepth), nearInnerBottom);
        }
        // While outside the open space, two flashes per frame: size is 64 plus randomBelow(128),
        // and each rect spans size on either side of a random point, so it is centred there.
        if (this.offRoadCount > 0) {
            for (int i = 0; i < 2; ++i) {
                painter.setColor(Painter.packArgb(255, 255, MathUtils.randomBelow(128), MathUtils.randomBelow(64)));
                int size = MathUtils.randomBelow(128) + 64;
                painter.fillRect(MathUtils.randomBelow(568) - size, MathUtils.randomBelow(320) - size, size * 2, size * 2);
            }
        }
        painter.reset();
        // The overlay is drawn last, after painter.reset, and only in state 2.
        if (overlay == 2) {
            this.hud.drawText(168, 140, 0.0f, 0.5f);
            painter.drawImage(2, 166, 176, 0.0f, 0.5f);
            // Blink every 20 frames
            if ((this.getFrame() / 20) % 2 == 0) {
                painter.drawImage(1, 404, 218, 1.0f, 0.5f);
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
        // Every slot starts 0 to 40960 with cameraY 17920 inside; the level width formulas in
        // update also give 40960 at tick 0, so the first written slots match this height.
        this.wallOffset = 512;
        this.wallDelta = 0;
        this.cameraY = 17920;
        this.speed = -256;
        this.segmentOffset = 0;
        for (int i = 0; i < 128; ++i) {
            this.segments[i] = new RoadSegment();
            this.segments[i].top = 0;
            this.segments[i].driftMin = 0;
            this.segments[i].bottom = 40960;
            this.segments[i].driftMax = 40960;
            this.segments[i].innerTop = 0;
            this.segments[i].innerBottom = 0;
            this.segments[i].drift = 0;
            this.segments[i].kind = 0;
            // spawnIndex matters only for drifting obstacles; drift 0 keeps every slot here still.
            this.segments[i].spawnIndex = i;
        }
        // History starts filled with the start position so all nine entries are valid from the
        // first tick.
        for (int i = 0; i <= 8; ++i) {
            this.history[i] = this.cameraY;
        }
        this.lastSpawnTick = 0;
        this.offRoadCount = 0;
        // The context must be a CaveRenderer; drawQuad draws through this field.
        this.game = (CaveRenderer)this.getContext();
        this.game.onEvent(-27, 25);
        this.getSound().stop(0);
        this.setState(2);
    }

    @Override
    public void update() {
        int tick = this.getTick();
        // time is half the tick, offset per level so each width formula starts at 40960 and
        // shrinks as ticks grow. Example for level 24: tick 1800 gives time 1800 and width
        // 35942400 / 1800 + 1024 = 20992.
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
        switch (level) {
            case 24: {
                time += 900;
                corridorWidth = 35942400 / time + 1024;
                // A spawn needs more than 46 ticks since the last one and randomBelow(40)
                // returning 0; it sets kind and size only for the slot written this tick.
                if (this.getTick() - this.lastSpawnTick > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    obstacleSize = Math.min(10240, corridorWidth / 2);
                    kind = 2;
                } else {
                    obstacleSize = 0;
                    kind = 0;
                }
                obstacleSpeed = 0;
                climbRate = 30;
                break;
            }
            case 25: {
                time += 700;
                corridorWidth = 27955200 / time + 1024;
                if (this.getTick() - this.lastSpawnTick > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    obstacleSize = Math.min(5120, corridorWidth * 3 / 4);
                    kind = 1;
                } else {
                    obstacleSize = 0;
                    kind = 0;
                }
                obstacleSpeed = 0;
                break;
            }
            case 26: {
                time += 400;
                // No obstacles but a narrower corridor: 12288000 / 400 + 512 = 31232 at the start,
                // nearing 512 as time grows.
                corridorWidth = 12288000 / time + 512;
                obstacleSize = 0;
                kind = 0;
                obstacleSpeed = 0;
                break;
            }
            case 27: {
                time += 700;
                corridorWidth = 27955200 / time + 1024;
                if (this.getTick() - this.lastSpawnTick > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    if (MathUtils.randomBelow(2) == 0) {
                        obstacleSize = Math.min(5120, corridorWidth * 3 / 4);
                        kind = 1;
                    } else {
                        obstacleSize = Math.min(10240, corridorWidth / 2);
                        kind = 2;
                    }
                    // Drift speed is randomBetween(90, 360) with a sign from randomBelow(2), so
                    // level 27 obstacles move.
                    obstacleSpeed = (MathUtils.randomBelow(2) * 2 - 1) * MathUtils.randomBetween(90, 360);
                } else {
                    obstacleSize = 0;
                    kind = 0;
                    obstacleSpeed = 0;
                }
                climbRate = 50;
                break;
            }
            // Any other level gives width 0: new slots have top equal to bottom, so only cameraY
            // exactly at wallOffset counts as inside.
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
        // The ring advances first, so the collision test and the slot write below use the new
        // offset.
        this.segmentOffset = (this.segmentOffset + 1) % 128;
        boolean accelPressed = this.isAccelerating();
        this.speed += accelPressed ? -climbRate : climbRate;
        this.cameraY += this.speed;
        for (int i = 0; i < 8; ++i) {
            this.history[i] = this.history[i + 1];
        }
        this.history[8] = this.cameraY;
        // Collision reads the slot 8 ahead. Inside means top <= cameraY <= bottom; a block then
        // hits strictly between innerTop and innerBottom, and a gap hits outside its edges.
        RoadSegment seg = this.segments[(this.segmentOffset + 8) % 128];
        boolean grounded = this.cameraY >= seg.top && seg.bottom >= this.cameraY;
        if (seg.kind == 1 && seg.innerTop < this.cameraY && this.cameraY < seg.innerBottom) {
            grounded = false;
        }
        if (seg.kind == 2 && (this.cameraY < seg.innerTop || seg.innerBottom < this.cameraY)) {
            grounded = false;
        }
        // Five consecutive outside ticks end the run in state 1 and return before drift or the
        // slot write; effect 0 plays only on the first outside tick.
        if (grounded) {
            this.offRoadCount = 0;
        } else {
            ++this.offRoadCount;
            if (this.offRoadCount >= 5) {
                this.getSound().playEffect(1);
                this.setState(1);
                return;
            }
            if (this.offRoadCount == 1) {
                this.getSound().playEffect(0);
            }
        }
        // A moving obstacle drifts only while its spawnIndex, its farthest slot, is at least 8
        // ahead of the offset, and freezes after. Example: spawnIndex 20 with offset 15 gives 5,
        // so it stays put.
        for (int i = 0; i < 128; ++i) {
            seg = this.segments[i];
            if (seg.drift == 0) continue;
            boolean behind = (seg.spawnIndex - this.segmentOffset + 128) % 128 >= 8;
            if (!behind) continue;
            // On crossing driftMin or driftMax the sign flips and the step is applied again,
            // undoing this tick's move: innerTop 100, drift -300, driftMin 0 gives -200, then
            // drift 300 and back to 100.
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
        // The wall moves by the old delta before a new one may be rolled, so a change shows one
        // tick later.
        this.wallOffset += this.wallDelta;
        if (MathUtils.randomBelow(driftChance) == 0) {
            this.wallDelta = MathUtils.randomBelow(driftRange * 2) - driftRange;
        }
        // Slot (offset + 127) % 128, the farthest depth, becomes a plain slice whose drift bounds
        // are its own walls.
        int newSegmentIndex = (this.segmentOffset + 128 - 1) % 128;
        RoadSegment fresh = this.segments[newSegmentIndex];
        fresh.driftMax = fresh.bottom = this.wallOffset + corridorWidth;
        fresh.driftMin = fresh.top = this.wallOffset;
        fresh.innerTop = 0;
        fresh.innerBottom = 0;
        fresh.drift = 0;
        fresh.kind = 0;
        fresh.spawnIndex = newSegmentIndex;
        // Block height is the size capped at width - 1024 and must exceed 1024. The six newest
        // slots are intersected for room common to all, and the block goes at a random offset
        // within it. Example: width 40960, size 5120, walls 512 to 41472 on all six give room
        // 35840.
        if (kind == 1) {
            int maxAperture = Math.min(corridorWidth - 1024, obstacleSize);
            if (1024 < maxAperture) {
                int top = Integer.MIN_VALUE;
                int bottom = Integer.MAX_VALUE;
                for (int k = 0; k < 6; ++k) {
                    RoadSegment ahead = segments[(newSegmentIndex + 128 - k) % 128];
                    top = Math.max(top, ahead.top);
                    bottom = Math.min(bottom, ahead.bottom);
                }
                int room = bottom - top - maxAperture;
                if (room > 0) {
                    int hole = MathUtils.randomBelow(room);
                    // All six slots get the same band, bounds and spawnIndex, so they drift and
                    // freeze together.
                    for (int k = 0; k < 6; ++k) {
                        RoadSegment ahead = this.segments[(newSegmentIndex + 128 - k) % 128];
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
        // Gap opening is width - size: width 40960 with size 10240 gives 30720. Size 0 fails
        // maxAperture < corridorWidth, so no gap is made; placement works as for the block.
        if (kind == 2) {
            int maxAperture = corridorWidth - obstacleSize;
            if (1024 < maxAperture && maxAperture < corridorWidth) {
                int top = Integer.MIN_VALUE;
                int bottom = Integer.MAX_VALUE;
                for (int k = 0; k < 6; ++k) {
                    RoadSegment ahead = segments[(newSegmentIndex + 128 - k) % 128];
                    top = Math.max(top, ahead.top);
                    bottom = Math.min(bottom, ahead.bottom);
                }
                int room = bottom - top - maxAperture;
                if (room > 0) {
                    int hole = MathUtils.randomBelow(room);
                    for (int k = 0; k < 6; ++k) {
                        RoadSegment ahead = this.segments[(newSegmentIndex + 128 - k) % 128];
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
