package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * This class returns the list of propertyname which are to be saved from this
 * java bean.
 *
 */
public class VerbTableDataBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties = null;

  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      scriptProperties = VerbTableData.getSerializableProperties();
    }

    return scriptProperties;
  }
}
