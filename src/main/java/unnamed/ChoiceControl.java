package unnamed;

import java.awt.ItemSelectable;

/**
 *  A control whose items are chosen (a combo box, a check list, a choice);
 *  a ChoicePanel shows or enables the components that depend on its items
 *  as they are chosen.
 */
public interface ChoiceControl extends ItemSelectable {
}
