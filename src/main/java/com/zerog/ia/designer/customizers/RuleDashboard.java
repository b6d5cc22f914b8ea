package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.Dashboard;
import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.installer.Rule;

/**
 * The customizer of a rule, shown under the rules table of a piece's Rules pane
 * and of Manage Expressions for the rule chosen there.
 */
public abstract class RuleDashboard extends Dashboard {

    public Rule getRule() {
        return (Rule) getObject();
    }

    /**
     * Tells the project of a change to the rule; a rule of a saved expression
     * tells it through the pieces the expression is applied to.
     */
    public void ruleChanged(String property, Object oldValue, Object newValue) {
        Rule rule = getRule();
        if (rule.isManageExprComponent()) {
            FileExtensions.getInstance().doCascadeUpdateOfExpression(ManageExpressions.getInstance().getExpressionByID(rule.getExpressionID()), rule, null, property, oldValue, newValue, FileExtensions.CASCADE_PROPERTY_CHANGE);
        } else {
            propertyChange(rule, property, oldValue, newValue);
        }
    }
}
