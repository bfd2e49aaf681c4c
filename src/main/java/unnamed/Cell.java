package unnamed;

public final class Cell
{
    final WaveLevelBuilder board;
    int column;
    float cellScale;
    int row;
    int type;
    
    public Cell(final WaveLevelBuilder board) {
        this.board = board;
        this.row = 0;
        this.column = 0;
        this.type = 0;
        this.cellScale = 1.0f;
    }
}
