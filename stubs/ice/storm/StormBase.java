/*
 * Stand-in for ICEbrowser (ICEsoft's ice.storm), which can't be had: renders
 * a page into a container through the JDK's HTML view (JEditorPane with
 * javax.swing.text.html), tells the viewport's listeners "contentRendering"
 * "finished" once the page is in, and hands out the Scripter that runs the
 * page's scripts.
 */
package ice.storm;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class StormBase {
    private Hashtable viewports = new Hashtable();
    private Hashtable listeners = new Hashtable();
    private ScripterCallback callback;

    public void setComponentToolkitName(String name) {
    }

    public void setContainer(Container container, String name) {
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        pane.setContentType("text/html");
        if (!(container.getLayout() instanceof GridBagLayout)) {
            container.setLayout(new GridBagLayout());
        }
        container.add(new JScrollPane(pane), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        viewports.put(name, new Viewport(name, pane));
    }

    public void setScripterCallback(ScripterCallback callback) {
        this.callback = callback;
    }

    public Viewport findViewportByName(String name) {
        return (Viewport) viewports.get(name);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String viewportId) {
        Vector v = (Vector) listeners.get(viewportId);
        if (v == null) {
            listeners.put(viewportId, v = new Vector());
        }
        v.addElement(listener);
    }

    public void renderContent(String location, String mimeType, String viewportName) {
        final Viewport viewport = findViewportByName(viewportName);
        try {
            viewport.getPane().addPropertyChangeListener("page", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    Vector v = (Vector) listeners.get(viewport.getId());
                    for (int i = 0; v != null && i < v.size(); i++) {
                        ((PropertyChangeListener) v.elementAt(i)).propertyChange(new PropertyChangeEvent(StormBase.this, "contentRendering", null, "finished"));
                    }
                }
            });
            viewport.getPane().setPage(new URL(location));
        } catch (Exception e) {
            if (callback != null) {
                callback.reportScriptError(viewport, false, e.toString(), location, 0, "", 0);
            }
        }
    }

    public Scripter getScripter(String language) {
        return new Scripter(callback);
    }
}
