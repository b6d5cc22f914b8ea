/*
 * Declares a container that owns a content panel and a parent Frame and can be disposed.
 */
package unnamed;

import java.awt.Frame;

public interface FrameHost extends ContainerComponent {

    public UiComponent getContentPanel();

    public void dispose();

    public Frame getParentFrame();
    public void setParentFrame(Frame parent);
}
