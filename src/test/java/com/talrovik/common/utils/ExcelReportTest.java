/*
 * Builds reports with ExcelReport from Table, Tr, Th and Td models, writes them to files or
 * streams, and reads them back with HSSFWorkbook. The checks cover cell values, merged regions,
 * styles, fonts, page breaks, header, footer, pictures and how failures surface. Each test follows
 * the same order: construct the report, place content by sheet index and position, set the target
 * path with setExcelFile, then call createFile. The static helpers build a fixed two-column table
 * and turn cells and regions into compact values for assertions.
 */
package com.talrovik.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrovik.common.utils.table.Table;
import com.talrovik.common.utils.table.Td;
import com.talrovik.common.utils.table.Th;
import com.talrovik.common.utils.table.Tr;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Type and align are passed through unchanged, and the width is fixed at 10. The number column
     * is given type 1 and is later read back as numeric, so the type selects how that column's
     * body cells are written.
     */
    static Th th(String value, int type, int align) {
        Th th = new Th();
        th.setValue(value);
        th.setType(type);
        th.setAlign(align);
        th.setWidth(10);
        return th;
    }

    /**
     * Both body values are strings, including the amount "12.5"; turning it into a number happens
     * inside the report.
     */
    static Tr row(String name, String amount) {
        Tr tr = new Tr();
        Td td = new Td();
        td.setValue(name);
        tr.addTd(td);
        td = new Td();
        td.setValue(amount);
        tr.addTd(td);
        return tr;
    }

    /** A caption, a text column and a number column, two body rows. */
    static Table table(String caption) {
        // The head row of Th cells is added first, so getTr(0) is the head and getTr(1) the first
        // body row.
        Tr head = new Tr();
        head.addTh(th("name", 0, 1));
        head.addTh(th("amount", 1, 3));
        Table table = new Table();
        table.setCaption(caption);
        table.addTr(head);
        table.addTr(row("alice", "12.5"));
        table.addTr(row("bob", "7"));
        return table;
    }

    /**
     * Closes the file stream even when the bytes do not parse as a workbook.
     */
    static HSSFWorkbook read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new HSSFWorkbook(in);
        } finally {
            in.close();
        }
    }

    /**
     * getCell takes a short column index in this POI version, hence the cast.
     */
    static HSSFCell cell(HSSFSheet sheet, int row, int col) {
        return sheet.getRow(row).getCell((short) col);
    }

    /**
     * Renders a region as rowFrom,colFrom-rowTo,colTo. For example, a caption spanning columns 2
     * and 3 of row 1 reads "1,2-1,3".
     */
    static String region(Region r) {
        return r.getRowFrom() + "," + r.getColumnFrom() + "-" + r.getRowTo() + "," + r.getColumnTo();
    }

    @Test
    public void tableBecomesCaptionHeadsAndBody() throws Exception {
        Table table = table("Report");
        // Color and boldweight are set on a single Td only: the first body row's first cell.
        table.getTr(1).getTd(0).setColor((short) 12);
        table.getTr(1).getTd(0).setBoldweight((short) 700);
        ExcelReport er = new ExcelReport();
        // The caption lands at row 1, column 2, so the last three arguments read as sheet index,
        // start row and start column.
        er.insetTable(table, 0, 1, 2);
        File file = tmp.newFile("report.xls");
        er.setExcelFile(file.getPath());
        er.createFile();

        HSSFWorkbook wb = read(file);
        HSSFSheet sheet = wb.getSheetAt(0);
        assertEquals("Report", cell(sheet, 1, 2).getStringCellValue());
        // The caption is merged across as many columns as the head row has, here two.
        assertEquals("1,2-1,3", region(sheet.getMergedRegionAt(0)));
        assertEquals("name", cell(sheet, 2, 2).getStringCellValue());
        assertEquals("amount", cell(sheet, 2, 3).getStringCellValue());
        assertEquals("alice", cell(sheet, 3, 2).getStringCellValue());
        assertEquals("bob", cell(sheet, 4, 2).getStringCellValue());
        // "12.5" comes back as a numeric cell because its Th has type 1, while the name column
        // stays text.
        assertEquals(HSSFCell.CELL_TYPE_NUMERIC, cell(sheet, 3, 3).getCellType());
        assertEquals(12.5, cell(sheet, 3, 3).getNumericCellValue(), 0);
        assertEquals(7, cell(sheet, 4, 3).getNumericCellValue(), 0);
        // the head's align picks the column's alignment; a Td's color and boldweight its font
        assertEquals(1, cell(sheet, 3, 2).getCellStyle().getAlignment());
        assertEquals(3, cell(sheet, 3, 3).getCellStyle().getAlignment());
        // Body cells also get a top border value of 1.
        assertEquals(1, cell(sheet, 3, 2).getCellStyle().getBorderTop());
        assertEquals(12, wb.getFontAt(cell(sheet, 3, 2).getCellStyle().getFontIndex()).getColor());
        assertEquals(700, wb.getFontAt(cell(sheet, 3, 2).getCellStyle().getFontIndex()).getBoldweight());
        // The second row's font keeps 400, so the font set on the first row's Td does not spread
        // to other cells.
        assertEquals(400, wb.getFontAt(cell(sheet, 4, 2).getCellStyle().getFontIndex()).getBoldweight());
        // cells of one column and font share one style, so a large body stays under the workbook's font limit
        assertEquals(cell(sheet, 3, 3).getCellStyle().getIndex(), cell(sheet, 4, 3).getCellStyle().getIndex());

        // The same report is written a second time, now to a stream, so createFile can be called
        // more than once.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        er.createFile(out);
        sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
        assertEquals("bob", cell(sheet, 4, 2).getStringCellValue());
    }

    @Test
    public void sheetsBreaksMergesStatHeaderAndFooter() throws Exception {
        // One sheet is created per name, in array order, so index 1 is "second".
        ExcelReport er = new ExcelReport(new String[] {"first", "second"});
        // Placed at row 0, column 0 of sheet 1: caption at row 0, head at row 1, body at rows 2
        // and 3.
        er.insetTable(table("Second"), 1, 0, 0);
        // Without a row argument the break goes after the last row written so far, which is row 3,
        // the table's last row.
        er.insertBreakPage(1);
        Vector captions = new Vector();
        captions.add("group");
        // "group" goes to row 4, the next free row. It is merged over two columns, the width given
        // in the int array.
        er.mergeColumnCaption(1, captions, new int[] {2});
        // The stat text goes to row 5, the next free row, and is merged over the same two columns.
        er.createStat(1, "total 2", 1);
        // Merges rows 2 to 3 in column 0, giving region "2,0-3,0".
        er.mergeRowCaption(1, 2, 3, 0);
        er.insertBreakPage(1, 5);
        // Traced from the assertions, position 2 puts the header text in the center part and
        // position 3 puts the footer text in the right part.
        er.createHeader(1, "head", 2);
        er.createFooter(1, "foot", 3);
        // Writes "Page:&P/&N" into the left footer; &P and &N are Excel's codes for page number
        // and page count.
        er.createPage(1, 1);
        File file = tmp.newFile("sheets.xls");
        er.setExcelFile(file.getPath());
        er.createFile();

        HSSFWorkbook wb = read(file);
        assertEquals("first", wb.getSheetName(0));
        HSSFSheet sheet = wb.getSheet("second");
        assertEquals("Second", cell(sheet, 0, 0).getStringCellValue());
        assertEquals("group", cell(sheet, 4, 0).getStringCellValue());
        assertEquals("total 2", cell(sheet, 5, 0).getStringCellValue());
        String[] regions = new String[sheet.getNumMergedRegions()];
        for (int i = 0; i < regions.length; i++) {
            regions[i] = region(sheet.getMergedRegionAt(i));
        }
        // Merged regions come back in the order they were added: caption, column caption, stat,
        // row merge.
        assertEquals(Arrays.asList("0,0-0,1", "4,0-4,1", "5,0-5,1", "2,0-3,0"), Arrays.asList(regions));
        assertTrue(sheet.isRowBroken(3));
        assertTrue(sheet.isRowBroken(5));
        assertEquals("head", sheet.getHeader().getCenter());
        assertEquals("foot", sheet.getFooter().getRight());
        assertEquals("Page:&P/&N", sheet.getFooter().getLeft());
    }

    @Test
    public void picturesGoIntoTheSheet() throws Exception {
        // Two blank 20×10 PNGs are made in memory, so no picture files are needed.
        InputStream[] pictures = new InputStream[2];
        for (int i = 0; i < pictures.length; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
            pictures[i] = new ByteArrayInputStream(png.toByteArray());
        }
        ExcelReport er = new ExcelReport();
        er.insertPicIntoExcel(pictures, 0, new ExcelPictureLocation[] {
            new ExcelPictureLocation(0, 0, 4, 2), new ExcelPictureLocation(6, 0, 10, 2)});
        File file = tmp.newFile("pictures.xls");
        er.setExcelFile(file.getPath());
        er.createFile();

        // Both pictures end up stored in the saved workbook.
        assertEquals(2, read(file).getAllPictures().size());

        try {
            // Bytes that are no picture make insertPicIntoExcel throw, but the exception type is
            // left open here.
            er.insertPicIntoExcel(new InputStream[] {new ByteArrayInputStream("no picture".getBytes())}, 0,
                new ExcelPictureLocation[] {new ExcelPictureLocation(0, 0, 4, 2)});
            fail("a stream that is no picture is reported");
        } catch (Exception expected) {
        }
    }

    @Test
    public void failedWritesAreReported() throws Exception {
        ExcelReport er = new ExcelReport();
        er.insetTable(table("Report"), 0, 0, 0);
        // The parent directory "missing" does not exist, so the write fails, and createFile has to
        // pass that on as an IOException.
        er.setExcelFile(new File(tmp.getRoot(), "missing/report.xls").getPath());
        try {
            er.createFile();
            fail("a file that cannot be written is reported");
        } catch (IOException expected) {
        }
        try {
            // The stream fails on every byte, and createFile(OutputStream) has to pass that
            // IOException on.
            er.createFile(new OutputStream() {
                public void write(int b) throws IOException {
                    throw new IOException("disk full");
                }
            });
            fail("a stream that cannot be written is reported");
        } catch (IOException expected) {
        }
    }

    @Test
    public void openedWorkbookIsKeptAndGetsANewSheet() throws Exception {
        // An existing workbook is saved to a file, then reopened through the stream constructor.
        HSSFWorkbook old = new HSSFWorkbook();
        old.createSheet("old").createRow(0).createCell((short) 0).setCellValue("kept");
        File file = tmp.newFile("old.xls");
        FileOutputStream out = new FileOutputStream(file);
        old.write(out);
        out.close();

        FileInputStream in = new FileInputStream(file);
        ExcelReport er = new ExcelReport(in);
        // The stream is closed right after construction, so the constructor has to read the whole
        // workbook.
        in.close();
        // The opened workbook has no sheet at index 1, so one named "new sheet" is added, while
        // sheet "old" is kept.
        er.insetTable(table("added"), 1, 0, 0);
        File saved = tmp.newFile("saved.xls");
        er.setExcelFile(saved.getPath());
        er.createFile();

        HSSFWorkbook wb = read(saved);
        assertEquals("kept", cell(wb.getSheet("old"), 0, 0).getStringCellValue());
        assertEquals("added", cell(wb.getSheet("new sheet"), 0, 0).getStringCellValue());

        try {
            // An empty file is no workbook, so the constructor throws IOException.
            new ExcelReport(new FileInputStream(tmp.newFile("empty.xls")));
            fail("a stream that is no workbook is reported");
        } catch (IOException expected) {
        }
    }
}
