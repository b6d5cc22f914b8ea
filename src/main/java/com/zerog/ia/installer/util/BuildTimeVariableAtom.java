/*
 * A named string value that also describes itself as a one-column keyed record for a table editor.
 * It supplies the column labels, a text field editor, a duplicate check and a key check. The value
 * is the only field, at index 0, and the index-taking methods either ignore the index or answer
 * the same for every index except the editor lookup.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import unnamed.KeyedRecord;
import unnamed.KeyedDataValidator;

/**
 * BuildTimeVariableAtom is a build time variable with a string key and string value
 * @see com.zerog.ia.installer.util.BuildTimeVariableManager
 */

public class BuildTimeVariableAtom extends AbstractScriptObject implements KeyedRecord,KeyedDataValidator
{
    public String key;
    public String value;
    
    /**
     * Labels are looked up once, when the class loads, and shared by all instances.
     */
    private static final String keyLabelText = IAResourceBundle.getValue("Designer.Util.BuildTimeVariableAtom.buildVariableName");
    private static final String fieldLabelText = IAResourceBundle.getValue("Designer.Util.BuildTimeVariableAtom.buildVariableValue");

    public BuildTimeVariableAtom(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
    
    public BuildTimeVariableAtom(){
    }
    
    /**
	 * @return Returns the key.
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @param key The key to set.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * Returns the value for any index, since the record has a single field.
	 */
	public Object getValue(int i ) {
	    return value;
	}

    public String getValue() {
        return this.value;
    }
	
	public void setValue(String value) {
	    this.value = value;
	}
	/**
	 * The value must be a String or null; any other object throws ClassCastException.
	 */
	public void setValue(int i,Object value ) {
	    this.value =(String)value;
    }

	public int getNumberFields() {
		return 1;
	}
	
    public String toString()
    {
    	// For example, key "VER" and value "2" give "VER : 2".
    	String str = getKey() + " : " + (String) getValue(0);
        return str;
    }

	public Object getSpecialCellEditor(int index) {
		JTextField jtf = new JTextField();
		jtf.setEditable(true);
		// Only column 0 gets an editor, a DefaultCellEditor around an editable text field; other
		// indexes return null.
		switch (index) {
			case 0:
				DefaultCellEditor dce = new DefaultCellEditor(jtf);
				return dce;
			default:
				return null;
		}
	}

	public String getKeyLabel() {
		return keyLabelText;
	}

	public String getFieldLabel(int index) {
		return fieldLabelText;
	}

	public Class getKeyClass() {
		return Object.class;
	}

	public Class getFieldClass(int index) {
		return Object.class;
	}

	public boolean checksDuplicate() {
		return true;
	}

	/**
	 * Two records count as duplicates when their keys match ignoring case or are both null;
	 * failing that, when their values match the same way. For example, ("Home","a") and
	 * ("HOME","b") match by key, and ("A","x") and ("B","X") match by value. A null value never
	 * matches a non-null one.
	 */
	public boolean isDuplicate(KeyedRecord a1, KeyedRecord a2) {
	    //Duplicate if the keys or the values match
	    boolean retVal = false;
		String key1 = a1.getKey();
		String key2 = a2.getKey();
		
		if ((key1 == key2) || ((key1 != null) && (key2 != null) && (key1.equalsIgnoreCase(key2)))) {
	    	//Looks like keys match
	    	retVal = true;
	    } else {
	    	//Compare values
	    	String val1 = (String)a1.getValue(0);
	    	String val2 = (String)a2.getValue(0);
	    	if ((val1 == val2)) {
	    		retVal = true;
	    	} else if ((val1 != null) && (val2 != null)) {
	    		retVal = val1.equalsIgnoreCase(val2);
	    	}
	    }
	    return retVal;
	}

	public boolean collectionHandlesColumn(int column) {
		return false;
	}

	public boolean validates() {
		return true;
	}

	public boolean isValid(KeyedRecord a) {
		// Rejects a null or empty key and four reserved names; the comparison is case sensitive,
		// so "ia_home" passes.
		if(a.getKey() == null || a.getKey().equals("") || a.getKey().equals("IA_PROJECT_DIR") || a.getKey().equals("USER_HOME") || a.getKey().equals("IA_HOME")  || a.getKey().equals("IA_RESOURCE_DIR") ) return false;
		return true;
	}
	
	public boolean equals(Object anotherObject) {
		if (anotherObject instanceof BuildTimeVariableAtom) {
			// Equality rests on the key alone and is case sensitive, unlike isDuplicate; the value
			// is not compared.
			return this.getKey().equals(((BuildTimeVariableAtom)anotherObject).getKey());
		} else {
			return super.equals(anotherObject);
		}
	}
	
}
