/*
 * Pairs a strength with an index, so entries can be sorted by strength.
 */
package unnamed;

final class SortableEntry
{
    public float strength;
    public int index;
    final WaveLevelBuilder board;

    SortableEntry(final WaveLevelBuilder board) {
        this.board = board;
    }
}
