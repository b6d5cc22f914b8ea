/*
 * Holds one File Extensions row: an enabled flag, the Expression to apply and the extension text.
 * By default a row is enabled, has no expression and has an empty extension.
 * getSerializableProperties names the three saved fields. oldExtension is transient and not in
 * that list, so it is not saved with the row.
 */
package com.zerog.ia.designer.manageexpressions.fileextension;

import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.script.AbstractScriptObject;

/**
 * A row of File Extensions: the saved expression applied to the file pieces whose
 * file has this extension, when the row is enabled.
 */
public class FileExtensionEntry extends AbstractScriptObject {
    private boolean fileExtEnabled = true;
    /**
     * A reference, not a copy, so edits to the shared Expression show through every row that
     * points to it.
     */
    private Expression expression = null;
    private String fileExtension = "";
    //the extension before the row was edited
    private transient String oldExtension = "";

    public static String[] getSerializableProperties() {
        return new String[] { "fileExtEnabled", "expression", "fileExtension" };
    }

    public FileExtensionEntry() {
    }

    /**
     * Sets the three saved fields only; oldExtension keeps its initial value.
     */
    public FileExtensionEntry(boolean fileExtEnabled, Expression expression, String fileExtension) {
        this.fileExtEnabled = fileExtEnabled;
        this.expression = expression;
        this.fileExtension = fileExtension;
    }

    public boolean isFileExtEnabled() {
        return fileExtEnabled;
    }

    public void setFileExtEnabled(boolean fileExtEnabled) {
        this.fileExtEnabled = fileExtEnabled;
    }

    public Expression getExpression() {
        return expression;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getOldExtension() {
        return oldExtension;
    }

    /**
     * Set by whoever edits the row. Nothing in this class updates it when setFileExtension is
     * called, so it holds only what a caller stores.
     */
    public void setOldExtension(String oldExtension) {
        this.oldExtension = oldExtension;
    }
}
