package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

/**
 *  A label whose mnemonic is marked with '&' before its letter ("&Next");
 *  "&&" stands for a plain ampersand.
 */
public class MnemonicString {
    private String text;
    private char mnemonic = 0;

    public MnemonicString(String label) {
        StringBuffer sb = new StringBuffer();
        if (label != null) {
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (c == '&' && i + 1 < label.length()) {
                    char next = label.charAt(++i);
                    if (next != '&' && mnemonic == 0) {
                        mnemonic = next;
                    }
                    sb.append(next);
                } else {
                    sb.append(c);
                }
            }
        }
        text = sb.toString();
    }

    public boolean isMnemonicSpecified() {
        return mnemonic != 0;
    }

    public char getMnemonicChar() {
        return mnemonic;
    }

    public String toString() {
        return text;
    }

    /**
     *  In Chinese, Japanese and Korean the mnemonic letter is not part of the
     *  text: it is shown after it, as in "Next (N)".
     */
    public String toStringOnSpecialLanguages() {
        String language = IAResourceBundle.getDesiredLocale().getLanguage();
        if (isMnemonicSpecified() && (language.equals("ja") || language.equals("zh") || language.equals("ko"))) {
            return text + " (" + Character.toUpperCase(mnemonic) + ")";
        }
        return text;
    }
}
