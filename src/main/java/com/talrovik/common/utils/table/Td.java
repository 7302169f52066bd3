/*
 * An XML-bound table cell, read and written with Castor, holding a text value and two short
 * attributes: color, with a default of 8, and bold weight, with a default of 400. Each short
 * attribute has a _has_ boolean. The setter sets it to true, and the delete method sets it to
 * false without restoring the default. The getters return the stored value whether or not it was
 * ever set, so callers have to check hasColor or hasBoldweight to tell an explicit value from a
 * default. The value field has no such flag; null means it was never set. marshal, unmarshal and
 * validate hand the work to Castor.
 */
package com.talrovik.common.utils.table;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * A table cell with text and two optional short attributes.
 */
public class Td implements Serializable {

    private static final Logger logger = Logger.getLogger(Td.class);

    /**
     * getColor returns this default even when hasColor is false.
     */
    private short _color = 8;

    private boolean _has_color;

    /**
     * getBoldweight returns this default even when hasBoldweight is false.
     */
    private short _boldweight = 400;

    private boolean _has_boldweight;

    private java.lang.String _value;

    public Td() {
        super();
    }

    /**
     * Clears only the flag; the previous weight stays stored and is still returned by the getter.
     */
    public void deleteBoldweight() {
        this._has_boldweight = false;
    }

    public void deleteColor() {
        this._has_color = false;
    }

    public short getBoldweight() {
        return this._boldweight;
    }

    public short getColor() {
        return this._color;
    }

    public java.lang.String getValue() {
        return this._value;
    }

    public boolean hasBoldweight() {
        return this._has_boldweight;
    }

    public boolean hasColor() {
        return this._has_color;
    }

    /**
     * A ValidationException becomes false here; any other exception still reaches the caller.
     */
    public boolean isValid() {
        try {

            validate();

        } catch (ValidationException vex) {

            return false;

        }

        return true;
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
        throws IOException, MarshalException, ValidationException {

        Marshaller.marshal(this, handler);
    }

    /**
     * Stores the weight and marks it as set, so hasBoldweight becomes true.
     */
    public void setBoldweight(short _boldweight) {
        this._boldweight = _boldweight;
        this._has_boldweight = true;
    }

    public void setColor(short _color) {
        this._color = _color;
        this._has_color = true;
    }

    /**
     * There is no presence flag for the value, so null is the only way to leave it unset.
     */
    public void setValue(java.lang.String _value) {
        this._value = _value;
    }

    /**
     * Reads one Td from the reader using Castor's class-based unmarshaller.
     */
    public static Td unmarshal(Reader reader)
        throws MarshalException, ValidationException {

        return (Td) Unmarshaller.unmarshal(
            Td.class,
            reader);
    }

    public void validate() throws ValidationException {

        Validator validator = new Validator();

        validator.validate(this);

    }
}
