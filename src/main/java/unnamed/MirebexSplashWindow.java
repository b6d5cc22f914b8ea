/*
 * Builds an installer splash window: an image background, optionally topped by a title and
 * minimize/close buttons, with an optional progress bar under it. Each constructor picks a JFrame
 * or a JWindow owned by the shared parentFrame, then runs layoutContent. layoutContent builds
 * contentPanel and computes contentWidth and contentHeight, which size a JWindow; a JFrame is
 * packed instead. The first constructor calls buildButtons before layoutContent, because
 * layoutContent places buttonPanel when undecorated is "true". The close button reports back only
 * through the public cancelRequested flag, and most other host methods either forward to window or
 * do nothing.
 */
package unnamed;

import com.zerog.ia.designer.customizers.TLookAndFeelPropertySheet;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.RoundRectangle2D;
import java.beans.Beans;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.WindowConstants;

public class MirebexSplashWindow implements FrameHost{
	public Window window;
	public static final GridBagConstraints noConstraints=null;
	public GridBagPanel contentPanel;
	public GridBagPanel progressPanel;
	public Image image;
	public JProgressBar progressBar;
	public boolean showProgress;
	/**
	 * Static, so it is shared by every instance; a non-null owner passed to either constructor
	 * replaces it for all later splash windows too.
	 */
	public static Frame parentFrame=new JFrame();
	/**
	 * When true, parentFrame is parked off-screen at 1x1 and is shown disabled whenever the splash
	 * is shown.
	 */
	public final boolean useHiddenFrame;
	/**
	 * contentWidth and contentHeight are filled in by layoutContent and are read only to size a
	 * JWindow.
	 */
	public int contentWidth=0;
	public int contentHeight=0;
	public boolean pendingFlag=false;
	public JPanel buttonPanel;
	/**
	 * dragOffset is the pointer position inside the frame when button 1 was pressed, and dragging
	 * is true until release; the two move an undecorated frame.
	 */
	public Point dragOffset;
	public boolean dragging=false;
	public String undecorated;
	public JButton closeButton;
	public JButton minimizeButton;
	public int labelStyle;
	public int labelSize;
	public int labelFlags;
	public String fontName;
	public String title="";
	public LabelImpl titleLabel;
	public boolean showCancel=false;
	public boolean skipColor;
	public int progressColorRgb;
	public boolean cancelRequested=false;
	/**
	 * Replaced by a new panel in layoutContent, so this first instance is never shown.
	 */
	public ImageBackgroundPanel imagePanel=new ImageBackgroundPanel();
	/**
	 * baseSize is the icon edge used at design time; scaledSize is its DPI-scaled form used for
	 * runtime icons and button-area width.
	 */
	private  final int baseSize=16;
	private final int scaledSize=ZGUtil.getDPIScaleSize(baseSize);
	/**
	 * Separate from the static parentFrame; only getParentFrame and setParentFrame touch it.
	 */
	private Frame ownerFrame=null;
	private Image iconImage;
	public MirebexSplashWindow(String text,Image splashImage,boolean hasProgress,boolean useHiddenFrame,Frame owner,String undecorated, String minimizeIconName,String minimizeIconPath,String closeIconName, String closeIconPath,int titleLabelStyle, String titleLabelFontName, int titleLabelSize, int titleLabelFlags,boolean showCancelButton,String skipProgressBarColor,int progressBarRgb) {
		this.title=text;
		this.undecorated=undecorated;
		this.fontName = titleLabelFontName;
		this.labelStyle=titleLabelStyle;
		this.labelSize=titleLabelSize;
		this.labelFlags=titleLabelFlags;
		this.showCancel=showCancelButton;
		// Boolean.valueOf is true only for "true" in any case; null or any other text gives false,
		// so the colour is then applied.
		this.skipColor=Boolean.valueOf(skipProgressBarColor);
		this.progressColorRgb=progressBarRgb;
		if(owner!=null){
			this.parentFrame=owner;
		}

		if(this instanceof MirebexSplashFrame){
			window=new JFrame(text);
			((JFrame)window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			((JFrame)window).setIconImage(ImageLoader.loadImage("com/zerog/ia/installer/images/installIcon.gif"));

		}else

		{  window=new JWindow(parentFrame);

		}

		this.image=splashImage;
		this.showProgress=hasProgress;
		this.useHiddenFrame=useHiddenFrame;
		if(useHiddenFrame){
			parentFrame.setIconImage(ImageLoader.loadImage("com/zerog/ia/installer/images/installIcon.gif"));
			parentFrame.setLocation(-2000,-2000);
			parentFrame.setSize(1,1);
		}

		// undecorated must be non-null here, since equals is called on it directly rather than on
		// the literal.
		if(undecorated.equals("true") && window instanceof JFrame){
			((JFrame) window).setUndecorated(true);
			((JFrame)window).addComponentListener(new ComponentAdapter() {
				// An arc of 0 keeps the shape a plain rectangle, re-cut to the new size on each
				// resize.
				public void componentResized(ComponentEvent e) {
					((JFrame) window).setShape(new RoundRectangle2D.Double(0, 0, ((JFrame) window).getWidth(), ((JFrame) window).getHeight(), 0, 0));
				}
			});

			dragOffset = null;
			((JFrame)window).addMouseListener(new MouseListener(){
				public void mouseReleased(MouseEvent e) {
					dragging=false;
					dragOffset = null;
				}

				public void mousePressed(MouseEvent e) {
					// Only the left button starts a drag; other buttons leave dragOffset null, and
					// mouseDragged then does nothing.
					if (e.getButton() == MouseEvent.BUTTON1)
					{
						dragging=true;
						dragOffset = e.getPoint();
					}
				}

				public void mouseExited(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
				}

				public void mouseClicked(MouseEvent e) {
				}
			});

			((JFrame)window).addMouseMotionListener(new MouseMotionListener(){
				public void mouseMoved(MouseEvent e) {
				}

				public void mouseDragged(MouseEvent e) {
					if(dragging)
					{
						// The offset keeps the grab point under the pointer: pressed at (30,10)
						// inside the frame, pointer now at (530,310) on screen, so the frame moves
						// to (500,300).
						Point loc=e.getLocationOnScreen();
						((JFrame) window).setLocation(loc.x - dragOffset.x, loc.y - dragOffset.y);
					}
				}
			});

		}
		// Must come before layoutContent, which sizes and places buttonPanel built here.
		buildButtons(undecorated, minimizeIconName, minimizeIconPath, closeIconName, closeIconPath);
		layoutContent();
		// A JWindow is sized from the computed content size, while a JFrame is packed from
		// preferred sizes and then fixed in size.
		if(window instanceof JWindow){
			((JWindow)window).getContentPane().add(BorderLayout.CENTER,contentPanel);
			window.setSize(contentWidth,contentHeight);
		}else{
			((JFrame)window).getContentPane().add(BorderLayout.CENTER,contentPanel);
			((JFrame)window).setResizable(false);
			window.pack();
		}
	}


	public MirebexSplashWindow(String text,Image splashImage,boolean hasProgress,boolean useHiddenFrame,Frame owner,int titleLabelStyle, String titleLabelFontName, int titleLabelSize, int titleLabelFlags,String iconPath,boolean showCancelButton,String skipProgressBarColor,int progressBarRgb) {
		this.title=text;
		this.fontName = titleLabelFontName;
		this.labelStyle=titleLabelStyle;
		this.labelSize=titleLabelSize;
		this.labelFlags=titleLabelFlags;
		this.showCancel=showCancelButton;
		this.skipColor=Boolean.valueOf(skipProgressBarColor);
		this.progressColorRgb=progressBarRgb;
		if(owner!=null){
			this.parentFrame=owner;
		}

		// Unlike the first constructor, any non-empty title also yields a titled JFrame; only an
		// empty title on the base class gives a JWindow.
		if(this instanceof MirebexSplashFrame || !"".equals(text)){
			window=new JFrame(text);
			((JFrame)window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			// At design time the icon comes from the property sheet's image path; at runtime it is
			// looked up under user.dir/Icon, falling back to the bundled installer gif if that
			// file is absent.
			if(Beans.isDesignTime()) {
				iconImage= ImageLoader.loadImage(ZGUtil.makeFileSourcePath(TLookAndFeelPropertySheet.installerIconImagePath,iconPath));
			}else{
				File iconFile=new File(ZGUtil.makeFileSourcePath(System.getProperty("user.dir") + File.separator + "Icon", iconPath));
				if(iconFile.exists()){
					iconImage= ImageLoader.loadImage(iconFile.getAbsolutePath());
				}else{
					iconImage=ImageLoader.loadImage("com/zerog/ia/installer/images/installIcon.gif");
				}
			}
			((JFrame)window).setIconImage(iconImage);
		}else{
			window=new JWindow(parentFrame);
		}
		this.image=splashImage;
		this.showProgress=hasProgress;
		this.useHiddenFrame=useHiddenFrame;
		// The same icon lookup is repeated so the hidden parent frame carries the icon too.
		if(useHiddenFrame){
			if(Beans.isDesignTime()) {
				iconImage= ImageLoader.loadImage(ZGUtil.makeFileSourcePath(TLookAndFeelPropertySheet.installerIconImagePath,iconPath));
			}else{
				File iconFile=new File(ZGUtil.makeFileSourcePath(System.getProperty("user.dir") + File.separator + "Icon", iconPath));
				if(iconFile.exists()){
					iconImage= ImageLoader.loadImage(iconFile.getAbsolutePath());
				}else{
					iconImage=ImageLoader.loadImage("com/zerog/ia/installer/images/installIcon.gif");
				}
			}
			parentFrame.setIconImage( iconImage);
			parentFrame.setLocation(-2000,-2000);
			parentFrame.setSize(1,1);
		}
		// No buildButtons call here; undecorated stays null, so layoutContent skips the title and
		// button placement.
		layoutContent();
		if(window instanceof JWindow){
			((JWindow)window).getContentPane().add(BorderLayout.CENTER,contentPanel);
			window.setSize(contentWidth,contentHeight);
		}else{
			((JFrame)window).getContentPane().add(BorderLayout.CENTER,contentPanel);
			((JFrame)window).setResizable(false);
			window.pack();
		}
	}

	/**
	 * Creates the buttons only when undecorated is exactly "true"; a null value is tolerated here.
	 */
	private void buildButtons(String undecorated, String minimizeIconName, String minimizeIconPath, String closeIconName, String closeIconPath){
		//create minimize and close button if undecorated was set true
		if(undecorated!=null && undecorated.equals("true")){
			buttonPanel=new JPanel();
			buttonPanel.setBackground(new Color(0,0,0,0));
			buttonPanel.setOpaque(false);
			buttonPanel.setLayout(new FlowLayout());
			minimizeButton=null;

			// Design-time icons load from a file path at 16 pixels; runtime icons load from an
			// archive path at the DPI-scaled size.
			if(Beans.isDesignTime()) {
				minimizeButton=new JButton(new ImageIcon(new ImageIcon( ImageLoader.loadImage(ZGUtil.makeFileSourcePath(minimizeIconPath,minimizeIconName))).getImage().getScaledInstance(baseSize,baseSize,java.awt.Image.SCALE_SMOOTH)));
			}else{
				minimizeButton=new JButton(new ImageIcon(new ImageIcon( ImageLoader.loadImage( ZGUtil.makeZipArchivePath(minimizeIconPath,minimizeIconName))).getImage().getScaledInstance(scaledSize, scaledSize,java.awt.Image.SCALE_SMOOTH)));
			}
			minimizeButton.setBorderPainted(false);
			minimizeButton.setContentAreaFilled(false);
			minimizeButton.setFocusPainted(false);
			minimizeButton.setOpaque(false);
			minimizeButton.setBorder(null);

			// The close button, both listeners and the panel contents exist only with a non-blank
			// title or showCancel; otherwise buttonPanel stays empty and the minimize button is
			// never added.
			if(title.trim().length()>0 || showCancel==true){
				closeButton=null;
				if(Beans.isDesignTime()) {
					closeButton=new JButton(new ImageIcon(new ImageIcon( ImageLoader.loadImage(ZGUtil.makeFileSourcePath(closeIconPath,closeIconName))).getImage().getScaledInstance(baseSize,baseSize,java.awt.Image.SCALE_SMOOTH)));
				}else{
					closeButton=new JButton(new ImageIcon(new ImageIcon( ImageLoader.loadImage(ZGUtil.makeZipArchivePath(closeIconPath, closeIconName))).getImage().getScaledInstance(scaledSize, scaledSize,java.awt.Image.SCALE_SMOOTH)));
				}
				closeButton.setBorderPainted(false);
				closeButton.setContentAreaFilled(false);
				closeButton.setFocusPainted(false);
				closeButton.setOpaque(false);
				closeButton.setBorder(null);

				minimizeButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// In design time both buttons dispose the window; at runtime minimize
						// iconifies only a JFrame and does nothing for a JWindow.
						if(Beans.isDesignTime()){
							window.dispose();
						}else if(window instanceof JFrame){
							((JFrame)window).setState(JFrame.ICONIFIED);
						}

					}
				});
				closeButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){

						if(Beans.isDesignTime()){
							window.dispose();
						}else{
							// Closing at runtime only raises the flag; the window stays open until
							// someone else hides or disposes it.
							cancelRequested=true;
						}

					}

				});

				buttonPanel.add(minimizeButton);
				// An empty LabelImpl sits between the two buttons in the flow layout.
				buttonPanel.add(new LabelImpl());
				buttonPanel.add(closeButton);
			}
		}
	}



	public void layoutContent(){
		int padding3=3;
		// Room for two icons plus 40 pixels; with scaledSize 16 this is 72.
		int buttonWidth=40+scaledSize+scaledSize;
		int progressBarheight=ZGUtil.getDPIScaleSize(30);
		int padding10=10;

		titleLabel=new LabelImpl(title);
		titleLabel.setFont(new Font(fontName, 0, 12));

		contentPanel=createContentPanel();
		imagePanel=new ImageBackgroundPanel();
		imagePanel.setImage(image);
		imagePanel.setLayout(null);
		contentPanel.add(imagePanel,0,0,1,1,
				GridBagConstraints.NONE,new Insets(2,2,padding3,2),GridBagConstraints.CENTER,0,0);
		// The +6 leaves room around the image beyond its 2 and 3 pixel insets; a 400x250 image
		// panel gives 406x256.
		contentWidth=imagePanel.getSize().width+6;
		contentHeight=imagePanel.getSize().height+6;
		if(undecorated!=null && undecorated.equals("true")) {

			// The title takes the width left of the button area, and the buttons start at x equal
			// to the label width; with contentWidth 406 and buttonWidth 72 the label is 334 wide
			// and the buttons sit at x=334.
			titleLabel.setPreferredSize(new Dimension(contentWidth-buttonWidth,progressBarheight));
			titleLabel.setSize(titleLabel.getPreferredSize());
			titleLabel.setLocation(padding10,0);

			buttonPanel.setSize( buttonWidth,progressBarheight);
			buttonPanel.setLocation(titleLabel.getSize().width,0);

			// The image panel has a null layout, so the title and buttons keep the explicit bounds
			// set above.
			imagePanel.add(titleLabel);
			imagePanel.add(buttonPanel);

		}
		if(showProgress){
			progressPanel=new GridBagPanel();
			progressBar=(JProgressBar)ProgressBarFactory.createProgressBar(1);
			// The installer applies progressColorRgb unless skipColor is set; during uninstall the
			// colour comes from the uninstaller properties instead.
			if(skipColor== false && InstallerState.isUninstall()==false){
				ProgressBarFactory.applyStyle((ProgressBarAccess)progressBar,new Color(progressColorRgb));
			}
			if(InstallerState.isUninstall()){
				String testLauncher=Uninstaller.getInstance().getUninstallerProperties().getProperty("useProgressBarColor");
				boolean skipupgrade=Boolean.valueOf(testLauncher);
				if(skipupgrade== false){
					// The property must hold a decimal integer, or Integer.valueOf throws
					// NumberFormatException.
					int launcherProgressBarColor=Integer.valueOf(Uninstaller.getInstance().getUninstallerProperties().getProperty("progressBarColorRGB"));
					ProgressBarFactory.applyStyle((ProgressBarAccess)progressBar,new Color(launcherProgressBarColor));
				}
			}

			((ProgressBarAccess)progressBar).setValue(5);
			progressPanel.add(progressBar,0,0,1,1,
					GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.CENTER,0,0);

			progressBar.setSize(new Dimension(200,16));
			BidiUtilFactory.getInstance().applyComponentOrientation(progressBar);

			contentPanel.add(progressPanel,0,1,1,1,
					GridBagConstraints.HORIZONTAL,new Insets(5,6,padding10,6),GridBagConstraints.CENTER,0,1);


			// Each dimension gets a margin: a 200x16 bar gives width 206, which replaces
			// contentWidth only if larger, and adds 34 to contentHeight.
			int progressBarwidth=progressBar.getSize().width+6;
			int	progressBarHeight=progressBar.getSize().height+18;
			if(progressBarwidth>contentWidth){
				contentWidth=progressBarwidth;
			}
			contentHeight=contentHeight+progressBarHeight;
		}
	}

	/**
	 * Returns a GridBagPanel whose paint just delegates, giving subclasses a place to change how
	 * the content panel is built.
	 */
	public GridBagPanel createContentPanel(){
		return new GridBagPanel(){
			public void paintComponent(Graphics g){
				super.paintComponent(g);
			}
		};
	}

	/**
	 * Centers before showing, and shows the disabled hidden frame before the splash so the splash
	 * has a visible owner.
	 */
	public void setVisible(boolean visible){
		if(visible){
			WindowUtil.centerWindow(window);
			if(useHiddenFrame){
				parentFrame.setEnabled(false);
				parentFrame.setVisible(true);
			}
			window.setVisible(true);
		} else{
			if(useHiddenFrame){
				parentFrame.setVisible(false);
			}
			window.setVisible(false);
		}
	}

	/**
	 * image must be non-null here, since it is flushed before the window is released.
	 */
	public void dispose(){
		image.flush();
		window.dispose();
	}

	@Override
	public ProgressBarAccess getContentPanel(){
		return (ProgressBarAccess)progressBar;
	}

	@Override
	public Frame getParentFrame(){
		// Returns ownerFrame, not the static parentFrame that owns a JWindow.
		return ownerFrame;
	}

	@Override
	public void setParentFrame(Frame parent){
		ownerFrame=parent;
	}

	public boolean isVisible(){
		return(window.isVisible());
	}

	/**
	 * This and the other empty overrides below accept the call and change nothing; size and layout
	 * are fixed during construction.
	 */
	public void doLayout(){

	}

	public void setFont(Font font){

	}

	public Font getFont(){
		return window.getFont();
	}

	public void show(){
		window.setVisible(true);
	}

	public Dimension getSize(){
		return(window.getSize());
	}
	public Window getWindow(){
		return(window);
	}


	public boolean isShowing(){
		return false;
	}

	public boolean isEnabled(){
		return false;
	}

	public void setEnabled(boolean b){

	}

	public Color getBackground(){
		return window.getBackground();
	}

	public Color getForeground(){
		return window.getForeground();
	}

	public void setForeground(Color fg){

	}

	public void setBackground(Color bg){

	}

	public void setSize(int width,int height){

	}

	public Container getParent(){
		return window.getParent();
	}

	public void repaint(){

	}

	public void validate(){

	}

	public void requestFocus(){

	}

	/**
	 * Returns the window itself and adds nothing.
	 */
	public Component add(Component comp){
		return window;
	}

	public void remove(Component comp){

	}

	public void transferFocus(){

	}

	public void setCursor(Cursor cursor){

	}

	public void setLocation(int x,int y){

	}

	public void setName(String name){

	}

	public String getName(){
		return "";
	}

	/**
	 * Reads the image from the panel that layoutContent created.
	 */
	public Image getContentImage(){
		return imagePanel.getImage();
	}
}
