package unnamed;

import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
 * A dialog prompt that's shown if a file already exists during either
 * an installation or un-installation, to warn the user they might lose
 * data based on their choice.
 *
 */

public class FileExistsPrompt implements ActionListener
	{
	private String fileName;
	private InstallerButton yesAllButton;
	private InstallerButton noAllButton;
	private InstallerButton noButton;
	private InstallerButton yesButton;
	private FileNamePanel filePanel;
	private ModalDialog dialog;
	
	// Variable indicating which button was pressed.
	// use showAndGetResult() to get this data.
	public static int result = 0;

	private JPanel buttonPanel;
	private String yesLabel = IAResourceBundle.getValue("FileAlreadyExists.yes");//$NON-NLS-1$
	private String yesAllLabel = IAResourceBundle.getValue("FileAlreadyExists.yesAll");//$NON-NLS-1$
	private String noLabel = IAResourceBundle.getValue("FileAlreadyExists.no");//$NON-NLS-1$
	private String noAllLabel = IAResourceBundle.getValue("FileAlreadyExists.noAll");//$NON-NLS-1$
	private String[] buttonLabels = {yesLabel, yesAllLabel, noLabel, noAllLabel};
	private String dialogTitle = IAResourceBundle.getValue("FileAlreadyExists.title");//$NON-NLS-1$
	private ImagePanel iconPanel;

	/**
	 * Constructor. Builds the dialog and sizes it.
	 */
	public FileExistsPrompt(Frame parentFrame, String fileName) {
		
		this.fileName = fileName;
		dialog = ComponentFactory.createDialog(parentFrame, dialogTitle);
		dialog.setSize(375,170);
		dialog.setResizable(false);
		
		createComponents();
		layoutComponents();
		addListeners();
		dialog.pack();
		Dimension dialogSize = dialog.getSize();
		
		if( dialogSize.width < 375 ) // if it's less than our ideal width
			dialogSize.width = 375;
		dialogSize.height = 170;
		
		// Use 170 as our ideal height
		
		// With high DPI settings or on Unix other than Mac OS X, the file panel's
		// font and size are adjusted and the dialog height is recomputed.
		if(ZGUtil.hasHighDPISettings() || (ZGUtil.UNIX && !ZGUtil.MACOSX))
		{
			filePanel.setFont(new 
				Font(filePanel.getFont().getFontName(), 
					 filePanel.getFont().getStyle(), 
					 DesignerFonts.defaultFontSize));
						
			// Resize width since ideal width could potentially be much wider with large DPI setting
			
			filePanel.setSize(new Dimension(
				ZGUtil.getDPIScaleSize(filePanel.getSize().width), 
				filePanel.getSize().height)
			  );
				
			int heightPadding = (ZGUtil.UNIX && !ZGUtil.MACOSX && !ZGUtil.hasHighDPISettings()) ? 43: 45;
			int heightPanel = buttonPanel.getSize().height + heightPadding;
			
			dialogSize.height = ZGUtil.getDPIScaleSize(filePanel.getSize().height) + 
				buttonPanel.getSize().height + heightPanel;				
		}
		dialog.setSize(dialogSize.width, dialogSize.height);	
	}

	
	/**
	 * Create all the components used in this dialog.
	 */
	private void createComponents() {
		filePanel = new FileNamePanel(fileName);
		yesAllButton = ComponentFactory.createLabelWithOptions(yesAllLabel, buttonLabels); 
		noAllButton = ComponentFactory.createLabelWithOptions(noAllLabel, buttonLabels);
		noButton = ComponentFactory.createLabelWithOptions(noLabel, buttonLabels);
		yesButton = ComponentFactory.createLabelWithOptions(yesLabel, buttonLabels);

		iconPanel = new ImagePanel() {
			public Dimension getPreferredSize() {
				Dimension preferredSize = this.getSize();				
				if(preferredSize.width<1 || preferredSize.height<1) {
					preferredSize = new Dimension(32, 32);
				}
				return preferredSize;				
			}
		};
		
		getClass().getClassLoader();
		iconPanel.setImage(Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource("com/zerog/util/images/Info.gif")) );
	}
	
	
	/**
	 * Add listeners to components.
	 */
	private void addListeners() {
		ActionListener actionLstnr = this;
		yesAllButton.addActionListener(actionLstnr);
		noAllButton.addActionListener(actionLstnr);
		noButton.addActionListener(actionLstnr);
		yesButton.addActionListener(actionLstnr);
		
		dialog.addWindowListener( new WindowAdapter() {
			
			public void windowOpened (WindowEvent event) {
				yesButton.requestFocus();
			}		
		}
		);
	}		
		
	/**
	 * Layout all components used in this dialog.
	 */
	private void layoutComponents() {
		GridBagPanel contentPane = (GridBagPanel) ComponentFactory.createGridBagPanel();
		contentPane.add(iconPanel, 0, 0, 1, 1, GridBagConstraints.NONE,
		  new Insets(22, 15, 5, 5), GridBagConstraints.NORTHEAST, 0.0, 0.0);
		if(!ZGUtil.hasHighDPISettings() && (
			!ZGUtil.UNIX || ZGUtil.MACOSX))
		{
			contentPane.add(filePanel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				  new Insets(15, 5, 5, 5), GridBagConstraints.NORTH, 1.0, 1.0);
		}
		else {
			int top = (ZGUtil.UNIX && !ZGUtil.MACOSX && !ZGUtil.isJava9AndAbove() ? 15 : 10);
			contentPane.add(filePanel, 1, 0, 1, 1, GridBagConstraints.BOTH,
					  new Insets(top, 5, 5, 10), GridBagConstraints.NORTH, 1.0, 1.0);			
		}
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,4,5,5));
		buttonPanel.add((java.awt.Component)noButton);
		buttonPanel.add((java.awt.Component)noAllButton);
		buttonPanel.add((java.awt.Component)yesAllButton);
		buttonPanel.add((java.awt.Component)yesButton);
		contentPane.add(buttonPanel, 0, 1, 2, 1, GridBagConstraints.NONE,
		  new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0.0, 0.0);
		dialog.setContentPanel(contentPane);
	}
		
	
	/**
	 * Records which button was pressed and closes the dialog.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if(source == yesAllButton) {
			result = 1;
		} else if (source == noAllButton) {
			result = 2;
		} else if (source == noButton) {
			result = 3;
		} else if (source == yesButton) {
			result = 4;
		}
		dialog.dispose();
		
	}
		
	/**
	 * Show the dialog and wait for user response.
	 * @return 1 if the user clicked "Yes to All", 2 if they clicked 
	 * "No To All", 3 if they clicked "No" and 4 if they clicked "Yes".
	 */
	public int showAndGetResult() {
		result = 0;
		dialog.show();
		return result;
	}
	

}
