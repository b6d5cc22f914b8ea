/*
 * Keeps a value clamped between a minimum and a maximum and paints it as a filled bar whose width
 * is the value's share of the component's width. setValue and stepIt both clamp the value and ask
 * for a repaint. Each paintComponent call stores the current height in barHeight before paintBar
 * uses it to fill that many rows.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 *  A progress bar the installer paints itself: a bar of the foreground
 *  colour as wide as the part done; platform bars paint it their way
 *  (stripes) unless paintDefault is set.
 */
public class CustomProgressBar extends JComponent implements ProgressBarAccess {
    public boolean paintDefault = false;
    public int stripeSize = ZGUtil.getDPIScaleSize(4);
    public int stripeUnit = ZGUtil.getDPIScaleSize(2);
    public int barHeight = 0;

    private int minimum = 0;
    private int maximum = 100;
    private int value = 0;
    private int step = 1;

    public static ProgressBarAccess create(boolean striped) {
        CustomProgressBar bar = new CustomProgressBar();
        bar.paintDefault = !striped;
        return bar;
    }

    public CustomProgressBar() {
        setForeground(ThemeColors.getAccentColor());
        setBackground(ThemeColors.getEnabledBackground());
    }

    public int getMinimum() {
        return minimum;
    }

    /**
     * The current value is not clamped again here, so it may lie outside a narrowed range until
     * the next setValue.
     */
    public void setMinimum(int i) {
        minimum = i;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int i) {
        maximum = i;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int i) {
        // With a range of 0 to 100, setValue(130) stores 100 and setValue(-5) stores 0; if minimum
        // exceeds maximum, the result is always minimum.
        value = Math.max(minimum, Math.min(maximum, i));
        repaint();
    }

    /**
     *  The amount stepIt() adds.
     */
    public void setStep(int i) {
        step = i;
    }

    public void stepIt() {
        // Goes through setValue, so repeated steps stop at the maximum.
        setValue(value + step);
    }

    public int getPreferredHeight() {
        return ZGUtil.getDPIScaleSize(12);
    }

    public Dimension getPreferredSize() {
        return new Dimension(ZGUtil.getDPIScaleSize(200), getPreferredHeight());
    }

    public void paintComponent(Graphics graphics) {
        // Must be set before paintBar, because paintBar fills only barHeight rows.
        barHeight = getHeight();
        graphics.setColor(getBackground());
        graphics.fillRect(0, 0, getWidth(), getHeight());
        paintBar(graphics, getForeground());
        graphics.setColor(getForeground().darker());
        graphics.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    /**
     *  Paints the part done.
     */
    public void paintBar(Graphics graphics, Color barColor) {
        // The floor of 1 stops a division by zero when minimum equals maximum. For example, width
        // 200, range 0 to 100 and value 25 give 200*25/100 = 50 pixels; multiplying before
        // dividing keeps the integer result exact.
        int range = Math.max(1, maximum - minimum);
        graphics.setColor(barColor);
        graphics.fillRect(0, 0, getWidth() * (value - minimum) / range, barHeight);
    }
}
