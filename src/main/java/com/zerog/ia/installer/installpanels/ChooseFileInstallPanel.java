/*
 * Provides the file-picking panel for the ChooseFile action. refreshUi builds the shown path from
 * the action's selection and parent-folder variables, or falls back to the default path. When the
 * user moves on or back, okRoutines reads the entered path: currentPath on Mac, the text field
 * elsewhere. On Windows, moving forward also checks that the path is valid. The path is then split
 * into a file name and a folder, written back into the same two variables. The remaining methods
 * assign fixed component identifiers and show or clear them as tooltips.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import com.zerog.ui.gui.iStandardDialog;

import unnamed.DialogFactory;
import unnamed.WindowUtil;
import unnamed.LabelImpl;
import unnamed.DesignerTextField;

/**
 * The ChooseFileInstallPanel is an implementation of the AbstractFileChooserPanel
 * for use by the ChooseFile action.
 *
 * @see AbstractFileChooserPanel
 */
public class ChooseFileInstallPanel extends AbstractFileChooserPanel implements ActionListener
{
    /**
        Constructor
      */
    public ChooseFileInstallPanel(InstallPanelAction ipa)
    {
        super(ipa);
    }

    public String getIconPath()
    {
        // Mac OS X uses a PNG icon; every other platform gets the GIF.
        if(ZGUtil.MACOSX)
        {
            return "com/zerog/ia/installer/images/xFile48.png";
        }
        else
        {
            return "com/zerog/ia/installer/images/bigFile.gif";
        }
    }

    @Override
    public void refreshUi()
    {
        String variable = ((ChooseFile) getAction()).getSelection();
        String folderVariable = ((ChooseFile) getAction()).getParentFolder();

        String value = "";
        String folder = "";
        // Without a custom code panel both values stay empty, so the action's default path is
        // used.
        if (customCodePanel != null)
        {
            value = customCodePanel.substitute(variable);
            folder = customCodePanel.substitute(folderVariable);
        }
        if (!value.equals(""))
        {
            // Joins folder and name, e.g. folder "/opt/app" and value "data.txt" give
            // "/opt/app/data.txt" on Unix.
            File f = new File(folder, value);
            currentPath = f.getPath();
        }
        else
        {
            currentPath = ((AbstractFileChooser) getAction()).getDefaultPath();
        }

        super.refreshUi();
    }

    /**
        Sets the browse and restore button labels
      */
    @Override
    public void createComponents()
    {
        // Only the button captions are set here.
        browseText = getValue("ChooseFile.chooseStr");
        restoreText = getValue("ChooseFile.restoreStr");   
    }
   
    public boolean okToContinueProxy()
    {
        // Next passes false, which turns on the Windows path check and makes an empty path return
        // false.
        return okRoutines(false);
    }

    public boolean okRoutines(boolean okToBack)
    {
        String var = ((ChooseFile) getAction()).getSelection();
        String text="";
        String newCustomVar = "";
        String vFolder = "";
        String path = "";
        // Mac platforms read the path held in currentPath; others read whatever is typed in the
        // field.
        if (ZGUtil.MACOS || ZGUtil.MACOSX)
        {
            text = currentPath;
        }
        else
        {
            text = pathField.getText();
        }
        if (text==null)
        {
            text = "";
        }
        else
        {
            text = text.trim();
        }
        
        // Validation runs only on Windows, only when moving forward, and only for a non-blank
        // path.
        if(!okToBack && (ZGUtil.WIN32) && (text.trim().length() > 0))
        {
          File fileCheck = new File(text);
          String fileText = fileCheck.getAbsolutePath();
          if(!FileUtil.isValidPath(fileText))
          {
            Frame frameParent = WindowUtil.getParentFrame((Component) panel);
            iStandardDialog dialog = DialogFactory.createDialogInFrame( frameParent,
                                                 IAResourceBundle.getValue("ChooseFileInstallPanel.alertDialog.title"),
                                                 IAResourceBundle.getValue("ChooseFileInstallPanel.alertDialog.label"),
                                                 IAResourceBundle.getValue("ChooseFileInstallPanel.alertDialog.invalidPath")
                                                );
            dialog.setVisible( true );
            
            // After the alert, the default path is restored in the visible control, Next is
            // enabled only if the field is non-blank, and the panel stays put.
            currentPath = ( ( ChooseFile ) getAction() ).getDefaultPath();
            if (ZGUtil.MACOS || ZGUtil.MACOSX)
            {
              macTextWrap.setInsideLbl(currentPath);
            }
            else
            {
              pathField.setText(currentPath);
            }
            
            AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(!pathField.getText().trim().equals(""));        
            
            return false;  
          }
        }


        if (text.length() != 0)
        {
            File file = new File(text);
            // isDirectory is false for missing paths too, so any non-directory keeps its last
            // separator-delimited token, e.g. "C:\dir\a.txt" gives "a.txt". For an existing
            // directory path stays "", and the selection variable is set empty.
            if(!file.isDirectory())
            {
                StringTokenizer st = new StringTokenizer(text, ZGUtil.FILE_SEPARATOR_AS_STRING);
                while (st.hasMoreTokens())
                {
                    path = st.nextToken();
                }
            }
            customCodePanel.setVariable(var, path);
            vFolder = ((ChooseFile) getAction()).getParentFolder();

            if (ZGUtil.MACOS || ZGUtil.MACOSX)
            {
                text = currentPath;
            }
            else{   
                text = pathField.getText();
            }
            
            if (text==null)
            {
                text = "";
            }
            else
            {
                text = text.trim();
            }
            if (text.length()==0)
            {
                text = ((ChooseFile) getAction()).getDefaultPath();
            }

            // Takes everything before the name as the folder, e.g. "C:\dir\a.txt" has start 7 and
            // gives "C:\dir\". When path is "", lastIndexOf returns the full length, so the whole
            // text becomes the folder.
            int start = text.lastIndexOf(path);
            if (start > 0)
            {
                newCustomVar = text.substring(0, start);
            }
            else
            {
                newCustomVar = text;
            }

            // A bare name with nothing before it, such as "a.txt" with start 0, leaves the folder
            // variable empty.
            if (newCustomVar.equals(path))
            {
                customCodePanel.setVariable(vFolder, new String());  		
            }
            else
            {
                customCodePanel.setVariable(vFolder, newCustomVar);
            }   
            
            return true;
        }
        else
        {
            // An empty path blocks Next but still lets the user go back.
            return okToBack;
        }
    }

    /**
     * Passing true skips the Windows check, so going back never opens the invalid-path alert.
     */
    public boolean okToGoPreviousProxy()
    {  
        return okRoutines(true);
    }
    
   
    @Override
    public void setComponentIDs2()
    {
        if(infoPanel != null)
        {
            infoPanel.setText("LBL_1");
        }
        if(promptLabel != null)
        {
            ((LabelImpl)promptLabel).setComponentId("LBL_2");
        }

        if(pathField != null)
        {     
            ((DesignerTextField)pathField).setTag("TXTFLD_1");
        }
        if(defaultButton != null)
        {
            defaultButton.setExtraValue("BTN_1");
        }
        if(browseButton != null)
        {
            browseButton.setExtraValue("BTN_2");
        }
    }
    
    @Override
    public void showToolTips2(boolean show)
    {
        // When shown, each tooltip displays the component's identifier (infoPanel shows its
        // current text); when hidden, every tooltip is cleared to null.
        if(show)
        {
            if(infoPanel != null)
            {
                infoPanel.setToolTipText(infoPanel.getText());
            }

            if(promptLabel != null)
            {
                ((LabelImpl)promptLabel).setToolTipText(((LabelImpl)promptLabel).getComponentId());
            }
            
            if(pathField != null)
            {     
                ((DesignerTextField)pathField).setToolTipText((((DesignerTextField)pathField)).getTag());
            }
            
            if(browseButton != null)
            {
                browseButton.setToolTipText(browseButton.getExtraValue());
            }            
            if(defaultButton != null)
            {
                defaultButton.setToolTipText(defaultButton.getExtraValue());
            }            
        }
        else
        {
            if(infoPanel != null)
            {
                infoPanel.setToolTipText(null);
            }

            if(promptLabel != null)
            {
                ((LabelImpl)promptLabel).setToolTipText(null);
            }
            
            if(pathField != null)
            {     
                ((DesignerTextField)pathField).setToolTipText(null);
            }

            if(browseButton != null)
            {
                browseButton.setToolTipText(null);
            }
            if(defaultButton != null)
            {
                defaultButton.setToolTipText(null);
            }            
        }        
    }
    
 }
