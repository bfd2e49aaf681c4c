package unnamed;

import java.util.Arrays;

/**
 * The playfield's hex grid: eight lines of cells right of the wall, on the 1200 x 720 layout.
 * Odd rows are shifted right by half a cell and hold one cell less. posX, posY, cellScales and
 * rowLengths cover one row and one column more than the grid, as loadLevel's scaling loop reads.
 */
public final class CellTracker
{
    final WaveLevelBuilder board;
    int rowCount;
    int[] rowLengths;
    int[][] cellStates;
    int[][] initialStates;
    int[][] posX;
    int[][] posY;
    float[][] cellScales;
    TexturedQuad[] tileSprites;

    public CellTracker(final WaveLevelBuilder board) {
        this.board = board;
        this.rowCount = 8;
        this.rowLengths = new int[this.rowCount + 1];
        this.cellStates = new int[this.rowCount][];
        this.initialStates = new int[this.rowCount][];
        this.posX = new int[this.rowCount + 1][];
        this.posY = new int[this.rowCount + 1][];
        this.cellScales = new float[this.rowCount + 1][];
        for (int row = 0; row <= this.rowCount; row++) {
            this.rowLengths[row] = 9 - row % 2;
            this.posX[row] = new int[this.rowLengths[row] + 1];
            this.posY[row] = new int[this.rowLengths[row] + 1];
            this.cellScales[row] = new float[this.rowLengths[row] + 1];
            for (int col = 0; col <= this.rowLengths[row]; col++) {
                // rows step down 86 px, as hexaRects' rows do, so eight of them fill the 720 px height
                this.posX[row][col] = 244 + col * board.baseX + row % 2 * board.baseX / 2;
                this.posY[row][col] = row * 86;
            }
            if (row < this.rowCount) {
                this.cellStates[row] = new int[this.rowLengths[row]];
                Arrays.fill(this.cellStates[row], 1);
                this.initialStates[row] = new int[this.rowLengths[row]];
            }
        }
        this.tileSprites = board.tileSprites;
    }
}
