/*
 * Paints the striped viewport background and then draws vertical grid lines in the stripe color at
 * a fixed column width. The stripes use the tree table's row height, and the column table is made
 * transparent so this painting shows through it.
 */
package unnamed;

import com.zerog.ia.designer.InstallTreeCustomizer;

import java.awt.Graphics;

import javax.swing.JScrollPane;

public class ColumnGridViewport extends StripedViewport
{
    private JScrollPane scrollPane;

    public ColumnGridViewport(JScrollPane scrollPane)
    {
        super(scrollPane);

        this.scrollPane = scrollPane;
        // Requires the scroll pane to be a TreeTableScrollPane, otherwise the cast throws.
        this.setRowHeight(((TreeTableScrollPane) (this.scrollPane)).getTreeTable().getRowHeight());
        ((TreeTableScrollPane) this.scrollPane).getColumnTable().setOpaque(false);
    }

    public void paintComponent(Graphics aGraphics)
    {
        super.paintComponent(aGraphics);
        aGraphics.setColor(getStripeColor());

        int columnCount = ((TreeTableScrollPane) scrollPane).getColumnTable().getColumnCount();
        int lViewHeight = getExtentSize().height;
        int lX = ((TreeTableScrollPane) scrollPane).getColumnTable().getX();

        // draw a vertical line at the left edge and at each column boundary
        int colX = lX;
        aGraphics.drawLine(0, 0, 0, lViewHeight);
        // Runs columnCount + 1 times, so 3 columns give 4 lines, including the right edge.
        for (int i = 0; i <= columnCount; i++)
        {
            aGraphics.drawLine(colX, lX, colX, lViewHeight);
            colX += InstallTreeCustomizer.getColumnWidth();
        }
    }
}
