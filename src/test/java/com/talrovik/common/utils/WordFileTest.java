/*
 * Checks that WordFile reads the text of a Word document from the test classpath, and that
 * createDoc writes a copy whose text can be read back. It also checks that a missing input file
 * and a failing output stream each surface as IOException. WordFile takes a folder and a file name
 * separately, so each test first finds the folder that holds the classpath resource.
 */
package com.talrovik.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void docIsReadAndWrittenAgain() throws Exception {
        // Turning the resource URL into a URI and then a File yields a real folder path, which
        // WordFile needs in place of a classpath name.
        String dir = new File(getClass().getResource("/tree.doc").toURI()).getParent();
        String text = new WordFile(dir, "tree.doc").getText();
        // Each paragraph comes back ending in a carriage return, so the two lines read as "Hello
        // tree\r" and "Second line\r".
        assertEquals("only the file's own text", "Hello tree\rSecond line\r", text);

        FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "copy.doc"));
        new WordFile(dir, "tree.doc").createDoc(out);
        out.close();
        text = new WordFile(tmp.getRoot().getPath(), "copy.doc").getText();
        assertTrue(text, text.contains("Second line"));
    }

    @Test
    public void openAndWriteFailuresAreReported() throws Exception {
        try {
            // The constructor itself must throw for a file that does not exist; reaching fail
            // means it opened nothing and still returned.
            new WordFile(tmp.getRoot().getPath(), "missing.doc");
            fail("a missing file is opened");
        } catch (IOException expected) {
        }
        String dir = new File(getClass().getResource("/tree.doc").toURI()).getParent();
        try {
            // This stream throws on every byte, so createDoc must pass the write failure on as
            // IOException rather than swallow it.
            new WordFile(dir, "tree.doc").createDoc(new OutputStream() {
                public void write(int b) throws IOException {
                    throw new IOException("disk full");
                }
            });
            fail("a failed write is reported");
        } catch (IOException expected) {
        }
    }
}
