/*
 * Shows a vertical list of step labels, each drawn as past, current or future with its own icon,
 * color and font. Callers pass groups of text under a key to addItems, which builds the labels
 * with variable substitution and text-direction handling, then call layoutLabels to place them one
 * per grid row. Later, selectItem marks one label current, the labels before it past and the
 * labels after it future. On the first paint the labels are wrapped to the panel width if asked,
 * and labels below the panel height are taken off the panel. The reported size has a fixed width
 * and either a computed or a fixed height.
 */
package unnamed;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class StepListPanel extends GridBagPanel {

    private Image backgroundImage = null;
    /**
     * All labels in display order; layoutLabels, selectItem and the sizing code work on positions
     * in this list.
     */
    private Vector items = new Vector();
    /**
     * Shared resolver that substitutes variables into each step text before a label is built.
     */
    private static VariableFacade variables = VariableFacade.getInstance();
    private boolean bevelBorder = false;
    private boolean wrapText;
    private boolean sizeByContent;
    private Image iconCurrent;
    private Image iconPast;
    private Image iconFuture;
    private Color foreground;
    private Color colorCurrent;
    private Color colorPast;
    private Color colorFuture;
    private Font fontCurrent;
    private Font fontPast;
    private Font fontFuture;
    
    /**
     * Set after the first paint has wrapped and trimmed the labels, so that work runs only once.
     */
    private boolean initialized = false;
    
    private BidiUtil bidi;
    /**
     * Maps each key given to addItems to the labels built for it, so selectItem can find a label
     * by key and occurrence.
     */
    private Hashtable itemsByKey = new Hashtable();

    /**
     * Each non-null icon is stored and waited on, so its size is known before createLabels reads
     * icon heights; the per-state colors and fonts stay null with this constructor.
     */
    public StepListPanel(Color foreground, boolean bevelBorder,
            Image iconCurrent, Image iconPast, Image iconFuture, boolean wrapText, boolean sizeByContent) {

        this.foreground = foreground;
        setOpaque(false);
        setLayout(new GridBagLayout());
        this.bevelBorder = bevelBorder;
        this.wrapText = wrapText;
        this.sizeByContent = sizeByContent;
        
        if(iconCurrent != null) {
            this.iconCurrent = iconCurrent;
            ImageLoader.waitForImage(this.iconCurrent, this);
        }
        if(iconPast != null) {
            this.iconPast = iconPast;
            ImageLoader.waitForImage(this.iconPast, this);
        }
        if(iconFuture != null) {
            this.iconFuture = iconFuture;
            ImageLoader.waitForImage(this.iconFuture, this);
        }
        
    }
    
    /**
     * Runs the shared setup first, then stores the per-state colors and fonts that
     * ItemLabel.setState applies; each font goes through InstallerLook.checkFont.
     */
    public StepListPanel(Color colorCurrent, Color colorPast, Color colorFuture, Color foreground, boolean bevelBorder,
            Image iconCurrent, Image iconPast, Image iconFuture, boolean wrapText, boolean sizeByContent, Font fontCurrent,
            Font fontPast, Font fontFuture) 
    {
        this(foreground, bevelBorder, iconCurrent, iconPast, iconFuture, wrapText, sizeByContent);

        this.colorCurrent = colorCurrent;
        this.colorPast = colorPast;
        this.colorFuture = colorFuture;
        
        this.fontCurrent = InstallerLook.checkFont(fontCurrent);
        this.fontPast = InstallerLook.checkFont(fontPast);
        this.fontFuture = InstallerLook.checkFont(fontFuture);
        
    }
    
    /**
     * The image is loaded fully before the repaint, so the first draw has its pixels.
     */
    public void setBackgroundImage(Image backgroundImage) {
        this.backgroundImage = backgroundImage;
        if(this.backgroundImage != null) {
            ImageLoader.waitForImage(this.backgroundImage, this);
        }
        repaint();
    }

    /**
     * type is an insert position: -1 or a value past the end appends, otherwise the labels go in
     * at that index. For example, with 4 labels and type 2, the new labels take index 2 onward and
     * the old labels 2 and 3 move after them. A repeated key replaces its map entry, but the
     * earlier labels stay in items.
     */
    public void addItems(Object key, Vector items, int type) {
        Vector labels = createLabels(items);
        itemsByKey.put(key, labels);
        if(type == -1) this.items.addAll(labels);
        else if (type > this.items.size()) this.items.addAll(labels);
        else this.items.addAll(type, labels);
    }
    
    /**
     * Builds one label per non-null string and aligns it left or right from the preferred text
     * orientation; every label starts in the future state.
     */
    private Vector createLabels(Vector items) {

        bidi = BidiUtilFactory.getInstance();
        
        Vector retval = new Vector();
        ItemLabel label = null;
        String s;
        ImageIcon iconCurrent = null;
        ImageIcon iconPast = null;
        ImageIcon iconFuture = null;
        
        int rowHeight = 0;
        
        // Icons are used only when all three are set; the row height is then the tallest of them,
        // e.g. heights 16, 20, 12 fail the first test, and 20 > 12 picks 20.
        if(this.iconCurrent != null && this.iconPast != null && this.iconFuture != null) {
            iconCurrent = new ImageIcon(this.iconCurrent);
            iconPast = new ImageIcon(this.iconPast);
            iconFuture = new ImageIcon(this.iconFuture);
            
            int currentHeight = iconCurrent.getIconHeight();
            int pastHeight = iconPast.getIconHeight();
            int futureHeight = iconFuture.getIconHeight();
            
            if((currentHeight > pastHeight) && (currentHeight > futureHeight)) {
                rowHeight = currentHeight;
            } else if(pastHeight > futureHeight) {
                rowHeight = pastHeight;
            } else {
                rowHeight = futureHeight;
            }
        }
        
        
        for(int i=0; items != null && i < items.size(); i++) {
            // Null entries are reported and skipped, so the result can be shorter than the input.
            if((String)items.elementAt(i) == null) {
                System.err.println("label was null at index " + i);
            } else {
                s = ((String)items.elementAt(i)).trim();
                s = bidi.applyTextOrientation(variables.substitute(s));
                if(bidi.getPreferredOrientation().isLeftToRight()) {
                    label = new ItemLabel(s, SwingConstants.LEFT);
                } else {
                    label = new ItemLabel(s, SwingConstants.RIGHT);
                }
                bidi.applyComponentOrientation(label);
                // Stays 0 when the icons are not all set; removeExcessLabels divides by this
                // height plus 5.
                label.setRowHeight(rowHeight);
                retval.addElement(label);
                label.setOpaque(false);
                label.setForeground(foreground);
                
                if(iconCurrent != null && iconPast != null && iconFuture != null) {
                    label.setIconCurrent(iconCurrent);
                    label.setIconPast(iconPast);
                    label.setIconFuture(iconFuture);
                }
                
                // setState then sets the future icon, color and font, because a new label's state
                // of -1 never equals FUTURE.
                label.setFont(InstallerLook.defaultFont);
                label.setState(ItemLabel.FUTURE);
            }
        }  
        return retval;
    } 
    
    /**
     * Wraps plain text to the label's text width, measured with its own font, and rebuilds it as
     * HTML. Text already starting with "<html>" is left alone, so a second call does not wrap it
     * twice.
     */
    private void formatLabelText(ItemLabel label) {
        
        String text = label.getText();
        
        if(text.trim().startsWith("<html>")) return;
        
        final FontMetrics m = label.getFontMetrics(label.getFont());
        int textWidthLimit = label.getTextWidth();
        List l = (new TextWrapper(textWidthLimit, "...") {
            @Override
            public int stringWidth(String s) {
                return SwingUtilities.computeStringWidth(m, s);
            }}).wrap(text);
        // Each line is followed by "<br>", e.g. lines "Copy" and "Files" give
        // "<html>Copy<br>Files<br></html>"; getSize counts lines from these breaks.
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        for(Iterator i = l.iterator(); i.hasNext();) {
            sb.append(i.next()).append("<br>");
        }
        sb.append("</html>");
        label.setText(sb.toString());
        
    }

    
    /**
     * Each label gets its own row in column 0 and fills the width. The first row has a top inset
     * of 10 and the others 5. The last argument is 1 only for the last row.
     */
    public void layoutLabels() {
        ItemLabel label;
        for(int i = 0; i < items.size(); i++) {
            label = (ItemLabel) items.get(i);
            add(label, 0, i, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(i == 0 ? 10 : 5, 5, 0, 0), GridBagConstraints.NORTHWEST, 1.0,
                    i == items.size() - 1 ? 1 : 0);            
        }
    }
    
    public void setItemsVisible(boolean visible) {
        for(int i = 0; i < items.size(); i++) {
            ((ItemLabel) items.get(i)).setVisible(visible); 
        }
    }
    
    /**
     * Does nothing for a null key, a negative occurrence, an unknown key or an occurrence past
     * that key's labels. The chosen label's position is found by equals; if it is absent, index
     * stays 0 and the first label becomes current. For example, with 5 labels and index 2, labels
     * 0 and 1 become past, 2 current and 3 and 4 future.
     */
    public void selectItem(Object key, int occurrence) {
        if(key == null || occurrence < 0) return;
        Vector v = (Vector) itemsByKey.get(key);
        if(v == null || occurrence >= v.size()) return;
        ItemLabel il = (ItemLabel) v.get(occurrence);
        int index = 0;
        for(int i = 0; i < items.size(); i++) {
            if(il.equals(items.get(i))) index = i;
        }
        
        int maxElements = items.size();
        for(int i = 0; i <= index -1 && i < maxElements; i++) { // process all previous labels 
            ((ItemLabel) items.elementAt(i)).setState(ItemLabel.PAST);
        }
        if(index > -1 && index < maxElements) { // safety check
            ((ItemLabel) items.elementAt(index)).setState(ItemLabel.CURRENT);
        }
        for(int i = index + 1; i < maxElements; i++) { // process all future labels
            ((ItemLabel) items.elementAt(i)).setState(ItemLabel.FUTURE);
        }

    }

    /**
     * Uses super.getSize() because this class's getSize returns a computed size, not the real one.
     * Rows take row height plus 5 pixels, so a 200 pixel tall panel with 20 pixel rows fits 200/25
     * = 8 labels. Labels 8 onward are removed from the panel but stay in items. Nothing happens
     * until the panel has a height.
     */
    private void removeExcessLabels() {
        if(items.size() > 0) {
            if(super.getSize().height > 0) {
                int maxCanFit = super.getSize().height / (((ItemLabel) items.get(0)).getRowHeight() + 5);
                for(int i = maxCanFit; i < items.size(); i++) {
                    remove(((ItemLabel)items.get(i)));
                }
            }
        }
    }
    
    private void wrapAllLabels() {
        // We need to go through all items and format the text so that the text wraps
        ItemLabel label;
        for(int i = 0; i < items.size(); i++) {
            label = (ItemLabel) items.get(i);
            if(label == null) break;
            formatLabelText(label);
        }
    }
    
    /**
     * Adds up, for each label, its font height plus padding: 10 for the first and last label, 5
     * for the others. A wrapped text splits on "<br>" into its lines plus the closing "</html>",
     * so two lines give multiLines 2. Only then is extra height added: with a 15 pixel font a
     * middle two-line label counts 15 + 5 + 30 = 50. The width is always
     * InstallerLook.stepsPanelWidth; the summed height is used only when sizeByContent is set.
     */
    public Dimension getSize() {

        Dimension retval;
        ItemLabel label;
        FontMetrics fm;
        int h = 0;
        
        
        for(int i = 0; i < items.size(); i++) {
            label = (ItemLabel) items.get(i);
            if(label == null) break;
            fm = label.getFontMetrics(label.getFont());
            int pad = (i == 0 || i == items.size() - 1) ? 10 : 5;
            int brExtra = 0;
            int multiLines = label.getText().split("<br>").length - 1;
            if(multiLines > 1) brExtra = fm.getHeight() * multiLines;
            h += fm.getHeight() + pad + brExtra;
        }
        
        
        
        if ( sizeByContent ) {
            retval = new Dimension(InstallerLook.stepsPanelWidth, h);
        } else {
            retval = new Dimension(InstallerLook.stepsPanelWidth, InstallerLook.stepsPanelHeight);
        }
        return retval;
    }
    
    /**
     * Preferred, maximum and minimum sizes are all the same, so a layout manager cannot stretch or
     * shrink the panel.
     */
    public Dimension getPreferredSize() { return getSize(); }
    
    public Dimension getMaximumSize() { return getSize(); }
    
    public Dimension getMinimumSize() { return getSize(); }
    
    public void paintComponent(Graphics g) {
        
        if (backgroundImage != null) {
            // On these platforms, or with direct drawing, the image is drawn as is; otherwise it
            // is first converted with ZGUtil.getARGBImage. In both cases it is stretched to the
            // configured width and the panel height, 2 pixels in from the corner.
            if (ZGUtil.MACOS || ImageLoader.directImageDrawing || ZGUtil.WIN32) {              
                g.drawImage(backgroundImage, 2, 2, InstallerLook.backgroundImageWidth, this.getHeight(), this);
            } else {
               g.drawImage(ZGUtil.getARGBImage(backgroundImage,InstallerLook.backgroundImageWidth,this.getHeight()), 2, 2, InstallerLook.backgroundImageWidth, this.getHeight(), this);
            }
        }
        
        // Done at paint time because wrapping needs each label's parent width and trimming needs
        // the panel height, both known only after layout.
        if(!initialized) {
            // set the label text, wrapping if desired
            if(wrapText) wrapAllLabels();
            // now remove the labels that no longer fit
            removeExcessLabels();
            initialized = true;
        }
        
        super.paintComponent(g);
        
        // The constructor turns opacity off, so this fill runs only if it is turned back on later.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        
        // Lighter lines on the right and bottom edges and two darker lines on the top and left
        // give a sunken edge two pixels wide.
        if(bevelBorder) {
            Color shadow1 = ThemeColors.getPanelBackground().darker();
            Color shadow2 = ThemeColors.getPanelBackground().darker().darker().darker().darker();
            Color inside = ThemeColors.getPanelBackground();
            g.setColor(ThemeColors.getPanelBackground().brighter());
            g.drawLine(super.getSize().width - 1, 0, super.getSize().width - 1, super.getSize().height - 2);
            g.drawLine(0, super.getSize().height - 2, super.getSize().width - 1, super.getSize().height - 2);
            
            g.setColor(inside);
            g.drawLine(super.getSize().width - 2, 1, super.getSize().width - 2, super.getSize().height - 3);
            g.drawLine(1, super.getSize().height - 3, super.getSize().width - 3, super.getSize().height - 3);
            
            g.setColor(shadow1);
            g.drawLine(0,0, super.getSize().width - 1, 0);
            g.drawLine(0, 0, 0, super.getSize().height - 2);
            
            g.setColor(shadow2);
            g.drawLine(1, 1, super.getSize().width - 2, 1);
            g.drawLine(1, 1, 1, super.getSize().height - 3);
        }
        
    }
    
    
    /**
     * Label that holds one icon per state; setState switches icon, color and font using the outer
     * panel's per-state fields.
     */
    private class ItemLabel extends JLabel
    {
        private ImageIcon iconCurrent;
        private ImageIcon iconPast;
        private ImageIcon iconFuture;
        
        /**
         * -1 means no state yet, so the first setState call always applies.
         */
        private int state = -1;
        
        private int rowHeight = -1;

        
        public final static int CURRENT = 0;
        public final static int PAST = 1;
        public final static int FUTURE = 2;
        
        
        public ItemLabel(String text, int alignment) {
            super(text, alignment);
        }
                
        public void setRowHeight(int h) {
            this.rowHeight = h;
        }
        
        public int getRowHeight() {
            return rowHeight;
        }
        
        /**
         * Space left for text: parent width minus 5 minus the current icon's width; the label must
         * already have a parent.
         */
        public int getTextWidth() {
            return getParent().getWidth()-5-(getIcon() == null ? 0 : getIcon().getIconWidth());
        }
        
        public void setIconCurrent(ImageIcon i) { this.iconCurrent = i; }
        public void setIconPast(ImageIcon i) { this.iconPast = i; }
        /**
         * The future icon is also used as the label's disabled icon.
         */
        public void setIconFuture(ImageIcon i) { this.iconFuture = i; super.setDisabledIcon(this.iconFuture); }
        
        /**
         * Prints a stack trace instead of changing the enabled flag; setState calls
         * super.setEnabled directly.
         */
        public void setEnabled(boolean b) {
            Thread.dumpStack();
        }
        
        /**
         * Does nothing when the state is unchanged; an unknown value is stored but changes nothing
         * shown.
         */
        public void setState(int state) {
            if(this.state != state) {
                this.state = state;
                switch(state) {
                    case CURRENT:
                        super.setIcon(this.iconCurrent);
                        super.setForeground(colorCurrent);
                        super.setFont(InstallerLook.displayFont(fontCurrent));
                        super.setEnabled(true);
                        repaint();
                        break;
                    case PAST:
                        super.setIcon(this.iconPast);
                        super.setForeground(colorPast);
                        super.setFont(InstallerLook.displayFont(fontPast));
                        super.setEnabled(true);
                        repaint();
                        break;
                    case FUTURE:
                        super.setIcon(this.iconFuture);
                        super.setForeground(colorFuture);
                        super.setFont(InstallerLook.displayFont(fontFuture));
                        repaint();
                        break;
                }
            }
        }
    }
}
