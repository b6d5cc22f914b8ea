/*
 * Image button drawn as a bevelled box that looks pressed in while selected, and that can join a
 * ButtonGroup for exclusive or toggle selection. The selected flag is the look currently shown,
 * while lastSelected is the committed state listeners were told about, so a press or drag can show
 * a pressed look and be rolled back. A release inside the bounds, or the space key, commits
 * through updateSelection, which lets the group clear the previous choice before setSelected fires
 * item and action events.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class RadioButton
   extends Component
   implements ItemSelectable, ImageDisplay, FocusListener, KeyListener
{
   private Image image;
   private Image buffer;
   public ButtonGroup group;
   /**
    * selected may run ahead of lastSelected during a mouse gesture; lastSelected only changes in
    * setSelected.
    */
   private boolean selected, lastSelected;
   /**
    * Caches the last image-based size; it is kept if the image is later set to null.
    */
   private Dimension size;
   private boolean focusable;
   public transient MouseListener mouseListener;
   public transient ItemListener itemListener;
   public transient ActionListener actionListener;
   private boolean focused;

   @Override
   public Object[] getSelectedObjects()
   {
      // A grouped button reports its image as its selected item whether or not it is selected; an
      // ungrouped one reports null.
      if (group != null)
      {
         Object[] items = new Object[1];
         items[0] = image;
         return items;
      }
      else
         return null;
   }

   @Override
   public void setImage(Image newImage)
   {
      if (image != null && !image.equals(newImage))
         image.flush();
      image = newImage;
      repaint();
   }

   @Override
   public Dimension getSize()
   {
      // the image inside the bevel, two pixels on each side
      if (image != null)
         size = new Dimension(image.getWidth(this) + 4, image.getHeight(this) + 4);
      // Example: a 16x16 image gives 20x20. Without an image the last computed size is kept, or
      // the component's own bounds if none was ever computed.
      return size != null ? size : super.getSize();
   }

   public void setGroup(ButtonGroup newGroup)
   {
      group = newGroup;
      // Every call counts as a new member, so the group's one-member toggle mode depends on
      // calling this once per button.
      group.addMember();
   }

   @Override
   public void addItemListener(ItemListener itemListener1)
   {
      itemListener = AWTEventMulticaster.add(itemListener, itemListener1);
      enableEvents(AWTEvent.ITEM_EVENT_MASK);
   }

   @Override
   public void removeItemListener(ItemListener itemListener1)
   {
      itemListener = AWTEventMulticaster.remove(itemListener, itemListener1);
   }

   @Override
   public synchronized void addMouseListener(MouseListener mouseListener1)
   {
      mouseListener = AWTEventMulticaster.add(mouseListener, mouseListener1);
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
   }

   @Override
   public synchronized void removeMouseListener(MouseListener mouseListener1)
   {
      mouseListener = AWTEventMulticaster.remove(mouseListener, mouseListener1);
   }

   public void fireItemStateChanged(ItemEvent event)
   {
      if (itemListener != null)
         itemListener.itemStateChanged(event);
   }

   public void fireActionPerformed(ActionEvent event)
   {
      if (actionListener != null)
         actionListener.actionPerformed(event);
   }

   public synchronized void setSelected(boolean newSelectState)
   {
      /**
       * note - item and action listeners are only notified when the button belongs to a group.
       */
      if (group != null && lastSelected != newSelectState)
      {
         if (newSelectState)
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
         else
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.DESELECTED));
         fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
      }
      // Also counts a difference between selected and lastSelected, such as a pending pressed look
      // being confirmed or cancelled, so that repaint is not lost.
      boolean changed = ((selected != newSelectState) || (lastSelected != newSelectState));
      selected = newSelectState;
      lastSelected = newSelectState;
      if (changed && isShowing())
         repaint();
   }

   /**
    * Asking for true makes the group clear the previous choice first; asking for false leaves the
    * button on while it is still the group's selection, so a member of a larger group cannot be
    * turned off directly. Example: with A selected, B.updateSelection(true) makes the group call
    * A.updateSelection(false), A fires DESELECTED, then B fires SELECTED below.
    */
   public void updateSelection(boolean newSelectState)
   {
      selected = newSelectState;
      if (group != null)
         if (newSelectState)
            group.select(this);
         else
         if (group.getSelectedItem() == this)
            selected = true;
      setSelected(selected);
   }

   @Override
   public Dimension getMaximumSize()
   {
      return getSize();
   }

   @Override
   public Dimension getMinimumSize()
   {
      return getSize();
   }

   @Override
   public Dimension getPreferredSize()
   {
      return getSize();
   }

   public boolean isSelected()
   {
      return selected;
   }

   @Override
   public void processEvent(AWTEvent event)
   {
      // A disabled button drops every event, including key and focus ones, without passing them
      // on.
      if (this.isEnabled())
      {
         // Drag events are MouseEvents too, so they arrive in the MOUSE_DRAGGED case below rather
         // than in processMouseMotionEvent.
         if (event instanceof MouseEvent)
            processMouseEvent((MouseEvent) event);
         else
            super.processEvent(event);   // let anything else be handled the way it usually would be.
      }
   }

   @Override
   public void processMouseEvent(MouseEvent event)
   {
      switch (event.getID())
      {
         case MouseEvent.MOUSE_PRESSED:
            // Only the look changes; lastSelected keeps the committed state so the release can
            // decide.
            if (!selected)
            {
               selected = true;

               // if the state has changed then repaint the button no listeners are notified.

               repaint();
            }
            if (mouseListener != null)
               mouseListener.mousePressed(event);
            break;
         case MouseEvent.MOUSE_RELEASED:
            // if the cursor is still over the button then it is activated otherwise a mouse-up simply sets state back to original.

            if (event.getX() >= 0 && event.getX() <= this.getSize().width &&
               event.getY() >= 0 && event.getY() <= this.getSize().height)
            {
               // Bounds are inclusive of width and height. Inside, the click commits: grouped
               // buttons request selection, ungrouped ones pop back up through
               // updateSelection(false).
               fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
               updateSelection(group != null);
            }
            else
            // original state was clicked on so a mouse-up should put it back. (unless of course the user has drawn off the button, cancelling the click effect).

            if (selected != lastSelected)
            {
               selected = lastSelected;
               repaint();
            }
            if (mouseListener != null)
            {
               mouseListener.mouseReleased(event);
               // mouseClicked is sent with every release, including one dragged off the button.
               mouseListener.mouseClicked(event);
            }
            break;
         case MouseEvent.MOUSE_ENTERED:
            if (mouseListener != null)
               mouseListener.mouseEntered(event);
            break;
         case MouseEvent.MOUSE_EXITED:
            if (mouseListener != null)
               mouseListener.mouseExited(event);
            break;
         case MouseEvent.MOUSE_DRAGGED:
            // if cursor has drawn back onto button then state restored to depressed.
            if (event.getX() >= 0 && event.getX() <= this.getSize().width &&
               event.getY() >= 0 && event.getY() <= this.getSize().height)
            {
               // if the state has changed then repaint the button no listeners are notified.
               if (!selected)
               {
                  selected = true;
                  repaint();
               }
            }
            else
            if (selected != lastSelected)
            {
               selected = lastSelected;
               repaint();
            }
      }
      super.processMouseEvent(event);
   }

   @Override
   public void paint(Graphics g)
   {
      // the button is drawn as a bevelled box with (possibly) an image inside it.

      if (this.isShowing())
      {
         Graphics g2 = null;
         Color base = ThemeColors.getPanelBackground();
         // The buffer is created once, at the size of the first paint, and reused afterwards.
         if (buffer == null)
            buffer = this.createImage(this.getSize().width, this.getSize().height);
         g2 = buffer.getGraphics();
         g2.setColor(base);
         g2.fillRect(0, 0, this.getSize().width, this.getSize().height);

         // bevel colours depend on whether the button is pressed in or raised.
         Color k1 = (selected) ? base.brighter() : Color.black;
         Color k2 = (selected) ? base : base.darker();
         Color k3 = (selected) ? Color.black : base.brighter();
         Color k4 = (selected) ? base.darker() : base;

         // k1 and k2 draw the outer and inner bottom-right edges, k3 and k4 the outer and inner
         // top-left ones; unselected gives black and darker bottom-right with brighter top-left,
         // and selected reverses this to look pressed in.
         g2.setColor(k1);
         g2.drawLine(0, this.getSize().height - 1, this.getSize().width, this.getSize().height - 1);
         g2.drawLine(this.getSize().width - 1, 0, this.getSize().width - 1, this.getSize().height);

         g2.setColor(k2);
         g2.drawLine(1, this.getSize().height - 2, this.getSize().width - 2, this.getSize().height - 2);
         g2.drawLine(this.getSize().width - 2, 1, this.getSize().width - 2, this.getSize().height - 2);

         g2.setColor(k3);
         g2.drawLine(0, 0, this.getSize().width - 2, 0);
         g2.drawLine(0, 0, 0, this.getSize().height - 2);

         g2.setColor(k4);
         g2.drawLine(1, 1, this.getSize().width - 3, 1);
         g2.drawLine(1, 1, 1, this.getSize().height - 3);

         if (this.hasFocus() && focusable)
         {
            g2.setColor(Color.black);
            g2.drawLine(0, 0, this.getSize().width - 2, 0);
            g2.drawLine(0, 0, 0, this.getSize().height - 2);
         }

         // The offset of 2 matches the 4 pixels getSize adds, one two-pixel bevel per side.
         if (image != null)
            // draw any image inside the border.
            g2.drawImage(image, 2, 2, this);

         g.drawImage(buffer, 0, 0, this);

         g2.dispose();
         g2 = null;
      }
   }

   @Override
   public boolean isFocusTraversable()
   {
      return focusable;
   }

   @Override
   public void keyPressed(KeyEvent event)
   {
   }

   @Override
   public void keyTyped(KeyEvent event)
   {
   }

   @Override
   public void keyReleased(KeyEvent event)
   {
      // Space toggles through updateSelection, so in a group a selected button stays selected
      // while it is the group's current choice.
      if (event.getKeyCode() == KeyEvent.VK_SPACE)
      {
         if (this.isSelected())
            updateSelection(false);
         else
            updateSelection(true);
         this.repaint();
      }
   }

   @Override
   public boolean hasFocus()
   {
      // Reports the flag kept by focusGained and focusLost rather than asking the toolkit for the
      // focus owner.
      return focused;
   }

   @Override
   public void focusLost(FocusEvent e)
   {
      focused = false;
      this.repaint();
   }

   @Override
   public void focusGained(FocusEvent e)
   {
      focused = true;
      this.repaint();
   }
}
