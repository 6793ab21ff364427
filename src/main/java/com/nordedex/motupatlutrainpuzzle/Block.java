/*
 * Holds one puzzle cell. One constructor sets row, column, screen coordinates, index, bounds and
 * active state; the other sets only a grid position and index_1. Fields a constructor skips keep
 * Java defaults (0, null, false).
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Rect;

public class Block {
    int row,col;
    float x_cor, y_cor;
    int index,index_1;
    Rect rect;
    boolean isActive;
    int  gridRow,gridCol;

    public Block(int row, int col, float x_cor, float y_cor, int index, Rect rect, boolean isActive) {
        this.row = row;
        this.col = col;
        this.x_cor = x_cor;
        this.y_cor = y_cor;
        this.index = index;
        this.rect = rect;
        this.isActive = isActive;
    }
    boolean isMove = false;
    public Block(int gridRow ,int gridCol, int index_1){
        this.gridRow = gridRow;
        this.gridCol = gridCol;
        this.index_1 = index_1;
    }

}
