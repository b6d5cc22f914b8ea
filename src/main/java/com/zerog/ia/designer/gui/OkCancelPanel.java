/*
 * Lays out an optional title, the wrapped component and a row of Cancel and OK, then turns the
 * button presses into events for three listener lists. OK runs through fireDataChangeAccepted and
 * Cancel through fireCancelEvent, and both can also be called directly. Each one finishes by
 * hiding the window that holds the panel. The one exception is an OK the vetoer refuses, which
 * leaves everything open.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.GridBagPanel;
import unnamed.MirebexVetoable;

/**
 * An editor with OK and Cancel below it, for the editor's dialog.  OK asks
 * the vetoer first and tells the data-accepted listeners; Cancel tells the
 * first-cancel listeners (which put the editor's data back), then the cancel
 * listeners.  Either closes the window the panel is in.
 */
public class OkCancelPanel extends GridBagPanel implements ActionListener {
  private DesignerButton okButton;
  private DesignerButton cancelButton;
  /**
   * Consulted only on OK; while it is null, OK is never refused.
   */
  private MirebexVetoable vetoer;
  /**
   * Each list keeps add order and accepts the same listener more than once; the add methods skip
   * null listeners.
   */
  private Vector acceptedListeners = new Vector();
  private Vector firstCancelListeners = new Vector();
  private Vector cancelListeners = new Vector();

  public OkCancelPanel(Component component, String title) {
    this(component, title, false);
  }

  /**
   * @param showTitle whether the title is shown above the component
   */
  public OkCancelPanel(Component component, String title, boolean showTitle) {
    // Row counter, so the component moves down one row when a title is shown.
    int row = 0;
    if (showTitle && title != null) {
      add(new DesignerLabel(title), 0, row++, 0, 1, 2, new Insets(0, 0, 5, 0), 17, 1.0, 0.0);
    }
    // The component takes all extra height (weighty 1.0), while the title and button rows keep
    // weighty 0.
    add(component, 0, row++, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    okButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.ok"));
    cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    JPanel buttons = new JPanel(new GridLayout(1, 2, 10, 0));
    buttons.setOpaque(false);
    // Cancel goes in before OK, so OK sits on the right of the grid.
    buttons.add(cancelButton);
    buttons.add(okButton);
    add(buttons, 0, row, 0, 0, 0, new Insets(10, 0, 0, 0), 13, 1.0, 0.0);
  }

  public DesignerButton getOkButton() {
    return okButton;
  }

  public void setVetoer(MirebexVetoable vetoer) {
    this.vetoer = vetoer;
  }

  public void addDataChangeAcceptedListener(ActionListener listener) {
    if (listener != null) {
      acceptedListeners.addElement(listener);
    }
  }

  public void addFirstCancelListener(ActionListener listener) {
    if (listener != null) {
      firstCancelListeners.addElement(listener);
    }
  }

  public void addCancelListener(ActionListener listener) {
    if (listener != null) {
      cancelListeners.addElement(listener);
    }
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == okButton) {
      fireDataChangeAccepted();
    }
    else if (event.getSource() == cancelButton) {
      fireCancelEvent();
    }
  }

  /** OK: unless the vetoer refuses, tells the listeners and closes. */
  public boolean fireDataChangeAccepted() {
    // A veto stops before any listener runs and before closing; the false return tells a direct
    // caller the window is still open.
    if (vetoer != null && vetoer.veto()) {
      return false;
    }
    fire(acceptedListeners, "ok");
    close();
    return true;
  }

  public void fireCancelEvent() {
    // Every first-cancel listener has finished before any plain cancel listener runs; both lists
    // get the command cancel.
    fire(firstCancelListeners, "cancel");
    fire(cancelListeners, "cancel");
    close();
  }

  private void fire(Vector listeners, String command) {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    // Listeners are called from a copy, so one that adds or removes listeners while being told
    // does not disturb this loop.
    Vector copy = (Vector)listeners.clone();
    for (int i = 0; i < copy.size(); i++) {
      ((ActionListener)copy.elementAt(i)).actionPerformed(event);
    }
  }

  private void close() {
    // Hides rather than disposes; when the panel is not yet inside a window, this does nothing.
    Window window = SwingUtilities.getWindowAncestor(this);
    if (window != null) {
      window.setVisible(false);
    }
  }
}
