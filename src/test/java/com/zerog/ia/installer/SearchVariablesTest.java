/*
 * Builds one project that refers to a variable in four places: a pre-install action's value, an
 * installed file's source path, that file's rule operand and the support URL. It then checks what
 * SearchVariables finds and replaces in each place, and what ListVariables lists. The search
 * helper wraps the case and partial-match flags in filter options and switches to replace mode
 * whenever a replacement is given.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.actions.EditVariableTable;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.ListVariableCategory;
import com.zerog.ia.installer.util.ListVariables;

import java.beans.Beans;
import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

import unnamed.ProjectManager;

/** The designer's variable search and replace across a project, and its variable list. */
public class SearchVariablesTest {

    /**
     * JUnit creates a new instance for each test method, so these fields give each test a freshly
     * built project.
     */
    private Installer project = ProjectManager.newProject();
    private EditVariableTable setter = new EditVariableTable();
    private InstallFile file = new InstallFile();
    private CompareVariable rule = new CompareVariable();

    public SearchVariablesTest() {
        project.setProjectFile(new File("/projects/demo.iap_xml"));
        project.setBuildSettings(new BuildSettings());
        setter.setName("INSTALL_DOCS");
        // "Docs_Dir" differs from DOCS_DIR only in case, so this value matches only when case is
        // ignored.
        setter.setValue("$Docs_Dir$/manual");
        project.getPreInstallActions().addElement(setter);
        file.setSourcePath("$DOCS_DIR$/readme.txt");
        rule.setOperands("$DOCS_DIR$", "none");
        file.addRule(rule);
        project.addVisualChild(file);
        project.setSupportURL("http://example.com/$DOCS_DIR$");
    }

    private VariableSearchResult search(String term, boolean ignoreCase, boolean partial, String replacement) {
        return new SearchVariables(project).searchOrReplaceAVariable(term, new VariableSearchFilterOptions(ignoreCase, partial), replacement != null, replacement);
    }

    @Test
    public void aVariableIsFoundWhereItIsUsedAndReplacedThere() {
        VariableSearchResult found = search("DOCS_DIR", false, false, null);
        assertEquals(0, found.getMatchingPreInstallActions().size());
        assertEquals(file, found.getMatchingInstallPhaseActions().elementAt(0));
        // Two matches in the file: its source path and the operand of its rule.
        assertEquals(2, file.getVariableSearchMatchesInInstallPiece());
        // The support URL is counted among the matches outside the actions.
        assertEquals(1, found.getMatchingOthers().size());
        assertEquals(setter, search("docs_dir", true, false, null).getMatchingPreInstallActions().elementAt(0));
        // With partial matching and case ignored, "dir" matches inside "Docs_Dir".
        assertEquals(setter, search("dir", true, true, null).getMatchingPreInstallActions().elementAt(0));

        search("DOCS_DIR", false, false, "$MANUALS$");
        assertEquals("$MANUALS$/readme.txt", file.getSourcePath());
        assertEquals("$MANUALS$", rule.getOperandOne());
        assertEquals("http://example.com/$MANUALS$", project.getSupportURL());
        // The case-sensitive replacement leaves the differently cased reference untouched.
        assertEquals("$Docs_Dir$/manual", setter.getValue());
        // After the replacement no case-sensitive DOCS_DIR remains anywhere in the project.
        assertEquals(0, search("DOCS_DIR", false, false, null).getTotalMatches());
    }

    @Test
    public void theVariableListHasTheProjectsOwnVariables() {
        // Design-time mode is switched on before the list is built.
        Beans.setDesignTime(true);
        ArrayList categories = ListVariables.list(project);
        // The last category holds the variables the project itself sets. Each child is a String
        // array whose first element is the $-wrapped name, here INSTALL_DOCS taken from the
        // setter.
        ListVariableCategory own = (ListVariableCategory) categories.get(categories.size() - 1);
        assertEquals("$INSTALL_DOCS$", ((String[]) own.getChildren().get(0))[0]);
        // The first category holds far more entries than this project defines.
        assertTrue(((ListVariableCategory) categories.get(0)).getChildren().size() > 50);
    }
}
