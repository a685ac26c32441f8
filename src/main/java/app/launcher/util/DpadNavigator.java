/*
 * Chooses the next d-pad focus target in a grid of ids held in candidates[row][col], where -1
 * marks an empty cell. Each finder locates the current id, scans straight ahead along the
 * direction, then widens the search by one line to each side on every pass and scans ahead again.
 * getMatrixValue does every read and turns any out-of-grid position into -1, so the scans can step
 * past the edges freely.
 */
package app.launcher.util;

public abstract class DpadNavigator {
    public static int findNextFocusVertical(int candidateId, int height, int width, int[][] candidates, int direction, boolean dirUp) {
        if (candidates == null) {
            throw new IllegalStateException("Dpad navigation requires a matrix.");
        }
        // An absent id leaves both indices at -1; if the id appears twice, the last match in
        // row-major order wins.
        int currRow = -1;
        int currCol = -1;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                if (candidates[i][j] == candidateId) {
                    currRow = i;
                    currCol = j;
                }
            }
        }

        int check = -1;
        // For example, from row 2 with direction -1 this reads rows 1 and 0 of the same column and
        // returns the first cell that is neither -1 nor -11.
        for (int i = currRow + direction; i >= 0 && i < height; i += direction) {
            check = getMatrixValue(i, currCol, height, width, candidates);
            if (check != -1 && check != -11) {
                return check;
            }
        }

        // Widen the search one column further to each side on every pass.
        int leftStart = 0;
        int rightStart = 0;
        int stepDir = 1;

        // Pass stepDir reads the columns stepDir away on each side, starting stepDir rows ahead:
        // from (2,3) with direction 1, the first pass begins at row 3, columns 4 and 2.
        while (stepDir < width) {
            int next = stepDir * direction;
            int forwardIdx = currCol + next;
            int backwardIdx = currCol - next;

            int nextDist = next + currRow;
            // A -11 in a side's first cell sets that side's flag for all later passes, which
            // shifts its reads one column further outward except on the last row. Unlike the
            // straight scan, these reads return any value other than -1.
            if (getMatrixValue(nextDist, forwardIdx, height, width, candidates) == -11) {
                rightStart = 1;
            }
            if (getMatrixValue(nextDist, backwardIdx, height, width, candidates) == -11) {
                leftStart = 1;
            }
            while (nextDist >= 0 && nextDist < height) {
                int nodeId = getMatrixValue(nextDist, ((rightStart != 0 && nextDist < height - 1) ? direction : 0) + forwardIdx, height, width, candidates);
                if (nodeId != -1) {
                    return nodeId;
                }
                check = getMatrixValue(nextDist, ((leftStart != 0 && nextDist < height - 1) ? -direction : 0) + backwardIdx, height, width, candidates);
                if (check != -1) {
                    return check;
                }
                nextDist += direction;
            }
            ++stepDir;
        }

        // When nothing was found and the id is 100, dirUp true maps direction -1 to -8 and
        // direction 1 to -4; dirUp false swaps the two results.
        if (candidateId == 100) {
            if (dirUp) {
                return direction < 0 ? -8 : -4;
            }
            return direction >= 0 ? -8 : -4;
        }

        // Otherwise check holds -1 after any sideways read, or the last straight-scan value when
        // no sideways read happened.
        return check;
    }

    /**
     * Same search with rows and columns swapped: the straight scan walks the current row, each
     * pass reads the rows stepDir above and below, and there is no fallback for id 100.
     */
    public static int findNextFocusHorizontal(int candidateId, int height, int width, int direction, int[][] candidates) {
        if (candidates == null) {
            throw new IllegalStateException("Dpad navigation requires a matrix.");
        }
        int currRow = -1;
        int currCol = -1;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                if (candidates[i][j] == candidateId) {
                    currRow = i;
                    currCol = j;
                }
            }
        }

        int check = -1;
        for (int i = currCol + direction; i >= 0 && i < width && i >= 0; i += direction) {
            check = getMatrixValue(currRow, i, height, width, candidates);
            if (check != -1 && check != -11) {
                return check;
            }
        }

        // Widen the search one row further to each side on every pass.
        int leftStart = 0;
        int rightStart = 0;
        int stepDir = 1;
        while (stepDir < height) {
            int next = stepDir * direction;
            int backwardIdx = currRow + next;
            int forwardIdx = currRow - next;
            int nextDist = currCol + next;
            if (getMatrixValue(backwardIdx, nextDist, height, width, candidates) == -11) {
                rightStart = 1;
            }
            if (getMatrixValue(forwardIdx, nextDist, height, width, candidates) == -11) {
                leftStart = 1;
            }

            while (nextDist >= 0 && nextDist < width) {
                int nodeId = getMatrixValue(((rightStart != 0 && nextDist < width - 1) ? direction : 0) + backwardIdx, nextDist, height, width, candidates);
                if (nodeId != -1) {
                    return nodeId;
                }
                check = getMatrixValue(((leftStart != 0 && nextDist < width - 1) ? -direction : 0) + forwardIdx, nextDist, height, width, candidates);
                if (check != -1) {
                    return check;
                }
                nextDist += direction;
            }
            ++stepDir;
        }

        return check;
    }

    public static int getMatrixValue(int row, int col, int nRows, int nCols, int[][] array) {
        int matrixValue = -1;
        if (row >= 0 && row < nRows && col >= 0 && col < nCols && (matrixValue = array[row][col]) == -1) {
            matrixValue = -1;
        }
        return matrixValue;
    }
}
