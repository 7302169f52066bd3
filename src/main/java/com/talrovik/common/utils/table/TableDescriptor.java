/*
 * A Castor class descriptor that maps Table onto an XML element named "table". It describes four
 * fields in order. The caption and the two int flags are mapped as attributes, and each row is
 * mapped as a repeated "tr" child element. Every field gets an anonymous handler that reads and
 * writes through Table's public accessors, plus a field validator. For the int flags, the handlers
 * turn an unset _has_ flag into null and turn a null value back into a delete call. Because of
 * this, an attribute that was never set is treated as absent, not as its default value.
 */
package com.talrovik.common.utils.table;

import org.apache.log4j.Logger;

public class TableDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private static final Logger logger = Logger.getLogger(TableDescriptor.class);

    /**
     * The namespace prefix and URI are never assigned, so both namespace getters return null.
     */
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    public TableDescriptor() {
        super();
        xmlName = "table";
        elementDefinition = true;

        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        // -- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl typeInfo = null;
        // -- _caption field

        typeInfo =
            new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class,
                "_caption",
                "caption",
                org.exolab.castor.xml.NodeType.Attribute);
        typeInfo.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                com.talrovik.common.utils.table.Table target = (com.talrovik.common.utils.table.Table) object;
                return target.getCaption();
            }

            // Any failure, such as a value that is not a String, is rethrown as an
            // IllegalStateException that keeps only the message text.
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    com.talrovik.common.utils.table.Table target =
                        (com.talrovik.common.utils.table.Table) object;
                    target.setCaption((java.lang.String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // There is no child object to create for an attribute, so this returns null.
            public Object newInstance(Object parent) {
                return null;
            }
        };
        typeInfo.setHandler(handler);
        typeInfo.setMultivalued(false);
        addFieldDescriptor(typeInfo);

        // -- validation code for: _caption
        fieldValidator = new org.exolab.castor.xml.FieldValidator();

        {
            // -- String validation

            org.exolab.castor.xml.validators.StringValidator typeValidator =
                new org.exolab.castor.xml.validators.StringValidator();
            // The caption text is kept as written, with its whitespace neither collapsed nor
            // trimmed.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        typeInfo.setValidator(fieldValidator);
        // -- _isShowCaption field

        typeInfo =
            new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                int.class,
                "_isShowCaption",
                "isShowCaption",
                org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                com.talrovik.common.utils.table.Table target = (com.talrovik.common.utils.table.Table) object;
                // Returns null when the flag was never set, so a new Table that still has its
                // default of 1 has no isShowCaption value to write.
                if (!target.hasIsShowCaption()) {
                    return null;
                }
                return new java.lang.Integer(target.getIsShowCaption());
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    com.talrovik.common.utils.table.Table target =
                        (com.talrovik.common.utils.table.Table) object;
                    // A null value clears the presence flag and leaves the stored int unchanged.
                    if (value == null) {
                        target.deleteIsShowCaption();
                        return;
                    }
                    // The value must be an Integer; any other type fails the cast, and the failure
                    // is rethrown below.
                    target.setIsShowCaption(((java.lang.Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        typeInfo.setHandler(handler);
        typeInfo.setMultivalued(false);
        addFieldDescriptor(typeInfo);

        // -- validation code for: _isShowCaption
        fieldValidator = new org.exolab.castor.xml.FieldValidator();

        {
            // -- ValidationCode: _isShowCaption
            // ( primitive type )
            org.exolab.castor.xml.validators.IntegerValidator typeValidator =
                new org.exolab.castor.xml.validators.IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        typeInfo.setValidator(fieldValidator);
        // -- _isHaveBorder field

        typeInfo =
            new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                int.class,
                "_isHaveBorder",
                "isHaveBorder",
                org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                com.talrovik.common.utils.table.Table target = (com.talrovik.common.utils.table.Table) object;
                // Works the same way as isShowCaption: the value is left out unless
                // setIsHaveBorder has been called.
                if (!target.hasIsHaveBorder()) {
                    return null;
                }
                return new java.lang.Integer(target.getIsHaveBorder());

            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    com.talrovik.common.utils.table.Table target =
                        (com.talrovik.common.utils.table.Table) object;
                    if (value == null) {
                        target.deleteIsHaveBorder();
                        return;
                    }
                    // A null value earlier in this method reaches deleteIsHaveBorder, and only a
                    // value that is present gets unboxed here.
                    target.setIsHaveBorder(((java.lang.Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        typeInfo.setHandler(handler);
        typeInfo.setMultivalued(false);
        addFieldDescriptor(typeInfo);

        // -- validation code for: _isHaveBorder
        fieldValidator = new org.exolab.castor.xml.FieldValidator();

        {
            // -- ValidationCode: _isHaveBorder
            // ( primitive type )
            org.exolab.castor.xml.validators.IntegerValidator typeValidator =
                new org.exolab.castor.xml.validators.IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        typeInfo.setValidator(fieldValidator);
        // -- _trList field

        typeInfo =
            new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.talrovik.common.utils.table.Tr.class,
                "_trList",
                "tr",
                org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                com.talrovik.common.utils.table.Table target = (com.talrovik.common.utils.table.Table) object;
                // Returns an array copy of the rows, which Castor reads one element at a time.
                return target.getTr();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    com.talrovik.common.utils.table.Table target =
                        (com.talrovik.common.utils.table.Table) object;
                    // Castor calls this once for each tr element, and each call appends, so the
                    // rows keep their order in the document.
                    target.addTr((com.talrovik.common.utils.table.Tr) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Castor fills this empty Tr from the child element and then passes it to
                // setValue.
                return new com.talrovik.common.utils.table.Tr();
            }
        };
        typeInfo.setHandler(handler);
        // The row field is both required and set to at least one occurrence, so a Table with no
        // rows fails validation, and isValid returns false until a row is added.
        typeInfo.setRequired(true);
        typeInfo.setMultivalued(true);
        addFieldDescriptor(typeInfo);

        // -- validation code for: _trList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        typeInfo.setValidator(fieldValidator);
    }

    /**
     * This method and the two after it return null, meaning no access mode, no parent descriptor
     * and no identity field.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return null;
    }

    public Class getJavaClass() {
        return com.talrovik.common.utils.table.Table.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * The descriptor acts as its own type validator.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }

    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
