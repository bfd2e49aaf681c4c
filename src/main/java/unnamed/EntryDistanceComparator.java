/*
 * Orders SortableEntry values by ascending strength; the board reference plays no part in the
 * comparison.
 */
package unnamed;

import java.util.Comparator;

final class EntryDistanceComparator implements Comparator<SortableEntry> {
    final WaveLevelBuilder board;

    EntryDistanceComparator(final WaveLevelBuilder board) {
        this.board = board;
    }

    @Override
    public final int compare(final SortableEntry first, final SortableEntry second) {
        // Float.compare gives a total order: NaN sorts after every number and -0.0 sorts before
        // 0.0, so sorting never sees inconsistent results.
        return Float.compare(first.strength, second.strength);
    }
}
