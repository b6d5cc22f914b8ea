/*
 * Evaluates an installer rule that compares two version strings with a chosen operation. The
 * operands and the operation are set through setters, and they default to empty operands and "=".
 * When checkSelf runs outside design time, evaluateComparison turns the operation into a code
 * character using VariableManager's numeric operation table. It then substitutes variables in both
 * operands through the shared VariableFacade, and doCompareVersions parses each operand as a
 * Version and applies the chosen comparison. A static block loads the display name and registers
 * the class.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.Version;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.EditionFlags;

public class CompareVersions extends Rule
{
    public static final String DESCRIPTION;
    private static VariableFacade variableFacade;
    public static final String GENERIC_RULE_DISP_STRING = "CV";
    public String operandOne;
    public String operandTwo;
    public String operation;
    
    public CompareVersions() {
        this.operandOne = "";
        this.operandTwo = "";
        this.operation = "=";
    }
    
    public void setOperandOne(final String operandOne) {
        this.operandOne = operandOne;
    }
    
    public void setOperandTwo(final String operandTwo) {
        this.operandTwo = operandTwo;
    }
    
    public void setOperands(final String operandOne, final String operandTwo) {
        this.setOperandOne(operandOne);
        this.setOperandTwo(operandTwo);
    }
    
    public void setOperation(final String operation) {
        this.operation = operation;
    }
    
    public String getOperandOne() {
        return this.operandOne;
    }
    
    public String getOperandTwo() {
        return this.operandTwo;
    }
    
    public String getOperation() {
        return this.operation;
    }
    
    private boolean evaluateComparison() {
        boolean doCompareVersions = false;
        final VariableManager instance = VariableManager.getInstance();
        // The operation string is looked up in VariableManager.supportedNumericOperations, and the
        // resulting Character selects the switch case in doCompareVersions.
        final Character value = (Character) VariableManager.supportedNumericOperations.get(this.operation);
        // Empty operands are replaced by the $EMPTY_STRING$ placeholder, and the change is stored
        // in the field, so later calls and getters see the placeholder instead of an empty string.
        if (this.getOperandOne().equals("")) {
            this.setOperandOne("$EMPTY_STRING$");
        }
        if (this.getOperandTwo().equals("")) {
            this.setOperandTwo("$EMPTY_STRING$");
        }
        if (this.getOperandOne() != "" && this.getOperandTwo() != "") {
            // Both operands go through variable substitution before parsing, so they may hold
            // variable references rather than literal version text.
            final String substitute = CompareVersions.variableFacade.substitute(this.getOperandOne());
            final String substitute2 = CompareVersions.variableFacade.substitute(this.getOperandTwo());
            doCompareVersions = this.doCompareVersions(substitute, substitute2, value);
        }
        else {
            System.err.println("CompareVersions: You must set the operands before requesting an answer.");
            System.err.println(" Try using $EMPTY_STRING$ or $VARIABLE_NOT_SET$ in your rule.");
        }
        return doCompareVersions;
    }
    
    public boolean doCompareVersions(final String anotherString, final String anotherString2, final Character c) {
        boolean b = false;
        Version version = null;
        Version version2 = null;
        // If the Version constructor throws NumberFormatException for either string, the rule
        // yields false whatever the operation.
        try {
            version = new Version(anotherString);
            version2 = new Version(anotherString2);
        }
        catch (NumberFormatException ex) {
            return false;
        }
        // A code with no matching case leaves b false. For example, 'x' negates
        // greater-than-or-equal, so with 1.2 and 1.3 it yields true, and with 1.3 and 1.3 it
        // yields false.
        switch (c) {
            case 'z': {
                b = version.equalsTo(version2);
                break;
            }
            case 'y': {
                b = !version.equalsTo(version2);
                break;
            }
            case 'x': {
                b = !version.greaterThanOrEqualTo(version2);
                break;
            }
            case 'w': {
                b = version.lessThanOrEqualTo(version2);
                break;
            }
            case 'v': {
                b = version.greaterThan(version2);
                break;
            }
            case 'u': {
                b = version.greaterThanOrEqualTo(version2);
                break;
            }
        }
        return b;
    }
    
    @Override
    public String getVisualNameSelf() {
        return CompareVersions.DESCRIPTION;
    }
    
    @Override
    public boolean checkSelf(final Hashtable hashtable) {
        // At design time the rule always passes without substituting or parsing the operands.
        return Beans.isDesignTime() || this.evaluateComparison();
    }
    
    public static boolean canBeDisplayed() {
        return EditionFlags.hasFlags(EditionFlags.flagBit19);
    }
    
    @Override
    public boolean hasInstallPermissions() {
        return EditionFlags.hasFlags(EditionFlags.flagBit19);
    }
    
    public static boolean isCompatibleWith(final InstallPiece installPiece) {
        return true;
    }
    
    public static String[] getSerializableProperties() {
        // The operation is serialized along with the ids, but only the two operands are returned
        // as externalized properties.
        return new String[] { "operation", "operandOne", "operandTwo", "ruleId", "expressionID" };
    }
    
    @Override
    public String[] getExternalizedProperties() {
        return new String[] { "operandOne", "operandTwo" };
    }
    
    @Override
    public String getGenericDisplayString() {
        return "CV";
    }
    
    static {
        // DESCRIPTION must be assigned before registerClassInfo, which receives it as the display
        // name.
        DESCRIPTION = IAResourceBundle.getValue("Designer.Rule.CompareVersions.visualName");
        CompareVersions.variableFacade = VariableFacade.getInstance();
        ClassInfoManager.registerClassInfo(CompareVersions.class, CompareVersions.DESCRIPTION, null);
    }
}
