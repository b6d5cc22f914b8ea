/*
 * A modal AWT dialog that shows a status label above a progress bar, with an optional icon to
 * their left, under a wait cursor. The constructor builds the controls before laying them out,
 * because layoutContent places textLabel and actionButton. setProgressText replaces the label's
 * text, and show centers the dialog before displaying it.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

public class AwtMessageWindow extends Dialog implements MessageWindow
{


    public TextLabel textLabel = null;
    public UiComponent actionButton = null;
    public String labelKey = null;
    public int style = 0;


    public AwtMessageWindow(Frame parentFrame, java.awt.Image icon,
                          String titleDialog, String labelKeyDialog,
                          int styleDialog)
    {
        super(parentFrame, titleDialog);

        setModal(true);
        labelKey = labelKeyDialog;
        style = styleDialog;
        initControls();

        layoutContent(icon);
    }

    private void initControls() throws NoClassDefFoundError
    {
        actionButton = ProgressBarFactory.createProgressBar(0);
        textLabel = LabelFactory.createStatusLabel(labelKey);

        // The label is bold on Windows and macOS and plain elsewhere; macOS also takes
        // DesignerFonts.macFontSize instead of the default size.
        textLabel.setFont(new Font(DesignerFonts.defaultFont.getFontName(),
                                   (ZGUtil.WIN32 || ZGUtil.MACOSX) ?
                                    Font.BOLD:Font.PLAIN,
                                    (ZGUtil.MACOSX) ?
                                    DesignerFonts.macFontSize:DesignerFonts.defaultFontSize));
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    private void layoutContent(java.awt.Image icon)
    {
        int inset = 10;

        GridBagPanel gridBagPanel1 = new GridBagPanel();

        ImagePanel imageCanvas = null;

        if (icon != null)
        {
            imageCanvas = new ImagePanel();
            imageCanvas.setImage(icon);

            // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon spans every row in
            // column 0; with weighty 1.0 it takes the extra height.
            gridBagPanel1.add((Component) imageCanvas, 0, 0, 1, 0, 0,
                              new Insets(inset, inset, inset, 0),
                              GridBagConstraints.NORTHWEST, 0.0, 1.0);
        }

        // A gridwidth of 0 (REMAINDER) ends the row, and fill 2 is HORIZONTAL, so the label and
        // the bar below it each stretch across the columns after the icon.
        gridBagPanel1.add((Component) textLabel, 1, 0, 0, 1, 2,
                          new Insets(inset, 8, 0, inset),
                          GridBagConstraints.NORTHWEST, 1.0, 0.0);


        gridBagPanel1.add((Component) actionButton, 1, 1, 0, 1, 2,
                          new Insets(inset, inset, inset, inset),
                          GridBagConstraints.NORTHWEST, 1.0, 0.0);
        add(gridBagPanel1);
        pack();

        // The dialog stays resizable only on Unix other than macOS.
        if (!(ZGUtil.UNIX) || ZGUtil.MACOSX)
        {
            setResizable(false);
        }

        // Only the packed width goes through ZGUtil.getDPIScaleSize; the height stays as pack left
        // it.
        setSize(ZGUtil.getDPIScaleSize(getSize().width), getSize().height);

        repaint();

    }

    public void setProgressText(String textToUse)
    {
        textLabel.setText(textToUse);
    }

    public void show()
    {
        WindowUtil.centerWindow(this);

        super.show();
    }

}
