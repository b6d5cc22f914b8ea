/*
 * An AWT help dialog that shows a read-only, vertically scrolling text body above a single button
 * and lets the window's close box act like that button. The constructor must build the controls
 * before laying them out, since layout adds those fields to the dialog, and then registers the
 * dialog as its own window listener. Body text is converted from escaped Unicode and, when
 * decodeText is set, also passed through TextDecoder.
 */
package unnamed;

import com.zerog.common.java.lang.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class HelpDialog
extends Dialog
implements HelpView, WindowListener
{
  private LabeledButton button;
  private HtmlTextView textArea;
  private boolean decodeText;

  public HelpDialog(Frame owningFrame, boolean modal, boolean decodeText)
  {
    super(owningFrame, modal);
    this.decodeText = decodeText;

    createControls();
    layoutControls();

	addWindowListener(this);
  }


  public void createControls()
  {
    button = new LabeledButton(BUTTON_LABEL);
    textArea = new ScrollingTextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
    textArea.setEditable(false);
    textArea.setBackground(Color.white);
  }

  public void layoutControls()
  {
    this.setSize(400, 500);
    GridBagLayout grid = new GridBagLayout();
    this.setLayout(grid);

    GridBagConstraints cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.gridy = 0;
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component ends its row and the
    // button sits on its own row below the text.
    cons.gridwidth = 0;
    cons.gridheight = 1;
    cons.weightx = 1.0;
    cons.weighty = 1.0;
    cons.fill = GridBagConstraints.BOTH;
    cons.anchor = GridBagConstraints.CENTER;
    cons.insets =  new Insets(5,5,5,5);
    cons.ipadx = 0;
    cons.ipady = 0;

    // textArea is typed as the HtmlTextView interface, so it is cast to Component to be added;
    // with weighty 1.0 it takes all spare height.
    grid.setConstraints((Component)textArea, cons);
    this.add((Component)textArea);

    // The button row gets no extra height and the button keeps its natural size at the right edge.
    cons.gridy = 1;
    cons.weighty = 0.0;
    cons.anchor = GridBagConstraints.EAST;
    cons.fill = GridBagConstraints.NONE;

    grid.setConstraints(button,cons);
    this.add(button);
  }

  public void setBody(String s)
  {
  	try
  	{
	    // Null or empty input shows a single space, and any exception during conversion replaces
	    // the body with the exception's message.
	    if (s != null && s.length() >= 1)
	    {
			if (decodeText)
		 	{
		 		textArea.setText(TextDecoder.decode(StringUtil.convertFromEscapedUnicode(s)));
		 	}
		 	else
		 	{
		 		textArea.setText(StringUtil.convertFromEscapedUnicode(s));
		 	}
	    }
	    else
	    {
			textArea.setText(" ");
	    }
  	}
  	catch(Exception e)
  	{
  		textArea.setText(e.getMessage());
  	}
  }

  public void setHeading(String s)
  {
  	if ( s == null )
  	{
  		setTitle("Help");
  		return;
  	}

    this.setTitle(StringUtil.convertFromEscapedUnicode(s));
  }

  public ButtonControl getButton()
  {
    return button;
  }

  public void windowOpened(WindowEvent evt) {}
  public void windowClosing(WindowEvent evt)
  {
  	// Dispatching through the button delivers this action to the button's action listeners, so
  	// closing the window takes the same path as clicking the button.
  	ActionEvent ae = new ActionEvent(button,ActionEvent.ACTION_PERFORMED," ");	
	button.dispatchEvent(ae);
  }
  public void windowClosed(WindowEvent evt) {}
  public void windowIconified(WindowEvent evt) {}
  public void windowDeiconified(WindowEvent evt) {}
  public void windowActivated(WindowEvent evt) {}
  public void windowDeactivated(WindowEvent evt) {}
}
