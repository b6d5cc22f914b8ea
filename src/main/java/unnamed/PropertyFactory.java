/*
 * Lazily created single instance that builds property sheet entries: a check-box property for
 * boolean settings, and panel nodes wrapping a caller's JPanel.
 */
package unnamed;

import java.util.EventListener;

import javax.swing.JPanel;

public final class PropertyFactory {
	private PropertyFactory(){
	}
	private static PropertyFactory instance = null;
	
	public static PropertyFactory getInstance(){
		if(instance == null){
			instance = new PropertyFactory();
		}
		return instance;
	}
	
	public PropertyField createEditor(String helpKey, String label, String checkBoxText, boolean defaultVal, EventListener listener)
	   {
		return new CheckBoxProperty(helpKey, label, checkBoxText, defaultVal, listener);
	   }
	
	/**
	 * Same construction as createNode; only the declared return type differs.
	 */
	public AbstractPropertyNode createPanelEditor(String helpKey, String label, JPanel jp){
		return new PanelPropertyNode(helpKey,label,jp);
	}
	
	public PanelPropertyNode createNode(String helpKey, String label, JPanel jp){
		return new PanelPropertyNode(helpKey,label,jp);
	}
}
