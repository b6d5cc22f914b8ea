/*
 * Callbacks that a designer window offers to the panels inside it: refreshing its title, enabling
 * or disabling edit, copy and paste menu items, holding one clipboard for a single InstallPiece
 * and one for a Vector of rules, and keeping the current rule expression, rule id, single-rule
 * selection flag and clipboard expression.
 */
package com.zerog.ia.designer;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

public interface DesignerHost
{
    void updateTitle();
    
    void enableEditMenu(final boolean enabled);
    
    void disableEditMenu();
    
    void disableCopyMenu();
    
    void checkPasteItem();
    
    void disableEditActionMenuItems();
    
    InstallPiece getClipboard();
    
    InstallPiece peekAtClipboard();
    
    void putClipboard(final InstallPiece installPiece);
    
    Vector getRulesClipboard();
    
    Vector peekAtRulesClipboard();
    
    void putRuleClipboard(final Vector rules);
    
    void showRuleWarnDialog(final int warningType);
    
    void refreshAfterMerge();
    
    void setRuleExpression(final String expression);
    
    String getRuleExpression();
    
    void setRuleId(final String ruleId);
    
    String getRuleId();
    
    boolean isOneRuleSelected();
    
    void setOneRuleSelected(final boolean selected);
    
    String getClipboardExpression();
    
    void setClipboardExpression(final String expression);
}
