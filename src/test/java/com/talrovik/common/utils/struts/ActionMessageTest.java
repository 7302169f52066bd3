/*
 * Checks that ActionMessage keeps a key, its replacement values and a resource flag, and that
 * toString prints the key followed by the values in brackets.
 */
package com.talrovik.common.utils.struts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActionMessageTest {

    @Test
    public void messageWithKeyAndValues() {
        ActionMessage message = new ActionMessage("error.required", "name", "mail");
        assertEquals("error.required[name, mail]", message.toString());
        assertEquals("error.required", message.getKey());
        assertArrayEquals(new Object[] {"name", "mail"}, message.getValues());
        // With no boolean argument, a message counts as a resource key.
        assertTrue(message.isResource());
        // The brackets are printed even with no values, left empty.
        assertEquals("error.required[]", new ActionMessage("error.required").toString());
    }

    @Test
    public void booleanConstructorsSetTheResourceFlag() {
        assertFalse(new ActionMessage("plain text", false).isResource());
        // A trailing false after the value clears the flag, and the text keeps its placeholder
        // unfilled.
        ActionMessage message = new ActionMessage("plain {0}", "text", false);
        assertFalse(message.isResource());
        assertEquals("plain {0}[text]", message.toString());
    }
}
