/*
 * Tells the Castor XML framework how a Tr maps to a "tr" element: an int attribute isVisible plus
 * repeated th and td child elements. The constructor registers one field descriptor per mapped
 * field, each pairing an anonymous handler with a field validator. The handler reads and writes a
 * Tr only through its public accessors. When reading XML, Castor calls newInstance to create each
 * child and then setValue to append it; when writing XML, getValue supplies the values. The
 * namespace prefix, URI and identity are never assigned here, so their getters return null.
 */
package com.talrovik.common.utils.table;

/**
 * Class TrDescriptor.
 */
public class TrDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(com.talrovik.common.utils.table.TrDescriptor.class);
    /**
     * Field elementDefinition.
     */
    private boolean elementDefinition;

    /**
     * Field nsPrefix.
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI.
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName.
     */
    private java.lang.String xmlName;

    /**
     * Field identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TrDescriptor() {
        super();
        // This is the element name Castor matches when reading XML and writes when marshalling.
        this.xmlName = "tr";
        this.elementDefinition = true;
        // Marks the element's content model as a schema choice group rather than a sequence.
        setCompositorAsChoice();
      // These locals are reused for each field below; typeValidator is assigned only for the
      // isVisible attribute.
      org.exolab.castor.xml.XMLFieldDescriptor        descriptor = null;
      org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc       = null;
      org.exolab.castor.xml.FieldValidator            fieldValidator = null;
      org.exolab.castor.xml.TypeValidator    typeValidator;


        //-- _isVisible
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(  java.lang.Integer.TYPE, "_isVisible", "isVisible", org.exolab.castor.xml.NodeType.Attribute );
        desc.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                    throws java.lang.IllegalStateException 
            { 
                com.talrovik.common.utils.table.Tr target = (com.talrovik.common.utils.table.Tr) object;
                // Returning null makes Castor omit the attribute, so the default of 1 is not
                // written unless setIsVisible was called. For example, a new Tr has hasIsVisible
                // false, so no isVisible attribute is written.
                if(!target.hasIsVisible())    return null;
                return new java.lang.Integer(target.getIsVisible());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
            {
                try {
                    com.talrovik.common.utils.table.Tr target = (com.talrovik.common.utils.table.Tr) object;
                    // A null value clears only the has-flag; the stored int keeps its last value.
                    if(value == null){
                        target.deleteIsVisible(); return;
                    }
                    // The descriptor's type is Integer.TYPE, so the value arrives boxed as an
                    // Integer. Any other type throws ClassCastException, which the catch below
                    // converts.
                    target.setIsVisible( ((java.lang.Integer)value).intValue());
                } catch (java.lang.Exception ex) {
                    // Any failure is rethrown as IllegalStateException carrying only the message
                    // text; the original exception is not chained as the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A primitive attribute has no child object to create.
                return null;
            }
        } );
        desc.setMultivalued( false );
        addFieldDescriptor(desc);

        
              //-- validation code for: _isVisible
              fieldValidator = new org.exolab.castor.xml.FieldValidator();
                // No minimum or maximum is set, so any int value passes this check.
                typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
                
                fieldValidator.setValidator( typeValidator );
                desc.setValidator(fieldValidator);
        
            
        //-- _thList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(  com.talrovik.common.utils.table.Th.class, "_thList", "th", org.exolab.castor.xml.NodeType.Element );
        desc.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                    throws java.lang.IllegalStateException 
            { 
                com.talrovik.common.utils.table.Tr target = (com.talrovik.common.utils.table.Tr) object;
                // getTh copies the list into a new array, so Castor iterates a snapshot that later
                // list changes do not affect.
                return target.getTh();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
            {
                try {
                    com.talrovik.common.utils.table.Tr target = (com.talrovik.common.utils.table.Tr) object;
                    // Castor calls this once per th element, and each call appends. Document order
                    // is kept, and entries already in the list are not cleared.
                    target.addTh( (com.talrovik.common.utils.table.Th) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor fills this fresh Th from the child element and then passes it to
                // setValue.
                return new com.talrovik.common.utils.table.Th();
            }
        } );
        desc.setRequired( true );
        // Multivalued tells Castor to call setValue repeatedly instead of replacing the field
        // once.
        desc.setMultivalued( true );
        addFieldDescriptor(desc);

        
              //-- validation code for: _thList
              fieldValidator = new org.exolab.castor.xml.FieldValidator();
              { //-- local scope
                // A tr with no th child fails validation, and isValid then returns false.
                fieldValidator.setMinOccurs(1);
              }
                desc.setValidator(fieldValidator);
        
            
        //-- _tdList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(  com.talrovik.common.utils.table.Td.class, "_tdList", "td", org.exolab.castor.xml.NodeType.Element );
        desc.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                    throws java.lang.IllegalStateException 
            { 
                com.talrovik.common.utils.table.Tr target = (com.talrovik.common.utils.table.Tr) object;
                // Returns an array snapshot, as for th.
                return target.getTd();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
            {
                try {
                    com.talrovik.common.utils.table.Tr target = (com.talrovik.common.utils.table.Tr) object;
                    // Appends each td in document order.
                    target.addTd( (com.talrovik.common.utils.table.Td) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies a fresh Td for Castor to populate from each td element.
                return new com.talrovik.common.utils.table.Td();
            }
        } );
        desc.setRequired( true );
        desc.setMultivalued( true );
        addFieldDescriptor(desc);

        
              //-- validation code for: _tdList
              fieldValidator = new org.exolab.castor.xml.FieldValidator();
              { //-- local scope
                // A tr must also have at least one td child to pass validation.
                fieldValidator.setMinOccurs(1);
              }
                desc.setValidator(fieldValidator);
        
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null means this descriptor specifies no access mode.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null means no parent class descriptor is used for Tr.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so this returns null and Tr has no identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass()
    {
        // Links this descriptor to Tr, the class Castor instantiates when unmarshalling.
        return com.talrovik.common.utils.table.Tr.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix is never assigned, so no prefix is written.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI()
    {
        // nsURI is never assigned, so this returns null and the element is mapped without a
        // namespace.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor acts as its own type validator, checking a Tr against the field
        // validators registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName()
    {
        // Returns "tr", as set in the constructor.
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     *  element or element with anonymous type definition.
     */
    public boolean isElementDefinition()
    {
        // The constructor sets this to true.
        return elementDefinition;
    }

}
