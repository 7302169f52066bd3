/*
 * Checks three helpers: FileFilter choosing names by extension, FileModifyTimeCompare ordering
 * files by modification time, and UtilCompare ordering ValueBeans by their number. Each test
 * builds its own objects; the rule's folder holds the files whose times are set.
 */
package com.talrovik.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileFilterByExtension() {
        // Extensions match regardless of case in both directions, and accept ignores its directory
        // argument, so null is passed. With include extensions set, any name matching none of them
        // is refused.
        FileFilter filter = new FileFilter();
        filter.setIncludeExtName(new String[] {".xls", ".DOC"});
        filter.setExceptExtName(new String[] {".tmp"});
        assertTrue(filter.accept(null, "report.XLS"));
        assertTrue(filter.accept(null, "tree.doc"));
        assertFalse(filter.accept(null, "report.tmp"));
        assertFalse(filter.accept(null, "notes.txt"));

        // With no include list, only the excluded extensions are refused.
        filter.setIncludeExtName(null);
        assertTrue("with only excluded extensions the others pass", filter.accept(null, "notes.txt"));
        assertFalse(filter.accept(null, "report.TMP"));
    }

    @Test
    public void filesNewestFirst() throws Exception {
        File[] files = {tmp.newFile("old"), tmp.newFile("new"), tmp.newFile("middle")};
        // The times are 300 and 200 seconds past the first, and the sort puts the newest file
        // first.
        files[0].setLastModified(1000000000000L);
        files[1].setLastModified(1000000300000L);
        files[2].setLastModified(1000000200000L);
        Arrays.sort(files, new FileModifyTimeCompare());
        assertEquals("new", files[0].getName());
        assertEquals("middle", files[1].getName());
        assertEquals("old", files[2].getName());
    }

    @Test
    public void valueBeansLargestFirst() {
        // UtilCompare puts the larger number first, so the descriptions come out 5, 4, 3, 2.
        TreeSet set = new TreeSet(new UtilCompare());
        set.add(new ValueBean(2, "2test"));
        set.add(new ValueBean(3, "3test"));
        set.add(new ValueBean(5, "5test"));
        set.add(new ValueBean(4, "4test"));
        List order = new ArrayList();
        for (Iterator it = set.iterator(); it.hasNext();) {
            order.add(((ValueBean) it.next()).getDesc());
        }
        assertEquals(Arrays.asList("5test", "4test", "3test", "2test"), order);
    }
}
