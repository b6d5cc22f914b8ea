/*
 * Contract for one property sheet entry, which serves as its own table cell renderer and editor
 * and exposes its help key, label, component, value and child entries.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface PropertyField extends TableCellRenderer, TableCellEditor 
{
    public Object[] getChoices();
    public String getHelpKey();
    public String getLabel();
    public JComponent getComponent();
    public void setValue2(Object value);
	public Object getValue2();
    public boolean isModified();
    public void addChild(PropertyField field);   
}
