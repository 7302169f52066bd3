/*
 * Checks ExcelFileUtil through round trips. CSV text written to a temporary file is turned into an
 * .xls report, and workbooks built in memory are serialized. Both are read back with
 * getAllExcelRows, which takes an InputStream and returns a collection of HSSFRow. The tests copy
 * that collection into a list so rows can be picked by position, then check how cells read as
 * strings and ints. Each test works on its own objects and its own temporary folder.
 */
package com.talrovik.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelFileUtilTest {

    /**
     * JUnit gives every test a fresh directory and removes it afterwards, so in.csv and out.xls
     * never carry over from one test to another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Serializes the workbook into a byte array and returns a stream over it, so getAllExcelRows
     * parses a real .xls byte image without touching the disk.
     */
    static InputStream xls(HSSFWorkbook wb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void csvBecomesExcelReport() throws Exception {
        File csv = tmp.newFile("in.csv");
        FileWriter writer = new FileWriter(csv);
        writer.write("name,mail\nalice,alice@mail.example\nbob,bob@mail.example\n");
        writer.close();
        File xls = new File(tmp.getRoot(), "out.xls");
        // The output file does not exist before this call, so getExcelFromCSV has to create it
        // from the output path it is given.
        ExcelFileUtil.getExcelFromCSV(csv.getPath(), xls.getPath());

        InputStream in = new FileInputStream(xls);
        // The rows are copied before the stream is closed and are only read afterwards, so they
        // must not depend on the stream staying open.
        List rows = new ArrayList(ExcelFileUtil.getAllExcelRows(in));
        in.close();
        // caption row, head row, two body rows, from row 3 and column 4 on
        assertEquals(4, rows.size());
        // Index 0 holds the caption row, so the CSV's first line is at index 1, with its two
        // fields at columns 4 and 5.
        HSSFRow head = (HSSFRow) rows.get(1);
        assertEquals("name", ExcelFileUtil.getStringCellValue(head, 4));
        assertEquals("mail", ExcelFileUtil.getStringCellValue(head, 5));
        assertEquals("bob@mail.example", ExcelFileUtil.getStringCellValue((HSSFRow) rows.get(3), 5));

        // The same CSV and output paths are reused. The empty string at index 2, column 5 only
        // holds if the report was written afresh from the new content.
        writer = new FileWriter(csv);
        writer.write("name,mail\nalice,\n");
        writer.close();
        ExcelFileUtil.getExcelFromCSV(csv.getPath(), xls.getPath());
        in = new FileInputStream(xls);
        rows = new ArrayList(ExcelFileUtil.getAllExcelRows(in));
        in.close();
        // A trailing comma yields an empty last field, and that row is kept with an empty string
        // in column 5 rather than refused.
        assertEquals("a row whose last field is empty", "alice", ExcelFileUtil.getStringCellValue((HSSFRow) rows.get(2), 4));
        assertEquals("", ExcelFileUtil.getStringCellValue((HSSFRow) rows.get(2), 5));

        // Two inputs must fail with IOException. Null selects a path that does not exist, and the
        // second content has a body line with fewer fields than the head line, unlike the empty
        // trailing field above.
        for (String content : new String[] {null, "name,mail\nalice\n"}) {
            if (content != null) {
                writer = new FileWriter(csv);
                writer.write(content);
                writer.close();
            }
            try {
                ExcelFileUtil.getExcelFromCSV(content == null ? "missing.csv" : csv.getPath(), xls.getPath());
                fail("a CSV that cannot be turned into a report is reported: " + content);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void cellsReadAsStringsAndInts() throws Exception {
        // Row 0 gets one cell of each kind, row 2 gets a single blank cell, and row 1 is never
        // created.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("s");
        HSSFRow row = sheet.createRow(0);
        // 42.7 reads as "42" and 42, so numeric cells are cut to their whole part, not rounded.
        row.createCell((short) 0).setCellValue(42.7);
        // Surrounding spaces are trimmed, so " 17 " reads as "17" and as the int 17.
        row.createCell((short) 1).setCellValue(" 17 ");
        row.createCell((short) 2);
        row.createCell((short) 3).setCellValue("abc");
        row.createCell((short) 4).setCellValue(true);
        // A formula cell reads by its cached result, 5, both as a string and as an int.
        row.createCell((short) 5).setCellFormula("2+3");
        row.getCell((short) 5).setCellValue(5);
        // An error cell reads as an empty string.
        row.createCell((short) 6).setCellErrorValue((byte) 7);
        sheet.createRow(2).createCell((short) 1);

        List rows = new ArrayList(ExcelFileUtil.getAllExcelRows(xls(wb)));
        // Rows absent from the sheet are left out, not returned as placeholders.
        assertEquals("the missing row 1 is skipped", 2, rows.size());
        HSSFRow read = (HSSFRow) rows.get(0);
        assertEquals("42", ExcelFileUtil.getStringCellValue(read, 0));
        assertEquals("17", ExcelFileUtil.getStringCellValue(read, 1));
        assertEquals("", ExcelFileUtil.getStringCellValue(read, 2));
        // Column 9 was never created, and reading it gives an empty string instead of an
        // exception.
        assertEquals("", ExcelFileUtil.getStringCellValue(read, 9));
        assertEquals(42, ExcelFileUtil.getIntCellValue(read, 0));
        assertEquals(17, ExcelFileUtil.getIntCellValue(read, 1));
        // A blank cell and the text "abc" both give 0 as an int rather than throwing.
        assertEquals(0, ExcelFileUtil.getIntCellValue(read, 2));
        assertEquals(0, ExcelFileUtil.getIntCellValue(read, 3));
        assertEquals("true", ExcelFileUtil.getStringCellValue(read, 4));
        assertEquals("5", ExcelFileUtil.getStringCellValue(read, 5));
        assertEquals("", ExcelFileUtil.getStringCellValue(read, 6));
        assertEquals(5, ExcelFileUtil.getIntCellValue(read, 5));
        // With a limit of 4, row 0 counts as non-empty while the row holding only a blank cell
        // counts as empty.
        assertFalse(ExcelFileUtil.isEmpty(read, 4));
        assertTrue(ExcelFileUtil.isEmpty((HSSFRow) rows.get(1), 4));
    }

    @Test
    public void sheetWithOneRowIsRefused() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        // The sheet holds row 0 and nothing after it.
        wb.createSheet("s").createRow(0).createCell((short) 0).setCellValue("only");
        // A sheet without a row past the first must raise IOException, not return one row or none.
        try {
            ExcelFileUtil.getAllExcelRows(xls(wb));
            fail("a sheet with no row past the first is refused");
        } catch (IOException expected) {
        }
    }
}
