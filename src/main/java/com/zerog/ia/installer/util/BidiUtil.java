package com.zerog.ia.installer.util;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Label;
import java.util.Locale;

/**
 *  Lays out text and components for the installer's locale: right to left for
 *  Arabic, Hebrew, Persian and Urdu.  A piece's bidi option can force an
 *  orientation: 1 left to right, 2 right to left, else the locale's.
 */
public class BidiUtil {
    private static final char RLE = '\u202B';
    private static final char PDF = '\u202C';

    private Locale locale;

    public BidiUtil(Locale locale) {
        this.locale = locale;
    }

    public boolean isBidiLocale() {
        String l = locale.getLanguage();
        return l.equals("ar") || l.equals("iw") || l.equals("he") || l.equals("fa") || l.equals("ur");
    }

    public ComponentOrientation getPreferredOrientation() {
        return isBidiLocale() ? ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT;
    }

    public ComponentOrientation getPreferredOrientation(int bidiOption) {
        if (bidiOption == 1) {
            return ComponentOrientation.LEFT_TO_RIGHT;
        }
        if (bidiOption == 2) {
            return ComponentOrientation.RIGHT_TO_LEFT;
        }
        return getPreferredOrientation();
    }

    public boolean RTL_Oriented(int bidiOption) {
        return !getPreferredOrientation(bidiOption).isLeftToRight();
    }

    public String applyTextOrientation(String text) {
        return applyTextOrientation(text, getPreferredOrientation());
    }

    /**
     *  Embeds right-to-left text so that it reads correctly among
     *  left-to-right runs such as paths and numbers.
     */
    public String applyTextOrientation(String text, ComponentOrientation orientation) {
        if (text == null || orientation.isLeftToRight() || text.length() == 0 || text.charAt(0) == RLE) {
            return text;
        }
        return RLE + text + PDF;
    }

    public void applyComponentOrientation(Component c) {
        applyComponentOrientation(c, getPreferredOrientation());
    }

    public void applyComponentOrientation(Component c, ComponentOrientation orientation) {
        if (c instanceof Container) {
            c.applyComponentOrientation(orientation);
        } else if (c != null) {
            c.setComponentOrientation(orientation);
        }
    }

    /**
     *  Label.LEFT becomes Label.RIGHT in a right-to-left layout, and back.
     */
    public int resolveJustification(int justification) {
        if (getPreferredOrientation().isLeftToRight()) {
            return justification;
        }
        if (justification == Label.LEFT) {
            return Label.RIGHT;
        }
        if (justification == Label.RIGHT) {
            return Label.LEFT;
        }
        return justification;
    }

    /**
     *  A path or expression shown in right-to-left text: kept left to right.
     */
    public String normalizeExpression(String expression, boolean isPath) {
        if (!isBidiLocale() || expression == null) {
            return expression;
        }
        return '\u202A' + expression + PDF;
    }

    public boolean isBiDiString(String s) {
        for (int i = 0; s != null && i < s.length(); i++) {
            byte d = Character.getDirectionality(s.charAt(i));
            if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     *  The major version of the Java VM ("5" for 1.5, "17" for 17).
     */
    public String getJavaVMVersion() {
        String v = System.getProperty("java.specification.version");
        return v.startsWith("1.") ? v.substring(2) : v;
    }
}
