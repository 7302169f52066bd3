package com.talrovik.common.utils.table;

/**
 * Class Tr.
 */
public class Tr implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(com.talrovik.common.utils.table.Tr.class);

    /**
     * Field _isVisible
     */
    private int _isVisible = 1;

    /**
     * keeps track of state for field: _isVisible
     */
    private boolean _has_isVisible;

    /**
     * Field _choiceValue
     */
    private java.lang.Object _choiceValue;

    /**
     * Field _thList
     */
    private java.util.Vector _thList;

    /**
     * Field _tdList
     */
    private java.util.Vector _tdList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Tr() {
        // Both lists start empty rather than null, so the count, array and enumerate methods work
        // on a fresh row without null checks.
        super();
        this._thList = new java.util.Vector();
        this._tdList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vTd
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTd(final com.talrovik.common.utils.table.Td vTd)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. A Vector accepts null, so a null cell is stored as an element like
        // any other.
        this._tdList.addElement(vTd);
    }

    /**
     * 
     * 
     * @param index
     * @param vTd
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTd(final int index, final com.talrovik.common.utils.table.Td vTd)
    throws java.lang.IndexOutOfBoundsException {
        // An index equal to the current size appends. An index below 0 or above the size throws
        // ArrayIndexOutOfBoundsException, a subclass of the declared exception. Later cells shift
        // right by one.
        this._tdList.insertElementAt(vTd, index);
    }

    /**
     * 
     * 
     * @param vTh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTh(final com.talrovik.common.utils.table.Th vTh)
    throws java.lang.IndexOutOfBoundsException {
        this._thList.addElement(vTh);
    }

    /**
     * 
     * 
     * @param index
     * @param vTh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTh(final int index, final com.talrovik.common.utils.table.Th vTh)
    throws java.lang.IndexOutOfBoundsException {
        // Same rules as addTd with an index: the index may equal the size, and later headers shift
        // right.
        this._thList.insertElementAt(vTh, index);
    }

    public void deleteIsVisible()
    {
        // Only the flag is cleared. _isVisible keeps its last value, so getIsVisible still returns
        // it (1 if never set) while hasIsVisible reports false.
        this._has_isVisible= false;
    }

    /**
     * Method enumerateTd.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateTd()
    {
        // This enumerates the live list, not a copy. A Vector enumeration does not detect changes
        // made while iterating, so adding or removing cells mid-walk can skip or repeat elements.
        return this._tdList.elements();
    }

    /**
     * Method enumerateTh.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateTh()
    {
        return this._thList.elements();
    }

    /**
     * Returns the value of field 'choiceValue'.
     * 
     * @return the value of field 'ChoiceValue'.
     */
    public java.lang.Object getChoiceValue()
    {
        return this._choiceValue;
    }

    /**
     * Returns the value of field 'isVisible'.
     * 
     * @return the value of field 'IsVisible'.
     */
    public int getIsVisible()
    {
        // Returns 1 when never set. Check hasIsVisible to tell an explicit 1 from the default.
        return this._isVisible;
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the Td at the given index
     */
    public com.talrovik.common.utils.table.Td getTd(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._tdList.size())) {
            // For an empty list the message reads the range as [0..-1].
            throw new IndexOutOfBoundsException("getTd: Index value '" + index + "' not in range [0.." + (this._tdList.size() - 1) + "]");
        }

        return (com.talrovik.common.utils.table.Td) _tdList.elementAt(index);
    }

    /**
     * Method getTd.Returns the contents of the collection in an
     * Array.
     * <p>
     *  Note:  Just in case the collection contents are changing in
     * another thread, we pass a 0-length Array of the correct type
     * into the API call.  This way we <i>know</i> that the Array
     * returned is of exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public com.talrovik.common.utils.table.Td[] getTd()
    {
        com.talrovik.common.utils.table.Td[] array = new com.talrovik.common.utils.table.Td[0];
        // An empty list yields a zero-length array, never null. The array is new, so writing into
        // it does not change the row.
        return (com.talrovik.common.utils.table.Td[]) this._tdList.toArray(array);
    }

    /**
     * Method getTdCount.
     * 
     * @return the size of this collection
     */
    public int getTdCount()
    {
        return this._tdList.size();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the Th at the given index
     */
    public com.talrovik.common.utils.table.Th getTh(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._thList.size())) {
            throw new IndexOutOfBoundsException("getTh: Index value '" + index + "' not in range [0.." + (this._thList.size() - 1) + "]");
        }

        return (com.talrovik.common.utils.table.Th) _thList.elementAt(index);
    }

    /**
     * Method getTh.Returns the contents of the collection in an
     * Array.
     * <p>
     *  Note:  Just in case the collection contents are changing in
     * another thread, we pass a 0-length Array of the correct type
     * into the API call.  This way we <i>know</i> that the Array
     * returned is of exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public com.talrovik.common.utils.table.Th[] getTh()
    {
        com.talrovik.common.utils.table.Th[] array = new com.talrovik.common.utils.table.Th[0];
        // Same as getTd(): an empty list gives a zero-length array, never null.
        return (com.talrovik.common.utils.table.Th[]) this._thList.toArray(array);
    }

    /**
     * Method getThCount.
     * 
     * @return the size of this collection
     */
    public int getThCount()
    {
        return this._thList.size();
    }

    /**
     * Method hasIsVisible.
     * 
     * @return true if isVisible has been set
     */
    public boolean hasIsVisible()
    {
        return this._has_isVisible;
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // Any ValidationException becomes false and its message is dropped. Call validate
            // directly to learn which rule failed.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllTd()
    {
        this._tdList.removeAllElements();
    }

    public void removeAllTh()
    {
        this._thList.removeAllElements();
    }

    /**
     * 
     * 
     * @param index
     * @return the removed Td
     */
    public com.talrovik.common.utils.table.Td removeTd(final int index)
    {
        // There is no explicit range check here. An invalid index fails in elementAt with
        // ArrayIndexOutOfBoundsException before anything is removed.
        java.lang.Object obj = this._tdList.elementAt(index);
        this._tdList.removeElementAt(index);
        return (com.talrovik.common.utils.table.Td) obj;
    }

    /**
     * 
     * 
     * @param index
     * @return the removed Th
     */
    public com.talrovik.common.utils.table.Th removeTh(final int index)
    {
        // An invalid index fails in elementAt, so the list is left unchanged.
        java.lang.Object obj = this._thList.elementAt(index);
        this._thList.removeElementAt(index);
        return (com.talrovik.common.utils.table.Th) obj;
    }

    /**
     * Sets the value of field 'isVisible'.
     * 
     * @param isVisible the value of field 'isVisible'.
     */
    public void setIsVisible(final int isVisible)
    {
        this._isVisible = isVisible;
        // Setting the flag is what lets TrDescriptor write the attribute. Assigning the field
        // alone would leave the attribute out of the XML.
        this._has_isVisible = true;
    }

    /**
     * 
     * 
     * @param index
     * @param vTd
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTd(final int index, final com.talrovik.common.utils.table.Td vTd)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._tdList.size())) {
            throw new IndexOutOfBoundsException("setTd: Index value '" + index + "' not in range [0.." + (this._tdList.size() - 1) + "]");
        }

        // Replaces in place; no other cell moves.
        this._tdList.setElementAt(vTd, index);
    }

    /**
     * 
     * 
     * @param tdArray
     */
    public void setTd(final com.talrovik.common.utils.table.Td[] tdArray)
    {
        //-- copy array
        this._tdList.removeAllElements();
        // The list is cleared before the array is read, so a null tdArray throws
        // NullPointerException with the row already emptied. Elements are added by reference, in
        // array order.
        for (int i = 0; i < tdArray.length; i++) {
            this._tdList.addElement(tdArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vTh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTh(final int index, final com.talrovik.common.utils.table.Th vTh)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._thList.size())) {
            throw new IndexOutOfBoundsException("setTh: Index value '" + index + "' not in range [0.." + (this._thList.size() - 1) + "]");
        }

        this._thList.setElementAt(vTh, index);
    }

    /**
     * 
     * 
     * @param thArray
     */
    public void setTh(final com.talrovik.common.utils.table.Th[] thArray)
    {
        //-- copy array
        this._thList.removeAllElements();
        // The list is cleared first, so a null thArray throws NullPointerException after the
        // headers are already gone.
        for (int i = 0; i < thArray.length; i++) {
            this._thList.addElement(thArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.talrovik.common.utils.table.Tr
     */
    public static com.talrovik.common.utils.table.Tr unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (com.talrovik.common.utils.table.Tr) org.exolab.castor.xml.Unmarshaller.unmarshal(com.talrovik.common.utils.table.Tr.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Checks the row against TrDescriptor's rules, including at least one th and one td and
        // the integer type of isVisible.
        validator.validate(this);
    }

}
