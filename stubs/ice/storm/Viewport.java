/*
 * Stand-in for ICEbrowser (ICEsoft's ice.storm), which can't be had: a named
 * area showing one page, here a JDK JEditorPane (javax.swing.text.html).
 */
package ice.storm;

import javax.swing.JEditorPane;

public class Viewport {
    private String name;
    private JEditorPane pane;

    Viewport(String name, JEditorPane pane) {
        this.name = name;
        this.pane = pane;
    }

    public String getId() {
        return name;
    }

    JEditorPane getPane() {
        return pane;
    }
}
