package unnamed;

import java.awt.Image;

/**
 * The images a task or tab button is drawn with: hovered, selected and
 * normal (the ones for a pressed and a disabled button are named as well).
 */
public class ButtonImages {

    private String hoverPath;
    private String selectedPath;
    private String normalPath;
    private Image hover;
    private Image selected;
    private Image normal;

    public ButtonImages(String hoverPath, String selectedPath, String normalPath, String pressedPath, String disabledPath) {
        this.hoverPath = hoverPath;
        this.selectedPath = selectedPath;
        this.normalPath = normalPath;
    }

    public Image getHoverImage() {
        if (hover == null) {
            hover = ImageLoader.loadImage(hoverPath);
        }
        return hover;
    }

    public Image getSelectedImage() {
        if (selected == null) {
            selected = ImageLoader.loadImage(selectedPath);
        }
        return selected;
    }

    public Image getNormalImage() {
        if (normal == null) {
            normal = ImageLoader.loadImage(normalPath);
        }
        return normal;
    }
}
