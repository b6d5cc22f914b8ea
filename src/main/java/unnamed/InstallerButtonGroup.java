/*
 * A button group that adds grouped components when they are AbstractButtons, and prints a stack
 * trace for any other component.
 */
package unnamed;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public final class InstallerButtonGroup extends ButtonGroup implements ComponentGroup {
   @Override
   public void addButton(GroupableComponent component) {
      if (component instanceof AbstractButton) {
         this.add((AbstractButton)component);
      } else {
         Thread.dumpStack();
      }

   }
}
