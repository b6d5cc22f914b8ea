/*
 * A transparent component that, while visible, keeps pulling keyboard focus back to itself:
 * setVisible(true) attaches a fixed set of listeners, names itself as its own next focusable
 * component and requests focus, and setVisible(false) undoes all of this. Focus loss, moves, mouse
 * motion and clicks (which also beep) each call refocus, which acts only while the component is
 * visible.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

/**
 * Traps focus on itself until it is no longer visible.
 */
public class  FocusTrap extends JComponent {

  /**
   * Default toolkit, used only to beep on clicks.
   */
  private Toolkit toolkit = Toolkit.getDefaultToolkit();

  public FocusTrap() {
    initListeners();
    setOpaque( false );
  }

  /**
   * Listeners are built once in the constructor and kept in fields so that setVisible(false) can
   * remove the very instances setVisible(true) added.
   */
  public ComponentAdapter componentListener;
  public FocusAdapter focusListener;
  public MouseAdapter mouseListener;
  public MouseMotionAdapter mouseMotionListener;
  public KeyAdapter keyListener;

  private void initListeners() {
     componentListener = new ComponentAdapter() {
      public void componentMoved(ComponentEvent e) {
        refocus();
      }
      public void componentShown(ComponentEvent e) {
          // Focus is asked for in three ways around a yield, giving other pending focus work a
          // chance to run between requests.
          requestDefaultFocus();
          Thread.yield();
          refocus();
          grabFocus();
      }
    };

    focusListener = new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        refocus();
      }
    };

    mouseListener = new MouseAdapter() {
      public void mouseClicked( MouseEvent e ) {
        toolkit.beep();
        refocus();
      }
    };
    
    mouseMotionListener = new MouseMotionAdapter() {
      public void mouseMoved (MouseEvent e) { refocus(); }
    };
    
    // Overrides nothing, so it only registers the component for key events without reacting to
    // them.
    keyListener = new KeyAdapter() {};

  }

  public boolean isFocusTraversable() { return true; }
  public boolean isRequestFocusEnabled() { return true; }

  private void refocus() {
    // The visibility check makes events that still arrive after hiding do nothing.
    if ( isVisible() ) {
      requestFocus();
      Thread.yield();
      requestFocus();
    }
  }
  
    

  public void setVisible( boolean b ) {
    super.setVisible( b );
    if ( b ) {
      addComponentListener( componentListener );
      addFocusListener( focusListener );
      addMouseListener( mouseListener );
      addMouseMotionListener( mouseMotionListener );
      addKeyListener ( keyListener );
      // Pointing traversal at itself keeps Tab-style traversal on this component.
      setNextFocusableComponent( this );
      refocus();
    } else {
      setNextFocusableComponent( null );
      removeComponentListener( componentListener );
      removeFocusListener( focusListener );
      removeMouseListener( mouseListener );
      removeMouseMotionListener ( mouseMotionListener );
      removeKeyListener( keyListener );
    }
  }

}
