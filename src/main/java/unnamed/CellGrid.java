/*
 * Groups a cell array and its count, a scale starting at 0.5 and a target strength, along with a
 * CellTracker bound to the same builder.
 */
package unnamed;

public final class CellGrid
{
    /**
     * Left null by the constructor, with cellCount at 0.
     */
    Cell[] cells;
    final WaveLevelBuilder board;
    float targetStrength;
    CellTracker tracker;
    float scale;
    int cellCount;
    
    public CellGrid(final WaveLevelBuilder board) {
        this.board = board;
        this.cellCount = 0;
        this.scale = 0.5f;
        this.targetStrength = 0.0f;
        this.tracker = new CellTracker(board);
    }
}
