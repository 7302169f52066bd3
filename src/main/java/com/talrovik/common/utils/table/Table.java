/*
 * An XML-bound model of a table element, read and written with Castor. It holds a caption, two int
 * flags and an ordered list of Tr rows. Each int flag starts at 1 and has a matching _has_
 * boolean. A setter stores the value and sets the boolean to true. The delete methods set only the
 * boolean to false and leave the stored value in place. TableDescriptor reads these booleans to
 * decide whether to write each attribute. marshal, unmarshal and validate all hand the work to
 * Castor.
 */
package com.talrovik.common.utils.table;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Table implements Serializable {

    private static final Logger logger = Logger.getLogger(Table.class);

    private java.lang.String _caption;

    /**
     * The getter still returns this default of 1 when hasIsShowCaption is false.
     */
    private int _isShowCaption = 1;

    private boolean _has_isShowCaption;

    private int _isHaveBorder = 1;

    private boolean _has_isHaveBorder;

    /**
     * Holds the rows in document order, and unmarshalling appends each row through addTr.
     */
    private java.util.Vector _trList;

    public Table() {
        super();
        _trList = new Vector();
    }

    public void addTr(Tr vTr) throws IndexOutOfBoundsException {
        _trList.addElement(vTr);
    }

    /**
     * Later rows move down one place. The index must be between 0 and the row count, otherwise the
     * Vector throws.
     */
    public void addTr(int index, Tr vTr) throws IndexOutOfBoundsException {
        _trList.insertElementAt(vTr, index);
    }

    public void deleteIsHaveBorder() {
        this._has_isHaveBorder = false;
    }

    public void deleteIsShowCaption() {
        this._has_isShowCaption = false;
    }

    /**
     * The enumeration reads the live list, not a copy of it.
     */
    public Enumeration enumerateTr() {
        return _trList.elements();
    }

    public java.lang.String getCaption() {
        return this._caption;
    }

    public int getIsHaveBorder() {
        return this._isHaveBorder;
    }

    public int getIsShowCaption() {
        return this._isShowCaption;
    }

    public Tr getTr(int index) throws IndexOutOfBoundsException {

        // For example, with three rows, index 3 fails with the range "[0..2]". An empty table
        // reports "[0..-1]".
        if (index < 0 || index >= _trList.size()) {

            throw new IndexOutOfBoundsException(
                "getTr: Index value '" + index + "' not in range [0.." + (_trList.size() - 1) + "]");

        }

        return (Tr) _trList.elementAt(index);
    }

    /**
     * Returns a new array, so changing the array does not change the table, although the Tr
     * objects themselves are shared.
     */
    public Tr[] getTr() {

        int size = _trList.size();
        Tr[] mArray = new Tr[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Tr) _trList.elementAt(index);
        }
        return mArray;

    }

    public int getTrCount() {
        return _trList.size();
    }

    public boolean hasIsHaveBorder() {
        return this._has_isHaveBorder;
    }

    public boolean hasIsShowCaption() {
        return this._has_isShowCaption;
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

    public void removeAllTr() {
        _trList.removeAllElements();
    }

    public Tr removeTr(int index) {
        // There is no range check here; an index outside the list makes Vector throw.
        Object obj = _trList.elementAt(index);
        _trList.removeElementAt(index);
        return (Tr) obj;
    }

    public void setCaption(java.lang.String _caption) {
        this._caption = _caption;
    }

    public void setIsHaveBorder(int _isHaveBorder) {
        this._isHaveBorder = _isHaveBorder;
        this._has_isHaveBorder = true;
    }

    public void setIsShowCaption(int _isShowCaption) {
        this._isShowCaption = _isShowCaption;
        this._has_isShowCaption = true;
    }

    public void setTr(int index, Tr vTr) throws IndexOutOfBoundsException {

        if (index < 0 || index >= _trList.size()) {

            throw new IndexOutOfBoundsException(
                "setTr: Index value '" + index + "' not in range [0.." + (_trList.size() - 1) + "]");

        }

        _trList.setElementAt(vTr, index);
    }

    public void setTr(Tr[] vTrArray) {

        // The list is cleared before the array is read, so a null array throws only after every
        // existing row is gone.
        _trList.removeAllElements();
        for (int i = 0; i < vTrArray.length; i++) {
            _trList.addElement(vTrArray[i]);
        }
    }

    public static Table unmarshal(Reader reader)
        throws MarshalException, ValidationException {

        return (Table) Unmarshaller.unmarshal(
            Table.class,
            reader);
    }

    public void validate() throws ValidationException {

        Validator validator = new Validator();

        // Castor checks the table against its descriptor, which requires at least one row.
        validator.validate(this);

    }
}
