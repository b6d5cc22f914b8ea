/*
 * Holds the same ten serial-number settings as the panel step, with the same defaults, for the
 * console installer; it has no panel of its own. As in the panel step, only the prompt and the
 * additional text go through variable substitution, and every other setting is returned as stored.
 */
package com.zerog.ia.installer.actions;

/**
 *  Console step that asks for the serial number of the product being
 *  installed (see SetSerialNumber).
 */
public class SetSerialNumberConsole extends InstallConsoleAction {
    private String prompt = "";
    private String additionalText = "";
    /**
     * These two hold the names of the variables that receive the entered number and the matching
     * products. They are returned without substitution, so getSerialNumberEntered gives
     * "$USER_SERIAL_NUMBER$" itself.
     */
    private String serialNumberEntered = "$USER_SERIAL_NUMBER$";
    private String matchingProduct = "$MATCHING_PRODUCTS$";
    private boolean allowBlankInput = false;
    /**
     * Validation settings are kept as strings exactly as stored; none of them is parsed or
     * substituted in this class.
     */
    private String seedStr = "";
    private boolean prefix = true;
    private String noOfProductsStr = "";
    private String staticStringStr = "";
    private String noOfDigitsStr = "";

    /**
     * Lists the same ten names, in the same order, as SetSerialNumber.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "additionalText", "serialNumberEntered", "matchingProduct", "allowBlankInput", "seedStr", "prefix", "noOfProductsStr", "staticStringStr", "noOfDigitsStr"};
    }

    /**
     * Substituted on each call, so the text reflects the variables as they stand when the prompt
     * is read.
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
