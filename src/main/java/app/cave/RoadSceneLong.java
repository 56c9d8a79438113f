package app.cave;

import render.MathUtils;
import render.Painter;
import render.RenderContext;
import render.TextRenderer;

public final class RoadSceneLong extends CaveScreen {

    public int cameraY;
    public int scrollPos;
    public int scrollDelta;
    public int lastSpawnTick;
    public int offRoadCount;
    public int speed;
    public int segmentOffset;
    public RoadSegment[] segments = new RoadSegment[128];
    public TextRenderer hud;
    public CaveRenderer game;
    public int[] history = new int[9];

    public RoadSceneLong(RenderContext ctx) {
        super(ctx);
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

    public int projectX(int worldX, int depth) {
        int dist = depth - 4;
        if (dist < 1) {
            return -1;
        }
        return 284 + (worldX * 6 * 320 / 2 / dist);
    }

    public int projectY(int worldY, int depth) {
        int dist = depth - 4;
        int relY = worldY - this.cameraY;
        if (dist < 1) {
            return -1;
        }
        return 160 + (relY * 18 * 320 / 256 / 160 / dist);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        drawQuad(x1, x1, y1, x2, x2, y2);
    }

    public void drawQuad(int x1, int x2, int y1, int x3, int x4, int y2) {
        if (y2 == y1) return;
        this.game.drawRoadQuad(this.getPainter(), x1, x2, y1, x3, x4, y2);
    }

    @Override
    public float getTargetFps() {
        return 25.0f;
    }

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
        painter.render(-16777216);
        int overlay = this.getState();
        for (int depth = 128; depth >= 5; --depth) {
            if ((this.segmentOffset + depth) % 128 % 8 != 0) continue;
            RoadSegment segment = this.segments[(this.segmentOffset + depth) % 128];
            int x1 = this.projectY(segment.top, depth);
            int x2 = this.projectY(segment.bottom, depth);
            painter.setColor(Painter.packArgb(255, 0, (int)(0.7f * (float)(200 - depth * 200 / 128)), 0));
            float f = x1;
            float f2 = x2 - x1;
            painter.fillRect(this.projectX(-1, depth), f, 1.0f, f2);
            painter.fillRect(this.projectX(1, depth) - 1, f, 1.0f, f2);
        }
        for (int depth = 126; depth >= 1; --depth) {
            int farDepth = depth + 1 + 4;
            int nearDepth = depth - 1 + 1 + 4;
            RoadSegment seg2 = this.segments[(this.segmentOffset + farDepth) % 128];
            RoadSegment seg3 = this.segments[(this.segmentOffset + nearDepth) % 128];
            int kind = seg2.kind;
            int brightness = Math.max(0, 255 - farDepth * 255 / 128);
            int stripe = Math.abs((this.segmentOffset + farDepth) % 8 - 4) * 64;
            if (kind != 2) {
                float f = 1.0f;
                if (kind == 1) {
                    f = 0.8f;
                }
                painter.setColor(Painter.packArgb(255, stripe * brightness / 256 * 5 / 6, brightness * 5 / 6, 0));
                this.drawQuad(this.projectX(-1, nearDepth), this.projectX(-1, farDepth), this.projectY(seg3.top, nearDepth), this.projectX(1, nearDepth), this.projectX(1, farDepth), this.projectY(seg2.top, farDepth));
                painter.setColor(Painter.packArgb(255, (int)((float)stripe * f * (float)brightness / 256.0f), (int)((float)brightness * f), 0));
                this.drawQuad(this.projectX(-1, farDepth), this.projectX(-1, nearDepth), this.projectY(seg2.bottom, farDepth), this.projectX(1, farDepth), this.projectX(1, nearDepth), this.projectY(seg3.bottom, nearDepth));
            }
            int wallRed = brightness * 255 / 256;
            int wallGreen = brightness * 128 / 256;
            painter.setColor(Painter.packArgb(255, wallRed, wallGreen, 0));
            if (kind == 1) {
                this.drawLine(this.projectX(-1, farDepth), this.projectY(seg2.innerTop, farDepth), this.projectX(1, farDepth), this.projectY(seg2.innerBottom, farDepth));
            } else if (kind == 2) {
                this.drawLine(this.projectX(-1, farDepth), this.projectY(seg3.top, nearDepth), this.projectX(1, farDepth), this.projectY(seg2.innerTop, farDepth));
                this.drawLine(this.projectX(-1, farDepth), this.projectY(seg2.innerBottom, farDepth), this.projectX(1, farDepth), this.projectY(seg3.bottom, nearDepth));
            }
            if ((kind != 1 && kind != 2) || seg3.kind != kind) continue;
            painter.setColor(Painter.packArgb(255, (int)(0.8f * (float)wallRed), (int)(0.8f * (float)wallGreen), 0));
            int nearInnerTop = this.projectY(seg3.innerTop, nearDepth);
            int farInnerTop = this.projectY(seg2.innerTop, farDepth);
            int farInnerBottom = this.projectY(seg2.innerBottom, farDepth);
            int nearInnerBottom = this.projectY(seg3.innerBottom, nearDepth);
            this.drawQuad(this.projectX(-1, nearDepth), this.projectX(-1, farDepth), nearInnerTop, this.projectX(1, nearDepth), this.projectX(1, farDepth), farInnerTop);
            this.drawQuad(this.projectX(-1, farDepth), this.projectX(-1, nearDepth), farInnerBottom, this.projectX(1, farDepth), this.projectX(1, nearDepth), nearInnerBottom);
        }
        if (this.offRoadCount > 0) {
            for (int n6 = 0; n6 < 2; ++n6) {
                painter.setColor(Painter.packArgb(255, 255, MathUtils.randomBelow(128), MathUtils.randomBelow(64)));
                int size = MathUtils.randomBelow(128) + 64;
                float f = MathUtils.randomBelow(568) - size;
                float f2 = MathUtils.randomBelow(320) - size;
                float side = size * 2;
                painter.fillRect(f, f2, side, side);
            }
        }
        painter.reset();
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
        this.scrollPos = 512;
        this.scrollDelta = 0;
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
            this.segments[i].spawnIndex = i;
        }
        for (int i = 0; i <= 8; ++i) {
            this.history[i] = this.cameraY;
        }
        this.lastSpawnTick = 0;
        this.offRoadCount = 0;
        this.game = (CaveRenderer)this.getContext();
        this.game.onEvent(-27, 25);
        this.getSound().stop(0);
        this.setState(2);
    }

    @Override
    public void update() {
        int tick = this.getTick();
        int mode = tick / 2;
        if (tick == 1) {
            this.getSound().playEffect(2);
        }
        this.addScore(1);
        int level = this.getLevel();
        int accelRate = 24;
        int frameScale = 40;
        int accel = 512;
        int minAperture;
        int kind;
        int roadType;
        int safeSpeed;
        switch (level) {
            case 24: {
                mode += 900;
                safeSpeed = 35942400 / mode + 1024;
                if (this.getTick() - this.lastSpawnTick > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    minAperture = Math.min(10240, safeSpeed / 2);
                    kind = 2;
                } else {
                    minAperture = 0;
                    kind = 0;
                }
                roadType = 0;
                frameScale = 30;
                break;
            }
            case 25: {
                mode += 700;
                safeSpeed = 27955200 / mode + 1024;
                if (this.getTick() - this.lastSpawnTick > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    minAperture = Math.min(5120, safeSpeed * 3 / 4);
                    kind = 1;
                } else {
                    minAperture = 0;
                    kind = 0;
                }
                roadType = 0;
                break;
            }
            case 26: {
                mode += 400;
                safeSpeed = 12288000 / mode + 512;
                minAperture = 0;
                kind = 0;
                roadType = 0;
                break;
            }
            case 27: {
                mode += 700;
                safeSpeed = 27955200 / mode + 1024;
                if (this.getTick() - this.lastSpawnTick > 46 && MathUtils.randomBelow(40) == 0) {
                    this.lastSpawnTick = this.getTick();
                    if (MathUtils.randomBelow(2) == 0) {
                        minAperture = Math.min(5120, safeSpeed * 3 / 4);
                        kind = 1;
                    } else {
                        minAperture = Math.min(10240, safeSpeed / 2);
                        kind = 2;
                    }
                    roadType = (MathUtils.randomBelow(2) * 2 - 1) * MathUtils.randomBetween(90, 360);
                } else {
                    minAperture = 0;
                    kind = 0;
                    roadType = 0;
                }
                frameScale = 50;
                break;
            }
            default: {
                frameScale = 25;
                minAperture = 0;
                kind = 0;
                roadType = 0;
                safeSpeed = 0;
                accelRate = 0;
                accel = 0;
                break;
            }
        }
        this.segmentOffset = (this.segmentOffset + 1) % 128;
        boolean accelPressed = this.isAccelerating();
        this.speed += accelPressed ? -frameScale : frameScale;
        this.cameraY += this.speed;
        for (int i = 0; i < 8; ++i) {
            this.history[i] = this.history[i + 1];
        }
        this.history[8] = this.cameraY;
        RoadSegment seg = this.segments[(this.segmentOffset + 8) % 128];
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
            if (this.offRoadCount >= 5) {
                this.getSound().playEffect(1);
                this.setState(1);
                return;
            }
            if (this.offRoadCount == 1) {
                this.getSound().playEffect(0);
            }
        }
        for (int i = 0; i < 128; ++i) {
            seg = this.segments[i];
            if (seg.drift == 0) continue;
            boolean behind = (seg.spawnIndex - this.segmentOffset + 128) % 128 >= 8;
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
        this.scrollPos += this.scrollDelta;
        if (MathUtils.randomBelow(accelRate) == 0) {
            this.scrollDelta = MathUtils.randomBelow(accel * 2) - accel;
        }
        int newSegmentIndex = (this.segmentOffset + 128 - 1) % 128;
        RoadSegment fresh = this.segments[newSegmentIndex];
        fresh.driftMax = fresh.bottom = this.scrollPos + safeSpeed;
        fresh.driftMin = fresh.top = this.scrollPos;
        fresh.innerTop = 0;
        fresh.innerBottom = 0;
        fresh.drift = 0;
        fresh.kind = 0;
        fresh.spawnIndex = newSegmentIndex;
        if (kind == 1) {
            int maxAperture = Math.min(safeSpeed - 1024, minAperture);
            if (1024 < maxAperture) {
                int top = Integer.MIN_VALUE;
                int bottom = Integer.MAX_VALUE;
                for (int k = 0; k < 6; ++k) {
                    RoadSegment ana = segments[(newSegmentIndex + 128 - k) % 128];
                    top = Math.max(top, ana.top);
                    bottom = Math.min(bottom, ana.bottom);
                }
                int room = bottom - top - maxAperture;
                if (room > 0) {
                    int toff = MathUtils.randomBelow(room);
                    for (int k = 0; k < 6; ++k) {
                        RoadSegment ana = this.segments[(newSegmentIndex + 128 - k) % 128];
                        ana.innerTop = top + toff;
                        ana.innerBottom = top + toff + maxAperture;
                        ana.kind = kind;
                        ana.drift = roadType;
                        ana.driftMin = top;
                        ana.driftMax = bottom;
                        ana.spawnIndex = newSegmentIndex;
                    }
                }
            }
        }
        if (kind == 2) {
            int maxAperture = safeSpeed - minAperture;
            if (1024 < maxAperture && maxAperture < safeSpeed) {
                int top = Integer.MIN_VALUE;
                int bottom = Integer.MAX_VALUE;
                for (int k = 0; k < 6; ++k) {
                    RoadSegment ana = segments[(newSegmentIndex + 128 - k) % 128];
                    top = Math.max(top, ana.top);
                    bottom = Math.min(bottom, ana.bottom);
                }
                int room = bottom - top - maxAperture;
                if (room > 0) {
                    int toff = MathUtils.randomBelow(room);
                    for (int k = 0; k < 6; ++k) {
                        RoadSegment ana = this.segments[(newSegmentIndex + 128 - k) % 128];
                        ana.innerTop = top + toff;
                        ana.innerBottom = top + toff + maxAperture;
                        ana.kind = kind;
                        ana.drift = roadType;
                        ana.driftMin = top;
                        ana.driftMax = bottom;
                        ana.spawnIndex = newSegmentIndex;
                    }
                }
            }
        }
    }
}
