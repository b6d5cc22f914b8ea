/*
 * Tests how the Manage Expressions task applies a stored expression through File Extensions. A
 * rule-backed expression is joined to an extension and the project's files get it, and the result
 * must survive a save and reopen. The task and File Extensions share state through the
 * ManageExpressions and FileExtensions singletons, which persist across tests in the same JVM.
 * Reaching private panels and buttons by reflection lets the tests click Apply as the designer
 * would. The second test shows that rows with an empty or repeated extension are dropped and stop
 * Apply before any file gets a rule.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensionEntry;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;

import org.junit.Test;

import unnamed.DesignerFrame;
import unnamed.FileExtensionsPanel;
import unnamed.ProjectManager;
import unnamed.RulesPaneTest;

/** Manage Expressions: a saved expression applied through File Extensions to the project's files, saved and reopened. */
public class ManageExpressionsTest {

    /**
     * Adds an install file whose source path ends in the given name to the project's visual
     * children, so the first file added is child 0.
     */
    private static InstallFile file(Installer project, String name) {
        InstallFile file = new InstallFile();
        file.setSourcePath("/src/" + name);
        project.addVisualChild(file);
        return file;
    }

    /**
     * Reads a private field declared on the object's own class by reflection; a field inherited
     * from a superclass would throw NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * createUI must run before setObject, since setObject fills the panels that createUI builds.
     */
    private static TManageExpressions show(Installer project) {
        TManageExpressions task = new TManageExpressions(null, null);
        task.createUI();
        task.setObject(project);
        return task;
    }

    @Test
    public void anExpressionAppliedToFilesByExtensionSurvivesSaveAndReopen() throws Exception {
        Installer project = ProjectManager.newProject();
        // The property change manager is set before the task is shown, so edits made through the
        // task reach a designer frame.
        project.setPropertyChangeManager(new PropertyChangeManager(project, new DesignerFrame(false)));
        file(project, "readme.txt");
        file(project, "app.jar");
        TManageExpressions task = show(project);
        // File Extensions needs an install tree to find the files it applies expressions to.
        FileExtensions.getInstance().setInstallTree(new TPostActions(null, null));

        Expression docs = new Expression();
        docs.generateAndSetExpressionID();
        docs.setExpressionName("Docs");
        CompareVariable rule = new CompareVariable();
        rule.setOperands("$SHOW_DOCS$", "yes");
        docs.addRuleToExpression(rule);
        // The expression text is just the rule's ID, so the expression holds when that one rule
        // holds.
        docs.setExpression(rule.getRuleId());
        ManageExpressions.getInstance().addExpression(docs);
        FileExtensions.getInstance().addFileExtension(new FileExtensionEntry(true, docs, "TXT"));
        FileExtensionsPanel extensions = (FileExtensionsPanel) field(task, "extensionsPanel");
        // The panel's table is rebuilt from the singleton, so the row added above appears before
        // Apply.
        extensions.refreshTable();
        // Set before the click, because doClick runs the Apply handler at once on this thread.
        RulesPaneTest.answer("Yes");
        ((AbstractButton) field(extensions, "applyButton")).doClick();
        // Extension "TXT" took "readme.txt" (child 0), so the match ignores case, and "app.jar"
        // got an empty expression.
        assertEquals(rule.getRuleId(), project.getVisualChildAt(0).getRuleExpression());
        assertEquals("", project.getVisualChildAt(1).getRuleExpression());

        File saved = File.createTempFile("expressions", ".iap_xml");
        saved.deleteOnExit();
        ProjectManager.saveProject(saved, project);
        // Showing the reopened project reloads the singletons from it, so index 0 below is the
        // expression read from the file and not the object built above.
        Installer reopened = ProjectManager.loadProject(null, saved, true, true);
        show(reopened);
        Expression loaded = (Expression) ManageExpressions.getInstance().getAllExpressions().get(0);
        assertEquals("Docs", loaded.getExpressionName());
        assertEquals("$SHOW_DOCS$", ((CompareVariable) loaded.getAllRules().get(0)).getOperandOne());
        FileExtensionEntry entry = (FileExtensionEntry) FileExtensions.getInstance().getFileExtensionEntries().get(0);
        // The reloaded row points at the very expression the manager loaded, not at a copy.
        assertSame(loaded, entry.getExpression());
        assertEquals("TXT", entry.getFileExtension());
        InstallFile readme = (InstallFile) reopened.getVisualChildAt(0);
        assertEquals(docs.getExpressionID(), readme.getRuleAt(0).getExpressionID());
        // The rule compares $SHOW_DOCS$ with "yes"; the variable is unset at first, so the check
        // fails until it is set under its bare name.
        assertTrue(!readme.checkRules());
        VariableManager.getInstance().setVariable("SHOW_DOCS", "yes");
        assertTrue(readme.checkRules());
        assertTrue(reopened.getVisualChildAt(1).getAllRules().isEmpty());
    }

    @Test
    public void aRowWithoutAnExtensionOrTwiceTheSameIsRefusedBeforeApplying() throws Exception {
        Installer project = ProjectManager.newProject();
        file(project, "readme.txt");
        FileExtensionsPanel extensions = (FileExtensionsPanel) field(show(project), "extensionsPanel");
        Expression docs = new Expression();
        docs.generateAndSetExpressionID();
        docs.addRuleToExpression(new CompareVariable());
        // This expression has one CompareVariable with no operands; its row has an empty
        // extension.
        FileExtensions.getInstance().addFileExtension(new FileExtensionEntry(true, docs, ""));
        extensions.refreshTable();
        AbstractButton apply = (AbstractButton) field(extensions, "applyButton");
        RulesPaneTest.answer("Delete Row");
        apply.doClick();
        // Answering "Delete Row" removed the row without an extension.
        assertTrue(FileExtensions.getInstance().getFileExtensionEntries().isEmpty());

        FileExtensions.getInstance().addFileExtension(new FileExtensionEntry(true, docs, "txt"));
        // "txt" and "TXT" count as the same extension.
        FileExtensions.getInstance().addFileExtension(new FileExtensionEntry(true, docs, "TXT"));
        extensions.refreshTable();
        RulesPaneTest.answer("Delete Row");
        apply.doClick();
        assertEquals(1, FileExtensions.getInstance().getFileExtensionEntries().size());
        // Apply stopped after the refusal, so readme.txt got no rule even though a "txt" row
        // remains.
        assertTrue(project.getVisualChildAt(0).getAllRules().isEmpty());
    }
}
