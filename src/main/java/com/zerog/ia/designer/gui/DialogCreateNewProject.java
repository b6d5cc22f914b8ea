/*
 * Runs the New Project dialog. The Next button hands control to createProject, which asks where to
 * save and builds the installer. The dialog hides only when that succeeds or when Cancel is
 * pressed. A failed or abandoned save keeps it showing, so the user can pick another template or
 * location. The result stays in the installer field for the caller to read after the dialog
 * closes.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import unnamed.CreateProjectFromTemplateProcess;
import unnamed.DefaultTemplate;
import unnamed.DesignerButton;
import unnamed.DesignerDialog;
import unnamed.GridBagPanel;
import unnamed.ProjectManager;
import unnamed.StandardAlertDialog;
import unnamed.Template;
import unnamed.WindowUtil;

/**
 * New Project: the user picks a template (ChooseTemplateComponent), then
 * where the project file goes (with a folder of its own, if asked); the
 * default template gives an empty project, another one a project made from
 * the template.  getInstaller() is the new project, saved, or null.
 */
public class DialogCreateNewProject extends DesignerDialog implements ActionListener {
  /**
   * Parent given to the file chooser, the template process and the error alert.
   */
  private Frame owner;
  private ChooseTemplateComponent templates;
  private DesignerButton nextButton;
  private DesignerButton cancelButton;
  /**
   * Set only in createProject, so it stays null when Cancel is pressed before any project is made.
   */
  private Installer installer = null;

  public DialogCreateNewProject(Frame owner) {
    super(owner, IAResourceBundle.getValue("Designer.Gui.DialogCreateNewProject.title"), true);
    this.owner = owner;
    templates = new ChooseTemplateComponent();
    nextButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.DialogCreateNewProject.next"));
    cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
    nextButton.addActionListener(this);
    cancelButton.addActionListener(this);
    // Cancel is added before Next, so in this one-row grid Next sits on the right.
    JPanel buttons = new JPanel(new GridLayout(1, 2, 10, 0));
    buttons.setOpaque(false);
    buttons.add(cancelButton);
    buttons.add(nextButton);
    GridBagPanel content = new GridBagPanel();
    // By the argument order DialogSearchVariables uses with named constants, the template list
    // spans the remaining width (0 is REMAINDER), fills both ways (1 is BOTH) and takes all extra
    // space.
    content.add(templates, 0, 0, 0, 1, 1, new Insets(10, 10, 0, 10), 10, 1.0, 1.0);
    content.add(buttons, 0, 1, 0, 0, 0, new Insets(10, 10, 10, 10), 13, 1.0, 0.0);
    setContentPane(content);
    setSize(560, 420);
    WindowUtil.centerWindow(this);
  }

  public Installer getInstaller() {
    return installer;
  }

  /**
   * Events come only from the two buttons registered in the constructor; a Next whose
   * createProject returns false leaves the dialog showing.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == cancelButton) {
      setVisible(false);
    }
    else if (e.getSource() == nextButton && createProject()) {
      setVisible(false);
    }
  }

  // asks where the project goes and makes it from the chosen template; false if the user went back
  private boolean createProject() {
    // Read before the chooser opens; a null selection is treated like the default template below.
    Template template = templates.getSelectedTemplate();
    JZGFileChooser chooser = new JZGFileChooser(IAResourceBundle.getValue("Designer.Gui.DialogCreateNewProject.saveProjectAs"), JFileChooser.SAVE_DIALOG);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setEnclosingFolderCheckboxVisible(true);
    chooser.setDefaultExtension(".iap_xml");
    // Cancelling the chooser, or approving with no file, returns false, so actionPerformed keeps
    // this dialog open for another try.
    if (chooser.showDialog(owner, IAResourceBundle.getValue("Designer.Gui.DialogCreateNewProject.create")) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
      return false;
    }
    File file = chooser.getSelectedFile();
    try {
      // Example: with no selection or the default template, the project is made in memory and
      // written straight to the chosen file. Any other template is expanded by a process given the
      // chosen folder and file name, say folder Projects and name Demo.iap_xml.
      if (template == null || template instanceof DefaultTemplate) {
        installer = ProjectManager.newProject();
        ProjectManager.saveProject(file, installer);
      }
      else {
        CreateProjectFromTemplateProcess process = new CreateProjectFromTemplateProcess(template.getFile(), file.getParentFile(), file.getName());
        process.setParentFrame(owner);
        // run is called on this thread rather than started on another, so getInstaller is read
        // only after it has returned.
        process.run();
        installer = process.getInstaller();
      }
      return true;
    }
    catch (Exception ex) {
      // A failure from saving or from the template process is shown with its message and returns
      // false, leaving the dialog open.
      new StandardAlertDialog(owner, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.DialogCreateNewProject.failed"), ex.getMessage(), 1).setVisible(true);
      return false;
    }
  }
}
