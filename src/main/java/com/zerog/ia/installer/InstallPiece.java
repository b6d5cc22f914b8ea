/*
 * Gives each piece of a project two trees and a rule set. The visual tree keeps a back-pointer in
 * visualParent, which insertVisualChildAt and setVisualChildrenVector set and removeVisualChild
 * clears; getInstaller, isBelongsToUninstallPhase and setDirtyFlags climb it towards the project.
 * The install tree holds children without back-pointers and is flattened by getAllInstallChildren.
 * checkRules decides through the rules whether the piece runs, and the variable search reads and
 * rewrites its String properties by reflection.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Image;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import unnamed.PieceListenerAdapter;

/**
 *  A piece of an installer project: the project itself, an install set,
 *  feature, component, action, panel or rule.  Every piece has visual
 *  children (as the designer's trees show them), install children (what it
 *  installs) and the rules that decide whether it runs.
 */
public abstract class InstallPiece extends AbstractScriptObject implements VariableSearchable {

    /**
     * Kept in step with the parent's visualChildren by the insert, set and remove methods below;
     * being public, code elsewhere can change it without them.
     */
    public InstallPiece visualParent = null;
    /**
     * Transient and usually null below the top: getInstaller falls back to the visual parents, so
     * a piece learns its project from where it sits.
     */
    protected transient Installer installer = null;
    private Vector visualChildren = new Vector();
    private Vector installChildren = new Vector();
    private Vector rules = new Vector();
    private String ruleExpression = "";
    private boolean logicallyANDRules = true;
    private boolean rollbackEnabledCancel = true;
    private boolean rollbackEnabledError = true;
    private boolean readOnly = false;
    private transient boolean nodeExpanded = false;
    private transient boolean dirty = false;
    private String referenceID = null;
    /**
     * One generator shared by every piece for getReferenceID.
     */
    private static Random referenceIDs = new Random();

    public static String[] getSerializableProperties() {
        return new String[]{"visualChildrenVector", "installChildrenVector", "rulesVector", "ruleExpression", "rollbackEnabledCancel", "rollbackEnabledError", "referenceID"};
    }

    public static String getClassDescription(Class c) {
        return ClassInfoManager.getClassDescription(c);
    }

    public static Image getClassIcon(Class c) {
        return ClassInfoManager.getClassIcon(c);
    }

    /**
     *  Whether the designer offers pieces of this kind to add, and in which
     *  phases besides the Install one (a class says otherwise by declaring
     *  these itself).
     */
    public static boolean canBeDisplayed() {
        // Static, so a subclass hides these rather than overriding them; a call made through the
        // InstallPiece type always gets these defaults.
        return true;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    // ---------------------------------------------------------------- naming

    public String getVisualNameSelf() {
        return getClassDescription(getClass());
    }

    public String getVisualName() {
        return getVisualNameSelf();
    }

    public String toString() {
        return getVisualName();
    }

    // ---------------------------------------------------------------- project

    public Installer getInstaller() {
        // Climbs visualParent until a piece has its installer set, returning null at a root
        // without one; the visualParent != this test stops a piece that is its own parent from
        // recursing forever.
        if (installer == null && visualParent != null && visualParent != this) {
            return visualParent.getInstaller();
        }
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public Installer getProject() {
        return getInstaller();
    }

    /**
     *  The id the project's localised text names this piece by (keys
     *  Class.referenceID.property of locales/custom_<locale>, found through
     *  NameManager); a piece is given one when first asked, and the project
     *  saves it.
     */
    public String getReferenceID() {
        if (referenceID == null || referenceID.length() == 0) {
            // Masking with Long.MAX_VALUE clears the sign bit so the hex is never the
            // two's-complement form; e.g. a draw of -1 gives ID7FFFFFFFFFFFFFFF. Leading zeros are
            // dropped, so the length varies.
            referenceID = "ID" + Long.toHexString(referenceIDs.nextLong() & Long.MAX_VALUE).toUpperCase();
        }
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isNodeExpanded() {
        return nodeExpanded;
    }

    public void setNodeExpanded(boolean expanded) {
        this.nodeExpanded = expanded;
    }

    /**
     *  True for a piece of one of the uninstall phases of the project.
     */
    public boolean isBelongsToUninstallPhase() {
        Installer i = getInstaller();
        if (i == null) {
            return false;
        }
        // Climbs to the ancestor just below the project (or to the root when the project is not on
        // the chain); only that top piece is looked for in the two uninstall lists, so a piece
        // nested under a post-uninstall action counts as uninstall too.
        InstallPiece top = this;
        while (top.visualParent != null && top.visualParent != i) {
            top = top.visualParent;
        }
        return i.getPreUninstallActions().contains(top) || i.getPostUninstallActions().contains(top);
    }

    public void setDirtyFlags() {
        dirty = true;
        Installer i = getInstaller();
        // The project does not mark itself save-dirty when it is the piece being changed.
        if (i != null && i != this) {
            i.setSaveDirty(true);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     *  Called after a property of the piece changed in the designer.
     */
    public void updatePiece() {
        setDirtyFlags();
    }

    // ---------------------------------------------------------------- visual children

    public Vector getVisualChildrenVector() {
        return visualChildren;
    }

    public void setVisualChildrenVector(Vector v) {
        // A null list becomes empty, and every child is pointed back at this piece, so a whole
        // list passed in needs no separate parent fix-up.
        visualChildren = v == null ? new Vector() : v;
        for (int i = 0; i < visualChildren.size(); i++) {
            ((InstallPiece) visualChildren.elementAt(i)).visualParent = this;
        }
    }

    public Enumeration getVisualChildren() {
        return visualChildren.elements();
    }

    public boolean hasVisualChildren() {
        return !visualChildren.isEmpty();
    }

    public int getNumberVisualChildren() {
        return visualChildren.size();
    }

    public InstallPiece getVisualChildAt(int i) {
        return (InstallPiece) visualChildren.elementAt(i);
    }

    public int getIndexOfVisualChild(InstallPiece child) {
        return visualChildren.indexOf(child);
    }

    public InstallPiece getVisualParent() {
        return visualParent;
    }

    public void addVisualChild(InstallPiece child) {
        insertVisualChildAt(child, visualChildren.size());
    }

    public void insertVisualChildAt(InstallPiece child, int index) {
        // A child under another parent is detached there first (clearing its pointer and dirtying
        // that parent); one already here is removed so reinserting moves it rather than
        // duplicating it.
        if (child.visualParent != null && child.visualParent != this) {
            child.visualParent.removeVisualChild(child);
        } else {
            visualChildren.removeElement(child);
        }
        child.visualParent = this;
        // A child keeps a project it already has and otherwise takes this piece's.
        if (child.installer == null) {
            child.installer = getInstaller();
        }
        // The index applies after the removal above and is clamped: children [A, B, C] and
        // insertVisualChildAt(A, 5) gives [B, C, A].
        visualChildren.insertElementAt(child, Math.min(index, visualChildren.size()));
        setDirtyFlags();
    }

    public void removeVisualChild(InstallPiece child) {
        // Only an actual removal clears the pointer and dirties the piece; removing a piece that
        // is not a child does nothing.
        if (visualChildren.removeElement(child)) {
            child.visualParent = null;
            setDirtyFlags();
        }
    }

    // ---------------------------------------------------------------- install children

    public Vector getInstallChildrenVector() {
        return installChildren;
    }

    public void setInstallChildrenVector(Vector v) {
        // Unlike the visual setter, this leaves the children's visualParent alone; the install
        // tree keeps no back-pointers.
        installChildren = v == null ? new Vector() : v;
    }

    public Enumeration getInstallChildren() {
        return installChildren.elements();
    }

    public void addInstallChild(InstallPiece child) {
        // Duplicate adds are ignored, so a piece appears at most once in this list.
        if (!installChildren.contains(child)) {
            installChildren.addElement(child);
        }
    }

    public void removeInstallChild(InstallPiece child) {
        installChildren.removeElement(child);
    }

    /**
     *  Every piece below this one in the install hierarchy, depth first.
     */
    public Vector getAllInstallChildren() {
        Vector all = new Vector();
        collectInstallChildren(this, all);
        return all;
    }

    private static void collectInstallChildren(InstallPiece p, Vector all) {
        for (Enumeration e = p.getInstallChildren(); e.hasMoreElements(); ) {
            InstallPiece c = (InstallPiece) e.nextElement();
            // The contains test keeps a piece reached by two paths to one entry and stops cycles;
            // e.g. A with children B and C, where B also holds C, gives [B, C]. The test is
            // linear, so large trees cost quadratic time.
            if (!all.contains(c)) {
                all.addElement(c);
                collectInstallChildren(c, all);
            }
        }
    }

    /**
     *  Every piece of the given type below this one in the visual hierarchy.
     */
    public Enumeration getChildrenOfType(Class type) {
        Vector found = new Vector();
        collectOfType(this, type, found);
        return found.elements();
    }

    private static void collectOfType(InstallPiece p, Class type, Vector found) {
        // A match is added before its own children are searched, so results come in preorder; the
        // starting piece itself is never included.
        for (int i = 0; i < p.visualChildren.size(); i++) {
            InstallPiece c = (InstallPiece) p.visualChildren.elementAt(i);
            if (type.isInstance(c)) {
                found.addElement(c);
            }
            collectOfType(c, type, found);
        }
    }

    public long getEstimatedTimeToInstallSelf() {
        return 0L;
    }

    // ---------------------------------------------------------------- rules

    public boolean supportsRules() {
        return true;
    }

    public Vector getRulesVector() {
        return rules;
    }

    public void setRulesVector(Vector v) {
        // Each rule in the list is told this piece is its container.
        rules = v == null ? new Vector() : v;
        for (int i = 0; i < rules.size(); i++) {
            ((Rule) rules.elementAt(i)).setContainer(this);
        }
    }

    public Enumeration getRules() {
        return rules.elements();
    }

    public Vector getAllRules() {
        return rules;
    }

    public Rule getRuleAt(int i) {
        return (Rule) rules.elementAt(i);
    }

    public void addRule(Rule rule) {
        // The container is set before the rule joins the list, as in setRulesVector.
        rule.setContainer(this);
        rules.addElement(rule);
        setDirtyFlags();
    }

    public void removeRule(Rule rule) {
        rules.removeElement(rule);
        setDirtyFlags();
    }

    public String getRuleExpression() {
        return ruleExpression;
    }

    public void setRuleExpression(String expression) {
        this.ruleExpression = expression;
    }

    public boolean getLogically_AND_Rules() {
        return logicallyANDRules;
    }

    public void setLogically_AND_Rules(boolean and) {
        this.logicallyANDRules = and;
    }

    /**
     *  Evaluates the rules of this piece; a piece whose rules fail is skipped.
     */
    public boolean checkRules() {
        return checkRulesSelf(null);
    }

    public boolean checkRulesSelf(Hashtable variables) {
        // An empty rule list passes without calling the evaluator; an exception from it is printed
        // and counts as a failure, so a piece whose rules cannot be evaluated is skipped rather
        // than run.
        if (rules.isEmpty()) {
            return true;
        }
        try {
            return RuleEvaluationUtility.evaluateRulesExpressionForPieceAlone(this, variables);
        } catch (Exception e) {
            System.err.println("Rules of " + getVisualName() + " could not be evaluated: " + e.getMessage());
            return false;
        }
    }

    public boolean getRollbackEnabledCancel() {
        return rollbackEnabledCancel;
    }

    public void setRollbackEnabledCancel(boolean b) {
        rollbackEnabledCancel = b;
    }

    public boolean getRollbackEnabledError() {
        return rollbackEnabledError;
    }

    public void setRollbackEnabledError(boolean b) {
        rollbackEnabledError = b;
    }

    // ---------------------------------------------------------------- install events

    private transient Vector listeners = null;

    /**
     *  Adds a receiver of the piece's install events (a PieceListenerAdapter).
     */
    public void addListener(Object listener) throws ListenerUnknownException {
        // Only PieceListenerAdapter receivers are taken, so processEvent can cast each one; the
        // list is made on first add, which is why processEvent checks for null. The same listener
        // added twice gets each event twice.
        if (!(listener instanceof PieceListenerAdapter)) {
            throw new ListenerUnknownException(getVisualName() + " sends no events to " + listener);
        }
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    /**
     *  Sends an install event of the piece to its listeners.
     */
    public void processEvent(EventObject e) {
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((PieceListenerAdapter) listeners.elementAt(i)).processEvent(e);
        }
    }

    // ---------------------------------------------------------------- variable search

    /**
     *  The names of the piece's text properties that hold the names of
     *  variables it sets, for the designer's variable list; null if none.
     */
    public String[] getResultsAndOtherStringVariablesThatShouldShowUpInVariableListing() {
        return null;
    }

    private transient int variableSearchMatches = 0;

    /**
     *  Looks for the variable in the piece's saved text properties and in its
     *  rules; with replace, each use becomes the variable replacement.
     */
    public boolean isVariablePresentInInstallPiece(String searchTerm, boolean ignoreCase, boolean partialSearch, boolean replace, String replacement) {
        // Reset on each call; getVariableSearchMatchesInInstallPiece returns the count of the last
        // search, so the search must run first.
        variableSearchMatches = 0;
        String[] properties = getScriptProperties(getClass());
        for (int i = 0; i < properties.length; i++) {
            // The property name becomes the accessor name with its first letter upper-cased:
            // ruleExpression gives getRuleExpression and setRuleExpression.
            String cap = Character.toUpperCase(properties[i].charAt(0)) + properties[i].substring(1);
            try {
                Method getter = getClass().getMethod("get" + cap, new Class[0]);
                // Only getters that return String and hold a non-null value are searched; a
                // property with no public getter or setter throws into the empty catch and is
                // skipped.
                if (getter.getReturnType() != String.class || getter.invoke(this, new Object[0]) == null) {
                    continue;
                }
                StringBuffer replaced = new StringBuffer();
                int uses = variableUses((String) getter.invoke(this, new Object[0]), searchTerm, ignoreCase, partialSearch, replaced, replacement);
                variableSearchMatches += uses;
                // The setter runs only on a real match with replace asked for, so properties
                // without a match are never rewritten.
                if (uses > 0 && replace) {
                    getClass().getMethod("set" + cap, new Class[]{String.class}).invoke(this, new Object[]{replaced.toString()});
                }
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = (Rule) rules.elementAt(i);
            // Each rule runs the same search (and replacement) and its own count is added.
            if (rule.isVariablePresentInInstallPiece(searchTerm, ignoreCase, partialSearch, replace, replacement)) {
                variableSearchMatches += rule.getVariableSearchMatchesInInstallPiece();
            }
        }
        return variableSearchMatches > 0;
    }

    public int getVariableSearchMatchesInInstallPiece() {
        return variableSearchMatches;
    }

    /**
     *  The uses of the variable term ($NAME$) in the text; the text with each
     *  use replaced by the variable replacement goes into replaced.
     */
    private static int variableUses(String text, String term, boolean ignoreCase, boolean partialSearch, StringBuffer replaced, String replacement) {
        // Surrounding dollars are dropped, so $NAME$ and NAME search alike.
        term = stripDollars(term);
        int uses = 0;
        int start = 0;
        int open;
        // Each $ is paired with the next one and the text between is the name; a lone last $ is
        // left as text. E.g. "a $A$ b $B$" with term A and replacement C: A matches, B does not,
        // giving "a $C$ b $B$" and one use.
        while ((open = text.indexOf('$', start)) != -1 && text.indexOf('$', open + 1) != -1) {
            int close = text.indexOf('$', open + 1);
            String name = text.substring(open + 1, close);
            // Partial search tests containment, exact search equality; ignoreCase compares
            // upper-cased copies.
            boolean match = partialSearch ? (ignoreCase ? name.toUpperCase().indexOf(term.toUpperCase()) != -1 : name.indexOf(term) != -1)
                    : (ignoreCase ? name.equalsIgnoreCase(term) : name.equals(term));
            replaced.append(text.substring(start, open));
            if (match) {
                uses++;
                // A null replacement keeps the original text but still counts the use.
                replaced.append(replacement == null ? text.substring(open, close + 1) : "$" + stripDollars(replacement) + "$");
            } else {
                replaced.append(text.substring(open, close + 1));
            }
            // The search resumes after the closing $, so $A$$B$ yields two names, A and B.
            start = close + 1;
        }
        replaced.append(text.substring(start));
        return uses;
    }

    private static String stripDollars(String name) {
        if (name.startsWith("$")) {
            name = name.substring(1);
        }
        // Removes at most one $ at each end: "$X$" gives X and "$$X" gives $X.
        return name.endsWith("$") ? name.substring(0, name.length() - 1) : name;
    }
}
