/*
 * Builds a binary Excel (.xls) workbook with Apache POI, lays Table models out on its sheets, and
 * writes the workbook to a file or stream. insetTable is the main path. It reads the border and
 * column count from the table, then calls createCaption, createColumnCaption and createBody, and
 * each of these places rows on the chosen sheet. Those methods share a row cursor, currentRowNum,
 * and a per-column width array, colWidth, so later calls such as mergeColumnCaption and createStat
 * continue below whatever was placed last. Headers, footers, page numbers, page breaks and
 * pictures are set per sheet by index, and nothing reaches disk until createFile is called.
 */
package com.talrovik.common.utils;

import com.talrovik.common.utils.table.Table;
import com.talrovik.common.utils.table.Td;
import com.talrovik.common.utils.table.Th;
import com.talrovik.common.utils.table.Tr;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExcelReport {
    private static final Logger logger = Logger.getLogger(ExcelReport.class);
    private HSSFWorkbook wb;
    /**
     * Sheet the last call worked on; every method that draws first sets it from
     * sheets[sheetIndex], so it carries no meaning between calls.
     */
    private HSSFSheet currentSheet;
    /**
     * Sheets in workbook order, addressed by the sheetIndex argument of the other methods; an
     * index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private HSSFSheet[] sheets;
    /**
     * Output path used by createFile() without arguments; set it with setExcelFile before writing.
     */
    private String excelFile = "";
    /**
     * Zero-based row where the next caption, body, stat or merged caption row goes; every
     * row-writing method advances it by one per row written.
     */
    private int currentRowNum = 0;
    /**
     * Top-left corner of the table last placed by insetTable; startColNum shifts colWidth index k
     * to sheet column startColNum + k.
     */
    private int startRowNum = 0;
    private int startColNum = 0;
    /**
     * Column count of the current table; caption and stat rows are merged across this many cells.
     */
    private int cols = 0;
    /**
     * Width per table column, taken from Th widths and grown to the longest value's byte length;
     * the sheet width written is value * 2 * 200, so 20 becomes 8000.
     */
    private int[] colWidth;
    /**
     * Tells setCols whether colWidth already exists, so it is allocated once and afterwards only
     * widened.
     */
    private boolean colWidthCreated = false;
    /**
     * Border style code applied to all four sides of every cell this class styles, copied from the
     * table; 0 means no border in POI.
     */
    private int border = 0;

    public void setExcelFile(String excelFile) {
        this.excelFile = excelFile;
    }

    /**
     * Keeps colWidth at least colNum long. The first call allocates a zeroed array, and later
     * calls copy the old widths into a longer array only when needed, so a smaller count never
     * shrinks it. Example: widths {20, 20} followed by setCols(3) gives {20, 20, 0}.
     */
    public void setCols(int colNum) {
        this.cols = colNum;
        if (this.colWidthCreated) {
            if (this.colWidth.length < colNum) {
                this.colWidth = this.widenToCols(this.colWidth);
            }
        } else {
            this.colWidth = new int[colNum];
        }
        this.colWidthCreated = true;
    }

    /**
     * Breaks after the last row now on the sheet, so whatever is added next prints on a new page.
     */
    public void insertBreakPage(int sheetIndex) throws Exception {
        this.currentSheet = this.sheets[sheetIndex];
        int num = this.currentSheet.getLastRowNum();
        this.currentSheet.setRowBreak(num);
    }

    /**
     * Breaks after the given zero-based row, whether or not that row has content.
     */
    public void insertBreakPage(int sheetIndex, int rowNum) throws Exception {
        this.currentSheet = this.sheets[sheetIndex];
        this.currentSheet.setRowBreak(rowNum);
    }

    /**
     * Row 0 of the table is the header row and fixes the column count. The caption always takes
     * startRowNum and the header startRowNum + 1, even when either is hidden, so the body starts
     * at startRowNum + 2. Example: insetTable(t, 0, 3, 2) puts the caption in row 3, the header in
     * row 4 and data from row 5, all starting at column 2.
     */
    public void insetTable(Table table, int sheetIndex, int startRowNum, int startColNum) throws Exception {
        this.startRowNum = startRowNum;
        this.startColNum = startColNum;
        this.currentSheet = this.sheets[sheetIndex];
        this.border = table.getIsHaveBorder();
        // Must come before the caption and header, which read cols and index colWidth.
        this.setCols(table.getTr()[0].getThCount());
        if (table.getIsShowCaption() == 1) {
            this.createCaption(sheetIndex, table.getCaption(), startRowNum, startColNum);
        }
        if (table.getTr()[0].getIsVisible() == 1) {
            this.createColumnCaption(sheetIndex, table.getTr()[0].getTh(), startRowNum + 1, startColNum);
        }
        this.createBody(sheetIndex, table, startRowNum + 2, startColNum);
    }

    /**
     * Copies n into a new array of length cols; setCols calls this only when n is shorter, so
     * every index fits.
     */
    private int[] widenToCols(int[] n) {
        int[] temp = new int[this.cols];
        for (int i = 0; i < n.length; ++i) {
            temp[i] = n[i];
        }
        return temp;
    }

    /**
     * One sheet named sheet1, at index 0.
     */
    public ExcelReport() {
        this.wb = new HSSFWorkbook();
        this.sheets = new HSSFSheet[1];
        this.currentSheet = this.wb.createSheet("sheet1");
        this.sheets[0] = this.currentSheet;
    }

    /**
     * One sheet per name, in order; with a null array no workbook is created and wb and sheets
     * stay null.
     */
    public ExcelReport(String[] sheetName) {
        if (sheetName != null) {
            this.wb = new HSSFWorkbook();
            this.sheets = new HSSFSheet[sheetName.length];
            for (int i = 0; i < sheetName.length; ++i) {
                this.sheets[i] = this.wb.createSheet(sheetName[i]);
            }
        }
    }

    /**
     * Reads an existing .xls workbook from the stream and appends an empty sheet named new sheet,
     * which becomes the last entry of sheets. Any failure while reading, including a stream that
     * is not a workbook, is rethrown as IOException with the cause kept.
     */
    public ExcelReport(FileInputStream fis) throws IOException {
        try {
            POIFSFileSystem fs = new POIFSFileSystem(fis);
            this.wb = new HSSFWorkbook(fs);
            this.currentSheet = this.wb.createSheet("new sheet");
            this.sheets = new HSSFSheet[this.wb.getNumberOfSheets()];
            for (int i = 0; i < this.sheets.length; ++i) {
                this.sheets[i] = this.wb.getSheetAt(i);
            }
        } catch (Exception exception) {
            throw new IOException("The stream is not an Excel workbook", exception);
        }
    }

    /**
     * Writes a bold 14-point centered caption in the first cell and merges it over cols cells.
     * Example: cols 2 at column 2 merges columns 2 to 3. When it returns, currentRowNum is one
     * below the caption row.
     */
    public void createCaption(int sheetIndex, String caption, int currentRowNum, int currentColumnNum) {
        this.currentRowNum = currentRowNum;
        this.currentSheet = this.sheets[sheetIndex];
        HSSFRow row = this.currentSheet.createRow((short)this.currentRowNum);
        HSSFCell cell = row.createCell((short)currentColumnNum);
        HSSFCellStyle cellStyle = this.wb.createCellStyle();
        HSSFFont font = this.wb.createFont();
        font.setFontHeightInPoints((short)14);
        font.setFontName("\u65b0\u5b8b\u4f53");
        font.setColor(HSSFColor.BLACK.index);
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        cellStyle.setFont(font);
        cellStyle.setBorderBottom((short)this.border);
        cellStyle.setBottomBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderLeft((short)this.border);
        cellStyle.setLeftBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderRight((short)this.border);
        cellStyle.setRightBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderTop((short)this.border);
        cellStyle.setTopBorderColor(HSSFColor.BLACK.index);
        cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        cell.setEncoding(HSSFCell.ENCODING_UTF_16);
        cell.setCellValue(caption);
        cell.setCellStyle(cellStyle);
        // The empty filler cells get the same style, so the border is drawn along the whole merged
        // span, not just the first cell.
        for (int k = 1; k < this.cols; ++k) {
            cell = row.createCell((short)(currentColumnNum + k));
            cell.setCellStyle(cellStyle);
            cell.setCellValue("");
        }
        Region r = new Region(this.currentRowNum, (short)currentColumnNum, this.currentRowNum, (short)(currentColumnNum + this.cols - 1));
        this.currentSheet.addMergedRegion(r);
        ++this.currentRowNum;
    }

    /**
     * Writes one bold header cell per Th from currentColumnNum. For each non-null Th it records
     * the width in colWidth[k] and on sheet column startColNum + k. A null Th gives an empty cell
     * and leaves the old width. colWidth must hold at least tableHead.length entries, and
     * insetTable ensures this through setCols.
     */
    public void createColumnCaption(int sheetIndex, Th[] tableHead, int currentRowNum, int currentColumnNum) {
        this.currentRowNum = currentRowNum;
        this.currentSheet = this.sheets[sheetIndex];
        HSSFRow row = this.currentSheet.createRow((short)this.currentRowNum);
        HSSFCellStyle cellStyle = this.wb.createCellStyle();
        HSSFFont font = this.wb.createFont();
        font.setFontHeightInPoints((short)10);
        font.setFontName("\u65b0\u5b8b\u4f53");
        font.setColor(HSSFColor.BLACK.index);
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        cellStyle.setFont(font);
        cellStyle.setBorderBottom((short)this.border);
        cellStyle.setBottomBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderLeft((short)this.border);
        cellStyle.setLeftBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderRight((short)this.border);
        cellStyle.setRightBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderTop((short)this.border);
        cellStyle.setTopBorderColor(HSSFColor.BLACK.index);
        cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        for (int k = 0; k < tableHead.length; ++k) {
            HSSFCell cell = row.createCell((short)(currentColumnNum + k));
            cell.setEncoding(HSSFCell.ENCODING_UTF_16);
            if (tableHead[k] == null) {
                cell.setCellValue("");
            } else {
                cell.setCellValue(tableHead[k].getValue());
                this.colWidth[k] = tableHead[k].getWidth();
                // The width product is cast to short, so it stays in range only for widths up to
                // 81 (81 * 400 = 32400).
                this.currentSheet.setColumnWidth((short)(this.startColNum + k), (short)(this.colWidth[k] * 2 * 200));
            }
            cell.setCellStyle(cellStyle);
        }
        ++this.currentRowNum;
    }

    /**
     * Adds a row of grouped captions at currentRowNum. Entry i of captionCol spans size[i] cells,
     * laid left to right from column 0. Example: size {2, 3} puts the first caption in column 0,
     * merged over 0 to 1, and the second in column 2, merged over 2 to 4. size needs at least
     * captionCol.size() entries.
     */
    public void mergeColumnCaption(int sheetIndex, Vector captionCol, int[] size) {
        this.currentSheet = this.sheets[sheetIndex];
        HSSFRow row = this.currentSheet.createRow((short)this.currentRowNum);
        HSSFCellStyle cellStyle = this.wb.createCellStyle();
        HSSFFont font = this.wb.createFont();
        font.setFontHeightInPoints((short)10);
        font.setFontName("\u65b0\u5b8b\u4f53");
        font.setColor(HSSFColor.BLACK.index);
        cellStyle.setFont(font);
        cellStyle.setBorderBottom((short)this.border);
        cellStyle.setBottomBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderLeft((short)this.border);
        cellStyle.setLeftBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderRight((short)this.border);
        cellStyle.setRightBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderTop((short)this.border);
        cellStyle.setTopBorderColor(HSSFColor.BLACK.index);
        cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        int count = 0;
        // count is the running end column plus one, so count - size[i] is where entry i starts.
        for (int i = 0; i < captionCol.size(); ++i) {
            count += size[i];
            HSSFCell cell = row.createCell((short)(count - size[i]));
            cell.setEncoding(HSSFCell.ENCODING_UTF_16);
            cell.setCellStyle(cellStyle);
            if (captionCol.get(i) == null) {
                cell.setCellValue("");
            } else {
                cell.setCellValue(captionCol.get(i).toString());
            }
            for (int w = 1; w < size[i]; ++w) {
                HSSFCell cell2 = row.createCell((short)(count - size[i] + w));
                cell2.setCellStyle(cellStyle);
                cell2.setCellValue("");
            }
            Region r = new Region(this.currentRowNum, (short)(count - size[i]), this.currentRowNum, (short)(count - 1));
            this.currentSheet.addMergedRegion(r);
        }
        ++this.currentRowNum;
    }

    /**
     * Merges rows firstRow to lastRow of one column, for a header cell that spans rows; cell
     * values and currentRowNum are left alone.
     */
    public void mergeRowCaption(int sheetIndex, int firstRow, int lastRow, int cellIndex) {
        this.currentSheet = this.sheets[sheetIndex];
        Region r = new Region(firstRow, (short)cellIndex, lastRow, (short)cellIndex);
        this.currentSheet.addMergedRegion(r);
    }

    /**
     * Writes table rows 1 to getTrCount() - 1 as data, one sheet row each from currentRowNum, with
     * as many cells as the header row has Th entries. Each column's Th sets the value type and
     * alignment, and each Td gives the text, font color and boldweight. Every data row must supply
     * a Td for each header column.
     */
    public void createBody(int sheetIndex, Table table, int currentRowNum, int currentColumnNum) {
        this.currentRowNum = currentRowNum;
        int startCell = currentColumnNum;
        this.currentSheet = this.sheets[sheetIndex];
        // One data format object serves all body styles created in this call.
        HSSFDataFormat format = this.wb.createDataFormat();
        // Maps a style key to the first cell styled with it, so a repeated combination reuses one
        // style instead of adding a new one per cell.
        Map styleCells = new HashMap();
        for (int i = 0; i < table.getTrCount() - 1; ++i) {
            HSSFRow row = this.currentSheet.createRow((short)this.currentRowNum);
            for (int j = 0; j < table.getTr()[0].getThCount(); ++j) {
                HSSFCell cell = row.createCell((short)(startCell + j));
                cell.setEncoding(HSSFCell.ENCODING_UTF_16);
                // Data row i of the sheet comes from table row i + 1, because row 0 is the header.
                String values = table.getTr(i + 1).getTd(j).getValue();
                int type = table.getTr()[0].getTh()[j].getType();
                int align = table.getTr()[0].getTh()[j].getAlign();
                if (values == null) {
                    cell.setCellValue("");
                } else {
                    // Type 0 stores text. Any other type parses the value as a double, so a
                    // non-numeric string makes parseDouble throw NumberFormatException and stops
                    // the table partway through.
                    if (type == 0) {
                        cell.setCellValue(values);
                    } else {
                        cell.setCellValue(Double.parseDouble(values));
                    }
                    // A column widens to the value's length in bytes of the platform default
                    // charset and never narrows. Example: a 25-byte value in a width-20 column
                    // sets colWidth to 25 and the sheet width to 10000.
                    if (values.getBytes().length > this.colWidth[j]) {
                        this.colWidth[j] = values.getBytes().length;
                        this.currentSheet.setColumnWidth((short)(this.startColNum + j), (short)(this.colWidth[j] * 2 * 200));
                    }
                }
                // cells of the same align, color and boldweight share the font and style of the first such cell
                String styleKey = align + "," + table.getTr(i + 1).getTd(j).getColor() + "," + table.getTr(i + 1).getTd(j).getBoldweight();
                // If the first cell with this key had an align other than 1, 2 or 3, it kept the
                // default style, and later cells with the key copy that default style.
                if (styleCells.containsKey(styleKey)) {
                    cell.setCellStyle(((HSSFCell)styleCells.get(styleKey)).getCellStyle());
                    continue;
                }
                styleCells.put(styleKey, cell);
                HSSFFont font = this.wb.createFont();
                font.setFontHeightInPoints((short)10);
                font.setFontName("\u65b0\u5b8b\u4f53");
                font.setColor(table.getTr(i + 1).getTd(j).getColor());
                // Boldweight starts as normal and is replaced only by a non-normal Td value.
                font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
                if (table.getTr(i + 1).getTd(j).getBoldweight() != HSSFFont.BOLDWEIGHT_NORMAL) {
                    font.setBoldweight(table.getTr(i + 1).getTd(j).getBoldweight());
                }
                if (table.getTr(i + 1).getTd(j).getColor() != HSSFColor.BLACK.index) {
                    font.setColor(table.getTr(i + 1).getTd(j).getColor());
                }
                // Align 1, 2 and 3 give left, center and right. Each style keeps the border,
                // centers vertically and shows numbers with two decimals. Any other align leaves
                // the cell with its default style.
                if (align == 1) {
                    HSSFCellStyle cellStyle = this.wb.createCellStyle();
                    cellStyle.setFont(font);
                    cellStyle.setBorderBottom((short)this.border);
                    cellStyle.setBottomBorderColor(HSSFColor.BLACK.index);
                    cellStyle.setBorderLeft((short)this.border);
                    cellStyle.setLeftBorderColor(HSSFColor.BLACK.index);
                    cellStyle.setBorderRight((short)this.border);
                    cellStyle.setRightBorderColor(HSSFColor.BLACK.index);
                    cellStyle.setBorderTop((short)this.border);
                    cellStyle.setTopBorderColor(HSSFColor.BLACK.index);
                    cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
                    cellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
                    cellStyle.setDataFormat(format.getFormat("##################.00"));
                    cell.setCellStyle(cellStyle);
                }
                if (align == 2) {
                    HSSFCellStyle cellStyle2 = this.wb.createCellStyle();
                    cellStyle2.setFont(font);
                    cellStyle2.setBorderBottom((short)this.border);
                    cellStyle2.setBottomBorderColor(HSSFColor.BLACK.index);
                    cellStyle2.setBorderLeft((short)this.border);
                    cellStyle2.setLeftBorderColor(HSSFColor.BLACK.index);
                    cellStyle2.setBorderRight((short)this.border);
                    cellStyle2.setRightBorderColor(HSSFColor.BLACK.index);
                    cellStyle2.setBorderTop((short)this.border);
                    cellStyle2.setTopBorderColor(HSSFColor.BLACK.index);
                    cellStyle2.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
                    cellStyle2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                    cellStyle2.setDataFormat(format.getFormat("##################.00"));
                    cell.setCellStyle(cellStyle2);
                }
                // Align values other than 3 move on to the next cell here.
                if (align != 3) continue;
                HSSFCellStyle cellStyle3 = this.wb.createCellStyle();
                cellStyle3.setFont(font);
                cellStyle3.setBorderBottom((short)this.border);
                cellStyle3.setBottomBorderColor(HSSFColor.BLACK.index);
                cellStyle3.setBorderLeft((short)this.border);
                cellStyle3.setLeftBorderColor(HSSFColor.BLACK.index);
                cellStyle3.setBorderRight((short)this.border);
                cellStyle3.setRightBorderColor(HSSFColor.BLACK.index);
                cellStyle3.setBorderTop((short)this.border);
                cellStyle3.setTopBorderColor(HSSFColor.BLACK.index);
                cellStyle3.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
                cellStyle3.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
                cellStyle3.setDataFormat(format.getFormat("##################.00"));
                cell.setCellStyle(cellStyle3);
            }
            ++this.currentRowNum;
        }
    }

    /**
     * Writes a bold summary line at currentRowNum, always starting at column 0 and merged across
     * cols columns, whatever column the table started in. Align 1, 2 or 3 picks left, center or
     * right, and other values keep the default alignment. Call it after the body, so currentRowNum
     * points below the last data row.
     */
    public void createStat(int sheetIndex, String stat, int align) {
        this.currentSheet = this.sheets[sheetIndex];
        HSSFRow row = this.currentSheet.createRow((short)this.currentRowNum);
        HSSFCell cell = row.createCell((short)0);
        HSSFCellStyle cellStyle = this.wb.createCellStyle();
        HSSFFont font = this.wb.createFont();
        font.setFontHeightInPoints((short)10);
        font.setFontName("\u65b0\u5b8b\u4f53");
        font.setColor(HSSFColor.BLACK.index);
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        cellStyle.setFont(font);
        cellStyle.setBorderBottom((short)this.border);
        cellStyle.setBottomBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderLeft((short)this.border);
        cellStyle.setLeftBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderRight((short)this.border);
        cellStyle.setRightBorderColor(HSSFColor.BLACK.index);
        cellStyle.setBorderTop((short)this.border);
        cellStyle.setTopBorderColor(HSSFColor.BLACK.index);
        if (align == 1) {
            cellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
        }
        if (align == 2) {
            cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        }
        if (align == 3) {
            cellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        }
        cell.setEncoding(HSSFCell.ENCODING_UTF_16);
        cell.setCellValue(stat);
        cell.setCellStyle(cellStyle);
        for (int k = 1; k < this.cols; ++k) {
            cell = row.createCell((short)k);
            cell.setCellStyle(cellStyle);
            cell.setCellValue("");
        }
        Region r = new Region(this.currentRowNum, (short)0, this.currentRowNum, (short)(this.cols - 1));
        this.currentSheet.addMergedRegion(r);
        ++this.currentRowNum;
    }

    /**
     * Sets the printed page header of the sheet in its left, center or right part for align 1, 2
     * or 3; other values set nothing.
     */
    public void createHeader(int sheetIndex, String header, int align) {
        this.currentSheet = this.sheets[sheetIndex];
        HSSFHeader sheetHeader = this.currentSheet.getHeader();
        if (align == 1) {
            sheetHeader.setLeft(header);
        }
        if (align == 2) {
            sheetHeader.setCenter(header);
        }
        if (align == 3) {
            sheetHeader.setRight(header);
        }
    }

    /**
     * Same as createHeader, but for the printed page footer.
     */
    public void createFooter(int sheetIndex, String footer, int align) {
        this.currentSheet = this.sheets[sheetIndex];
        HSSFFooter sheetFooter = this.currentSheet.getFooter();
        if (align == 1) {
            sheetFooter.setLeft(footer);
        }
        if (align == 2) {
            sheetFooter.setCenter(footer);
        }
        if (align == 3) {
            sheetFooter.setRight(footer);
        }
    }

    /**
     * Writes a Page:n/m footer from POI's page and page-count field codes, which Excel fills in
     * when printing; it replaces any text already in that footer part.
     */
    public void createPage(int sheetIndex, int align) {
        this.currentSheet = this.sheets[sheetIndex];
        HSSFFooter sheetFooter = this.currentSheet.getFooter();
        if (align == 1) {
            sheetFooter.setLeft("Page:" + HSSFFooter.page() + "/" + HSSFFooter.numPages());
        }
        if (align == 2) {
            sheetFooter.setCenter("Page:" + HSSFFooter.page() + "/" + HSSFFooter.numPages());
        }
        if (align == 3) {
            sheetFooter.setRight("Page:" + HSSFFooter.page() + "/" + HSSFFooter.numPages());
        }
    }

    /**
     * Writes the whole workbook to excelFile, replacing any existing file. Any failure, such as a
     * missing directory, is rethrown as IOException with the cause kept.
     */
    public void createFile() throws IOException {
        try {
            FileOutputStream fileout = new FileOutputStream(this.excelFile);
            this.wb.write(fileout);
            fileout.close();
        } catch (Exception exception) {
            throw new IOException("Excel file " + this.excelFile + " could not be written", exception);
        }
    }

    /**
     * Applies colWidth to the first sheet only, then writes the workbook and closes the caller's
     * stream.
     */
    public void createFile(OutputStream out) throws IOException {
        this.currentSheet = this.sheets[0];
        try {
            // Widths are applied from column 0 whatever startColNum was, so with startColNum 2 the
            // table's first width goes to sheet column 0.
            if (this.colWidth != null) {
                for (int i = 0; i < this.colWidth.length; ++i) {
                    this.currentSheet.setColumnWidth((short)i, (short)(this.colWidth[i] * 2 * 200));
                }
            }
            this.wb.write(out);
            out.close();
        } catch (Exception exception) {
            throw new IOException("Excel report could not be written to the stream", exception);
        }
    }

    /**
     * Returns 2 * bodyEmailNum strings, alternating a sample address and a marker word; zero or a
     * negative count gives an empty vector.
     */
    public static Vector getTestExcelBody(int bodyEmailNum) {
        Vector<String> values = new Vector<String>();
        for (int i = 0; i < bodyEmailNum; ++i) {
            values.add("someone@mail.example");
            values.add("exceed");
        }
        return values;
    }

    /**
     * Builds a two-column table with one data row and places it three times: twice on the first
     * sheet, separated by a page break, and once on the second sheet.
     */
    public static void main(String[] args) {
        try {
            Th th1 = new Th();
            th1.setAlign(2);
            th1.setType(0);
            th1.setWidth(20);
            th1.setValue("\u59d3\u540d");
            Th th2 = new Th();
            th2.setAlign(2);
            th2.setType(0);
            th2.setWidth(20);
            th2.setValue("\u90ae\u4ef6");
            Tr tr = new Tr();
            tr.addTh(th1);
            tr.addTh(th2);
            Td td1 = new Td();
            td1.setColor(HSSFColor.BLUE.index);
            td1.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            td1.setValue("\u5f20\u4e09");
            Td td2 = new Td();
            td2.setValue("someone@mail.example");
            Tr tr2 = new Tr();
            tr2.addTd(td1);
            tr2.addTd(td2);
            Table table = new Table();
            table.setIsHaveBorder(0);
            table.setCaption("\u65b0\u683c\u5f0f\u62a5\u8868");
            table.addTr(tr);
            table.addTr(tr2);
            StringWriter writer = new StringWriter();
            table.marshal(writer);
            ExcelReport er = new ExcelReport(new String[]{"first", "second", "third"});
            er.setExcelFile("d:\\excel\\report.xls");
            table.setCaption("\u7b2c1\u9875\u7b2c1\u4e2atable");
            // First copy: caption in row 3, header in row 4, data in row 5, from column 2.
            er.insetTable(table, 0, 3, 2);
            // The last row is now 5, so the break puts the second copy on a new printed page.
            er.insertBreakPage(0);
            table.setCaption("\u7b2c1\u9875\u7b2c2\u4e2atable");
            er.insetTable(table, 0, 12, 2);
            // The second copy uses rows 12 to 14, so merging rows 13 to 14 in column 2 joins its
            // first header cell with the data cell below.
            er.mergeRowCaption(0, 13, 14, 2);
            table.setCaption("\u7b2c2\u9875\u7b2c1\u4e2atable");
            er.insetTable(table, 1, 3, 3);
            er.createFile();
            er.createPage(0, 1);
            er.createPage(1, 1);
        } catch (Exception e) {
            // empty catch block
        }
    }

    /**
     * Converts a comma-separated file into a one-sheet workbook. The first line becomes centered
     * text headers of width 20, and each later line becomes a data row. The table goes at row 3,
     * column 4, with a left page-number footer. Fields are split on every comma, with no handling
     * of quotes.
     */
    public static void createExcelFileFromCSV(String csvFile, String excelFile) throws IOException {
        ExcelReport er = new ExcelReport();
        File csvFileObj = new File(csvFile);
        Table table = new Table();
        try {
            BufferedReader br = new BufferedReader(new FileReader(csvFileObj));
            String line = br.readLine();
            // Split without a limit, so trailing empty fields are dropped: a,b, gives two headers.
            // An empty file makes line null here, and the resulting exception is rethrown as
            // IOException.
            String[] strTd = line.split(",");
            Tr tr = new Tr();
            for (int i = 0; i < strTd.length; ++i) {
                Th th = new Th();
                th.setAlign(2);
                th.setType(0);
                th.setWidth(20);
                th.setValue(strTd[i]);
                tr.addTh(th);
            }
            table.addTr(tr);
            String str = null;
            while ((str = br.readLine()) != null) {
                tr = new Tr();
                // A limit of -1 keeps trailing empty fields, so 1,2, gives three cells; createBody
                // reads only as many as there are headers.
                strTd = str.split(",", -1);
                Td td = null;
                for (int j = 0; j < strTd.length; ++j) {
                    td = new Td();
                    td.setValue(strTd[j]);
                    tr.addTd(td);
                }
                table.addTr(tr);
            }
            er.setExcelFile(excelFile);
            er.insetTable(table, 0, 3, 4);
            // The footer is set before createFile so that it is part of the written file.
            er.createPage(0, 1);
            er.createFile();
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException("CSV file " + csvFile + " could not be turned into an Excel file", e);
        }
    }

    public String getExcelFile() {
        return this.excelFile;
    }

    /**
     * Decodes each stream with ImageIO, re-encodes it as JPEG and anchors it between the
     * location's top-left and bottom-right cells; location needs at least as many entries as
     * streamIn. Every failure, including an image format ImageIO cannot read, is rethrown as
     * IOException naming the sheet.
     */
    public void insertPicIntoExcel(InputStream[] streamIn, int sheetIndex, ExcelPictureLocation[] location) throws IOException {
        try {
            HSSFPatriarch patriarch = this.wb.getSheetAt(sheetIndex).createDrawingPatriarch();
            for (int i = 0; i < streamIn.length; ++i) {
                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                ImageIO.write(ImageIO.read(streamIn[i]), "jpg", bytesOut);
                // The end offsets are 1023 on POI's 0 to 1023 width scale of the end cell, which
                // is its full width, and 155 on its 0 to 255 height scale.
                HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 1023, 155, (short)location[i].getLefttopcol(), location[i].getLefttoprow(), (short)location[i].getRightbottomcol(), location[i].getRightbottomrow());
                patriarch.createPicture(anchor, this.wb.addPicture(bytesOut.toByteArray(), HSSFWorkbook.PICTURE_TYPE_JPEG));
            }
        } catch (Exception e) {
            throw new IOException("Pictures could not be put into sheet " + sheetIndex, e);
        }
    }
}
