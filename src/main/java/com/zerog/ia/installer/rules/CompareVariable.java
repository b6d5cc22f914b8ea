/*
 * String comparison rule: both operands are expanded through VariableFacade, and the operation
 * string is mapped by VariableManager.supportedOperations to a one-character code that picks a
 * VariableManager test such as equality, case-insensitive equality, prefix, suffix or substring.
 * checkSelf passes at design time and otherwise returns resolveAnswer, which subclasses may
 * override. Operands and operation are public fields with plain setters and are read only when the
 * rule is checked.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.EditionFlags;

public class CompareVariable extends Rule
{
    public static final String DESCRIPTION;
    private static VariableFacade variableFacade;
    public static final String GENERIC_RULE_DISP_STRING = "CIAV";
    public String operandOne;
    public String operandTwo;
    public String operation;
    
    /**
     * Starts with two empty operands and "=", and assigns a rule id.
     */
    public CompareVariable() {
        this.operandOne = "";
        this.operandTwo = "";
        this.operation = "=";
        this.generateAndSetRuleId();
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
    
    /**
     * The operation must be a key of supportedOperations; a missing key gives a null code, and the
     * switch then throws NullPointerException when unboxing it. A code the switch does not list
     * leaves the result false.
     */
    public boolean resolveAnswer() {
        boolean b = false;
        final VariableManager instance = VariableManager.getInstance();
        final Character value = (Character) VariableManager.supportedOperations.get(this.operation);
        // An empty operand is replaced by the $EMPTY_STRING$ token and stored, so the rule keeps
        // the token after its first check.
        if (this.getOperandOne().equals("")) {
            this.setOperandOne("$EMPTY_STRING$");
        }
        if (this.getOperandTwo().equals("")) {
            this.setOperandTwo("$EMPTY_STRING$");
        }
        if (this.getOperandOne() != "" && this.getOperandTwo() != "") {
            final String substitute = CompareVariable.variableFacade.substitute(this.getOperandOne());
            final String substitute2 = CompareVariable.variableFacade.substitute(this.getOperandTwo());
            switch (value) {
                case '=': {
                    b = instance.areEqual(substitute, substitute2);
                    break;
                }
                case '!': {
                    b = instance.areNotEqual(substitute, substitute2);
                    break;
                }
                case 'a': {
                    b = instance.areEqualIgnoresCase(substitute, substitute2);
                    break;
                }
                case 'b': {
                    b = instance.beginsWith(substitute, substitute2);
                    break;
                }
                case 'e': {
                    b = instance.endsWith(substitute, substitute2);
                    break;
                }
                case 'c': {
                    b = instance.subString(substitute, substitute2);
                    break;
                }
                // 'd' is the negation of the substring test, passing when operand two does not
                // occur in operand one by that test.
                case 'd': {
                    b = !instance.subString(substitute, substitute2);
                    break;
                }
            }
        }
        else {
            System.err.println("CompareVariable: You must set the operands before requesting an answer.");
            System.err.println(" Try using $EMPTY_STRING$ or $VARIABLE_NOT_SET$ in your rule.");
        }
        return b;
    }
    
    @Override
    public String getVisualNameSelf() {
        return CompareVariable.DESCRIPTION;
    }
    
    /**
     * Design time short-circuits, so resolveAnswer and its operand rewrite run only when the rule
     * is checked outside design time.
     */
    @Override
    public boolean checkSelf(final Hashtable hashtable) {
        return Beans.isDesignTime() || this.resolveAnswer();
    }
    
    /**
     * Display and install permission both depend on the same edition flag.
     */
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
        return new String[] { "operation", "operandOne", "operandTwo", "ruleId", "expressionID" };
    }
    
    /**
     * Only the operands are listed, not the operation.
     */
    @Override
    public String[] getExternalizedProperties() {
        return new String[] { "operandOne", "operandTwo" };
    }
    
    @Override
    public String getGenericDisplayString() {
        return "CIAV";
    }
    
    static {
        DESCRIPTION = IAResourceBundle.getValue("Designer.Rule.CompareVariable.visualName");
        CompareVariable.variableFacade = VariableFacade.getInstance();
        ClassInfoManager.registerClassInfo(CompareVariable.class, CompareVariable.DESCRIPTION, null);
    }
}
