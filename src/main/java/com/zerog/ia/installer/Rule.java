package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.ZGPathManager;

import java.util.Hashtable;
import java.util.Random;

/**
 *  A condition attached to a piece of the project.  The piece's rule
 *  expression combines its rules by id with &&, || and !; a piece whose
 *  expression is false is skipped at install time.
 */
public abstract class Rule extends InstallPiece {
    protected static VariableFacade variableFacade = VariableFacade.getInstance();
    protected static ZGPathManager pathManager = ZGPathManager.getInstance();
    private static Random idRandom = new Random();

    private String ruleId = "";
    private String expressionID = null;
    private transient InstallPiece container = null;
    private transient boolean manageExprComponent = false;
    private transient String description = null;

    /**
     *  True when the condition holds; variables may carry values to test with.
     */
    public abstract boolean checkSelf(Hashtable variables);

    /**
     *  The short code of the rule's kind, also the stem of its generated ids.
     */
    public abstract String getGenericDisplayString();

    public void generateAndSetRuleId() {
        String stem = getGenericDisplayString();
        if (stem == null || stem.trim().length() == 0) {
            stem = "RULE";
        }
        this.ruleId = stem.trim() + "_" + Integer.toHexString(0x100000 + idRandom.nextInt(0xf00000)).toUpperCase();
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getExpressionID() {
        return expressionID;
    }

    public void setExpressionID(String expressionID) {
        this.expressionID = expressionID;
    }

    public InstallPiece getContainer() {
        return container;
    }

    public void setContainer(InstallPiece container) {
        this.container = container;
    }

    public Installer getInstaller() {
        if (container != null && container != this) {
            return container.getInstaller();
        }
        return super.getInstaller();
    }

    public boolean isManageExprComponent() {
        return manageExprComponent;
    }

    public void setManageExprComponent(boolean manageExprComponent) {
        this.manageExprComponent = manageExprComponent;
    }

    public String getDescription() {
        if (description != null) {
            return description;
        }
        return getVisualName();
    }

    /**
     *  What the rule checks, as the designer lists it (else its visual name).
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirty(boolean dirty) {
        if (dirty) {
            setDirtyFlags();
        }
    }

    /**
     *  A copy of this rule with the same settings, not yet in any container.
     */
    public Rule getCopy() {
        try {
            Rule copy = (Rule) readObject(writeObject(this));
            copy.container = null;
            return copy;
        } catch (Exception e) {
            System.err.println("Rule: unable to copy " + getVisualName() + ": " + e);
            return null;
        }
    }

    /**
     *  Whether this edition may evaluate this kind of rule at install time.
     */
    public boolean hasInstallPermissions() {
        return true;
    }
}
