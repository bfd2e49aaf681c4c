package unnamed;

final class SortableEntry
{
    public float distance;
    public int index;
    final CellBoard board;

    SortableEntry(final CellBoard board) {
        this.board = board;
    }
}
