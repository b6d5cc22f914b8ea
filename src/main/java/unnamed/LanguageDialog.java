/*
 * A header dialog that asks for the installer language. The constructor wraps the given locales in
 * a LocaleList. If a prompt is required, it fills a Choice with display names, preselects the
 * default, and confirms at once when only one entry exists; otherwise it confirms immediately with
 * no list. Confirming, by the OK action or the Enter key, swaps the content area to
 * statusComponent, records the chosen locale and sets the confirmed flag. Closing the window sets
 * the closed flag. Callers read the result through the LocaleChooser getters.
 */
package unnamed;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.util.Locale;

/**
 * Dialog that lets the user choose a language from a list of locales.
 * Once the choice is confirmed, the content area shows the status
 * component of the header dialog.
 */

public class LanguageDialog extends HeaderDialog
    implements ActionListener, KeyListener, LocaleChooser, WindowListener {
    
    private AwtGridBagPanel contentLayout;
    private Choice languageChoice;
    private Button okButton;

    private boolean confirmed = false,
        closed = false;

    private InstallerLocale[] locales;
    private Locale selectedLocale, defaultLocale;
    private LocaleList localeModel;

    public LanguageDialog(Image headerImage,
            Locale[] locales,
            Frame owner) {
    	
        // okButton is used further down and is assigned only in buildComponents, so that method
        // must have run by the time this call returns.
        super(headerImage, true, false, owner);
        
        localeModel = new LocaleList(locales);

        defaultLocale = localeModel.getDefaultLocale();

        if (localeModel.isPromptRequired()) {
            loadLocales();
            confirmIfSingleLocale();
        } else {
            // With no entries, updateSelectedLocale falls back to Locale.ENGLISH when the
            // synthetic action below confirms.
            this.locales = null;
            // A synthesized OK action runs the same path as a click, so the dialog is confirmed
            // without user input.
            actionPerformed(new ActionEvent(okButton,
                        ActionEvent.ACTION_PERFORMED,
                        okButton.getLabel()));
        }

        this.addKeyListener(this);
        okButton.addKeyListener(this);
        this.addWindowListener(this);
        pack();
    }
    
    
    @Override
    public void buildComponents() {
        super.buildComponents();
        contentLayout = new AwtGridBagPanel();
        languageChoice = new Choice();
        okButton = new Button("OK");

        // Focus is steered to OK both when the window opens and whenever the dialog itself gains
        // focus.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                focusOkButtonLater();
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                okButton.requestFocus();
            }
        });

        okButton.addActionListener(this);

        // Column 0 is left free, so the choice sits in column 1 and OK in column 2, 12 pixels to
        // its right.
        int x = 1, y = 0;

        contentLayout.add(languageChoice, x++, y, 1, 1,
                GridBagConstraints.NONE,
                new Insets(0, 3, 0, 0), GridBagConstraints.CENTER, 0d, 0d);  
        contentLayout.add(okButton, x++, y, 1, 1,
                GridBagConstraints.NONE,
                new Insets(0, 12, 0, 0), GridBagConstraints.CENTER, 0d, 0d);  
        
        showComponent(contentLayout);
    }

    /**
     * The 100 ms delay and the focus request run on a new thread, not on the event dispatch
     * thread.
     */
    private void focusOkButtonLater()
    {
       new Thread()
       {
           public void run()
           {
               try
               {
                   Thread.sleep(100);
               }
               catch(Exception e)
               {
               }
               okButton.requestFocus();
           }
       }.start();
    }

    /**
     * contentPanel is emptied and holds only comp afterwards. It is removed from mainPanel before
     * being re-added at row 1 with horizontal fill and vertical weight 1, so it never appears
     * there twice.
     */
    private void showComponent(Component comp) {
        int x = 0, y = 0;
        contentPanel.removeAll();
        contentPanel.add(comp, x++, y, 1, 1, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 0d, 0d);
        mainPanel.remove(contentPanel);
        mainPanel.add(contentPanel, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6),
                GridBagConstraints.CENTER, 0d, 1d);
        contentPanel.doLayout();
        contentPanel.repaint();
    }

    private void loadLocales() {
        locales = localeModel.getEntries();
        locales = localeModel.prepareEntries(locales);
        for( int i=0; i < locales.length; i++ ){
            languageChoice.addItem(locales[i].getDisplayName());
        }
       selectDefaultLocale();
    }


    private void selectDefaultLocale() {
        // Selection is by display name, so it depends on findLocale returning an entry whose name
        // matches one added to the Choice.
        languageChoice.select(InstallerLocales.findLocale(defaultLocale).getDisplayName());
    }
    

    @Override
    public boolean isConfirmed() {
        return confirmed;
    }


    @Override
    public boolean isClosed() {
        return closed;
    }


    @Override
    public Locale getSelectedLocale() {
        return selectedLocale;
    }


    /**
     * Choice items were added in the same order as the locales array, so selected index 2 maps to
     * locales[2].
     */
    private void updateSelectedLocale() {
        if (locales == null || locales.length == 0) {
            selectedLocale = Locale.ENGLISH;
        } else {
            selectedLocale = locales[languageChoice.getSelectedIndex()].getLocale();
        }
    }

    private void confirmIfSingleLocale() {
        // Called only after loadLocales, so locales is non-null here.
        if (locales.length == 1) {
            actionPerformed(new ActionEvent(okButton,
                        ActionEvent.ACTION_PERFORMED,
                        okButton.getLabel()));
        }
    }


    /**
     * The flag is set last, so selectedLocale is already filled in by the time isConfirmed returns
     * true.
     */
    private void confirm() {
        showComponent(statusComponent);
        updateSelectedLocale();
        confirmed = true;
    }

    /**
     * At design time the action only hides the dialog instead of confirming.
     */
    public void actionPerformed(ActionEvent e) {
        if (Beans.isDesignTime()) {
            setVisible(false);
        } else {
            confirm();
        }
    }


    public void keyPressed(KeyEvent e) {
        // Enter calls confirm directly, without the design-time check in actionPerformed.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            confirm();
        }
    }

    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}


    /**
     * Both closing and closed events set the flag, so either one is enough for isClosed.
     */
    public void windowClosing(WindowEvent e) {
        closed = true;
    }


    public void windowClosed(WindowEvent e) {
        closed = true;
    }


    public void windowActivated(WindowEvent e) {}


    public void windowDeactivated(WindowEvent e) {}


    public void windowIconified(WindowEvent e) {}


    public void windowDeiconified(WindowEvent e) {}


    public void windowOpened(WindowEvent e) {}

}
