/*
 * Describes one place to look for Java VMs: a location string plus a search depth of top level,
 * first level or all levels. It also serves as a keyed table row in the designer, where the
 * location is the key and the search depth is the single field. Two reserved location tokens stand
 * for the PATH environment variable and the Windows registry. At design time these tokens are
 * shown as localized labels, and getKey and setKey translate between label and token. Cell editors
 * make those two reserved entries read-only.
 */
package com.zerog.ia.installer.jvm;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.beans.Beans;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import unnamed.DesignerTextField;
import unnamed.KeyedRecord;

public class JVMSearchPath extends AbstractScriptObject implements KeyedRecord {

	private String location = "";

	/**
	 * Holds TOP_LEVEL, FIRST_LEVEL or ALL_LEVELS; setSearchType does not check the range, and
	 * getValue shows any other number as an empty string.
	 */
	private int searchType = TOP_LEVEL;

	/**
	 * English defaults, replaced by resource bundle text only at design time.
	 */
	private static String topLevelLabel = "Top Level";

	private static String firstLevelLabel = "First Level";

	private static String allLevelsLabel = "All Levels";

	public static final String SEARCH_VM_PATH_ITEM = "<PATH_ENVIRONMENT_VARIABLE>";

	public static final String SEARCH_VM_WIN_REGISTRY_ITEM = "<WINDOWS_REGISTRY>";

	public static final int TOP_LEVEL = 0;

	public static final int FIRST_LEVEL = 1;

	public static final int ALL_LEVELS = 2;

	private static String environmentVariableLabel = "";

	private static String registryLabel = "";
	static {
		// At design time all five labels come from the resource bundle. Otherwise the two reserved
		// labels equal their tokens, so getKey and setKey pass those tokens through unchanged.
		if (Beans.isDesignTime()) {
			environmentVariableLabel = IAResourceBundle.getValue("Designer.Customizer.VMListSearchPathPanel.environmentVariableSearch");
			registryLabel = IAResourceBundle.getValue("Designer.Customizer.VMListSearchPathPanel.registrySearch");
			topLevelLabel = IAResourceBundle.getValue("Designer.Customizer.VMListSearchPathPanel.topLevelSearch");
			firstLevelLabel = IAResourceBundle.getValue("Designer.Customizer.VMListSearchPathPanel.firstLevelSearch");
			allLevelsLabel = IAResourceBundle.getValue("Designer.Customizer.VMListSearchPathPanel.allLevelsSearch");
		}
		else {
			environmentVariableLabel = SEARCH_VM_PATH_ITEM;
			registryLabel = SEARCH_VM_WIN_REGISTRY_ITEM;
		}
	}

	/**
	 * Property names persisted for this object; each matches a getter/setter pair below.
	 */
	public static String[] getSerializableProperties() {
		return new String[] { "location", "searchType" };
	}

	public JVMSearchPath() {
		super();
	}

	public JVMSearchPath(String aString) {
		super();
		setLocation(aString);
	}

	public JVMSearchPath(String aString, int aNumber) {
		super();
		setLocation(aString);
		setSearchType(aNumber);
	}

	/**
	 * @return Returns the location.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            The location to set.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return Returns the searchType.
	 */
	public int getSearchType() {
		return searchType;
	}

	/**
	 * @param searchType
	 *            The searchType to set.
	 */
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	/**
	 * @see KeyedTableRow#collectionHandlesColumn(int)
	 */
	@Override
	public boolean collectionHandlesColumn(int index) {
		return false;
	}

	/**
	 * @see KeyedTableRow#getFieldClass(int)
	 */
	@Override
	public Class getFieldClass(int i) {
		return Object.class;
	}

	/**
	 * @see KeyedTableRow#getFieldLabel(int)
	 */
	@Override
	public String getFieldLabel(int index) {
		String valueReturn;
		switch (index) {
		case 0:
			valueReturn = "Search Type";
			break;
		default:
			valueReturn = "";
		}
		return valueReturn;
	}

	/**
	 * @see KeyedTableRow#getKey()
	 */
	@Override
	public String getKey() {
		// Maps a reserved token to its display label; any other location, null included, is
		// returned as is. For example, "<WINDOWS_REGISTRY>" at design time returns the localized
		// registry label.
		if (getLocation() != null && getLocation().equals(SEARCH_VM_PATH_ITEM)) {
			return environmentVariableLabel;
		}
		else if (getLocation() != null && getLocation().equals(SEARCH_VM_WIN_REGISTRY_ITEM)) {
			return registryLabel;
		}
		else {
			return getLocation();
		}
	}

	/**
	 * @see KeyedTableRow#setKey(String)
	 */
	@Override
	public void setKey(String aKey) {
		// Reverses getKey: a key equal to a reserved label becomes its token, and any other text
		// is stored verbatim. A null key is ignored, so the current location stays.
		if (aKey != null) {
			if (aKey.equals(environmentVariableLabel)) {
				setLocation(SEARCH_VM_PATH_ITEM);
			}
			else if (aKey.equals(registryLabel)) {
				setLocation(SEARCH_VM_WIN_REGISTRY_ITEM);
			}
			else {
				setLocation(aKey);
			}
		}
	}

	/**
	 * @see KeyedTableRow#getKeyClass()
	 */
	@Override
	public Class getKeyClass() {
		return Object.class;
	}

	/**
	 * @see KeyedTableRow#getKeyLabel()
	 */
	@Override
	public String getKeyLabel() {
		return "Location";
	}

	/**
	 * @see KeyedTableRow#getNumberFields()
	 */
	@Override
	public int getNumberFields() {
		return 1;
	}

	/**
	 * @see KeyedTableRow#getSpecialCellEditor(int)
	 */
	@Override
	public Object getSpecialCellEditor(int index) {
		// Index -1 is the key (location) column and index 0 the search type column; any other
		// index gets no special editor.
		if (index == -1) {
			DesignerTextField location = new DesignerTextField();
			location.setBorder(null);
			// For the PATH or registry entries the location cell is shown but cannot be edited, so
			// their tokens stay intact.
			if (!isCustomLocation()) {
				location.setEditable(false);
				location.setBackground(Color.WHITE);
			}
			if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
				location.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
			}
			return new DefaultCellEditor(location);
		}
		else if (index == 0) {
			if (isCustomLocation()) {
				// Items are added in the order TOP_LEVEL, FIRST_LEVEL, ALL_LEVELS; setValue maps
				// the chosen label back by text, not by position.
				JComboBox searchType = new JComboBox();
				searchType.addItem(topLevelLabel);
				searchType.addItem(firstLevelLabel);
				searchType.addItem(allLevelsLabel);
				if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
					// Assumes the combo's editor component is a text component.
					JTextComponent searchTypeText = (JTextComponent) searchType.getEditor().getEditorComponent();
					searchTypeText.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
				}
				return new DefaultCellEditor(searchType);
			}
			else {
				// Reserved entries show the search type as read-only text instead of a choice.
				JTextField searchType = new JTextField();
				searchType.setEditable(false);
				searchType.setBorder(null);
				searchType.setBackground(Color.WHITE);
				if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
					searchType.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
				}
				return new DefaultCellEditor(searchType);
			}
		}
		else {
			return null;
		}
	}
	
	/**
	 * @see KeyedTableRow#getValue(int)
	 */
	@Override
	public Object getValue(int i) {
		// Only column 0 has a value. For example, searchType 2 yields the ALL_LEVELS label, and
		// any other column yields null.
		Object result = null;
		if (i == 0) {
			switch (getSearchType()) {
			case TOP_LEVEL:
				result = topLevelLabel;
				break;
			case FIRST_LEVEL:
				result = firstLevelLabel;
				break;
			case ALL_LEVELS:
				result = allLevelsLabel;
				break;
			default:
				result = "";
			}
		}
		return result;
	}

	/**
	 * @see KeyedTableRow#setValue(int, Object)
	 */
	@Override
	public void setValue(int anIndex, Object anObject) {
		switch (anIndex) {
			case 0 : {
				// Column 0 needs a non-null value because equals is called on it. Text that
				// matches no label falls back to TOP_LEVEL, and other column indexes change
				// nothing.
				if (anObject.equals(topLevelLabel)) {
					setSearchType(TOP_LEVEL);
				}
				else if (anObject.equals(firstLevelLabel)) {
					setSearchType(FIRST_LEVEL);
				}
				else if (anObject.equals(allLevelsLabel)) {
					setSearchType(ALL_LEVELS);
				}
				else {
					setSearchType(TOP_LEVEL);
				}
			}
		}
	}

	private boolean isCustomLocation() {
		// A null location counts as custom, so it gets the editable editors.
		return (getLocation() == null || (!getLocation().equals(SEARCH_VM_PATH_ITEM) && !getLocation().equals(SEARCH_VM_WIN_REGISTRY_ITEM)));
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal records hash alike.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((location == null) ? 0 : location.hashCode());
		result = PRIME * result + searchType;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class comparison means an instance of a subclass is never equal to a
		// JVMSearchPath.
		if (getClass() != obj.getClass()) return false;
		final JVMSearchPath other = (JVMSearchPath) obj;
		if (location == null) {
			if (other.location != null) return false;
		}
		else if (!location.equals(other.location)) return false;
		if (searchType != other.searchType) return false;
		return true;
	}

}
