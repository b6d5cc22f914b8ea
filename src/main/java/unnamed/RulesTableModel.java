/*
 * Table model for a rules table whose rule and ID column headers come from resource strings.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import javax.swing.table.DefaultTableModel;

public class RulesTableModel extends DefaultTableModel {
   public RulesTableModel() {
   }

   public RulesTableModel(int rowCount, int columnCount) {
      super(rowCount, columnCount);
   }

   public String getColumnName(int column) {
      // Columns 0 and 1 get headers; any higher index gets an empty one.
      if (column == 0) {
         return IAResourceBundle.getValue("Designer.Customizer.RulesContainer.tableRule");
      } else {
         return column == 1 ? IAResourceBundle.getValue("Designer.Customizer.RulesContainer.tableID") : "";
      }
   }

   public boolean isCellEditable(int row, int column) {
      // Column 0 is read-only and every other column is editable.
      return column < 1 ? false : true;
   }
}
