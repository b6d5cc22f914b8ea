package unnamed;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

/**
 * Task buttons of which one at a time is selected.
 */
public class TaskButtonGroup {

    private ZGTaskButton selected = null;

    public ZGTaskButton getSelected() {
        return selected;
    }

    /** Selects the button and clears the one selected before. */
    public void select(ZGTaskButton button) {
        ZGTaskButton previous = selected;
        selected = button;
        if (previous != null && previous != button) {
            previous.setState(false);
        }
    }
}
