/*
 * Reports each shown CustomPanel or InstallPanel as a panel.shown event carrying the panel title
 * and an empty detail, for example panel.shown:Welcome(); other components and the resize, move
 * and hide callbacks send nothing.
 */
package unnamed;

import com.zerog.ia.api.priv.InstallPanel;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class ComponentAutomationListener extends AutomationSender implements ComponentListener {

    public ComponentAutomationListener(int port) {
        super(port, "panel");
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
        if (e.getComponent() instanceof CustomPanel) {
            send("shown", ((CustomPanel) e.getComponent()).getTitle());
        } else if (e.getComponent() instanceof InstallPanel) {
            send("shown", ((InstallPanel) e.getComponent()).getTitle());
        }
    }

    public void componentHidden(ComponentEvent e) {
    }
}
