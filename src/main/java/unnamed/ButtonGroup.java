/*
 * Keeps the one selected RadioButton of a set and pushes changes back to the buttons. Buttons join
 * through joinGroup, whose setGroup call raises the member count via addMember; other node types
 * only get a stack dump. With exactly one member the group acts as an on/off switch.
 */
package unnamed;

public class ButtonGroup
   implements MemberGroup
{
   public RadioButton selected = null;
   private int memberCount = 0;

   @Override
   public void joinGroup(GroupMember node)
   {
      if (node instanceof RadioButton)
         (
            (RadioButton) node
         ).setGroup(this);
      else
         Thread.dumpStack();
   }

   public void addMember()
   {
      memberCount++;
   }

   public RadioButton getSelectedItem()
   {
      return getSelected();
   }

   public RadioButton getSelected()
   {
      return selected;
   }

   public synchronized void select(RadioButton radioButton)
   {
      setSelected(radioButton);
   }

   public synchronized void setSelected(RadioButton radioButton)
   {
      // Buttons of another group are ignored; null clears the selection.
      if ((radioButton != null) && (radioButton.group != this))
         return;

      RadioButton oldSelection = selected;
      selected = radioButton;
      if (memberCount != 1)
      {
         // The old choice is turned off first; the new one is only told if it is not already
         // marked selected.
         if (oldSelection != null && oldSelection != radioButton)
            oldSelection.updateSelection(false);
         if (radioButton != null && oldSelection != radioButton && !radioButton.isSelected())
            radioButton.setSelected(true);
      }
      else
      {
         // special case for a group of one - the only choice toggles to give an on/off switch effect.
         if (radioButton == null)
         {
            if (oldSelection != null)
               oldSelection.updateSelection(false);
         }
         else if (oldSelection == radioButton)
         {
            radioButton.setSelected(false);
            selected = null;
         }
         else
            radioButton.setSelected(true);
      }
   }
}
