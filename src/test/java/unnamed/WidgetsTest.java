/*
 * Shows one example for each of the installer's and designer's widgets: wrapping text, radio
 * groups, check boxes, a typed-text listener, a dialog closer, download progress, image loading,
 * viewport fitting, the AWT feature tree, table cell editing and rendering, and a layout-and-paint
 * run. Several tests open real windows, so a display is required, and some read package-visible
 * widget fields such as lines, nodes, checkboxes and selectedNode directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.gui.TableCellEditorVectorChooser;
import com.zerog.ia.designer.gui.VectorChooserEditorDialog;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.FakeNdTree;
import com.zerog.ia.installer.util.FakeNdTreeProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 *  The installer's and designer's widgets no screen uses yet, one short example each (under Xvfb).
 */
public class WidgetsTest {

    /**
     * The timeout fails the test rather than hanging if wrapping never ends.
     */
    @Test(timeout = 10000)
    public void aTextBlockWrapsEvenNarrowerThanACharacter() {
        TextBlock block = new TextBlock("Installing product files");
        block.setFont(new Font("Dialog", Font.PLAIN, 12));
        // At 12 points, 120 pixels is narrower than the whole text, so it wraps into more than one
        // line.
        block.setWidth(120);
        block.wrapLines();
        assertTrue(block.getLineCount() > 1);
        // before its parent is laid out, a text block panel is 0 wide: each character takes a line
        block.setWidth(0);
        block.wrapLines();
        // The text has 24 characters, and the expected count is one more, 25.
        assertEquals("Installing product files".length() + 1, block.getLineCount());
    }

    @Test(timeout = 10000)
    public void aTextLabelWrapsInAColumnNarrowerThanACharacter() {
        TextLabel label = new TextLabel("Installing");
        label.getPreferredSize();
        // a column just wider than one "a": with the margin, some characters no longer fit a line
        label.setBounds(0, 0, label.measureChar('a', label.getFontMetrics(label.getFont())) + 1, 20);
        StringBuffer shown = new StringBuffer();
        for (int i = 0; i < label.lines.size(); i++) {
            shown.append(label.lines.elementAt(i));
        }
        assertEquals("Installing", shown.toString());
    }

    @Test
    public void aRadioButtonOfAGroupDeselectsTheOther() {
        ButtonGroup group = new ButtonGroup();
        RadioButton a = new RadioButton(), b = new RadioButton();
        a.setGroup(group);
        b.setGroup(group);
        // b is chosen first, then a; the group keeps only a selected.
        b.updateSelection(true);
        a.updateSelection(true);
        assertSame(a, group.getSelected());
        assertFalse(b.isSelected());
        // a release on the button, its image inside the bevel, chooses it
        b.setImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
        // A 10 by 10 image gives 14 by 14, two pixels of bevel on each side.
        assertEquals(new Dimension(14, 14), b.getPreferredSize());
        // The release at 5, 5 lies on the image inside the bevel and selects b, taking the group's
        // selection from a.
        b.processMouseEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
        assertSame(b, group.getSelected());
    }

    @Test
    public void aCheckBoxTellsItsListenerWhetherItIsTickedOrNot() {
        // The box starts ticked, so the first click reports DESELECTED and the second SELECTED.
        ThemedCheckBox box = new ThemedCheckBox("SSL", true);
        final Vector changes = new Vector();
        box.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changes.addElement(new Integer(e.getStateChange()));
            }
        });
        box.doClick();
        box.doClick();
        assertEquals(new Integer(ItemEvent.DESELECTED), changes.elementAt(0));
        assertEquals(new Integer(ItemEvent.SELECTED), changes.elementAt(1));
    }

    @Test
    public void anAwtFieldTellsOfItsTyping() {
        AwtTextField field = new AwtTextField("", 10);
        final Vector heard = new Vector();
        // setDocumentFilter here takes a TextActionListener; a single key release is heard once.
        field.setDocumentFilter(new TextActionListener() {
            public void textActionPerformed(TextActionEvent e) {
                heard.add(e.getSource());
            }
        });
        field.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        assertEquals(1, heard.size());
    }

    @Test
    public void dialogsAndProgress() throws Exception {
        // the closer runs its task, then hides the dialog
        JDialog dialog = new JDialog();
        dialog.setVisible(true);
        final boolean[] ran = {false};
        // The closer is a thread; the true passed last reaches execute as uninstall and is
        // recorded in ran, so ran is true only if the task ran with it.
        DialogCloser closer = new DialogCloser(new DialogTask() {
            public void execute(boolean uninstall) {
                ran[0] = uninstall;
            }
        }, dialog, true);
        closer.start();
        closer.join(5000);
        assertTrue(ran[0] && closer.isFinished());
        assertFalse(dialog.isVisible());

        // a download's progress only goes forward
        DownloadProgressDialog download = new DownloadProgressDialog(new Frame(), "Download", "Getting the installer");
        download.downloadStarted();
        // After 60, a report of 40 is ignored and the value stays 60.
        download.downloadProgressed(60);
        download.downloadProgressed(40);
        assertEquals(60, download.getValue());

        ImageLoadObserver observer = new ImageLoadObserver();
        // With ALLBITS the observer returns false, meaning no further updates are wanted, and
        // records the load as complete and not failed; a null image is accepted.
        assertFalse(observer.imageUpdate(null, ImageLoadObserver.ALLBITS, 0, 0, 1, 1));
        assertTrue(observer.isComplete() && !observer.isFailed());
    }

    @Test
    public void aSmallViewIsStretchedToItsViewport() {
        JViewport viewport = new JViewport();
        viewport.setLayout(new FittingViewportLayout());
        JPanel view = new JPanel();
        view.setPreferredSize(new Dimension(50, 20));
        viewport.setView(view);
        // The view prefers 50 by 20 but the viewport is 200 by 100; the layout stretches the
        // smaller view to fill it.
        viewport.setSize(200, 100);
        new JPanel().add(viewport);
        viewport.doLayout();
        assertEquals(new Dimension(200, 100), view.getSize());
    }

    @Test
    public void theAwtFeatureTreeShowsItsProvidersNodesAndReportsAToggle() {
        // Tools holds Docs; App is a second root. Walked depth first that is Tools, Docs, App, so
        // node 1 is Docs and checkbox 2 belongs to App, which alone starts checked.
        final InstallBundle tools = new InstallBundle(), docs = new InstallBundle(), app = new InstallBundle();
        tools.setBundleName("Tools");
        docs.setBundleName("Docs");
        app.setBundleName("App");
        tools.addInstallChild(docs);
        final Vector roots = new Vector();
        roots.add(tools);
        roots.add(app);
        final Hashtable checked = new Hashtable();
        checked.put(app, CheckState.CHECKED);
        FakeNdTree tree = new FakeNdTree();
        tree.setFont(new Font("Dialog", Font.PLAIN, 12));
        tree.setProvider(new FakeNdTreeProvider() {
            public Object getFirstRootNode() {
                return roots.firstElement();
            }
            public Object getNextSiblingOfNode(Object node) {
                // Top-level nodes step through roots; any other node is taken as a child of Tools,
                // the only nested level here, and null ends the list.
                Vector siblings = roots.contains(node) ? roots : tools.getInstallChildrenVector();
                int i = siblings.indexOf(node) + 1;
                return i < siblings.size() ? siblings.elementAt(i) : null;
            }
            public Object getFirstChildOfNode(Object node) {
                Vector children = ((InstallPiece) node).getInstallChildrenVector();
                return children.isEmpty() ? null : children.firstElement();
            }
            public int getColCount() {
                return 1;
            }
            public int getColWidth(int column) {
                return 150;
            }
            public String getNodeText(Object node, int column) {
                return ((InstallPiece) node).getVisualName();
            }
            public CheckState getNodeSelected(Object node) {
                // Nodes missing from checked report UNCHECKED.
                return checked.containsKey(node) ? (CheckState) checked.get(node) : CheckState.UNCHECKED;
            }
        });
        final Vector toggled = new Vector();
        tree.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                toggled.add(e.getItem());
                // The listener records the toggled item and marks it checked, so the provider
                // reports the new state afterwards.
                checked.put(e.getItem(), CheckState.CHECKED);
            }
        });
        Panel host = new Panel();
        host.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The panel gives the tree a parent with a font before bind reads the provider and fills
        // its nodes and checkboxes.
        host.add(tree);
        tree.bind();
        assertEquals(3, tree.nodes.size());
        assertSame(docs, tree.nodes.elementAt(1));
        assertEquals(CheckState.CHECKED, ((AwtTriStateCheckbox) tree.checkboxes.elementAt(2)).getSelectedValue());

        Component docsBox = (Component) tree.checkboxes.elementAt(1);
        // A press then release at 5, 5 on the Docs checkbox toggles it: the listener gets Docs
        // once and the tree selects it.
        docsBox.dispatchEvent(new MouseEvent(docsBox, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
        docsBox.dispatchEvent(new MouseEvent(docsBox, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
        assertEquals("[" + docs + "]", toggled.toString());
        assertSame(docs, tree.selectedNode);
    }

    @Test
    public void tableCells() {
        // the vector editor puts the list its dialog edited into the cell
        DefaultTableModel model = new DefaultTableModel(new Object[][]{{new Vector()}}, new Object[]{"Paths"});
        JTable table = new JTable(model);
        TableCellEditorVectorChooser editor = new TableCellEditorVectorChooser(new VectorChooserEditorDialog() {
            public void executeDialog(Component parent, String title) {
                // what the user adds in the dialog
                ((Vector) table.getValueAt(0, 0)).add("lib/a.jar");
            }
        }, "Paths");
        // The editor's component is a button; clicking it runs executeDialog.
        JButton button = (JButton) editor.getTableCellEditorComponent(table, model.getValueAt(0, 0), true, 0, 0);
        button.doClick();
        assertEquals("[lib/a.jar]", model.getValueAt(0, 0).toString());

        RadioButtonCellRenderer radio = new RadioButtonCellRenderer(40);
        // Rendering Boolean.TRUE returns the renderer itself, shown selected.
        assertTrue(((RadioButtonCellRenderer) radio.getTableCellRendererComponent(table, Boolean.TRUE, false, false, 0, 0)).isSelected());
    }

    @Test
    public void theAwtWidgetsLayOutAndPaint() {
        Frame frame = new Frame();
        // One widget per row; pack sizes each to its preferred size and setVisible shows the frame
        // before painting.
        frame.setLayout(new java.awt.GridLayout(0, 1));
        AwtTextArea area = new AwtTextArea("read only", 2, 20, 0);
        // A read-only area takes the theme's disabled background, checked below.
        area.setEditable(false);
        ShadowLabel shadow = new ShadowLabel("Disabled");
        shadow.setEnabled(false);
        ImageBox image = new ImageBox(true);
        image.setImage(new java.awt.image.BufferedImage(10, 10, java.awt.image.BufferedImage.TYPE_INT_RGB));
        Component[] widgets = {new AwtLabel("Name:"), area, shadow, new TextBlockPanel("A block of text that wraps"),
                new BidiTextBlockPanel("A block of text"), image, new BackgroundComponent(), new FocusTrap()};
        for (int i = 0; i < widgets.length; i++) {
            frame.add(widgets[i]);
        }
        frame.pack();
        frame.setVisible(true);
        // Each widget paints into an offscreen 400 by 400 image; this part passes if none throws.
        java.awt.Graphics g = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics();
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].paint(g);
        }
        assertEquals(ThemeColors.getDisabledBackground(), area.getBackground());
        assertTrue(shadow.getPreferredSize().width > 0 && image.getPreferredSize().width > 0);
        frame.dispose();
    }
}
