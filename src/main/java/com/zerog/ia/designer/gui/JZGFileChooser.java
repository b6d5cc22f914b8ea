/*
 * A Swing file chooser that shows itself in a modal designer dialog and replaces the installed
 * look-and-feel UI with a ZGFileChooserUI. It offers ready-made extension filters and guards
 * directory changes against re-entry. It also remembers the dialog's size and location across
 * uses. showDialog builds the dialog, calls setSizeAndLocation to load the static savedSize and
 * savedLocation (from preferences on first use), and blocks until approveSelection or
 * cancelSelection hides it. Window events then call saveUIAttributes, which writes size, location
 * and UI state back to the shared Preferences; saveSizeAndLocation needs savedSize to have been
 * created first.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;

import unnamed.MacFileSystemView;
import unnamed.DialogUtil;
import unnamed.DesignerDialog;

public class JZGFileChooser extends JFileChooser
    implements Accessible{
 public ZGFileChooserUI chooserUI;
 /**
  * Shared plain chooser that getIcon asks for file icons, so icons come from the default UI rather
  * than the custom one.
  */
 private final static JFileChooser iconChooser = new JFileChooser();


 private final static String fileSeparator = System.getProperty("file.separator");


 /**
  * True only on macOS when the active look and feel's description contains "mac"; the constructor
  * then installs a MacFileSystemView.
  */
 private static boolean macOSLookAndFeel = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && ZGUtil.MACOSX;


 private static final String[] imageExtensions = {".gif", ".jpg",".jpeg", ".png"};

 private static final String[] certificateExtensions = {".pfx"};

 private static final String[] codeArchiveExtensions = {".jar", ".zip"};

 private static final String[] archiveExtensions = {".jar", ".zip", ".war", ".ear"};

 private static final String[] iapXmlExtensions = {".iap_xml"};

 private static final String[] projectExtensions = {".iap_xml", ".iap"};

 private static final String[] mergeModuleExtensions = {".iam.zip" };

 private static final String[] ianetExtensions = {".iax"};

 private boolean ignoreDirectoryChange = false;
 private JDialog dialog = null;
 private int dialogResult = -1;


 /**
  * Smallest allowed dialog size: 520x375 on non-Mac Unix and 470x375 elsewhere. Used when
  * resizing, saving, and as the default size.
  */
 private final static Dimension minDialogSize = ZGUtil.UNIX && !ZGUtil.MACOSX
     ? new Dimension(520, 375) : new Dimension(470, 375);

 /**
  * Shared by every instance, so a size or location set in one dialog carries over to the next one
  * opened in the same run.
  */
 private static Dimension savedSize = null;
 private static Point savedLocation = null;
 private static Preferences preferences =  Preferences.getPreferences();

 public JZGFileChooser(String dialogTitle, File initialDirectory,
     int dialogType, int selectionMode)
 {
  super(initialDirectory);
  this.setDialogTitle(dialogTitle);
  this.setDialogType(dialogType);
  // chooserUI is already set when setDialogType runs in this constructor, because the superclass
  // constructor installs the UI through setUI.
  setFileHidingEnabled(true);
  setFileSelectionMode(selectionMode);
  setMultiSelectionEnabled(false);
  if(macOSLookAndFeel)
  {
   super.setFileSystemView(new MacFileSystemView());
  }
 }
 public JZGFileChooser(String dialogTitle, int dialogType)
 {
  this(dialogTitle, new File(ZGUtil.getFileDialogStartingDir()),
      dialogType, JFileChooser.FILES_AND_DIRECTORIES);
 }
 public JZGFileChooser(String initialDirectory)
 {
  this("", new File(initialDirectory == null ? ZGUtil.getFileDialogStartingDir() : initialDirectory),
      JFileChooser.CUSTOM_DIALOG, JFileChooser.FILES_AND_DIRECTORIES);
 }
 public void setShowLangBox(boolean show)
 {
 }
 public void setFile(String filename)
 {
  setSelectedFile(new File(getCurrentDirectory(), filename));
 }
 /**
  * Returns only the bare file name, and only when the most recent dialog ended with approval;
  * otherwise it returns null.
  */
 public String getFile()
 {
  if (dialogResult == JFileChooser.APPROVE_OPTION)
  {
   return getSelectedFile().getName();
  }
  else
  {
   return null;
  }
 }
 public Locale getSelectedLocale()
 {
  return chooserUI.getSelectedLocale();
 }
 public void setDirectory(String dir)
 {
  setCurrentDirectory(new File(dir));
 }
 /**
  * Always ends with a separator, for example "/home/x" becomes "/home/x/".
  */
 public String getDirectory()
 {
  String dir = getCurrentDirectory().getAbsolutePath();
  if(!dir.endsWith(File.separator))
  {
   dir = dir + File.separator;
  }
  return dir;
 }

 /**
  * Passing true removes the accept-all filter, so only the image filter is left to choose.
  */
 public void addImageExtensionFilter(boolean setAcceptAllFilterUsed)
 {
  addExtensionFilter(imageExtensions,
      IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.images"), true);
  if(setAcceptAllFilterUsed)
  {
   setAcceptAllFileFilterUsed(false);
  }
 }

 public void addCertificateImageExtensionFilter(boolean setAcceptAllFilterUsed)
 {
  addExtensionFilter(certificateExtensions,
      IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.certificate"), true);
  if(setAcceptAllFilterUsed)
  {
   setAcceptAllFileFilterUsed(false);
  }
 }
 public void addCodeArchiveExtensionFilter(boolean setAcceptAllFilterUsed)
 {
  addExtensionFilter(codeArchiveExtensions,
      IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.javaClassArchives"), true);
  if(setAcceptAllFilterUsed)
  {
   setAcceptAllFileFilterUsed(false);
  }
 }
 public void addCodeArchiveExtensionFilter(boolean setAcceptAllFilterUsed,
     boolean allowWarEar)
 {
  addExtensionFilter(archiveExtensions,
      IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.javaClassArchives"), true);
  if(setAcceptAllFilterUsed)
  {
   setAcceptAllFileFilterUsed(false);
  }
 }

 public void addXMLProjectExtensionFilter()
 {
  addExtensionFilter(iapXmlExtensions,
      IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.iaProjectFiles"), true);
 }

 public void addAllProjectExtensionFilter(boolean setAcceptAllFilterUsed)
 {
  addExtensionFilter(projectExtensions,
      IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.iaProjectFiles"), true);
  if(setAcceptAllFilterUsed)
  {
   setAcceptAllFileFilterUsed(false);
  }
 }

 /**
  * Unlike the other helpers, this always removes the accept-all filter. The two-part ".iam.zip"
  * suffix still matches because the whole name is tested with endsWith.
  */
 public void addMergeModuleExtensionFilter()
 {
  addExtensionFilter( mergeModuleExtensions,IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.iaMergeModules"), true);
  setAcceptAllFileFilterUsed(false);
 }

 public void addIANETProjectExtensionFilter()
 {
  addExtensionFilter(ianetExtensions,
         IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.ianetProjectFiles"), true);
 }

 public void addExtensionFilter(final String extension, final String description)
 {
  addExtensionFilter(new String[] {extension}, description, true);
 }

 public void addExtensionFilter(final String[] extensions, final String description)
 {
  addExtensionFilter(extensions, description, true);
 }

 /**
  * Builds an anonymous filter that closes over the arguments; a null array adds nothing.
  */
 public void addExtensionFilter(final String[] extensions,
     final String description, final boolean showExtensions)
 {
  // Sanity check.
  if(extensions == null)
  {
   return;
  }

  // Create the file filter for this extension.
  addChoosableFileFilter(new FileFilter()
  {
   // Matching ignores case on both sides, so "LOGO.PNG" passes ".png". Directories pass so the
   // user can still move through folders.
   public boolean accept(File f)
   {
    // Directories are always shown.
    if(f.isDirectory())
    {
     return true;
    }

    // Otherwise accept files only if it ends specific extension.
    String fileName = f.getName().toLowerCase();
    for(int i=0; i<extensions.length; i++)
    {
     if(fileName.endsWith(extensions[i].toLowerCase()))
     {
      return true;
     }
    }

    // Otherwise return false.
    return false;
   }

   // With description "Images", extensions {".gif", ".png"} and showExtensions true, this gives
   // "Images (*.gif, *.png)". A null description gives "*.gif, *.png", and an extension given
   // without a dot, such as "txt", shows as "*.txt".
   public String getDescription()
   {
    StringBuffer desc = new StringBuffer();
    if(description != null)
    {
     desc.append(description);
    }

    // If extensions are supposed to be shown or we don't have any additional
    // description then show extensions.
    if(showExtensions || (description == null))
    {
     if(description != null)
     {
      desc.append(" (");
     }

     // List the extensions, separated by commas.
     for(int i=0; i<extensions.length; i++)
     {
      desc.append("*");
      if(!extensions[i].startsWith("."))
      {
       desc.append(".");
      }
      desc.append(extensions[i]);
      if(i != extensions.length-1)
      {
       desc.append(", ");
      }
     }
     if(description != null)
     {
      desc.append(")");
     }
    }
    return desc.toString();
   }
  });
 }

 public void setCreateEnclosingFolder(boolean enabled)
 {
  chooserUI.setEnclosingFolderCheckboxSelected(enabled);
 }

 /**
  * True only when the checkbox is both selected and visible, so a hidden but selected box counts
  * as false.
  */
 public boolean getCreateEnclosingFolder()
 {
  return chooserUI.isEnclosingFolderCheckboxSelected() &&
      chooserUI.isEnclosingFolderCheckboxVisible();
 }

 public void setEnclosingFolderCheckboxVisible(boolean visible)
 {
  chooserUI.setEnclosingFolderCheckboxVisible(visible);
 }



 public void setFileSelectionMode(int mode)
 {
  super.setFileSelectionMode(mode);
 }

 public void setDialogType(int dialogType)
 {
  super.setDialogType(dialogType);
  // The file name text field shows only for SAVE_DIALOG.
  chooserUI.setFileNameTextFieldVisible(dialogType == SAVE_DIALOG);
 }


 /**
  * Any exception from the shared chooser falls back to this chooser's own icon lookup.
  */
 public Icon getIcon(File f)
 {
  Icon returnIcon = null;
  if (iconChooser != null)
  {
   try
   {
    returnIcon = iconChooser.getIcon(f);
   }
   catch (Exception e)
   {
    returnIcon = super.getIcon(f);
   }
  }
  else
  {
   returnIcon = super.getIcon(f);
  }
  return returnIcon;
 }

 /**
  * Ignores the passed UI and always installs a fresh ZGFileChooserUI, uninstalling the previous
  * one first. It then fires the "UI" change so listeners see the swap.
  */
 public void setUI(ComponentUI newUI)
 {
  chooserUI = new ZGFileChooserUI(this);
  if(this.ui != null)
  {
   this.ui.uninstallUI(JZGFileChooser.this);
  }
  ComponentUI oldui = this.ui;
  this.ui = chooserUI;
  if(this.ui != null)
  {
   this.ui.installUI(JZGFileChooser.this);
  }
  firePropertyChange("UI", oldui, chooserUI);
  revalidate();
  repaint();
 }



 public void setIgnoreDirectoryChange(boolean ignore)
 {
  ignoreDirectoryChange = ignore;
 }

 /**
  * The flag turns nested calls into no-ops while the superclass changes the directory. If that
  * change throws, the previous directory is restored. The null check covers calls made before
  * setUI has created chooserUI.
  */
 public void setCurrentDirectory(File dir)
 {
  if(ignoreDirectoryChange)
  {
   return;
  }
  File prevDir = getCurrentDirectory();
  ignoreDirectoryChange = true;
  try
  {
   super.setCurrentDirectory(dir);
  }
  catch(Exception e)
  {
   super.setCurrentDirectory(prevDir);
  }
  ignoreDirectoryChange = false;
  if(chooserUI != null)
  {
   chooserUI.updateUIComponentsForDirectoryChange(prevDir, super.getCurrentDirectory());
  }
 }


 public JDialog getDialog()
 {
  return dialog;
 }


 public void dispose()
 {
  dialog.dispose();
 }


 /**
  * Leaves the approve button text unchanged.
  */
 public int showDialog(Component parent)
 {
  return showDialog(parent, null);
 }


 public int showDialog(Component parent, String approveButtonText)
 {
  // Starts as cancel so that closing the window, which disposes without approving, returns
  // CANCEL_OPTION.
  dialogResult = JFileChooser.CANCEL_OPTION;
  if(approveButtonText != null)
  {
   setApproveButtonText(approveButtonText);
  }
  // Uses the parent itself if it is a Frame, otherwise its nearest Frame ancestor, which may be
  // null.
  Frame ancestor = (parent instanceof Frame) ? (Frame) parent :
      (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
  String title = getDialogTitle();
  if(title == null)
  {
   title = getUI().getDialogTitle(this);
  }
  dialog = new DesignerDialog(ancestor, title, true);
  Container content = dialog.getContentPane();
  content.setLayout(new BorderLayout());
  content.add(this, BorderLayout.CENTER);
  // Saves size, location and UI state whenever the dialog loses activation or is closed from its
  // window frame.
  dialog.addWindowListener(new WindowAdapter()
   {
    public void windowDeactivated(WindowEvent e)
    {
     saveUIAttributes();
    }
    public void windowClosing(WindowEvent e)
    {
     saveUIAttributes();
     dialog.dispose();
    }
   });

  dialog.addComponentListener(new ComponentAdapter()
  {
   public void componentResized(ComponentEvent e)
   {
    // Clamps each dimension separately: on a non-Unix system, 400x300 becomes 470x375, and 400x500
    // becomes 470x500.
    if ((dialog.getSize().width < minDialogSize.width))
    {
     if ((dialog.getSize().height < minDialogSize.height))
     {
      dialog.setSize(minDialogSize.width, minDialogSize.height);
     }
     else
     {
      dialog.setSize(minDialogSize.width, dialog.getSize().height);
     }
    }
    else if ((dialog.getSize().height < minDialogSize.height))
    {
     dialog.setSize(dialog.getSize().width, minDialogSize.height);
    }
   }
  });

  DialogUtil.initDialog(dialog);
  rescanCurrentDirectory();
  setSizeAndLocation(ancestor, dialog);
  if(chooserUI != null)
  {
   chooserUI.clearStacks();
  }
  // Blocks here, since the dialog is modal, until approveSelection or cancelSelection hides it or
  // a window close disposes it.
  dialog.setVisible(true);

  // Records the final folder so that later choosers built without a start directory open there.
  ZGUtil.setFileDialogStartingDir(getCurrentDirectory().getAbsolutePath());
  return dialogResult;
 }

 public void setDialogTitle(String title)
 {
  super.setDialogTitle(title);
  if(dialog != null)
  {
   dialog.setTitle(title);
  }
 }

 /**
  * Setting the result before hiding matters, because hiding releases the blocked showDialog, which
  * returns dialogResult.
  */
 public void approveSelection()
 {
  dialogResult = JFileChooser.APPROVE_OPTION;
  if(dialog != null)
  {
   dialog.setVisible(false);
  }
  fireActionPerformed(JFileChooser.APPROVE_SELECTION);
 }
 public void cancelSelection()
 {
  dialogResult = JFileChooser.CANCEL_OPTION;
  if(dialog != null)
  {
   dialog.setVisible(false);
  }
  fireActionPerformed(JFileChooser.CANCEL_SELECTION);
 }

 /**
  * The chooser UI's state goes into the same Preferences object before writeProperties persists
  * everything.
  */
 public void saveUIAttributes()
 {
  saveSizeAndLocation();
  chooserUI.saveUIAttributes(preferences);
  preferences.writeProperties();
 }

 public void saveSizeAndLocation()
 {

  // Changes the shared savedSize in place and never stores less than the minimum size.
  savedSize.width = Math.max(dialog.getSize().width, minDialogSize.width);
  savedSize.height = Math.max(dialog.getSize().height, minDialogSize.height);
  preferences.setIntegerProperty("designer.dialog.zgfilechooser.size.width",
         savedSize.width);
  preferences.setIntegerProperty("designer.dialog.zgfilechooser.size.height",
         savedSize.height);

  savedLocation = DialogUtil.storableLocation(dialog, dialog.getLocation());
  preferences.setIntegerProperty("designer.dialog.zgfilechooser.location.x",
         savedLocation.x);
  preferences.setIntegerProperty("designer.dialog.zgfilechooser.location.y",
         savedLocation.y);
 }

 /**
  * Loaded from preferences only while the static values are still null, so later dialogs reuse the
  * remembered size and place.
  */
 public void setSizeAndLocation(Frame parent, Dialog dialog)
 {
  if(savedSize == null)
  {
   int width = preferences.getIntegerProperty("designer.dialog.zgfilechooser.size.width",minDialogSize.width);
   int height = preferences.getIntegerProperty("designer.dialog.zgfilechooser.size.height", minDialogSize.height);
   savedSize = new Dimension(width, height);
  }


  if (savedLocation == null)
  {
   Point parentLocation = (parent != null) ? parent.getLocation() : new Point(0, 0);
   Dimension parentSize = (parent != null) ? parent.getSize() : Toolkit.getDefaultToolkit().getScreenSize();
   // The default centres the dialog horizontally and puts it a third of the way down. With the
   // parent at (100,50), a 1000x800 parent and a 470x375 dialog, this gives x = 100 + 530/2 = 365
   // and y = 50 + 425/3 = 191.
   int x = preferences.getIntegerProperty("designer.dialog.zgfilechooser.location.x", parentLocation.x + ((parentSize.width - savedSize.width) / 2));
   int y = preferences.getIntegerProperty("designer.dialog.zgfilechooser.location.y", parentLocation.y + ((parentSize.height - savedSize.height) / 3));

   // Keeps the dialog on screen: the right edge stays at least 10 pixels in, the bottom at least
   // 35 pixels on Windows and 10 elsewhere, and any negative coordinate becomes 20.
   int borderDiff = ZGUtil.WIN32 ? 35 : 10;
   Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
   x = Math.min(x, screenSize.width - savedSize.width - 10);
   y = Math.min(y, screenSize.height - savedSize.height - borderDiff);
   x = (x < 0) ? 20 : x;
   y = (y < 0) ? 20 : y;
   savedLocation = DialogUtil.restoredLocation(dialog, x, y);
  }

  dialog.setLocation(savedLocation);
  dialog.setSize(savedSize);
 }

 /**
  * Has no effect until the custom UI exists.
  */
 public void setDefaultExtension(String ext)
 {
  if (chooserUI != null)
   chooserUI.setDefaultExtension(ext);
 }
}
