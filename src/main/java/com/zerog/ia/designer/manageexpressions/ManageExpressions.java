/*
 * Keeps one shared, ordered list of Expression objects and offers add, remove, lookup and
 * duplicate-name checks over it. Lookups match expressions by expression ID, ignoring case;
 * getExpressionByID also trims both sides, while hasDuplicateExpressionName compares IDs and names
 * exactly. The list is handed out and replaced by reference, so callers of getExpressions or
 * getAllExpressions see and can change the same Vector that the other methods scan.
 */
package com.zerog.ia.designer.manageexpressions;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Iterator;
import java.util.Vector;

public class ManageExpressions extends AbstractScriptObject {
    private Vector<Expression> expressions = new Vector();
    private static ManageExpressions instance = new ManageExpressions();

    public static String[] getSerializableProperties() {
        return new String[] { "expressions" };
    }

    public static ManageExpressions getInstance() {
        if (instance == null) {
            instance = new ManageExpressions();
        }
        return instance;
    }

    public Vector<Expression> getExpressions() {
        return this.expressions;
    }

    public void setExpressions(Vector<Expression> expressions) {
        this.expressions = expressions;
    }

    public boolean addExpression(Expression expression) {
        return this.expressions.add(expression);
    }

    public boolean addAllExpressions(Vector<Expression> v) {
        return this.expressions.addAll(v);
    }

    /**
     * Removes the first element whose ID equals the argument's ID, ignoring case, and returns at
     * once, so the iterator is never advanced after the removal. If the argument's own ID is null,
     * the resulting exception is swallowed and false is returned, as for a null argument or no
     * match.
     */
    public boolean removeExpression(Expression expression) {
        try {
            if (expression != null) {
                Iterator i = this.expressions.iterator();
                int j = 0;
                while (i.hasNext()) {
                    Expression expression1 = (Expression) i.next();
                    if (expression.getExpressionID().equalsIgnoreCase(expression1.getExpressionID())) {
                        this.expressions.remove(j);
                        return true;
                    }
                    j++;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public Vector<Expression> getAllExpressions() {
        return this.expressions;
    }

    /**
     * Unlike removeExpression there is no catch here, so an argument whose ID is null throws.
     */
    public boolean isExpressionExist(Expression expression) {
        if (expression != null) {
            Iterator i = this.expressions.iterator();
            while (i.hasNext()) {
                Expression expression1 = (Expression) i.next();
                if (expression.getExpressionID().equalsIgnoreCase(expression1.getExpressionID())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Expression getExpressionByID(String expressionID) {
        Expression e = null;
        if (expressionID != null) {
            Iterator i = this.expressions.iterator();
            while (i.hasNext()) {
                Expression expression = (Expression) i.next();
                // Both IDs are trimmed and compared ignoring case, so " a1 " finds an expression
                // stored as "A1"; the first match wins.
                if (expressionID != null && expressionID.trim().equalsIgnoreCase(expression.getExpressionID().trim())) {
                    e = expression;
                    break;
                }
            }
        }
        return e;
    }

    public boolean hasDuplicateExpressionName(Expression expression) {
        boolean duplicate = false;
        Iterator it = this.expressions.iterator();
        while (it.hasNext()) {
            Expression exp = (Expression) it.next();
            // An entry with the same ID is the expression itself and is skipped; only an entry
            // with a different ID and the exact same name counts. A null argument throws.
            if (!expression.getExpressionID().equals(exp.getExpressionID()) && expression.getExpressionName().equals(exp.getExpressionName())) {
                duplicate = true;
                break;
            }
        }
        return duplicate;
    }

    public void removeAllExpression() {
        this.expressions.removeAllElements();
    }
}
