package unnamed;

import java.util.EventListener;

/**
 * Listener for changes in a tree node.
 */
public interface NodeChangeListener extends EventListener
{

    /**
     * Indicates that a tree node has changed
     * @param event Object containing info about the changed node event.
     */
    public void nodeChanged(NodeChangeEvent event);

}
