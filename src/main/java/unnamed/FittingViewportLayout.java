package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.ViewportLayout;

public class FittingViewportLayout extends ViewportLayout
{
    public FittingViewportLayout()
    {
    }

    /**
     * Lays out the view of the given viewport, adjusting its position and size.
     *
     * @param container the JViewport
     * @see JViewport#getViewPosition
     * @see JViewport#getViewSize
     */
    @Override
    public void layoutContainer(Container container)
    {
        JViewport viewport = (JViewport) container;
        Component view = viewport.getView();
        Scrollable scrollableView;

        if (view == null)
        {
            return;
        }
        else if (view instanceof Scrollable)
        {
            scrollableView = (Scrollable) view;
        }
        else
        {
            scrollableView = null;
        }

        viewport.getInsets();
        Dimension extentSize = view.getPreferredSize();
        Dimension viewPosition = viewport.getSize();
        Dimension extendedViewportSize = viewport.toViewCoordinates(viewPosition);
        Dimension viewSize = new Dimension(extentSize);

        /* If the view tracks the viewport's width or height,
         * use the viewport's size for that dimension.
         */
        if (scrollableView != null)
        {
            if (scrollableView.getScrollableTracksViewportWidth())
            {
                viewSize.width = viewPosition.width;
            }
            if (scrollableView.getScrollableTracksViewportHeight())
            {
                viewSize.height = viewPosition.height;
            }
        }

        Point viewportPosition = viewport.getViewPosition();

        if (scrollableView != null && (viewport.getParent() != null)
            && !viewport.getParent().getComponentOrientation().isLeftToRight())
        {
            if (extendedViewportSize.width > viewSize.width)
            {
                viewportPosition.x = viewSize.width - extendedViewportSize.width;
            }
            else
            {
                viewportPosition.x = Math.max(
                	0, 
                	Math.min(
                		viewSize.width - extendedViewportSize.width,
                		viewportPosition.x));
            }
        }
        else
        {
            if (viewport.getParent().getComponentOrientation().isLeftToRight())
            {
                if (viewportPosition.x + extendedViewportSize.width > viewSize.width)
                {
                    viewportPosition.x = Math.max(0, viewSize.width - extendedViewportSize.width);
                }
            }
            else
            {
                if (extendedViewportSize.width > viewSize.width)
                {
                    viewportPosition.x = Math.max(0, viewSize.width - extendedViewportSize.width);
                }
                else
                {
                    viewportPosition.x = Math.max(
                    	0,
                    	Math.min(
                    		viewSize.width - extendedViewportSize.width,
                    		viewportPosition.x));
                }
            }
        }

        // Make sure that the y scroll position won't cause
        // empty space to appear at the bottom of the view.
        if (viewportPosition.y + extendedViewportSize.height > viewSize.height)
        {
            viewportPosition.y = Math.max(0, viewSize.height - extendedViewportSize.height);
        }

        /* A view that is not Scrollable is grown to fill the viewport
         * when it is scrolled to the origin and smaller than the viewport.
         */
        if (scrollableView == null)
        {
            if (viewportPosition.x == 0 && viewPosition.width > extentSize.width)
            {
                viewSize.width = viewPosition.width;
            }
            
            if (viewportPosition.y == 0 && viewPosition.height > extentSize.height)
            {
                viewSize.height = viewPosition.height;
            }
        }
        viewport.setViewPosition(viewportPosition);
        viewport.setViewSize(viewSize);
    }
}
