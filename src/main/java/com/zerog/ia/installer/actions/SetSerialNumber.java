/*
 * Holds the settings of the serial-number panel and hands out the panel that shows them. Only the
 * prompt and the additional text pass through variable substitution; the variable names and the
 * validation settings are returned as stored. The panel is built from this action on the first
 * request and kept for later ones.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.SerialNumberInstallPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import unnamed.CustomPanel;

/**
 *  Panel step that asks for the serial number of the product being
 *  installed.  SerialNumberManager checks it against the project's settings
 *  (kept enciphered: seed, number of products, static part, digits); the
 *  number and the products it is valid for go to the variables it names,
 *  and Product_n tells whether it is valid for product n.
 */
public class SetSerialNumber extends InstallPanelAction {
    private String prompt = "";
    private String additionalText = "";
    /**
     * Holds a variable name, not a value, and the getter returns the name itself without
     * substitution.
     */
    private String serialNumberEntered = "$USER_SERIAL_NUMBER$";
    private String matchingProduct = "$MATCHING_PRODUCTS$";
    private boolean allowBlankInput = false;
    /**
     * The four validation settings are kept as strings exactly as the project stores them, and
     * they are never substituted here. Prefix, a plain flag, starts true.
     */
    private String seedStr = "";
    private boolean prefix = true;
    private String noOfProductsStr = "";
    private String staticStringStr = "";
    private String noOfDigitsStr = "";
    /**
     * Transient and absent from the property list, so it is not saved with the project. After
     * loading it starts null and is built again on demand.
     */
    private transient CustomPanel installPanel = null;

    static {
        ClassInfoManager.registerClassInfo(SetSerialNumber.class, IAResourceBundle.getValue("Designer.Action.SetSerialNumber.visualName"), null);
    }

    /**
     * Ten saved properties; the panel field is left out.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "additionalText", "serialNumberEntered", "matchingProduct", "allowBlankInput", "seedStr", "prefix", "noOfProductsStr", "staticStringStr", "noOfDigitsStr"};
    }

    /**
     * Builds the panel once and returns the same one afterwards. If building throws, the field
     * stays null and the next call tries again.
     */
    public CustomPanel getInstallPanel() throws Exception {
        if (installPanel == null) {
            installPanel = new SerialNumberInstallPanel(this).getPanel();
        }
        return installPanel;
    }

    /**
     * Substituted on each call, so a prompt such as "Key for $PRODUCT_NAME$" shows the variable's
     * current value.
     */
    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return variableManager.substitute(additionalText);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getSerialNumberEntered() {
        return serialNumberEntered;
    }

    public void setSerialNumberEntered(String serialNumberEntered) {
        this.serialNumberEntered = serialNumberEntered;
    }

    public String getMatchingProduct() {
        return matchingProduct;
    }

    public void setMatchingProduct(String matchingProduct) {
        this.matchingProduct = matchingProduct;
    }

    public boolean getAllowBlankInput() {
        return allowBlankInput;
    }

    public void setAllowBlankInput(boolean allowBlankInput) {
        this.allowBlankInput = allowBlankInput;
    }

    public String getSeedStr() {
        return seedStr;
    }

    public void setSeedStr(String seedStr) {
        this.seedStr = seedStr;
    }

    public boolean getPrefix() {
        return prefix;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public String getNoOfProductsStr() {
        return noOfProductsStr;
    }

    public void setNoOfProductsStr(String noOfProductsStr) {
        this.noOfProductsStr = noOfProductsStr;
    }

    public String getStaticStringStr() {
        return staticStringStr;
    }

    public void setStaticStringStr(String staticStringStr) {
        this.staticStringStr = staticStringStr;
    }

    public String getNoOfDigitsStr() {
        return noOfDigitsStr;
    }

    public void setNoOfDigitsStr(String noOfDigitsStr) {
        this.noOfDigitsStr = noOfDigitsStr;
    }
}
