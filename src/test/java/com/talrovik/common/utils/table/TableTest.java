/*
 * Builds a table with a caption, a header row holding one Th and a body row holding one Td. It
 * writes the table to XML with marshal, reads it back with unmarshal, and checks that every field
 * it set survives the round trip. A table with no rows must fail isValid.
 */
package com.talrovik.common.utils.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class TableTest {

    @Test
    public void tableGoesToXmlAndBack() throws Exception {
        Th th = new Th();
        th.setValue("name");
        th.setWidth(20);
        th.setType(1);
        th.setAlign(3);
        Tr head = new Tr();
        head.addTh(th);
        Td td = new Td();
        td.setValue("alice");
        // Color and boldweight take shorts, hence the casts, while the reads below compare them
        // with int literals.
        td.setColor((short) 12);
        td.setBoldweight((short) 700);
        Tr body = new Tr();
        body.addTd(td);
        Table table = new Table();
        table.setCaption("People");
        table.addTr(head);
        table.addTr(body);
        // The two rows make this table valid; the second test shows that a table with none is not.
        assertTrue(table.isValid());

        StringWriter xml = new StringWriter();
        table.marshal(xml);
        // The XML stays in memory as a string, so the round trip needs no file.
        Table read = Table.unmarshal(new StringReader(xml.toString()));

        assertEquals("People", read.getCaption());
        assertEquals(2, read.getTrCount());
        // Rows keep the order they were added in, so index 0 is the header row and index 1 the
        // body row.
        Th readTh = read.getTr(0).getTh(0);
        assertEquals("name", readTh.getValue());
        assertEquals(20, readTh.getWidth());
        assertEquals(1, readTh.getType());
        assertEquals(3, readTh.getAlign());
        Td readTd = read.getTr(1).getTd(0);
        assertEquals("alice", readTd.getValue());
        assertEquals(12, readTd.getColor());
        assertEquals(700, readTd.getBoldweight());
    }

    @Test
    public void tableWithoutRowsIsNotValid() {
        assertFalse(new Table().isValid());
    }
}
