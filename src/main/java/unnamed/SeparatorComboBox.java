/*
 * A non-editable combo box that loads items from a Vector and/or an array into a
 * DefaultComboBoxModel, draws items framed by six dashes as labelled etched separators, and snaps
 * back to the last real item when a separator gets chosen. Each constructor sets the foreground
 * and font (high-contrast or black at run time, the designer theme at design time) and then calls
 * populate, which builds the model, installs ItemRenderer and registers the box as its own action
 * listener. actionPerformed records the last real index and sends a synthetic ItemEvent to
 * listeners collected by addItemListener. suppressEvents silences action events while replaceItems
 * rebuilds the model, and fontOverridden decides whether normalize may take the parent's font.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class SeparatorComboBox extends JComboBox implements Normalizable, ComboControl, ActionListener {
	/**
	 * Combined with AWTEventMulticaster; because addItemListener does not call super, these
	 * listeners receive only the events built in actionPerformed, not the JComboBox's own item
	 * events.
	 */
	public ItemListener itemListener;
	public DefaultComboBoxModel model;
	public Vector items;
	public Object[] itemArray;
	/**
	 * Index of the last non-separator selection; actionPerformed restores it when a separator is
	 * picked.
	 */
	public int lastIndex;
	private static final Font labelFont;
	private boolean fontOverridden;
	private String label;
	/**
	 * While true, fireActionEvent does nothing, so model changes reach neither actionPerformed nor
	 * other action listeners.
	 */
	public boolean suppressEvents;

	public SeparatorComboBox() {
		this.itemListener = null;
		this.lastIndex = 0;
		if (!Beans.isDesignTime()) {
			if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
				this.setForeground(ThemeColors.getHighContrastForeground());
			} else {
				this.setForeground(Color.black);
			}
			this.setFont(DesignerFonts.defaultFont);
		} else {
			this.applyDesignerTheme();
		}
		this.suppressEvents = false;
		this.fontOverridden = false;
		this.populate();
	}

	public SeparatorComboBox(final Object[] itemArray) {
		this.itemListener = null;
		this.lastIndex = 0;
		if (!Beans.isDesignTime()) {
			if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
				this.setForeground(ThemeColors.getHighContrastForeground());
			} else {
				this.setForeground(Color.black);
			}
			this.setFont(DesignerFonts.defaultFont);
		} else {
			this.applyDesignerTheme();
		}
		this.suppressEvents = false;
		this.fontOverridden = false;
		// Stored before populate so its loop can append these items to the model.
		this.itemArray = itemArray;
		this.populate();
	}

	public SeparatorComboBox(final Vector items) {
		this.itemListener = null;
		this.lastIndex = 0;
		if (!Beans.isDesignTime()) {
			if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
				this.setForeground(ThemeColors.getHighContrastForeground());
			} else {
				this.setForeground(Color.black);
			}
			this.setFont(DesignerFonts.defaultFont);
		} else {
			this.applyDesignerTheme();
		}
		this.suppressEvents = false;
		this.fontOverridden = false;
		this.items = items;
		this.populate();
	}

	@Override
	public void fireActionEvent() {
		if (!this.suppressEvents) {
			super.fireActionEvent();
		}
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		// Picking a separator re-selects lastIndex instead, so a separator never stays selected
		// and no item event is sent for it.
		if (this.isSeparator(this.currentText())) {
			this.setSelectedIndex(this.lastIndex);
		} else {
			this.lastIndex = this.getSelectedIndex();
			if (this.itemListener != null) {
				// 701 is ItemEvent.ITEM_STATE_CHANGED and 1 is ItemEvent.SELECTED; the item passed
				// is the combo box itself, not the chosen value.
				this.itemListener.itemStateChanged(new ItemEvent(this, 701, this, 1));
			}
		}
	}

	@Override
	public void addItemListener(final ItemListener itemListener) {
		// AWTEventMulticaster.add returns the other argument when one is null, so the first
		// listener is stored as is and later ones are chained.
		this.itemListener = AWTEventMulticaster.add(this.itemListener, itemListener);
	}

	// Items framed by dashes are drawn as separators and cannot stay selected.
	public boolean isSeparator(final String s) {
		// Both ends need six dashes, so "------ Advanced ------" matches, as does the bare
		// "------" where prefix and suffix overlap; null is never a separator.
		return s != null && s.startsWith("------") && s.endsWith("------");
	}

	public synchronized void replaceItems(final Vector vector) {
		// Set first so that neither removeAllElements nor the adds fire action events; lastIndex
		// is left as it was.
		this.suppressEvents = true;
		this.model.removeAllElements();
		for (int i = 0; i < vector.size(); ++i) {
			this.model.addElement(vector.elementAt(i));
		}
		this.suppressEvents = false;
	}

	@Override
	public void selectItem(final String s) {
		super.setSelectedItem(s);
	}

	@Override
	public void setSelectedIndex(final int n) {
		super.setSelectedIndex(n);
	}

	@Override
	public void removeItemText(final String s) {
		super.removeItem(s);
	}

	@Override
	public void setLastIndex(final int lastIndex) {
		this.lastIndex = lastIndex;
	}

	@Override
	public void addItem(final String anObject) {
		super.addItem(anObject);
	}

	@Override
	public String getItem(final int n) {
		String s;
		// Items read here must be Strings; any other item type throws ClassCastException, and a
		// null item comes back as null untrimmed.
		if ((s = (String) this.getItemAt(n)) != null) {
			s = s.toString().trim();
		}
		return s;
	}

	@Override
	public String currentText() {
		final Object selectedItem = this.getSelectedItem();
		if (selectedItem instanceof String) {
			// No selection or a non-String selection gives null, which isSeparator treats as a
			// real item.
			return ((String) selectedItem).trim();
		}
		return null;
	}

	public void populate() {
		// The model is reused across calls, so items from the Vector and then from the array are
		// appended to what is already there.
		if (this.model == null) {
			this.model = new DefaultComboBoxModel();
		}
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); ++i) {
				this.model.addElement(this.items.elementAt(i));
			}
		}
		if (this.itemArray != null) {
			for (int j = 0; j < this.itemArray.length; ++j) {
				this.model.addElement(this.itemArray[j]);
			}
		}
		this.setModel(this.model);
		this.setEditable(false);
		// On the macOS flags the box is made non-opaque.
		if (ZGUtil.MACOS || ZGUtil.MACOSX) {
			this.setOpaque(false);
		}
		this.setRenderer(new ItemRenderer());
		if (!Beans.isDesignTime()) {
			if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
				this.setForeground(ThemeColors.getHighContrastForeground());
			} else {
				this.setForeground(Color.black);
			}
			this.setFont(DesignerFonts.defaultFont);
		} else {
			this.applyDesignerTheme();
		}
		this.addActionListener(this);
	}

	@Override
	public void setFont(final Font font) {
		// Every call marks the font as chosen explicitly, including the calls made by the
		// constructors and populate.
		this.fontOverridden = true;
		super.setFont(font);
	}

	@Override
	public void normalize() {
		if (!this.fontOverridden) {
			// Only while no font was set explicitly does it adopt the parent's font; it needs a
			// parent, since getParent() is dereferenced directly.
			super.setFont(this.getParent().getFont());
		}
	}

	public void applyDesignerTheme() {
		// Applies only when the designer's black theme is active outside preview; otherwise it
		// leaves the current look untouched.
		if (!DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
			return;
		}
		// Any Throwable is swallowed, so a failure part way keeps whatever colours, border or font
		// were already set.
		try {
			this.setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
			this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
			this.setBorder(BorderFactory.createLineBorder(this.getBackground()));
			this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
			this.setUI(new BasicComboBoxUI());
			// These UIManager entries are global, so they affect combo boxes created afterwards,
			// not just this one.
			UIManager.put("ComboBox.disabledBackground", DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR);
			UIManager.put("ComboBox.disabledForeground", DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
		} catch (Throwable t) {
		}
	}

	@Override
	public void setBackground(final Color background) {
		this.setOpaque(background == null);
		super.setBackground(background);
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	static {
		// Style 0 is Font.PLAIN; separators use this font to draw and measure their captions.
		labelFont = new Font(DesignerFonts.baseFont.getName(), 0, DesignerFonts.baseFontSize);
	}

	class PlainRenderer extends DefaultListCellRenderer {
		private Color color;

		public PlainRenderer(final Color color) {
			this.color = Color.black;
		}

		@Override
		public Component getListCellRendererComponent(final JList list, final Object o, final int n, final boolean b,
				final boolean b2) {
			String s = (o == null) ? "" : o.toString();
			list.setForeground(Color.BLACK);
			super.getListCellRendererComponent(list, o, n, b, b2);
			return this;
		}
	}

	/**
	 * Draws ordinary items with platform-dependent padding and right-to-left handling, and hands
	 * separator items to a new SeparatorRenderer.
	 */
	class ItemRenderer extends DefaultListCellRenderer {
		public SeparatorRenderer separator;
		private boolean selected;
		private Color color;

		public ItemRenderer() {
			this.selected = false;
			this.color = Color.black;
			this.separator = new SeparatorRenderer();
		}

		public ItemRenderer(final Color color) {
			this.selected = false;
			this.color = Color.black;
			this.color = color;
			this.separator = new SeparatorRenderer();
		}

		@Override
		public Component getListCellRendererComponent(final JList list, final Object o, final int n,
				final boolean selected, final boolean b) {
			String s = (o == null) ? "" : o.toString();
			if (SeparatorComboBox.this.isSeparator(s)) {
				// Each separator cell gets a fresh SeparatorRenderer rather than the separator
				// field, so separators in the list do not share one component's text.
				final SeparatorRenderer separatorRenderer = new SeparatorRenderer();
				separatorRenderer.setText(s);
				return separatorRenderer;
			}
			// Kept for paintComponent, which must paint the selection background itself in its
			// right-to-left branch.
			this.selected = selected;
			if (!Beans.isDesignTime()) {
				if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
					list.setForeground(ThemeColors.getHighContrastForeground());
				} else {
					list.setForeground(Color.black);
				}
			}
			// Padding is added only outside design time and off the flagged platforms and native
			// look: 5 px on the left, or on both sides for right-to-left.
			if (!Beans.isDesignTime() && !ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32) {
				final JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, o, n,
						selected, b);
				if (this.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) {
					listCellRendererComponent.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
				} else {
					listCellRendererComponent.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
				}
			} else {
				super.getListCellRendererComponent(list, o, n, selected, b);
				// Under the black designer theme the label gets a 3 px left inset instead.
				if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
					((JLabel) super.getListCellRendererComponent(list, o, n, selected, b))
							.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
				}
			}
			return this;
		}

		@Override
		public void paintComponent(final Graphics graphics) {
			final int stringWidth = SwingUtilities.computeStringWidth(graphics.getFontMetrics(), this.getText());
			// When right-to-left text is wider than the cell, it is drawn right-aligned by hand so
			// its end stays visible: width 100 and text 140 put x at -40, clipping the first 40
			// px. The baseline is at one font height.
			if (this.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT && stringWidth > this.getWidth()) {
				final int height = graphics.getFontMetrics().getHeight();
				final Color color = graphics.getColor();
				// super.paintComponent is skipped here, so the selection background must be filled
				// before drawing the text.
				if (this.selected) {
					graphics.setColor(this.getBackground());
					graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
					graphics.setColor(color);
				}
				graphics.drawString(this.getText(), this.getBounds().width - stringWidth, height);
			} else {
				super.paintComponent(graphics);
			}
		}

		@Override
		public Dimension getPreferredSize() {
			final Dimension preferredSize = super.getPreferredSize();
			final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
			final int stringWidth = SwingUtilities.computeStringWidth(fontMetrics, this.getText());
			final int ascent = fontMetrics.getAscent();
			final int height = fontMetrics.getHeight();
			if (this.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT
					&& stringWidth > this.getWidth()) {
				// The right-to-left overflow alone becomes the preferred width, e.g. text 140 in a
				// width of 100 gives 40.
				preferredSize.width = stringWidth - this.getWidth();
			}
			if (!Beans.isDesignTime() && !ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32) {
				// ascent + height/2 + (height - ascent) equals 1.5 times the font height: height
				// 16 with ascent 12 gives 12 + 8 + 4 = 24.
				preferredSize.height = ascent + (height / 2 + (height - ascent));
			}
			if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview() && !ZGUtil.UNIX && !ZGUtil.MACOS
					&& !ZGUtil.MACOSX) {
				// Under the black designer theme, except on the UNIX and macOS flags, rows get a
				// fixed 18 px height.
				preferredSize.height = 18;
			}
			return preferredSize;
		}
	}

	/**
	 * Paints a separator as an etched two-tone line that breaks around a caption taken from
	 * between the dashes; its size and painting both depend on the measured caption width and font
	 * ascent.
	 */
	class SeparatorRenderer extends DefaultListCellRenderer {
		public int ascent = 10;
		public int textWidth = 0;
		public String text = "";
		public FontMetrics metrics = null;

		@Override
		public void setText(String text) {
			// A null, empty or bare-dash separator gets no caption, while the label itself is
			// given a single space.
			if (text == null || text.equals("") || "------".equals(text)) {
				text = " ";
				this.text = "";
			} else {
				// Strips seven chars from each end (six dashes plus one space): "------ Advanced
				// ------" has 22 chars, giving substring(7, 15) = "Advanced". A string under 14
				// chars ends up with an empty caption through Math.max.
				this.text = text.substring(7, Math.max(7, text.length() - 7));
			}
			this.updateMetrics();
			super.setText(text);
		}

		@Override
		public void setFont(final Font font) {
			super.setFont(font);
			this.metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		}

		private void updateMetrics() {
			// With no metrics yet but a font present, the caption is measured in labelFont, the
			// font paintComponent draws it with.
			if (this.metrics == null && this.getFont() != null) {
				this.metrics = Toolkit.getDefaultToolkit().getFontMetrics(SeparatorComboBox.labelFont);
			}
			if (this.metrics != null) {
				this.textWidth = this.metrics.stringWidth(this.text);
				this.ascent = this.metrics.getAscent();
			}
		}

		@Override
		public Dimension getPreferredSize() {
			this.updateMetrics();
			// The width is the caption width plus 26 and the height the ascent plus 4; an empty
			// caption with the default ascent of 10 gives 26 x 14.
			return new Dimension(this.textWidth + 26, this.ascent + 4);
		}

		@Override
		public Dimension getMinimumSize() {
			return this.getPreferredSize();
		}

		@Override
		public Dimension getMaximumSize() {
			return this.getPreferredSize();
		}

		@Override
		public void paintComponent(final Graphics graphics) {
			this.updateMetrics();
			// The right line starts 15 px past the caption, or at 10 px when there is none. With
			// ascent 10 the baseline is at 11, the dark line at y 6 and the bright line at y 7.
			final int n = (this.textWidth == 0) ? 10 : (this.textWidth + 15);
			final int width = this.getSize().width;
			final int n2 = this.ascent + 1;
			final int n3 = n2 / 2 + 1;
			final int n4 = n3 + 1;
			graphics.setFont(SeparatorComboBox.labelFont);
			final Color darker = this.getBackground().darker().darker();
			final Color brighter = this.getBackground().brighter();
			graphics.setColor(darker);
			graphics.drawLine(0, n3, 10, n3);
			graphics.setColor(brighter);
			graphics.drawLine(0, n4, 10, n4);
			graphics.setColor(brighter);
			// The caption is drawn twice, bright one pixel right and down, then dark on top, for
			// the same etched look as the lines.
			graphics.drawString(this.text, 14, n2);
			graphics.setColor(darker);
			graphics.drawString(this.text, 13, n2 - 1);
			graphics.setColor(darker);
			graphics.drawLine(n, n3, width, n3);
			graphics.setColor(brighter);
			graphics.drawLine(n, n4, width, n4);
		}
	}

	/**
	 * What an accessibility reader says after the name of the group: the item
	 * shown.
	 */
	public String getAccessibleSuffix() {
		// The currently shown item, or "" when there is no String selection.
		return this.currentText() == null ? "" : this.currentText();
	}
}
