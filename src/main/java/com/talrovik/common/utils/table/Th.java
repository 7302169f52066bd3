/*
 * Holds one table header cell as a serializable bean whose alignment, type, width and caption are
 * read and written through plain getters and setters with no validation.
 */
package com.talrovik.common.utils.table;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 表头单元格：列的对齐方式、数据类型（0为文本，其它为数字）、列宽和标题
 */
public class Th implements Serializable {

    private static final Logger logger = Logger.getLogger(Th.class);

    /**
     * The int fields default to 0 until set, so a fresh Th reports a text-type column of width 0.
     */
    private int _align;

    private int _type;

    private int _width;

    private java.lang.String _value;

    public Th() {
        super();
    }

    public int getAlign() {
        return this._align;
    }

    public int getType() {
        return this._type;
    }

    public int getWidth() {
        return this._width;
    }

    public java.lang.String getValue() {
        return this._value;
    }

    public void setAlign(int _align) {
        this._align = _align;
    }

    public void setType(int _type) {
        this._type = _type;
    }

    public void setWidth(int _width) {
        this._width = _width;
    }

    public void setValue(java.lang.String _value) {
        this._value = _value;
    }
}
