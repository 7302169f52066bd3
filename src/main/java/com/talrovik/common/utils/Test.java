/*
 * Builds a Table with one row holding one cell whose value is tester, then marshals it to an
 * in-memory StringWriter.
 */
package com.talrovik.common.utils;

import com.talrovik.common.utils.table.Table;
import com.talrovik.common.utils.table.Td;
import com.talrovik.common.utils.table.Tr;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class Test {

	private static final Logger logger = Logger.getLogger(Test.class);

	public static void main(String[] args) {
		Td td = new Td();
		td.setValue("tester");
		Tr tr = new Tr();
		tr.addTd(td);
		Table table = new Table();
		table.addTr(tr);
		StringWriter out = new StringWriter();

		try {
			// Castor writes the table's XML form into out; marshalling and validation errors are
			// caught and ignored.
			table.marshal(out);
		} catch (MarshalException me) {
		} catch (ValidationException ve) {
		}
	}
}
