/*
 * Lets the user keep a list of extra classpath entries. The panel holds the list with Add and
 * Remove buttons, and a modal dialog with a text field takes each new entry. The entries live in
 * the additionalClasspaths Vector. refreshList redraws the visible list from it, and registered
 * AdditionalClasspathPanelListener objects are told after each successful add or remove. An entry
 * that matches an existing one, ignoring case, is not added. setAdditionalClasspaths loads a clone
 * of the caller's Vector, while getAdditionalClasspaths returns the Vector the panel holds.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.WindowUtil;
import unnamed.DesignerButton;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.LabelImpl;
import unnamed.SelectionList;
import unnamed.DesignerTextField;

public class AdditionalClasspathPanel extends GridBagPanel {
   public LabelImpl addlClasspathLabel;
   private SelectionList classpathList;
   private DesignerButton addButton;
   private DesignerButton removeButton;
   /**
    * This is public and is also returned by getAdditionalClasspaths, so outside code can change it
    * without refreshList or the listeners running.
    */
   public Vector additionalClasspaths;
   private Vector listeners;
   private GridBagPanel panel;
   private GridBagConstraints constraints;
   private DesignerTextField classpathField;
   private JPanel buttonPanel;
   private DesignerButton okButton;
   private DesignerButton cancelButton;
   private DesignerDialog dialog;

   /**
    * The dialog, field and buttons are built before listeners are attached, because the listeners
    * refer to them. refreshList then shows the placeholder for the empty list.
    */
   public AdditionalClasspathPanel() {
      this.additionalClasspaths = new Vector();
      this.listeners = new Vector();
      this.panel = null;
      this.constraints = null;
      this.classpathField = null;
      this.buttonPanel = null;
      this.okButton = null;
      this.cancelButton = null;
      this.dialog = null;
      this.initComponents();
      this.layoutComponents();
      this.addListeners();
      this.refreshList();
   }

   private void initComponents() {
      this.addlClasspathLabel = new LabelImpl(IAResourceBundle.getValue("Designer.Customizer.TOperation.classpathList"));
      this.classpathList = new SelectionList();
      this.addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.add"));
      this.removeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.remove"));
      this.panel = new GridBagPanel();
      // gridwidth 0 is GridBagConstraints.REMAINDER, anchor 18 is NORTHWEST and fill 1 is BOTH.
      // This one constraints object is changed and reused for each component added to the dialog
      // panel.
      this.constraints = new GridBagConstraints(0, 0, 0, 1, 1.0D, 1.0D, 18, 1, new Insets(5, 5, 5, 5), 0, 0);
      this.classpathField = new DesignerTextField();
      this.buttonPanel = new JPanel();
      this.okButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.ok"));
      this.cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
      this.dialog = new DesignerDialog(WindowUtil.getParentFrame(this), IAResourceBundle.getValue("Designer.Customizer.TInstallerSettings.additionalClasspathDlgTitle"), true);
      this.dialog.setSize(400, 150);
      this.dialog.setResizable(false);
      LabelImpl additionalClasspathDlgLabel = new LabelImpl(IAResourceBundle.getValue("Designer.Customizer.TInstallerSettings.additionalClasspathDlgLabel"));
      this.panel.add(additionalClasspathDlgLabel, this.constraints);
      this.constraints.gridx = 0;
      this.constraints.gridy = 1;
      this.constraints.gridwidth = 0;
      this.constraints.gridheight = 1;
      this.panel.add(this.classpathField, this.constraints);
      this.buttonPanel.add(this.okButton);
      this.buttonPanel.add(this.cancelButton);
      this.constraints.gridx = 2;
      this.constraints.gridy = 2;
      this.constraints.gridwidth = 1;
      this.constraints.gridheight = 1;
      // Anchor 14 is SOUTHEAST and fill 0 is NONE, so the OK/Cancel row keeps its preferred size
      // at the lower right.
      this.constraints.anchor = 14;
      this.constraints.fill = 0;
      this.panel.add(this.buttonPanel, this.constraints);
      this.cancelButton.setDefaultButtonOnFocus(true);
      this.okButton.setDefaultButtonOnFocus(true);
      // OK starts disabled and stays that way until the caret listener sees non-blank text.
      this.okButton.setEnabled(false);
      this.dialog.getContentPane().add(this.panel);
   }

   private void layoutComponents() {
      int row = 0;
      this.add(this.addlClasspathLabel, 0, row, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
      ++row;
      this.add(this.classpathList, 0, row, 1, 2, 1, new Insets(1, 0, 0, 0), 17, 1.0D, 1.0D);
      this.add(this.addButton, 1, row, 0, 1, 2, new Insets(1, 5, 0, 0), 18, 0.0D, 0.0D);
      ++row;
      this.add(this.removeButton, 1, row, 0, 1, 2, new Insets(5, 5, 0, 0), 18, 0.0D, 1.0D);
   }

   private void addListeners() {
      this.addButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The dialog is modal, so show() blocks until OK, Cancel or the close box disposes it.
            AdditionalClasspathPanel.this.dialog.show();
         }
      });
      this.removeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            AdditionalClasspathPanel.this.removeSelectedClasspath();
         }
      });
      this.classpathList.addSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            AdditionalClasspathPanel.this.updateRemoveButton();
         }
      });
      // Runs on caret updates, which typing and deleting produce, so OK is enabled exactly when
      // the trimmed text is non-empty.
      this.classpathField.addCaretListener(new CaretListener() {
         public void caretUpdate(CaretEvent e) {
            if (AdditionalClasspathPanel.this.classpathField.getText() == null || AdditionalClasspathPanel.this.classpathField.getText().trim().equals("")) {
               AdditionalClasspathPanel.this.okButton.setEnabled(false);
            } else {
               AdditionalClasspathPanel.this.okButton.setEnabled(true);
            }

         }
      });
      this.cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if (e.getSource() == AdditionalClasspathPanel.this.cancelButton) {
               AdditionalClasspathPanel.this.dialog.dispose();
            }

         }
      });
      this.dialog.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            AdditionalClasspathPanel.this.dialog.dispose();
         }
      });
      this.okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if (e.getSource() == AdditionalClasspathPanel.this.okButton && (AdditionalClasspathPanel.this.classpathField.getText() != null || !AdditionalClasspathPanel.this.classpathField.getText().equals(""))) {
               // The entry is trimmed before the duplicate check, so " lib/a.jar " is stored as
               // "lib/a.jar".
               String classpath = AdditionalClasspathPanel.this.classpathField.getText().trim();
               AdditionalClasspathPanel.this.addClasspath(classpath);
            }

         }
      });
   }

   /**
    * A duplicate leaves the list, the field text and the dialog unchanged, so the user stays in
    * the dialog. Otherwise the field is cleared for the next use, the list is redrawn, listeners
    * are told, and the dialog closes.
    */
   private void addClasspath(String classpath) {
      if (!this.isDuplicateClasspath(classpath)) {
         this.additionalClasspaths.addElement(classpath);
         this.classpathField.setText("");
         this.refreshList();
         this.fireClasspathChanged();
         this.dialog.dispose();
      }
   }

   /**
    * List rows are filled in Vector order, so row i is element i. An empty or null Vector shows a
    * single placeholder row instead.
    */
   private void refreshList() {
      if (this.additionalClasspaths != null && this.additionalClasspaths.size() != 0) {
         String[] newList = new String[this.additionalClasspaths.size()];

         for(int i = 0; i < newList.length; ++i) {
            newList[i] = (String)this.additionalClasspaths.elementAt(i);
         }

         this.classpathList.setItems(newList);
      } else {
         this.classpathList.removeAllItems();
         this.classpathList.addItem(IAResourceBundle.getValue("Designer.Customizer.TInstallerSettings.noAdditionalClasspathSpecified"));
      }

      this.updateRemoveButton();
      this.classpathList.repaint();
   }

   private void updateRemoveButton() {
      // Both checks are needed because the placeholder row can be selected while there are no real
      // entries.
      this.removeButton.setEnabled(this.classpathList.getSelectedIndex() >= 0 && this.additionalClasspaths.size() > 0);
   }

   /**
    * Walks the entries and returns true at the first match that ignores case, so "Lib/A.jar" is
    * rejected when "lib/a.jar" is present. An empty Vector returns false at once.
    */
   public boolean isDuplicateClasspath(String classpath) {
      Enumeration e = this.additionalClasspaths.elements();

      do {
         if (!e.hasMoreElements()) {
            return false;
         }
      } while(!((String)e.nextElement()).equalsIgnoreCase(classpath));

      return true;
   }

   public void addAdditionalClasspathPanelListener(AdditionalClasspathPanelListener listener) {
      this.listeners.addElement(listener);
   }

   public void removeAdditionalClasspathPanelListener(AdditionalClasspathPanelListener listener) {
      this.listeners.removeElement(listener);
   }

   /**
    * The size is read once before the loop. Listeners are called in the order they were
    * registered, each getting this panel.
    */
   public void fireClasspathChanged() {
      int size = this.listeners.size();

      for(int i = 0; i < size; ++i) {
         ((AdditionalClasspathPanelListener)this.listeners.elementAt(i)).additionalClasspathChanged(this);
      }

   }

   private void removeSelectedClasspath() {
      int selected = this.classpathList.getSelectedIndex();
      // The upper bound also rules out the placeholder row, which is at index 0 only while the
      // Vector is empty, so that row can never be removed.
      if (selected >= 0 && selected < this.additionalClasspaths.size()) {
         this.additionalClasspaths.removeElementAt(selected);
         this.refreshList();
         this.fireClasspathChanged();
      }

   }

   public Vector getAdditionalClasspaths() {
      return this.additionalClasspaths;
   }

   /**
    * Keeps a shallow clone, so later changes to the caller's Vector do not appear here. A null
    * argument becomes an empty list, and the list is redrawn either way without notifying
    * listeners.
    */
   public void setAdditionalClasspaths(Vector additionalClasspaths) {
      if (additionalClasspaths != null) {
         this.additionalClasspaths = (Vector)additionalClasspaths.clone();
      } else {
         this.additionalClasspaths = new Vector();
      }

      this.refreshList();
   }
}
