/*
 * Numeric comparison rule: both operands are expanded through VariableFacade, parsed as double,
 * and compared by one of six relations chosen by the one-character code that
 * VariableManager.supportedNumericOperations maps the operation string to. resolveAnswer prepares
 * the operands and hands them to doComparisonNumerically, whose switch calls one private helper
 * per relation. Each helper parses both values itself and returns false if either fails to parse,
 * so an unparsable operand fails every relation, not-equal included. checkSelf passes at design
 * time.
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

public class CompareVariableNumerically extends Rule
{
    public static final String DESCRIPTION;
    private static VariableFacade variableFacade;
    public static final String GENERIC_RULE_DISP_STRING = "CIAVN";
    public String operandOne;
    public String operandTwo;
    public String operation;
    
    public CompareVariableNumerically() {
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
    
    /**
     * The operation must be a key of supportedNumericOperations, since a null code makes the
     * switch in doComparisonNumerically throw NullPointerException.
     */
    public boolean resolveAnswer() {
        boolean doComparisonNumerically = false;
        final VariableManager instance = VariableManager.getInstance();
        final Character value = (Character) VariableManager.supportedNumericOperations.get(this.operation);
        // Empty operands become the $EMPTY_STRING$ token and are stored back; unless substitution
        // turns that into a number, every comparison is false.
        if (this.getOperandOne().equals("")) {
            this.setOperandOne("$EMPTY_STRING$");
        }
        if (this.getOperandTwo().equals("")) {
            this.setOperandTwo("$EMPTY_STRING$");
        }
        if (this.getOperandOne() != "" && this.getOperandTwo() != "") {
            final String substitute = CompareVariableNumerically.variableFacade.substitute(this.getOperandOne());
            final String substitute2 = CompareVariableNumerically.variableFacade.substitute(this.getOperandTwo());
            doComparisonNumerically = this.doComparisonNumerically(substitute, substitute2, value);
        }
        else {
            System.err.println("CompareVariable: You must set the operands before requesting an answer.");
            System.err.println(" Try using $EMPTY_STRING$ or $VARIABLE_NOT_SET$ in your rule.");
        }
        return doComparisonNumerically;
    }
    
    /**
     * Compares the toString forms of any two objects; codes 'z' to 'u' select equal, not equal,
     * less, less or equal, greater and greater or equal, and any other code gives false. For
     * example "10" and "9.5" with 'v' give true, and "1e3" and "1000" with 'z' give true, since
     * both parse to 1000.0.
     */
    public boolean doComparisonNumerically(final Object o, final Object o2, final Character c) {
        boolean b = false;
        switch (c) {
            case 'z': {
                b = this.isEqual(o, o2);
                break;
            }
            case 'y': {
                b = this.isNotEqual(o, o2);
                break;
            }
            case 'x': {
                b = this.isLessThan(o, o2);
                break;
            }
            case 'w': {
                b = this.isLessThanOrEqual(o, o2);
                break;
            }
            case 'v': {
                b = this.isGreaterThan(o, o2);
                break;
            }
            case 'u': {
                b = this.isGreaterThanOrEqual(o, o2);
                break;
            }
        }
        return b;
    }
    
    @Override
    public String getVisualNameSelf() {
        return CompareVariableNumerically.DESCRIPTION;
    }
    
    /**
     * Design time returns true without parsing anything.
     */
    @Override
    public boolean checkSelf(final Hashtable hashtable) {
        return Beans.isDesignTime() || this.resolveAnswer();
    }
    
    /**
     * Display and install permission both depend on the same edition flag as CompareVariable.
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
    
    @Override
    public String[] getExternalizedProperties() {
        return new String[] { "operandOne", "operandTwo" };
    }
    
    /**
     * Double.parseDouble ignores surrounding whitespace and accepts exponents and values such as
     * "NaN" or "Infinity"; a NumberFormatException returns false before any comparison.
     */
    private boolean isEqual(final Object o, final Object o2) {
        double doubleValue1 = 0.0;
        double doubleValue2 = 0.0;
        try {
            doubleValue1 = Double.parseDouble(o.toString());
            doubleValue2 = Double.parseDouble(o2.toString());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        if (doubleValue1 == doubleValue2) {
            return true;
        }
        return false;
    }
    
    /**
     * Also false for unparsable input, so "abc" against "1" is neither equal nor not equal; two
     * "NaN" operands count as not equal, since NaN never equals itself.
     */
    private boolean isNotEqual(final Object o, final Object o2) {
        double doubleValue = 0.0;
        double doubleValue2 = 0.0;
        try {
            doubleValue = Double.parseDouble(o.toString());
            doubleValue2 = Double.parseDouble(o2.toString());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        if (doubleValue != doubleValue2) {
            return true;
        }
        return false;
    }
    
    /**
     * Strict comparison: "2" against "2.0" gives false here and true in isLessThanOrEqual.
     */
    private boolean isLessThan(final Object o, final Object o2) {
        double doubleValue = 0.0;
        double doubleValue2 = 0.0;
        try {
            doubleValue = Double.parseDouble(o.toString());
            doubleValue2 = Double.parseDouble(o2.toString());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        if (doubleValue < doubleValue2) {
            return true;
        }
        return false;
    }
    
    private boolean isLessThanOrEqual(final Object o, final Object o2) {
        double doubleValue = 0.0;
        double doubleValue2 = 0.0;
        try {
            doubleValue = Double.parseDouble(o.toString());
            doubleValue2 = Double.parseDouble(o2.toString());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        if (doubleValue <= doubleValue2) {
            return true;
        }
        return false;
    }
    
    /**
     * With a NaN operand this and the other ordering helpers all return false.
     */
    private boolean isGreaterThan(final Object o, final Object o2) {
        double doubleValue = 0.0;
        double doubleValue2 = 0.0;
        try {
            doubleValue = Double.parseDouble(o.toString());
            doubleValue2 = Double.parseDouble(o2.toString());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        if (doubleValue > doubleValue2) {
            return true;
        }
        return false;
    }
    
    private boolean isGreaterThanOrEqual(final Object o, final Object o2) {
        double doubleValue = 0.0;
        double doubleValue2 = 0.0;
        try {
            doubleValue = Double.parseDouble(o.toString());
            doubleValue2 = Double.parseDouble(o2.toString());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        if (doubleValue >= doubleValue2) {
            return true;
        }
        return false;
    }
    
    @Override
    public String getGenericDisplayString() {
        return "CIAVN";
    }
    
    static {
        DESCRIPTION = IAResourceBundle.getValue("Designer.Rule.CompareVariableNumerically.visualName");
        CompareVariableNumerically.variableFacade = VariableFacade.getInstance();
        ClassInfoManager.registerClassInfo(CompareVariableNumerically.class, CompareVariableNumerically.DESCRIPTION, null);
    }
}
