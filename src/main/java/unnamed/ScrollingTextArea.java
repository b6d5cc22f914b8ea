/*
 * Wraps a Swing JTextArea in a vertical-scrolling pane and presents it through the program's text
 * display interfaces, so callers talk to the pane while text, caret, font, tooltip and key events
 * go to or come from the inner area. Every constructor applies installer or designer theme colors
 * and fonts, sets reading direction, then calls initTextArea, which builds the inner area, chooses
 * borders, attaches the undo helper and registers this pane as the area's key listener. Typed
 * keys, released keys and undo-helper changes all end in fireTextChanged, which notifies the
 * registered TextActionListeners. Any Throwable thrown while the inner area paints, lays out or
 * handles events triggers recoverFromError, which drops that area, builds a fresh one and restores
 * the last text given to setText.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ui.gui.util.listvariables.ListVariableDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Caret;

public class ScrollingTextArea extends JScrollPane
    implements KeyListener,FocusListener,TextDisplay,DisplayComponent,HtmlTextView {
  /**
   * The inner editing component; recoverFromError replaces it, so callers holding the old
   * reference from getTextArea keep a detached component.
   */
  public JTextArea textArea;
    /**
     * AWTEventMulticaster chain fed by addKeyListener; key events from the inner area reach it
     * re-sourced to this pane.
     */
    public KeyListener keyListener;
    /**
     * Created on the first addTextListener call, so it stays null until then and fireTextChanged
     * must check for null.
     */
    public Vector /*<TextActionListener>*/ listeners;
    /**
     * Last value passed to setText, not the live contents; recoverFromError uses it to refill a
     * rebuilt area.
     */
    public String text;
    public boolean focused;
    public TextComponentUtil undoHelper = null;
    /**
     * Attached to the undo helper in initTextArea, so each change it reports is announced to the
     * text listeners.
     */
    public ChangeListener changeListener = new ChangeListener(){
	public void stateChanged(ChangeEvent e){
	    fireTextChanged();
	}
    };

    /**
     * Stays true here; when false, pressing Alt at design time shows a notice instead of allowing
     * the Alt+V variable list.
     */
    private boolean altVariablesAllowed = true;
   private static final Border emptyBorder= new EmptyBorder(0,3,0,3);
   /**
    * Border borrowed from a fresh JTextField, so design-time areas look like single-line fields.
    */
   private static final Border defaultBorder = (new JTextField()).getBorder();
   private String userData;
  
   /**
    * Counts how many recoveries have restored text; after four, later rebuilds stay empty.
    */
   private int resetCount;
   /**
    * Set by setFont once the inner area exists; while true, normalize leaves fonts alone.
    */
   private boolean fontOverridden;
   
   public ScrollingTextArea() {
     // Lines wrap by default, so the horizontal bar is never shown.
     super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    if(!Beans.isDesignTime()){
     setForeground(ThemeColors.getTextColor());
     setFont(InstallerTheme.getTextFont());
    }else{
    	if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
    		this.setForeground(ThemeColors.getTextColor());
        	this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        	this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
    	}
    }
    // Field initialisers run after the JScrollPane constructor, which may call the overridden
    // setters, so the flags are set here explicitly; the later initTextArea call can turn
    // fontOverridden back on.
    resetCount = 0;
    fontOverridden = false;
    initOrientation();
    initTextArea("", 1, 1);

  }
  private void initOrientation(){
	  // Only a right-to-left preferred orientation changes anything; left-to-right keeps the
	  // default orientation.
	  if(!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()){
	  super.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	  }
  }
  /**
   * Reaches only the inner text area, not the pane itself.
   */
  public void setComponentOrientation(ComponentOrientation orientation){
	  BidiUtilFactory.getInstance().applyComponentOrientation(textArea, orientation);
 }
  public ScrollingTextArea(String theString) {
    super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    if(!Beans.isDesignTime()){
        setForeground(ThemeColors.getTextColor());
        setFont(InstallerTheme.getTextFont());
    }else{
    	if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
    		this.setForeground(ThemeColors.getTextColor());
        	this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        	this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
    	}
        }
    resetCount = 0;
    fontOverridden = false;
    initOrientation();
    initTextArea(theString, 1, 1);
  }
  public ScrollingTextArea(int rows, int columns) {
     super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    if(!Beans.isDesignTime()){
     setForeground(ThemeColors.getTextColor());
     setFont(InstallerTheme.getTextFont());
    }else{
    	if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
    		this.setForeground(ThemeColors.getTextColor());
        	this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        	this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
    	}
    }
    resetCount = 0;
    fontOverridden = false;
    initOrientation();
    initTextArea("", rows, columns);
  }
  public ScrollingTextArea(String theString, int rows, int columns) {
     super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    if(!Beans.isDesignTime()){
     setForeground(ThemeColors.getTextColor());
     setFont(InstallerTheme.getTextFont());
    }else{
    	if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
    		this.setForeground(ThemeColors.getTextColor());
        	this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        	this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
    	}
    }
    resetCount = 0;
    fontOverridden = false;
    initOrientation();
    initTextArea(theString, rows, columns);
  }

  /**
   * A text area with the scroll bars of java.awt.TextArea's constants
   * (SCROLLBARS_BOTH, _VERTICAL_ONLY, _HORIZONTAL_ONLY, _NONE); without a
   * horizontal bar the lines wrap.
   */
  public ScrollingTextArea(String theString, int rows, int columns, int scrollbars) {
    // Maps each AWT TextArea scroll-bar constant to one vertical and one horizontal flag; for
    // example SCROLLBARS_VERTICAL_ONLY gives vertical true and horizontal false, so lines wrap.
    this(theString, rows, columns);
    boolean vertical = scrollbars == java.awt.TextArea.SCROLLBARS_BOTH || scrollbars == java.awt.TextArea.SCROLLBARS_VERTICAL_ONLY;
    boolean horizontal = scrollbars == java.awt.TextArea.SCROLLBARS_BOTH || scrollbars == java.awt.TextArea.SCROLLBARS_HORIZONTAL_ONLY;
    setVerticalScrollBarPolicy(vertical ? ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED : ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    setHorizontalScrollBarPolicy(horizontal ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    setLineWrapping(!horizontal);
  }



  public synchronized void addKeyListener(KeyListener kl) {
      // Replaces Component's listener list: listeners are kept in this chain and fed from the
      // inner area's key events.
      keyListener = AWTEventMulticaster.add(keyListener, kl);
  }

  public synchronized void removeKeyListener(KeyListener kl) {
      keyListener = AWTEventMulticaster.remove(keyListener, kl);
  }

    public synchronized void addTextListener(TextActionListener fl) {
        if (listeners == null)
            listeners = new Vector();
	// A listener already registered is not added again, so it is notified once per change.
	if (listeners.contains(fl) == false) listeners.addElement(fl);
    }

  public void focusLost(FocusEvent e) {
      focused = false;
  }

  public void insertText(String txt){
	  // Inserts at the caret by rebuilding the full string, which goes straight to the inner area
	  // and leaves the text field and undo suspension untouched; txt must not be null.
	  int position = textArea.getCaretPosition();
	  StringBuffer sb=new StringBuffer(textArea.getText());
	  sb.insert(position, txt);
	  textArea.setText(sb.toString());
  }
  public void focusGained(FocusEvent e) {
      // Focus arriving at the pane is passed on to the inner area, and the caret is made visible.
      textArea.requestFocus();
      focused = true;
      textArea.getCaret().setVisible(true);
  }

    public void fireTextChanged() {
	if (listeners != null){
	    for(int i = 0; i < listeners.size(); i++){
		((TextActionListener)listeners.elementAt(i)).textActionPerformed(new TextActionEvent(this));
	    }
	}
    }

  public void keyTyped(KeyEvent e) {
      // Listeners are told of a change before the key is handed to outside key listeners.
      fireTextChanged();
      if (keyListener != null) {
          // The event is copied with this pane as source so outside listeners never see the inner
          // area.
          KeyEvent ke = new KeyEvent(this, e.getID(), e.getWhen(),
                                     e.getModifiers(),
                                     e.getKeyCode(), e.getKeyChar());
          keyListener.keyTyped(ke);
      }
  }

  public void keyPressed(KeyEvent e) {
      if (keyListener != null) {
          KeyEvent ke = new KeyEvent(this, e.getID(), e.getWhen(),
                                     e.getModifiers(),
                                     e.getKeyCode(), e.getKeyChar());
          keyListener.keyPressed(ke);
      }
  }
  public void setWrapLines(boolean flag) {
      // Do nothing, not applicable for the ScrollingTextArea.
  }
  public void keyReleased(KeyEvent e) {
      int code = e.getKeyCode();
      // Arrow keys and Shift alone move the caret or select without editing, so they do not fire a
      // change; any other released key does.
      if ( (code != KeyEvent.VK_LEFT)
          && (code != KeyEvent.VK_RIGHT)
          && (code != KeyEvent.VK_SHIFT)
          && (code != KeyEvent.VK_UP)
          && (code != KeyEvent.VK_DOWN)
          )
          fireTextChanged();	
      // At design time, Alt+V on an enabled, visible, editable area opens the variable list
      // dialog.
      if (Beans.isDesignTime() && altVariablesAllowed &&code == KeyEvent.VK_V && e.isAltDown() &&  isEnabled() && isVisible() && textArea != null && textArea.isEditable() ) {
        ListVariableDialog.getInstance(this).setVisible(true);
        // The dialog is shown again each time it reports that it is reloading, and the flag is
        // cleared after each reopening.
        while(ListVariableDialog.isReloadingDialog){
          ListVariableDialog.getInstance(this).setVisible(true);
          ListVariableDialog.isReloadingDialog=false;
        }
      } else if(Beans.isDesignTime() && !altVariablesAllowed && code == KeyEvent.VK_ALT && e.isAltDown() &&  isEnabled()){
          JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("designer.textfield.alt.key.use.not.permitted"), IAResourceBundle.getValue("designer.textfield.alt.key.title"), JOptionPane.INFORMATION_MESSAGE);
      }
      if (keyListener != null) {
          KeyEvent ke = new KeyEvent(this, e.getID(), e.getWhen(),
                                     e.getModifiers(),
                                     e.getKeyCode(), e.getKeyChar());
          keyListener.keyReleased(ke);
      }
  }

  public void setHtmlText(String content) {
      // Do nothing, not applicable for the ScrollingTextArea.
  }

  public void setPage(URL rawFile) {
      // Do nothing, not applicable for the ScrollingTextArea.
  }

  public void setText(String string) {
      text = string;
      // The undo helper is told to suspend undo before the replacement and resume after it.
      if (undoHelper != null) undoHelper.setUndoSuspended(true);
      textArea.setText(string);
      // Moves the caret to the start so long text is shown from its first line.
      textArea. setCaretPosition(0);
      if (undoHelper != null) undoHelper.setUndoSuspended(false);
  }

  public String getText() {
      return textArea.getText();
  }

  public void setEnabled(boolean enabled) {
   // Enables both the pane and the inner area, then recolors to match.
   super.setEnabled(enabled);
   textArea.setEnabled(enabled);
   applyThemeColors(enabled);

}

  public void setRowCount(int newRowCount) {
      textArea.setRows(newRowCount);
  }

  public void setEditable(boolean enabled) {
	  textArea.setEditable(enabled);
  	  // Editability also drives the enabled or disabled color scheme, so a read-only area looks
  	  // disabled.
  	  applyThemeColors(enabled);
  }
  public void setEditableFlags(boolean aEnabled,boolean setAll) {
  	// Only editability changes; colors stay as they are and setAll is ignored.
  	textArea.setEditable(aEnabled);
  }

  public void makeReadOnly() {
      textArea.setEditable(false);
  }

  public void setBackground(Color newBackground) {
      // The JScrollPane constructor can call this before initTextArea creates the area, hence the
      // null check.
      if (textArea != null) {
          textArea.setBackground(newBackground);
      }
      super.setBackground(newBackground);
      // The viewport is colored too so no strip shows around a short text.
      super.getViewport().setBackground(newBackground);
  }

  public void setForeground(Color newForeground) {
      // Only the inner area gets the color; the pane's own foreground is left unchanged.
      if (textArea != null) {
          textArea.setForeground(newForeground);
      }
  }
  /**
   * Runtime uses the install panel background whether enabled or not, and only when an installer
   * is present; design time picks active or inactive designer colors, borders and fonts, or the
   * theme's enabled or disabled background.
   */
  private void applyThemeColors(boolean enabled){
  	if(enabled){
  		if(!Beans.isDesignTime()) {
  			if(com.zerog.ia.installer.LifeCycleManager.getInstaller().getInstaller()!=null)
  				setBackground(com.zerog.ia.installer.LifeCycleManager.getInstaller().getInstaller().getInstallFrameConfigurator().getInstallPanelBackgroundColor());
  	  	}else{
  	  		 if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
  		   	      	 	this.setForeground(ThemeColors.getTextColor());
  		   	        	this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
  		   	        	this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
  		   	        	this.setBorder(BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR));
  	        }else{
  			setBackground(ThemeColors.getEnabledBackground());
  	    }
  		}
  	}else{
  		if(!Beans.isDesignTime()) {
  			if(com.zerog.ia.installer.LifeCycleManager.getInstaller().getInstaller()!=null)
  			setBackground(com.zerog.ia.installer.LifeCycleManager.getInstaller().getInstaller().getInstallFrameConfigurator().getInstallPanelBackgroundColor());
  		}else{
  		     if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
  		   	      	 setBackground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR);
  		   	      	 setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
  		   	      	 this.setBorder(BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR));
  		   	         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
  	        }else{
  		   setBackground(ThemeColors.getDisabledBackground());
  	    }      	}
  			
  	}
  }
  public void setLineWrapping(boolean lw) {
      // Whatever the flag, the horizontal bar becomes as-needed.
      textArea.setLineWrap(lw);
      setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }

  public void append(String string) {
      textArea.append(string);
  }

  private void recoverFromError() {
      // Yields before and after rebuilding so other threads can run around the replacement.
      Thread.yield();
      if (textArea != null) {
      // The failed area is detached from the viewport and from this pane's key handling so that
      // only the new one reports events.
      getViewport().remove(textArea);
      textArea.removeKeyListener(this);
      }
      initTextArea("", 1, 1);
      // Text is restored on the first four recoveries only; for example, on the fifth, resetCount
      // is already 4, so the new area stays empty.
      if (resetCount < 4) {
          ++resetCount;
      if (text != null) {
          setText(text);
      }
      }
      Thread.yield();
  }

  private void initTextArea(String s, int rows, int columns) {
      // A fresh undo helper is made for each new area, so undo history does not survive a
      // recovery.
      undoHelper = new TextComponentUtil();

      textArea = new JTextArea(s, rows, columns) {
          // Becomes true once the area or its owner frame is showing and stays true; before that,
          // size and layout queries use fixed answers.
          public boolean ready = false;
          public Frame ownerFrame = null;

          public boolean isFocusTraversable() {
              return isEnabled();
          }
          public Dimension getPreferredSize() {
              // When ready, the real preferred size is used; if it throws, recovery runs and the
              // check below still applies.
              if (ready) {
                  try {
                      return super.getPreferredSize();
                  } catch (Throwable t) {
                      System.err.println("##### JTextArea (gPS): " + t);
                      System.err.println("      " + t.getMessage());
                      recoverFromError();
                  }
              }
              if (ownerFrame == null)
                  ownerFrame = WindowUtil.getParentFrame(this);

              // The first time the area or its frame is showing, it becomes ready and uses its
              // real preferred size.
              if ((ownerFrame != null && ownerFrame.isShowing()) || isShowing()) {
                  ready = true;
                  try {
                      return super.getPreferredSize();
                  } catch (Throwable t) {
                      System.err.println("##### JTextArea (gPS): " + t);
                      System.err.println("      " + t.getMessage());
                      recoverFromError();
                  }
              }
              // Placeholder size used until the area can be shown, or after a failed measurement.
              return new Dimension(500, 300);
          }

          public boolean getScrollableTracksViewportHeight() {
              if (ready) {
                  try {
                      return super.getScrollableTracksViewportHeight();
                  } catch (Throwable t) {
                      System.err.println("##### JTextArea (gSTVH): " + t);
                      System.err.println("      " + t.getMessage());
                      recoverFromError();
                  }
              }
              // Until ready, the area never stretches to the viewport height.
              return false;
          }

          public boolean getScrollableTracksViewportWidth() {
              if (ready) {
                  try {
                      return super.getScrollableTracksViewportWidth();
                  } catch (Throwable t) {
                      System.err.println("##### JTextArea (gSTVW): " + t);
                      System.err.println("      " + t.getMessage());
                      recoverFromError();
                  }
              }
              // Until ready, the area tracks the viewport width, which keeps wrapped lines inside
              // the visible width.
              return true;
          }

          public void doLayout() {
              // Layout is skipped entirely until the area is ready.
              if (ready) {
                  try {
                      super.doLayout();
                  } catch (Throwable t) {
                      System.err.println("##### JTextArea (doL): " + t);
                      System.err.println("      " + t.getMessage());
                      recoverFromError();
                  }
              }
          }

          public void validateTree() {
              // Each of the following overrides logs any Throwable from the inherited step and
              // calls recoverFromError instead of letting it spread.
              try {
                  super.validateTree();
              } catch (Throwable t) {
                  System.err.println("##### JTextArea (vTree): " + t);
                  System.err.println("      " + t.getMessage());
                  recoverFromError();
              }
          }

          public void paintImmediately(int x,int y,int w,int h) {
              try {
                  super.paintImmediately(x,y,w,h);
              } catch (Throwable t) {
                  System.err.println("##### JTextArea (pI(x,y,w,h)): " + t);
                  System.err.println("      " + t.getMessage());
                  recoverFromError();
              }
          }

          public void paintImmediately(Rectangle r) {
              try {
                  super.paintImmediately(r);
              } catch (Throwable t) {
                  System.err.println("##### JTextArea (pI(r)): " + t);
                  System.err.println("      " + t.getMessage());
                  recoverFromError();
              }
          }

          public void paint(Graphics g) {
              try {
                  super.paint(g);
                  // After painting, the Graphics font is set to the installer font at runtime, or
                  // the designer font at design time.
                  if(!Beans.isDesignTime()) {
                    g.setFont(InstallerTheme.getTextFont());
                  }else{
                  if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
                    	g.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                  } else
                      g.setFont(DesignerFonts.defaultFont);
                  }

              } catch (Throwable t) {
                  System.err.println("##### JTextArea (p(g)): " + t);
                  System.err.println("      " + t.getMessage());
                  recoverFromError();
              }
          }

          public void paintChildren(Graphics g) {
              try {
                  super.paintChildren(g);
              } catch (Throwable t) {
                  System.err.println("##### JTextArea (pC(g)): " + t);
                  System.err.println("      " + t.getMessage());
                  recoverFromError();
              }
          }

          public void processEvent(AWTEvent e) {
              try {
                  super.processEvent(e);
              } catch (Throwable t) {
                  System.err.println("##### JTextArea (pE): " + t);
                  System.err.println("      " + t.getMessage());
                  recoverFromError();
              }
          }

      };

      // initTextArea reruns on every recovery, so the focus listener is removed first to keep it
      // registered once.
      removeFocusListener(this);
      addFocusListener(this);
      if (!Beans.isDesignTime()) {
        textArea.setFont(InstallerTheme.getTextFont());
        Installer imd = LifeCycleManager.getInstaller();
          InstallFrameConfigurator ifc = null;
          
          // The install frame configurator is taken from AAMgr's installer first, falling back to
          // the LifeCycleManager installer; both may be absent.
          if (AAMgr.getInstance() != null && AAMgr.getInstance().getInstaller() != null)
          {
            ifc = AAMgr.getInstance().getInstaller().getInstallFrameConfigurator();
          }
          else if (imd != null && imd.getInstaller() != null)
          {
            ifc = imd.getInstaller().getInstallFrameConfigurator();
          }
        
        // When the install frame has no inner border, the pane and viewport borders are removed
        // too.
        if (ifc != null && !ifc.isInnerInstallFrameBorder()) {
            setBorder(null);
            setViewportBorder(null);
        }
      } else if(DesignerColorPalette.NEW_COLOR_SCHEME == 0) {
        setBorder(defaultBorder);
      }else{
    	  if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
    	 	  setBorder(new EmptyBorder(0,0,0,0));
    	      setViewportBorder(new EmptyBorder(0,0,0,0));
    	  }else{
    	      setBorder(emptyBorder);
    	      setViewportBorder(defaultBorder);
    	  }
      }

      // Lines wrap at word boundaries and tabs are three columns wide.
      textArea.setCaretPosition(0);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      textArea.setTabSize(3);
      // With the old color scheme the area gets a small margin; otherwise the pane is transparent
      // and only the dark designer theme keeps that margin.
      if (DesignerColorPalette.NEW_COLOR_SCHEME == 0) {
          textArea.setMargin(new Insets(2,3,2,3));
      } else{
          this.setOpaque(false);
          if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
        	  textArea.setMargin(new Insets(2,3,2,3));
          }else{
        	  textArea.setMargin(new Insets(0,0,0,0));
          }
      }

      getViewport().setView(textArea);

      // Enabled background first, then at runtime the install panel background replaces it when an
      // installer exists.
      setBackground(ThemeColors.getEnabledBackground());
      if(!Beans.isDesignTime()) {
    	  if(com.zerog.ia.installer.LifeCycleManager.getInstaller().getInstaller()!=null)
    	  	{
    	  		setBackground(com.zerog.ia.installer.LifeCycleManager.getInstaller().getInstaller().getInstallFrameConfigurator().getInstallPanelBackgroundColor());
    	  	}
    	  	setForeground(ThemeColors.getTextColor());
          // Runs after the area exists, so at runtime fontOverridden ends up true and normalize
          // then changes nothing.
          setFont(InstallerTheme.getTextFont());
      }else{
      	if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview()){
	    		this.setForeground(ThemeColors.getTextColor());
	        	this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
	          	this.setBorder(BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR));
	        	this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      	}
      }

      // Routes the area's key events into keyTyped, keyPressed and keyReleased.
      textArea.addKeyListener(this);

      /* Undo helper hookup code. */
      if (undoHelper != null) {
          // Keeps at most 1024 undo steps, and the helper's change reports reach fireTextChanged
          // through changeListener.
          undoHelper.setUndoLimit(1024);
          undoHelper.attach(textArea, changeListener);
      }
  }

    /**
     * @see Component#isFocusTraversable
     */
    public boolean isFocusTraversable() {
	// The pane joins focus traversal only while enabled, like the inner area.
	return isEnabled();
    }
    
  public void clearText()	
  {

  }
  
  public void setFont(Font f) {
	  super.setFont(f);
	  if (textArea != null) {
		  // Only a font set once the area exists counts as an override; fonts set during
		  // construction do not.
		  fontOverridden = true;
		  textArea.setFont(f);
	  }
  }
  
  public void normalize() { 
	  // Adopts the parent's font unless one was set explicitly; the pane must already have a
	  // parent.
	  if (!fontOverridden) {
		  super.setFont(getParent().getFont());
		  textArea.setFont(getParent().getFont());
	  }
  } 
 
  public Caret getCaret(){
	 return textArea.getCaret();
 }
  
  public JTextArea getTextArea() {
    return textArea;
  }

  public String getUserData() {
      return userData;
  }

  public void setUserData(String ud) {
      this.userData = ud;
  }
  public void setToolTipText(String text) {
	  // Tooltips live on the inner area, where the mouse actually hovers.
	  textArea.setToolTipText(text);
}
  public String getToolTipText() {
	  return textArea.getToolTipText();
}
}
