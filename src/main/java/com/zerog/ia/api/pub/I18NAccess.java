package com.zerog.ia.api.pub;

import java.util.Locale;

/**
 *  Custom code's access to the installer's localised text.
 */
public interface I18NAccess {
    String getValue(String key);

    String getValue(String key, Locale locale);
}
