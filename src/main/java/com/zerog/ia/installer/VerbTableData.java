package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import unnamed.KeyedRecord;
import unnamed.KeyedDataValidator;

/**
 * This class holds the data that used in a verb list table.
 *
 */
public class VerbTableData extends AbstractScriptObject implements KeyedRecord, KeyedDataValidator, Comparable {

  private String commandSequence = ""; //$NON-NLS-1$

  private String verb = ""; //$NON-NLS-1$

  private String displayName = ""; //$NON-NLS-1$

  private String argument = ""; //$NON-NLS-1$

  //Serialized properties
  public static String[] getSerializableProperties() {
    return new String[]{"propertyCommandSequence", "propertyVerb", "propertyDisplayName", "propertyArgument"}; //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /**
   * Return key string.
   */
  public String getKey() {
    return commandSequence;
  }

  /**
   * Set key string.
   */
  public void setKey(String key) {
    this.commandSequence = key;
  }

  /**
   * Return field values
   */

  public Object getValue(int col) {
    switch (col) {
      case 0:
        return getPropertyVerb();
      case 1:
        return getPropertyDisplayName();
      case 2:
        return getPropertyArgument();
      default:
        throw new IndexOutOfBoundsException("There is no field #" + col); //$NON-NLS-1$
    }
  }

  /**
   * Set field values
   */
  public void setValue(int col, Object value) {
    if (value != null) {
      switch (col) {
        case 0:
          setPropertyVerb(value.toString());
          break;
        case 1:
          setPropertyDisplayName(value.toString());
          break;
        case 2:
          setPropertyArgument(value.toString());
          break;
        default:
          throw new IndexOutOfBoundsException("There is no field #" + col); //$NON-NLS-1$
      }
    }
  }

  /**
   * Return special cell editor. This item does not uses any special cell editor,
   * so returns null constantly.
   */
  public Object getSpecialCellEditor(int col) {
    return null;
  }

  /**
   * return the number of columns
   */
  public int getNumberFields() {
    return 3;
  }

  /**
   * return key field label
   */
  public String getKeyLabel() {
    return IAResourceBundle.getValue("Designer.Customizer.fileAssociation.configureVerb.commandSequence");
  }

  /**
   * return field label
   */
  public String getFieldLabel(int col) {
    switch (col) {
      case 0:
        return IAResourceBundle.getValue("Designer.Customizer.fileAssociation.configureVerb.verb");
      case 1:
        return IAResourceBundle.getValue("Designer.Customizer.fileAssociation.configureVerb.displayName");
      case 2:
        return IAResourceBundle.getValue("Designer.Customizer.fileAssociation.configureVerb.argument");
      default:
        throw new IndexOutOfBoundsException("There is no field #" + col); //$NON-NLS-1$
    }
  }

  /**
   * return true if data collection handles columns. This product doesn't use
   * any special cell editors, so return false.
   */
  public boolean collectionHandlesColumn(int col) {
    return false;
  }

  /**
   * return key class.
   */
  public Class getKeyClass() {
    return Object.class;
  }

  /**
   * return field class
   */
  public Class getFieldClass(int col) {
    return Object.class;
  }

  /**
   * Duplicates are checked.
   */
  public boolean checksDuplicate() {
    return true;
  }

  /**
   * return true if element objects have conflicting data:
   * equal keys or equal verbs, ignoring case.
   */
  public boolean isDuplicate(KeyedRecord e1, KeyedRecord e2) {
    String verb1 = e1.getValue(0).toString().toLowerCase().trim();
    String verb2 = e2.getValue(0).toString().toLowerCase().trim();
    return (e1.getKey().trim().equals(e2.getKey().trim()) || verb1.equals(verb2));
  }

  /**
   * returns true if this object needs to check its rules.
   */
  public boolean validates() {
    return true;
  }

  /**
   * returns true if the given entry is valid or not.
   */
  public boolean isValid(KeyedRecord e) {
    if (e.getKey() == null || e.getKey().trim().equals("")) //$NON-NLS-1$
    {
      return false;
    } else if (!(e.getKey().trim()).matches("\\d+")) {
      return false;
    }
    if (e.getValue(0) == null || e.getValue(0).toString().trim().equals("")) //$NON-NLS-1$
    {
      return false;
    }
    return true;
  }



  public int compareTo(Object obj) {
    int retVal = 0;
    if (obj instanceof VerbTableData) {
      VerbTableData td = (VerbTableData) obj;
      Integer obj1 = Integer.parseInt(this.getPropertyCommandSequence().toString().trim());
      Integer obj2 = Integer.parseInt(td.getPropertyCommandSequence().toString().trim());
      if (obj1.intValue() < obj2.intValue()) {
        return -1;
      } else if (obj1.intValue() > obj2.intValue()) {
        return 1;
      }
    }
    return retVal;
  }

  public boolean equals(Object obj) {
    if (obj instanceof VerbTableData) {
      VerbTableData td = (VerbTableData) obj;
      return (this.getPropertyCommandSequence().trim().equals(td.getPropertyCommandSequence().trim()) && this.getPropertyVerb().trim().equals(td.getPropertyVerb().trim()) && this.getPropertyDisplayName().trim().equals(td.getPropertyDisplayName().trim()) && this.getPropertyArgument().trim().equals(td.getPropertyArgument().trim()));
    }
    return false;
  }

  public String getPropertyCommandSequence() {
    return commandSequence;
  }

  public void setPropertyCommandSequence(String commandSequence) {
    this.commandSequence = commandSequence;
  }

  public String getPropertyVerb() {
    return verb;
  }

  public void setPropertyVerb(String verb) {
    this.verb = verb;
  }

  public String getPropertyDisplayName() {
    return displayName;
  }

  public void setPropertyDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getPropertyArgument() {
    return argument;
  }

  public void setPropertyArgument(String argument) {
    this.argument = argument;
  }

}
