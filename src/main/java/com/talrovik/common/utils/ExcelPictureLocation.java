/*
 * Holds a rectangular area on a sheet as four cell coordinates: the row and column of its top-left
 * corner and of its bottom-right corner. Each is kept in a plain int field with a getter and
 * setter.
 */
package com.talrovik.common.utils;

import org.apache.log4j.Logger;

public class ExcelPictureLocation {

    private int lefttoprow;

    private int lefttopcol;

    private int rightbottomrow;

    private int rightbottomcol;
    private static final Logger logger = Logger.getLogger(ExcelPictureLocation.class);

    /**
     * Arguments go in corner order: top-left row, top-left column, bottom-right row, bottom-right
     * column.
     */
    public ExcelPictureLocation(int lefttoprow, int lefttopcol, int rightbottomrow, int rightbottomcol) {
        this.setLefttoprow(lefttoprow);
        this.setLefttopcol(lefttopcol);
        this.setRightbottomrow(rightbottomrow);
        this.setRightbottomcol(rightbottomcol);
    }

    public int getLefttopcol() {
        return lefttopcol;
    }

    public void setLefttopcol(int lefttopcol) {
        this.lefttopcol = lefttopcol;
    }

    public int getLefttoprow() {
        return lefttoprow;
    }

    public void setLefttoprow(int lefttoprow) {
        this.lefttoprow = lefttoprow;
    }

    public int getRightbottomcol() {
        return rightbottomcol;
    }

    public void setRightbottomcol(int rightbottomcol) {
        this.rightbottomcol = rightbottomcol;
    }

    public int getRightbottomrow() {
        return rightbottomrow;
    }

    public void setRightbottomrow(int rightbottomrow) {
        this.rightbottomrow = rightbottomrow;
    }

}
