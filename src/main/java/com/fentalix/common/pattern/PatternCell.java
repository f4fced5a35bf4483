/*
 * Keeps one shared 3 x 3 table of grid points, each holding its row and column, so obtain(row,
 * column) returns the same object for a position every time. init fills the table once; until it
 * runs, cells is null and obtain throws NullPointerException.
 */
package com.fentalix.common.pattern;

import android.content.Context;

/**
 * 图案锁 3 x 3 网格中的一个点
 */
public class PatternCell {
    public static final int rowCount = 3;
    public static final int columnCount = 3;

    private static PatternCell instance;
    private static PatternCell[][] cells;

    public int row;
    public int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static synchronized PatternCell getInstance(Context context) {
        if (instance == null) {
            instance = new PatternCell(-1, -1);
        }
        return instance;
    }

    // 建立所有 cell 的表
    public void init() {
        if (cells == null) {
            PatternCell[][] table = new PatternCell[rowCount][columnCount];
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    table[i][j] = new PatternCell(i, j);
                }
            }
            cells = table;
        }
    }

    /**
     * Both indices must be in 0..2, else ArrayIndexOutOfBoundsException.
     */
    public static PatternCell obtain(int row, int column) {
        return cells[row][column];
    }
}
