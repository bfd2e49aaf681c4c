/*
 * Holds per-cell data: a reference to its builder plus a row, creature, type and delay, with delay
 * starting at 1.
 */
package unnamed;

public final class Cell
{
    final WaveLevelBuilder board;
    int creature;
    float delay;
    int row;
    int type;
    
    public Cell(final WaveLevelBuilder board) {
        this.board = board;
        this.row = 0;
        this.creature = 0;
        this.type = 0;
        this.delay = 1.0f;
    }
}
