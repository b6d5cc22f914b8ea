/*
 * Match rule that compiles the second operand, after variable substitution, as a java.util.regex
 * pattern and searches the substituted first operand for it. It overrides resolveAnswer of
 * CompareVariable, so the inherited checkSelf runs this search at install time and passes at
 * design time. positive chooses whether a match or the absence of one passes the rule.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.util.regex.Pattern;

import unnamed.EditionFlags;

public class CompareRegExpression extends CompareVariable
{
    /**
     * When false, a found match fails the rule and no match passes it.
     */
    private boolean positive;
    public static final String DESCRIPTION;
    private static VariableFacade variableFacade2;
    public static final String GENERIC_RULE_DISP_STRING = "MRE";
    public static final String COMPILE_ERROR_DESCRIPTION = "Match Regular Expression Failed: Invalid regular expression";
    
    public CompareRegExpression() {
        this.positive = true;
    }
    
    @Override
    public String getGenericDisplayString() {
        return "MRE";
    }
    
    @Override
    public boolean resolveAnswer() {
        boolean b = false;
        final VariableManager instance = VariableManager.getInstance();
        final Character value = (Character) VariableManager.supportedOperations.get(this.operation);
        // Empty operands are replaced by the $EMPTY_STRING$ token and written back into the rule
        // before substitution.
        if (this.getOperandOne().equals("")) {
            this.setOperandOne("$EMPTY_STRING$");
        }
        if (this.getOperandTwo().equals("")) {
            this.setOperandTwo("$EMPTY_STRING$");
        }
        if (this.getOperandOne() != "" && this.getOperandTwo() != "") {
            final String substitute = CompareRegExpression.variableFacade2.substitute(this.getOperandOne());
            final String substitute2 = CompareRegExpression.variableFacade2.substitute(this.getOperandTwo());
            try {
                final Pattern pattern = Pattern.compile(substitute2);
                // find looks for a match anywhere, not across the whole string: operand one "build
                // 123" with pattern "\d+" gives true, and false once inverted when positive is
                // false.
                b = pattern.matcher(substitute).find();
                if (!this.positive) {
                    b = !b;
                }
            }
            catch (Exception ex) {
                // A pattern that fails to compile gives false whatever positive is, because the
                // inversion is skipped, and logs an IAStatus naming the substituted pattern.
                b = false;
                final IAStatus iastatus = new IAStatus(this.getVisualParent(), "Match Regular Expression Failed: Invalid regular expression: " + substitute2, 98);
                IAStatusLog.getInstance().addStatus(iastatus);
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
        return CompareRegExpression.DESCRIPTION;
    }
    
    public void setPositive(final boolean positive) {
        this.positive = positive;
    }
    
    public boolean getPositive() {
        return this.positive;
    }
    
    public static String[] getSerializableProperties() {
        return new String[] { "positive", "operation", "operandOne", "operandTwo", "ruleId", "expressionID" };
    }
    
    @Override
    public String[] getExternalizedProperties() {
        return new String[] { "operandOne", "operandTwo" };
    }
    
    /**
     * Both gates test the same edition flag, a different one from the parent's.
     */
    public static boolean canBeDisplayed() {
        return EditionFlags.hasFlags(EditionFlags.flagBit34);
    }
    
    @Override
    public boolean hasInstallPermissions() {
        return EditionFlags.hasFlags(EditionFlags.flagBit34);
    }
    
    static {
        DESCRIPTION = IAResourceBundle.getValue("Designer.Rule.CompareRegExpression.visualName");
        CompareRegExpression.variableFacade2 = VariableFacade.getInstance();
        ClassInfoManager.registerClassInfo(CompareRegExpression.class, CompareRegExpression.DESCRIPTION, null);
    }
}
