package com.zerog.ia.api.pub.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ComponentFactory;
import unnamed.InstallerState;
import unnamed.SecurePasswordField;
import unnamed.DesignerTextField;
import unnamed.TextActionSource;

public class IATextField extends IAControl
{
  
  public static final int TEXT_FIELD = 0;
  public static final int PASSWORD_FIELD = 1;
  
    
  private TextActionSource internalComponent;
  private Vector actionListeners = new Vector();
  private Vector keyListeners = new Vector();
  private String component_id;
  
  /**
   * Constructs an object of IATextField type
   */
  public IATextField() {
    this(TEXT_FIELD);
  }

  /**
   * Constructs an object of IATextField for the specified field type.
   * The following field types are supported:
   * <p>Object TEXT_FIELD or 0 for text fields that allow alphanumeric input
   * <p>Object PASSWORD_FIELD or 1 for a password textfield
   */
  public IATextField(int fieldType) {
    super();
    internalComponent = createInternalComponent(fieldType);
    addListeners(internalComponent);
    setComponent(internalComponent);
  }

  /**
   * Constructs an object of IATextField for the specified field type and with the
   * specified text string set as its value
   */
  public IATextField(int fieldType, String text) {
    this(fieldType);
    setText(text);
  }

  /**
   * Construct an object of IATextField with a the specified text string as its value
   */
  public IATextField(String text){
    this(TEXT_FIELD,text);
  }
  
  private TextActionSource createInternalComponent(int type) {
    switch(type) {
      case TEXT_FIELD:
        return ComponentFactory.createTextInputFieldEx("", true, true);
      case PASSWORD_FIELD:
        return ComponentFactory.createPasswordField(true);
    }
    return null;
  }
  
  
  private void addListeners(final TextActionSource component) {
    final IATextField iaTextField = this; // Reference to this object for listeners
    // Add an action listener to the internal component to propagate events to any listeners added against this pseudo control
    component.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Fix the event object to include the correct object as the source
            e.setSource(iaTextField);
            Enumeration listeners = actionListeners.elements();
            while(listeners.hasMoreElements()) {
              ((ActionListener)listeners.nextElement()).actionPerformed(e);
            }
          }
        }
    );
    
    // Add key listeners to the internal component to propagate events to any listeners added against this pseudo control
    component.addKeyListener(
        new KeyListener() {
          public void keyPressed(KeyEvent e) {
            // Fix the event object to include the correct object as the source
            e.setSource(iaTextField);
            Enumeration keyListenerList = keyListeners.elements();
            while(keyListenerList.hasMoreElements()) {
              ((KeyListener)keyListenerList.nextElement()).keyPressed(e);
            }            
          }
          
          public void keyReleased(KeyEvent e) {
            // Fix the event object to include the correct object as the source
            e.setSource(iaTextField);
            Enumeration keyListenerList = keyListeners.elements();
            while(keyListenerList.hasMoreElements()) {
              ((KeyListener)keyListenerList.nextElement()).keyReleased(e);
            }               
          }
    
          public void keyTyped(KeyEvent e) {
            // Fix the event object to include the correct object as the source
            e.setSource(iaTextField);
            Enumeration keyListenerList = keyListeners.elements();
            while(keyListenerList.hasMoreElements()) {
              ((KeyListener)keyListenerList.nextElement()).keyTyped(e);
            }                           
          }
        }
    );
  }

  public void setBackground(Color color) {
    super.setBackground(color);
    internalComponent.setBackground(color);
  }

  public Color getBackground() {
    return internalComponent.getBackground();
  }

  public void setForeground(Color color) {
    internalComponent.setForeground(color);
  }
  
  public Color getForeground() {
    return internalComponent.getForeground();
  }

  public void setFont(Font font) {
    internalComponent.setFont(font);
  }
  
  public Font getFont() {
    return internalComponent.getFont();
  }  
  
  public void setText(String text) {
    internalComponent.setText(text);
  }
  
  public String getText() {
    return internalComponent.getText();
  }
  
  /**
   * Adds an ActionListener to this text field.
   * <br><br>
   * When an action occurs, this object passes as the source of the actionPerformed() event
   *
   * @param l            the ActionListener
   */
  public void addActionListener(ActionListener l) {
    actionListeners.add(l);
  }

  /**
   * Removes an ActionListener from this text field.
   * <br><br>
   *
   * @param l            the ActionListener to be removed
   */
  public void removeActionListener(ActionListener l) {
    actionListeners.remove(l);
  }
  
  /**
   * Adds a KeyListener for the internal text component. Note: The KeyEvent source is set to
   * this object.
   */
  public void addKeyListener(KeyListener l) {
    keyListeners.add(l);
  }

  /**
   * Removes a KeyListener for the internal text component. Note: The KeyEvent source is set to
   * this object.
   */
  public void removeKeyListener(KeyListener l) {
    keyListeners.remove(l);
  }
  
  /**
   * <internal only>
   * Returns the component ID of this control
   * @return component ID of this control
   */  
  public String getComponentID(){
    return component_id;
  }

  /**
   * <internal only>
   * Sets the component ID of this control. This code relies on the internal
   * component implementation being a TaggableField or a DisplayTextField.
   * @param c component ID to set
   */  
  public void setComponentID(String c){
    component_id = c;
    if(internalComponent instanceof DesignerTextField) {
      ((DesignerTextField)internalComponent).setTag(c);
    } else if(internalComponent instanceof SecurePasswordField) {
      ((SecurePasswordField)internalComponent).setDisplayText(c);
    }
    if(InstallerState.isShowToolTips()){
      setToolTipText(c);
    }
  } 
  
  /** 
   * Sets the tool tip for the internal component
   */
  public void setToolTipText(String toolTipText) {
    if(internalComponent instanceof DesignerTextField) {
      ((DesignerTextField)internalComponent).setToolTipText(toolTipText);
    } else if(internalComponent instanceof SecurePasswordField) {
      ((SecurePasswordField)internalComponent).setToolTipText(toolTipText);
    }    
  }  
}
