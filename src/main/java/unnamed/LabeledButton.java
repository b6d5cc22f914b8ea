/*
 * An AWT button that fires its action when Enter is released while it is enabled and showing, and
 * that can reserve room for a set of alternative labels. With labels given, the preferred size is
 * computed once as the widest and tallest over the current label and all alternatives, then also
 * returned as the minimum and maximum size, so switching labels does not resize it. When
 * ZGUtil.UNIX is true and ZGUtil.MACOSX false, reported widths get 10 extra pixels.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class LabeledButton
        extends Button
        implements ButtonControl, KeyListener
{
	private String label;
	private Dimension cachedPreferredSize;
	private Dimension scratchSize;
	private String[] labels;

	public LabeledButton(String label)
	{
		this(label, (String[]) null);
	}
	
	public LabeledButton(String mostLikelyLabel, String[] labels)
	{
		super(mostLikelyLabel);
		
		this.label=mostLikelyLabel;
		this.labels=labels;
		
		this.addKeyListener(this);
	}

	public Dimension getPreferredSize()
	{
		if (labels==null)
		{
			if (ZGUtil.UNIX && !ZGUtil.MACOSX)
			{
				scratchSize = super.getPreferredSize();
				scratchSize.width+=10;
				return scratchSize;
			}
			
			return super.getPreferredSize();
		}
		
		// The cache is set only here and never cleared, so later label changes reuse the first
		// computed size.
		if (cachedPreferredSize!=null)
			return cachedPreferredSize;
		
		cachedPreferredSize=super.getPreferredSize();
		
		for (int i=0;i<labels.length;i++)
		{
			// super.setLabel measures each candidate without touching the label field, which is
			// restored below with null replaced by a space. For labels {"Back", "Install"}
			// measuring 60 and 75 pixels wide the result is 75, or 85 with the platform padding.
			super.setLabel(labels[i]);
			
			cachedPreferredSize.width=Math.max(cachedPreferredSize.width, super.getPreferredSize().width);
			cachedPreferredSize.height=Math.max(cachedPreferredSize.height, super.getPreferredSize().height);
		}
		
		if (label==null)
			label=" ";
		
		setLabel(label);
		
		if (ZGUtil.UNIX && !ZGUtil.MACOSX)
			cachedPreferredSize.width+=10;
		
		return cachedPreferredSize;
	}

	public Dimension getMaximumSize()
	{
		if (labels != null && cachedPreferredSize != null)
			return cachedPreferredSize;
		
		if (ZGUtil.UNIX && !ZGUtil.MACOSX)
		{
			scratchSize = super.getMaximumSize();
			scratchSize.width+=10;
			return scratchSize;
		}
		
		return super.getMaximumSize();
	}

	public Dimension getMinimumSize()
	{
		if (labels != null && cachedPreferredSize != null)
			return cachedPreferredSize;
		
		if (ZGUtil.UNIX && !ZGUtil.MACOSX)
		{
			scratchSize = super.getMinimumSize();
			scratchSize.width+=10;
			return scratchSize;
		}
		
		return super.getMinimumSize();
	}

	public Dimension getSize()
	{
		if (ZGUtil.UNIX && !ZGUtil.MACOSX)
		{
			scratchSize = super.getSize();
			scratchSize.width+=10;
			return scratchSize;
		}
		
		return super.getSize();
	}

	public void setLabel(String newLabel)
	{
		label=newLabel;
		super.setLabel(newLabel);
	}

	public void keyPressed(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}

    public void keyReleased(KeyEvent e)
    {
		if (e.getKeyCode()==KeyEvent.VK_ENTER && isEnabled() && isShowing())
		{
			// processActionEvent calls the registered action listeners directly, as a click would.
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
		}
	}

	public void setMnemonic(char mnemonic)
	{
		//the AWT button does not support mnemonics...
	}
}
