package unnamed;

public final class CellGrid
{
    Cell[] cells;
    final WaveLevelBuilder board;
    float offset;
    CellTracker tracker;
    float scale;
    int state;
    
    public CellGrid(final WaveLevelBuilder board) {
        this.board = board;
        this.state = 0;
        this.scale = 0.5f;
        this.offset = 0.0f;
        this.tracker = new CellTracker(board);
    }
}
