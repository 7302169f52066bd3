package com.talrovik.common.utils;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void docIsReadAndWrittenAgain() throws Exception {
        String dir = new File(getClass().getResource("/tree.doc").toURI()).getParent();
        String text = new WordFile(dir, "tree.doc").getText();
        assertTrue(text, text.contains("Hello tree"));
        assertTrue(text, text.contains("Second line"));

        FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "copy.doc"));
        new WordFile(dir, "tree.doc").createDoc(out);
        out.close();
        text = new WordFile(tmp.getRoot().getPath(), "copy.doc").getText();
        assertTrue(text, text.contains("Second line"));
    }
}
