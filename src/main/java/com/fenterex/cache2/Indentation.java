package com.fenterex.cache2;

/**
 * SQL placeholder lists for "IN (...)" clauses.
 */
final class Indentation {
    private Indentation() {
    }

    /**
     * n question marks joined by commas: 3 gives "?,?,?", 0 gives "".
     */
    static String repeatIndent(int n) {
        StringBuilder sb = new StringBuilder(Math.max(0, 2 * n - 1));
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }
}
