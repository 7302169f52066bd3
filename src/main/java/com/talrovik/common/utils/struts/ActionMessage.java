/*
 * A Struts message made from a resource-bundle key and optional placeholder values. The class
 * keeps its own copies of the key, the values and the resource flag next to what it passes to the
 * Struts superclass. The constructors that take one to four values pack them into an array and
 * hand off to the array constructor. toString renders the message as the key followed by its
 * values in square brackets.
 */
package com.talrovik.common.utils.struts;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 构造一个错误消息，消息Bundle的id为key，替换占位符填充为values可选数组
 */
public class ActionMessage extends org.apache.struts.action.ActionMessage implements Serializable {

    /**
     * Log4j logger instance
     */
    private static final Logger logger = Logger.getLogger(ActionMessage.class);

    protected String key = null;

    protected Object values[] = null;

    /**
     * The (key, boolean) constructor passes the flag to the superclass as well. The (key, value0,
     * boolean) constructor runs the array constructor first, so the superclass is given true and
     * only this field holds the flag passed in.
     */
    protected boolean resource = true;

    public ActionMessage(String key) {
        // The cast selects the array constructor, so the message starts with a null values array.
        this(key, (Object[]) null);
    }

    public ActionMessage(String key, Object value0) {
        this(key, new Object[] {
            value0
        });
    }

    public ActionMessage(String key, Object value0, Object value1) {
        this(key, new Object[] {
            value0, value1
        });
    }

    public ActionMessage(String key, Object value0, Object value1, Object value2) {
        this(key, new Object[] {
            value0, value1, value2
        });
    }

    public ActionMessage(String key, Object value0, Object value1, Object value2, Object value3) {
        this(key, new Object[] {
            value0, value1, value2, value3
        });
    }

    public ActionMessage(String key, Object values[]) {
        super(key, values);
        this.key = key;
        this.values = values;
        resource = true;
    }

    /**
     * Values stay null here, so toString gives "key[]".
     */
    public ActionMessage(String key, boolean resource) {
        super(key, resource);
        this.key = key;
        this.resource = resource;
    }

    public ActionMessage(String key, Object value0, boolean resource) {
        this(key, new Object[] {
            value0
        });
        this.resource = resource;
    }

    public String getKey() {
        return key;
    }

    public Object[] getValues() {

        return values;

    }

    public boolean isResource() {

        return resource;

    }

    /**
     * For example, key "err.x" with values {"a", 2} gives "err.x[a, 2]", and null values give
     * "err.x[]".
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(key);
        buff.append("[");
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                buff.append(values[i]);
                if (i < values.length - 1) {
                    buff.append(", ");
                }
            }
        }
        buff.append("]");
        return buff.toString();
    }
}
