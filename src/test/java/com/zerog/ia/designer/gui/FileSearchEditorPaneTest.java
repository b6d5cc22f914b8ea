/*
 * Exercises file pattern matching. One test fills the editor pane's include and exclude tables
 * through their add action. It then hands those tables to a SimplePatternMatcher, which a
 * FileMatchPreviewer uses while walking a temporary tree. The previewer runs on its own thread and
 * reports each matched file to a listener, so the test joins it before reading the results. The
 * other two tests call the matcher alone, with patterns that stack wildcards.
 */
package com.zerog.ia.designer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.SimplePatternMatcher;

import unnamed.FileMatchListener;

/** The include and exclude patterns of the editor choose the files its preview shows. */
public class FileSearchEditorPaneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void thePreviewShowsTheFilesThePatternsTake() throws Exception {
        File root = tmp.getRoot();
        new File(root, "lib").mkdirs();
        for (String name : new String[]{"readme.txt", "lib/app.jar", "lib/debug.log", "notes.doc"}) {
            new File(root, name).createNewFile();
        }
        FileSearchEditorPane pane = new FileSearchEditorPane(true);
        pane.setRootDirectory(root.getPath());
        // Each add action appends an empty row and the pattern is written into column 0 of that
        // row, so rows 0 and 1 hold the two includes.
        pane.includeEditor.actionPerformed(new java.awt.event.ActionEvent(this, 0, "add"));
        pane.includeEditor.getTableModel().setValueAt("*.txt", 0, 0);
        pane.includeEditor.actionPerformed(new java.awt.event.ActionEvent(this, 0, "add"));
        pane.includeEditor.getTableModel().setValueAt("lib/*", 1, 0);
        pane.excludeEditor.actionPerformed(new java.awt.event.ActionEvent(this, 0, "add"));
        pane.excludeEditor.getTableModel().setValueAt("*.log", 0, 0);

        SimplePatternMatcher matcher = new SimplePatternMatcher();
        matcher.setIncludePatterns(pane.getIncludeData());
        matcher.setExcludePatterns(pane.getExcludeData());
        // Filled from the previewer's thread; the join below waits up to ten seconds for that
        // thread before the list is read.
        final Vector found = new Vector();
        FileMatchPreviewer previewer = new FileMatchPreviewer(root.getPath(), new FileMatchListener() {
            public void addFileToList(File file) {
                found.add(file.getName());
            }

            public void searchComplete() {
            }
        }, matcher);
        previewer.start();
        previewer.join(10000);
        // The walk order is not relied on, so names are sorted before comparing.
        Collections.sort(found);
        assertEquals("[app.jar, readme.txt]", found.toString());
    }

    @Test
    public void aStarFollowedByAnotherWildcardTakesAnyText() {
        SimplePatternMatcher matcher = new SimplePatternMatcher();
        Vector include = new Vector();
        include.add("lib/**");
        include.add("*?.txt");
        matcher.setIncludePatterns(include);
        assertTrue(matcher.matches("lib/app.jar"));
        assertTrue(matcher.matches("readme.txt"));
        assertFalse(matcher.matches("notes.doc"));
    }

    @Test
    public void aTextAStarMayTakeIsTriedAtEachPlace() {
        SimplePatternMatcher matcher = new SimplePatternMatcher();
        Vector include = new Vector();
        include.add("*.*.gz");
        // Two dots are needed before gz: app.log.gz matches with the first star taking app, but
        // app.gz has only one dot and fails.
        matcher.setIncludePatterns(include);
        assertTrue(matcher.matches("app.log.gz"));
        assertFalse(matcher.matches("app.gz"));
    }
}
