/*
 * Renders tree rows with the text supplied by PieceTreeModel.getNodeName rather than the node's
 * own text, and caps row width to the space the model's reload listener reports.
 */
package unnamed;

import com.zerog.ia.designer.gui.ZGDefaultTreeCellRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTree;

public class InstallTreeCellRenderer extends ZGDefaultTreeCellRenderer
{
    private PieceTreeModel model;
    
    public InstallTreeCellRenderer(final PieceTreeModel model) {
        this.model = model;
    }
    
    /**
     * The parent's renderer sets up icon and colors first, then the label text is replaced; null
     * nodes keep the parent's text.
     */
    public Component getTreeCellRendererComponent(final JTree tree, final Object nodeName, final boolean b, final boolean b2, final boolean b3, final int n, final boolean b4) {
        super.getTreeCellRendererComponent(tree, nodeName, b, b2, b3, n, b4);
        if (nodeName != null) {
            this.setText(this.model.getNodeName(nodeName));
        }
        return this;
    }
    
    /**
     * Caps width at 50 pixels less than the available width. For example, a preferred width of 400
     * with 300 available gives 250. Without a reload listener, the width is left unchanged.
     */
    @Override
    public Dimension getPreferredSize() {
        final Dimension preferredSize = super.getPreferredSize();
        final ReloadListener reloadListener = this.model.getReloadListener();
        if (reloadListener != null) {
            preferredSize.width = Math.min(preferredSize.width, reloadListener.getAvailableWidth() - 50);
        }
        return preferredSize;
    }
    
    /**
     * Left empty so renderer stamping skips invalidation work.
     */
    public void invalidate() {
    }
}
