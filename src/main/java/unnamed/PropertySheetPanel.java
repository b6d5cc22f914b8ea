/*
 * Shows a property table above a read-only HTML pane with inline help for the selected property.
 * initialize must be called once before use. It builds the table over a node model rooted at
 * rootNode, sets up the help pane and its link handling, shows a default topic and lays both out
 * in a split pane. showProperties adds nodes under the root. The table calls onPropertySelected,
 * which swaps the help page using the paths InlineHelpManager registered.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.table.AbstractTableModel;

public class PropertySheetPanel extends GridBagPanel implements PropertySelectionListener
{
  private JSplitPane splitPane;
  private HtmlPane htmlPane;
  private PropertyTable propertyTable;
  private AbstractTableModel tableModel = new PropertyTableModel(null, null);
  /**
   * Folder whose NoDataFound page showHelpFile uses when a requested help file does not exist on
   * disk.
   */
  public String helpDirectory = ZGPathManager.getInstance().
  getSubstitutedFilePath("$IA_HOME$") + File.separatorChar + "ia-help-transform" +  File.separatorChar +  "input-doc-xmls" + File.separatorChar + "samle_html_Files"+ File.separatorChar;

  /**
   * Root of the node tree shown by the table; every node passed to showProperties becomes its
   * child.
   */
  private PanelPropertyNode rootNode = new PanelPropertyNode("generalproperties.headernode", 
		  "Project Properties", null); 
  /**
   * Builds the property table, the inline help pane and the layout.
   */
  public void initialize()
  { 
	  propertyTable = new PropertyTable(new PropertyNodeTableModel(rootNode));
	  propertyTable.addMouseListener( new MouseAdapter(){
		  @Override
		  public void mouseClicked( MouseEvent me){
			  // Each click fires a full data-changed event, so the table re-reads every row.
			  refreshTable();
		  }
	  });

    htmlPane = new HtmlPane(){
      @Override
      public void hyperlinkUpdate(HyperlinkEvent e)
      {
        if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
          if (Desktop.isDesktopSupported())
          {
            try
            {
              String url = e.getDescription();
              URL urlLoc = e.getURL();
              
              if(url.startsWith("$IA_HOME$"))
              {
                
                String localpath = ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$").replaceAll(" ", "%20");
                StringBuffer sb = new StringBuffer(url);
                sb.replace(0, "$IA_HOME$".length(), localpath);
                url = sb.toString();
                if(url != null && (url.contains("roottopic_CSH.htm#")))
                {	
                	url = url.replace("roottopic_CSH.htm#", "Content/");
                }
                urlLoc = new URL("file:///" + url.toString());
                
              }
              Desktop.getDesktop().browse(urlLoc.toURI()); 
            }
            catch (IOException ex)
            {
            	// If the browser cannot be launched, the user gets a single-button alert; this
            	// inside the anonymous class is the help pane, from which the parent frame is
            	// found.
            	StandardAlertDialog infoDialog = new StandardAlertDialog(
                        WindowUtil.getParentFrame(this),
                          "Inline Help ", "", 
                          IAResourceBundle.getValue("Designer.PropertySheeet.inLineLinkHelp"));
                infoDialog.setCancelButtonVisible(false);
                infoDialog.setVisible(true); 
              ex.printStackTrace();
            }
            catch (URISyntaxException e1)
            {
              e1.printStackTrace();
            }
          }
        }
      }
    };
    
    // The two themes differ only in the font and background colour of the help pane.
    if (DesignerColorPalette.DESIGNER_THEME_BLACK)
    {
		htmlPane.setBackground(DesignerColorPalette.getInLineHelpBGColor());
    	htmlPane.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    else
    {
    	htmlPane.setFont(DesignerFonts.textFont);
    	htmlPane.setBackground(DesignerColorPalette.getDarkTheme_One_Dark());
    }
    htmlPane.setPageContentType("text/html; charset=utf-8");
    htmlPane.setEditable(false);
    htmlPane.setCursor(null);
    htmlPane.getControlPanel().setVisible(false);

    // Falls back to the no-data page when InlineHelpManager has no entry for the installer-title
    // key, for instance before load has run.
    String defaultTopic = InlineHelpManager.getInstance().getTopicPath("generalproperties.installerTitle");
    if(defaultTopic==null)
    	defaultTopic = InlineHelpManager.getInstance().getNoDataPath();
    showHelpFile(defaultTopic);

    // Registered after the help pane exists, since selection callbacks call showHelpFile on it.
    propertyTable.setPropertySelectionListener(this);
    buildLayout();

  }

  private void buildLayout()
  {
    JScrollPane pane = new JScrollPane(propertyTable);
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pane, htmlPane);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerSize(1);
    // The table is the top component and help the bottom, with the divider starting 500 pixels
    // from the top.
    splitPane.setDividerLocation(500);
    
    if(DesignerColorPalette.DESIGNER_THEME_BLACK)
    {
    	propertyTable.setBackground(DesignerColorPalette.getPropertySheetBGColor());
    	pane.setBackground(DesignerColorPalette.getPropertySheetBGColor());
    	pane.getViewport().setBackground(DesignerColorPalette.getPropertySheetBGColor());
    	setBackground(DesignerColorPalette.getDesignerColorFour());
    	splitPane.setBackground(DesignerColorPalette.getPropertySheetBGColor());
    	pane.setBorder(BorderFactory.createEmptyBorder());
    	splitPane.setBorder(DesignerColorPalette.DESIGNER_PANEL_BORDER);
    	add(splitPane, 0, 0, 1, 1, 1, new Insets(20, 20, 20, 20), GridBagConstraints.WEST, 1.0D, 1.0D);
    }
    else
    	add(splitPane, 0, 0, 1, 1, 1, new Insets(0, 2, 1, 2), GridBagConstraints.WEST, 1.0D, 1.0D);
    
  }

  public PropertyTable getPropertyTable(){
	  return propertyTable;
  }

  /**
   * The cast requires the table's model to be an AbstractTableModel.
   */
  public void refreshTable(){
	  ((AbstractTableModel) propertyTable.getModel()).fireTableDataChanged();
  }
  
  public void showProperties(PanelPropertyNode node)
  {
	 rootNode.addChild(node);
  }
  
  public void showHelpFile(String helpFile){
	  try {
		  // A missing file is replaced with the NoDataFound page from helpDirectory, a different
		  // folder from the inlinehelpdocs one that InlineHelpManager writes to.
		  if(!(new File(helpFile).exists())){
			  helpFile = helpDirectory + "generalproperties.NoDataFound.html";
		  }
		  // A malformed URL is logged and the current page stays shown.
		  URL htmlURL = new URL("file:///" + helpFile);
	      if (htmlURL != null)
	      {
	        htmlPane.showPage(htmlURL);
	        htmlPane.invalidate();
	        htmlPane.revalidate();
	        htmlPane.repaint();
	      }
	} catch (MalformedURLException e) {
		System.err.println("Error in reading inline help files." + e.getMessage());
	}
  }

  @Override
  public void onPropertySelected(PropertyField prop)
  {
	  // Maps the selected property's help key to the written file path, or to the no-data page
	  // when none was registered.
	  String helpKey = InlineHelpManager.getInstance().getTopicPath(prop.getHelpKey());
	  if(helpKey==null)
		helpKey = InlineHelpManager.getInstance().getNoDataPath();
      
      showHelpFile(helpKey);
  }

}
