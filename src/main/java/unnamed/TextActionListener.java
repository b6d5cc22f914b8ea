package unnamed;

import java.util.EventListener;

/**
 * Told each time the text of a field changes.
 */
public interface TextActionListener extends EventListener {

    public void textActionPerformed(TextActionEvent event);
}
