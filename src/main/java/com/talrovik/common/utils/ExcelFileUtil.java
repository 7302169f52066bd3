/*
 * Reads the first sheet of an old-format binary Excel workbook into a list of its rows, and turns
 * single cells into strings or ints. getAllExcelRows parses the stream once and returns the
 * non-null rows. Callers then pass each row with a column index to getStringCellValue,
 * getIntCellValue or isEmpty, which read the cell afresh and keep no state of their own.
 * getIntCellValue and isEmpty build on getStringCellValue, so its type rules shape their results
 * too. CSV conversion is handed to ExcelReport.
 */
package com.talrovik.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExcelFileUtil {
    /** 日志 */
    private static final Logger logger = Logger.getLogger(ExcelFileUtil.class);

    /**
     * Manual check: loads a workbook from a fixed local path and prints, for each row, whether its
     * first 20 columns are all empty.
     */
    public static void main(String[] args) {
        try {
            FileInputStream fis = new FileInputStream(new File("d:\\excel\\question.xls"));
            Collection list = getAllExcelRows(fis);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HSSFRow row = (HSSFRow) it.next();
                System.out.println(isEmpty(row, 20));
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析Excel文件
     *
     * @param inp
     * @return Collection
     * @throws IOException
     */
    public static Collection getAllExcelRows(InputStream inp) throws IOException {
        HSSFSheet sheet = null;
        Collection excelRows = null;
        POIFSFileSystem fs = new POIFSFileSystem(inp);
        // 读取第一个工作页sheet
        HSSFWorkbook wb = new HSSFWorkbook(fs);
        sheet = wb.getSheetAt(0);
        // getLastRowNum is the zero-based index of the last row, so a sheet holding only row 0, or
        // no rows, is rejected here as empty.
        if (sheet.getLastRowNum() <= 0) {
            throw new IOException("Excel文件不能为空！");
        }
        excelRows = new ArrayList();
        // 循环行Row
        for (int rowNum = 0; rowNum <= sheet.getLastRowNum(); rowNum++) {
            try {
                HSSFRow row = sheet.getRow(rowNum);
                if (null == row) {
                    continue;
                }
                excelRows.add(row);
            }
            catch (Exception e) {
                throw new IOException("解析Excel文件时出现错误！");
            }
        }
        return excelRows;
    }

    /**
     * 取String格式的值
     *
     * @param row
     * @param index
     * @return String
     */
    public static String getStringCellValue(HSSFRow row, int index) {
        // A missing cell yields an empty string rather than null.
        HSSFCell cell = row.getCell((short) index);
        StringBuffer cellValue = new StringBuffer();
        if (cell != null) {
            // 判断当前Cell的Type
            switch (cell.getCellType()) {
                case HSSFCell.CELL_TYPE_NUMERIC: // 如果当前Cell的Type为NUMERIC
                    // Numbers are truncated toward zero, not rounded: 3.7 becomes "3" and -2.5
                    // becomes "-2", so decimal parts are lost.
                    cellValue.append(String.valueOf(new Double(cell.getNumericCellValue()).longValue()));
                    break;
                case HSSFCell.CELL_TYPE_STRING: // 如果当前Cell的Type为STRING
                    cellValue.append(cell.getStringCellValue().trim());
                    break;
                case HSSFCell.CELL_TYPE_BOOLEAN: // 如果当前Cell的Type为BOOLEAN
                    cellValue.append(cell.getBooleanCellValue());
                    break;
                case HSSFCell.CELL_TYPE_FORMULA: // 如果当前Cell的Type为FORMULA，没有文本结果时取数值结果
                    cellValue.append(cell.getStringCellValue().trim());
                    if (cellValue.length() == 0) {
                        cellValue.append(String.valueOf(new Double(cell.getNumericCellValue()).longValue()));
                    }
                    break;
                case HSSFCell.CELL_TYPE_BLANK: // 如果当前Cell的Type为Blank
                case HSSFCell.CELL_TYPE_ERROR: // 如果当前Cell的Type为ERROR
                    break;
                default:
                    cellValue.append(cell.getStringCellValue().trim());
                    break;
            }
        }
        return cellValue.toString();
    }


    /**
     * 取int类型的值
     *
     * @param row
     * @param index
     * @return int
     */
    public static int getIntCellValue(HSSFRow row, int index) {
        int ret = 0;
        HSSFCell cell = row.getCell((short) index);
        if (cell != null) {
            switch (cell.getCellType()) {
                case HSSFCell.CELL_TYPE_NUMERIC:
                    try {
                        // Truncates like getStringCellValue, so 7.9 gives 7.
                        ret = new Double(cell.getNumericCellValue()).intValue();
                    }
                    catch (NumberFormatException e) {
                        ret = 0;
                    }
                    break;
                default:
                    try {
                        // Non-numeric cells go through the string conversion and are then parsed.
                        // A text cell " 42 " is trimmed to "42" and gives 42, while "12.5", "abc"
                        // or a boolean's "true" fail to parse and give 0.
                        ret = Integer.parseInt(getStringCellValue(row, index));
                    }
                    catch (NumberFormatException e) {
                        ret = 0;
                    }
                    break;
                // Blank cells, like missing ones, leave the result at 0.
                case HSSFCell.CELL_TYPE_BLANK:
                    break;
            }
        }
        return ret;
    }

    /**
     * 是否为空行
     *
     * @param row
     * @param colNum
     * @return boolean
     */
    public static boolean isEmpty(HSSFRow row, int colNum) {
        // Scans columns 0 to colNum-1 and stops at the first whose string value
        // StringUtils.isEmptyString does not accept as empty. A colNum of 0 or less returns true
        // at once.
        for (int i = 0; i < colNum; i++) {
            if (!StringUtils.isEmptyString(getStringCellValue(row, i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据CSV文件生成Excel文件
     *
     * @param csvFileName
     * @param excelFileName
     * @throws IOException
     */
    public static void getExcelFromCSV(String csvFileName, String excelFileName) throws IOException {
        ExcelReport.createExcelFileFromCSV(csvFileName, excelFileName);
    }
}
