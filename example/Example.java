import com.talrovik.common.utils.ExcelFileUtil;

import java.io.FileInputStream;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFRow;

/**
 * Turns a CSV file into an .xls report and prints its rows back.
 * Run: java -cp "target/classes:target/dependency/*" example/Example.java in.csv out.xls
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ExcelFileUtil.getExcelFromCSV(args[0], args[1]);
        FileInputStream in = new FileInputStream(args[1]);
        Iterator it = ExcelFileUtil.getAllExcelRows(in).iterator();
        in.close();
        while (it.hasNext()) {
            HSSFRow row = (HSSFRow) it.next();
            if (ExcelFileUtil.isEmpty(row, row.getLastCellNum())) {
                continue; // the report's caption row: a CSV has no caption
            }
            StringBuffer line = new StringBuffer();
            for (int i = row.getFirstCellNum(); i < row.getLastCellNum(); i++) {
                line.append(ExcelFileUtil.getStringCellValue(row, i)).append(' ');
            }
            System.out.println(line.toString().trim());
        }
    }
}
