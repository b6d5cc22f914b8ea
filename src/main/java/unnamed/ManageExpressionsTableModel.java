/*
 * Table model for a two-column expressions table whose headers come from resource strings.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import javax.swing.table.DefaultTableModel;

public class ManageExpressionsTableModel extends DefaultTableModel {
   public ManageExpressionsTableModel() {
   }

   public ManageExpressionsTableModel(int rowCount, int columnCount) {
      super(rowCount, columnCount);
   }

   /**
    * Columns 0 and 1 get the rule name and ID headers; any other index gets an empty header.
    */
   public String getColumnName(int column) {
      if (column == 0) {
         return IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.ruleName");
      } else {
         return column == 1 ? IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.ruleID") : "";
      }
   }

   public boolean isCellEditable(int row, int column) {
      // Only column 0 is read-only; every other column, including 1, is editable.
      return column < 1 ? false : true;
   }
}
