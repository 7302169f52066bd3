/*
 * Opens a legacy Word .doc file with Apache POI's HWPF model, then extracts its text or writes it
 * back out to a stream. Each instance holds one HWPFDocument that the constructor loads. getText,
 * addText and createDoc all work on that document. getText deletes the document's content and sets
 * the reference to null, so it has to be the last call made on an instance. The static main method
 * uses the library directly: it appends text runs with changing character properties, adds list
 * paragraphs, and writes the result to a second file.
 */
package com.talrovik.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.HWPFList;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.ParagraphProperties;
import org.apache.poi.hwpf.usermodel.Range;

public class WordFile {

    private static final Logger logger = Logger
            .getLogger(WordFile.class);

    /**
     * Loaded by the constructor and shared by every instance method; it is null once getText has
     * run.
     */
    HWPFDocument doc;

    public static void main(String[] args) {
        FileOutputStream ostream = null;
        FileInputStream istream = null;

        try {
            // Open the file
            istream = new FileInputStream("d:\\tree.doc");

            // Open the document
            HWPFDocument doc = new HWPFDocument(istream);

            // Open the file for output
            ostream = new FileOutputStream("d:\\testout.doc");

            // One properties object is reused for every run below, so each change to it also
            // applies to every run appended after it.
            CharacterProperties properties = new CharacterProperties();
            Range range = doc.getRange();

            // i takes the values 8, 12, …, 64, so the loop appends fifteen lines, each larger than
            // the one before.
            for (int i = 8; i <= 64; i += 4) {
                properties.setFontSize(i);
                // Set the font size.
                range.insertAfter("Test write information into file",
                        properties);
                range.insertAfter("\n\r");
            }

            // Bold is never switched off, so the italic run is bold as well, and the strikethrough
            // run is bold, italic and struck through.
            properties.setBold(true);
            range.insertAfter(" Bold", properties);
            range.insertAfter("\n\r");

            properties.setItalic(true);
            range.insertAfter(" Italic", properties);
            range.insertAfter("\n\r");

            properties.setDoubleStrikeThrough(true);
            range.insertAfter(" Double Strikethrough", properties);

            // Appends a new paragraph with style index 0, so the list entries do not start inside
            // the last text run.
            range.insertAfter(new ParagraphProperties(), 0);

            // A separate properties object keeps the list entries free of the bold, italic and
            // strikethrough flags set above.
            CharacterProperties clist = new CharacterProperties();
            clist.setFontSize(32);
            // registerList returns the id of the new list. All three list paragraphs below use
            // this id at level 1, so they belong to the same list.
            int pn = doc.registerList(new HWPFList(true, doc
                    .getStyleSheet()));
            range.insertAfter(new ParagraphProperties(), pn, 1, 0);
            clist.setIco24(0xFF0000);
            range.insertAfter(" Blue list entry", clist);

            range.insertAfter(new ParagraphProperties(), pn, 1, 0);
            clist.setIco24(0x0000FF);
            clist.setFontSize(38);
            clist.setCapitalized(true);
            range.insertAfter(" larger red capitalized", clist);

            range.insertAfter(new ParagraphProperties(), pn, 1, 0);
            clist.setIco24(0);
            // Capitalization is cleared here because clist kept it from the previous entry.
            clist.setCapitalized(false);
            clist.setCharacterSpacing(150);
            range.insertAfter(" Large character spacing", clist);

            // The result goes to a separate output file, so the input document on disk is left
            // unchanged.
            doc.write(ostream);
            ostream.flush();
        } catch (IOException ioe) {

        } finally {
            // Each stream is closed only if it was actually opened, because an early failure
            // leaves one or both of them null.
            try {
                if (ostream != null) {
                    ostream.close();
                }

                if (istream != null) {
                    istream.close();
                }
            } catch (IOException ioe2) {
            }
        }
    }

    /**
     * Opens a document, calls addText, and writes the document to a new file whose name is built
     * from the same text.
     */
    public static void mainss(String[] args) {
        try {
            WordFile wf = new WordFile("d:", "tree.doc");
            wf.addText("王小明");
            wf.createDoc(new FileOutputStream("d:\\"
                    + "王小明" + ".doc"));
        } catch (Exception e) {

        }
    }

    /**
	 * 打开Word文件
	 * 
	 * @param dir
	 *            文件路径
	 * @param filename
	 *            文件名
	 * @throws IOException
	 *             文件不存在或不能读取
	 */
    public WordFile(String dir, String filename) throws IOException {
        // The path is the directory, the platform separator and the file name joined together; for
        // example, "docs" and "a.doc" on Unix give "docs/a.doc".
        try {
            FileInputStream is = new FileInputStream(new StringBuffer()
                    .append(dir).append(File.separator)
                    .append(filename).toString());

            doc = new HWPFDocument(is);
        } catch (IOException e) {
            // The new exception names the file and keeps the original exception as its cause.
            throw new IOException("Word file " + filename + " could not be opened", e);
        }
    }

    /**
	 * 读取Word文件中的所有文本，读取后清空文档内容并释放文档
	 * 
	 * @return 文本
	 */
    public String getText() {
        Paragraph para = null;
        StringBuffer sb = new StringBuffer();
        Range range = doc.getRange();

        int numParagraphs = range.numParagraphs();

        // Paragraphs are appended in document order, with nothing added between them.
        for (int n = 0; n < numParagraphs; n++) {
            para = range.getParagraph(n);
            sb.append(para.text());
        }

        // The range is deleted from the in-memory document, and the reference is then dropped; any
        // later createDoc or addText call has no document to use.
        range.delete();
        doc = null;

        return sb.toString();
    }

    /**
	 * 获取文档范围，当前不写入任何字符
	 * 
	 * @param text
	 *            未使用
	 */
    public void addText(String text) {
        StringBuffer sb = new StringBuffer();
        Range range = doc.getRange();
    }

    /**
	 * 创建Word文件
	 * 
	 * @param os
	 *            OutputStream
	 * @throws IOException
	 *             写入失败
	 */
    public void createDoc(OutputStream os) throws IOException {
        try {
            // If the stream is null, nothing is written and the method returns quietly.
            if (os != null) {
                doc.write(os);
            }
        } catch (IOException e) {
            throw new IOException("Word file could not be written", e);
        }
    }
}
