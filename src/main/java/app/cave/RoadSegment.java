package app.cave;

/**
 * One slice of the cave: its walls (top..bottom) and an obstacle of a kind (innerTop..innerBottom)
 * that drifts by drift between driftMin and driftMax; spawnIndex is the slice its group was made at.
 */
public class RoadSegment {
    public int top;
    public int bottom;
    /**
     * The slice only stores the drift bounds; nothing here keeps drift between them.
     */
    public int driftMin;
    public int driftMax;
    public int innerTop;
    public int innerBottom;
    public int kind;
    public int drift;
    public int spawnIndex;
}
