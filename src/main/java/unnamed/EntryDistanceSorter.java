package unnamed;

import java.util.Comparator;

final class EntryDistanceSorter implements Comparator {
    final WaveLevelBuilder board;

    EntryDistanceSorter(final WaveLevelBuilder board) {
        this.board = board;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final SortableEntry sortableEntry = (SortableEntry)o;
        final SortableEntry sortableEntry2 = (SortableEntry)o2;
        return Float.compare(sortableEntry.distance, sortableEntry2.distance);
    }
}
