package unnamed;

import java.util.List;

import junk.cleaner.junthree.applock.view.PatternView;

/**
 * Turns a drawn pattern into the string stored under "applock_ped": the index
 * row * gridSize + column of each cell, in drawing order.
 */
public final class PatternEncoder {
    public static String encode(List<PatternView.Cell> pattern, int gridSize) {
        StringBuilder encoded = new StringBuilder();
        for (PatternView.Cell cell : pattern) {
            encoded.append(cell.row * gridSize + cell.column);
        }
        return encoded.toString();
    }
}
