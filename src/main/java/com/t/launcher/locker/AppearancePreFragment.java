package com.t.launcher.locker;

/**
 * One cell of the 3 x 3 pattern grid. The nine cells are shared instances, so patterns compare
 * cell by cell with equals.
 */
public final class AppearancePreFragment {
    private static final AppearancePreFragment[][] CELLS = new AppearancePreFragment[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CELLS[row][column] = new AppearancePreFragment(row, column);
            }
        }
    }

    public final int row;
    public final int column;

    private AppearancePreFragment(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static AppearancePreFragment of(int row, int column) {
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            throw new IllegalArgumentException("row and column must be in 0..2");
        }
        return CELLS[row][column];
    }

    @Override
    public String toString() {
        return "(row=" + row + ",clmn=" + column + ")";
    }
}
