/*
 * Runs a file or folder search on a background thread and shows its progress, then lets the user
 * pick one match or browse for a path by hand. On first entry, setupUIProxy builds a card panel
 * with a searching card and a multi-result card, then starts the search thread at half the
 * caller's priority. Later entries refresh the prompts and pick a card from the saved flags.
 * Results arrive through addToSearchingList, setCurrentDirLabelText and the show*Card methods,
 * which switch cards and set the flags that getSearchResult, panelIsDisplayedProxy and
 * okToContinueProxy read. okToContinueProxy stops the search and writes the chosen path through
 * the action's setVariable, falling back to a ChooseFile or ChooseFolder card when the result is
 * empty; the repeat-search button stops and joins the running thread before starting a new one.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import unnamed.CardPanel;
import unnamed.ComponentFactory;
import unnamed.FillerComponent;
import unnamed.InstallerState;
import unnamed.InstallerTheme;
import unnamed.InstallerButton;
import unnamed.ProgressBarFactory;
import unnamed.TextLabel;
import unnamed.SliderImpl;
import unnamed.SearchResultDisplay;
import unnamed.LabelComponent;
import unnamed.ThemeColors;

/**
 * Design-time mode (Beans.isDesignTime) is checked throughout: it turns the build-once flags off
 * and empties the containers so every build starts fresh, and it stops the first search thread
 * from running the action.
 */
public class FindFileOrFolderPanel extends ZGInstallPanelProxy implements SearchResultDisplay {

    /**
     * The same object as the panel's action, cast once in the constructor; the search settings,
     * the title and the result variable are all read or written through it.
     */
    public FindFileOrFolder findAction = null;

    private static VariableFacade variables = VariableFacade.getInstance();

    private Component defaultComponent = (Component) ProgressBarFactory.createProgressBar(0);

    private CustomCodePanelProxy customPanel = null;

    /**
     * Holds the "searching for" label plus the filename pattern; buildSearchingLabels fills it
     * once and buildSearchingCard places it inside the searching card.
     */
    private ZGGridBagContainer searchingLabelContainer = new ZGGridBagContainer();
    private ZGGridBagContainer searchingCardContainer = new ZGGridBagContainer();
    private String searchingCardName = "searchingCard";

    /**
     * The second card, filled once by buildMultiResultCard; foundLabelContainer is nested in it as
     * the "found" status row.
     */
    private ZGGridBagContainer multiResultContainer = new ZGGridBagContainer();
    private ZGGridBagContainer foundLabelContainer = new ZGGridBagContainer();
    private String multiResultCardName = "anyResultCard";
    /**
     * The chooser actions and panels stay null until showZeroResultCard creates them, and
     * showingChooseCard only becomes true there, so okToContinueProxy never reaches them while
     * they are null.
     */
    private ChooseFile chooseFile = null;
    private ChooseFileInstallPanel chooseFilePanel = null;
    private ChooseFolder chooseFolder = null;
    private ChooseFolderInstallPanel chooseFolderPanel = null;
    /**
     * Both the file and the folder chooser panels are added under the same card name,
     * "ChooseFilePanel".
     */
    private String currentCardName = "";
    
    private String startFolder;
    private String filenamePattern;
    /**
     * setCurrentDirLabelText shortens longer directory paths around their middle.
     */
    private final int maxDisplayLength = 45;

    private LabelComponent resultLabel;
    /**
     * Separates the first setupUIProxy call, which builds the cards and starts the search, from
     * later calls, which only refresh text and pick a card.
     */
    private boolean uiInitialized = false;
    private boolean searchStarted = false;
    /**
     * Set when Continue accepts a result and cleared by showSearchingCard; setupUIProxy reads it
     * when the user comes back to this panel.
     */
    private boolean hasSearchResult = false;
    /**
     * Set by okToGoPreviousProxy when the user leaves mid-search; the next setupUIProxy call sees
     * it and calls restartSearch, which clears it.
     */
    private boolean restartRequested = false;
    /**
     * At most one of these three flags is true at a time, because each show*Card method sets its
     * own flag and clears the other two.
     */
    private boolean showingChooseCard = false;
    private boolean searchingInProgress = false;
    private boolean multiResultShown = false;
    /**
     * The last list choice, saved on Back or on Continue and reselected when the multi-result card
     * is shown again; restartSearch clears it.
     */
    private String selectedResult = null;
    
    public TextLabel filesBeingAddedLabel;
    public TextLabel filesFoundLabel;
    /**
     * Half the priority of the thread that calls setupUIProxy, clamped to the legal range; it is
     * applied to every search thread.
     */
    private int threadPriority;
    private BidiUtil bidiUtil;
    
	/**
	 * The buttons of the card now shown; it is replaced whenever a card builds its buttons or a
	 * chooser card is shown, and handed out by provideBidiButtons.
	 */
	public List bidiButtons = new ArrayList();
    
    /**
     * The first search run; a Java thread can be started only once, so restartSearch swaps in a
     * new one. At design time it returns without running the action.
     */
    private Thread searchThread = new Thread(){
        public void run(){
            try{
                if(Beans.isDesignTime()) return;
                findAction.installSelf();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the folder being searched, trimmed by setCurrentDirLabelText; it is placed in the
     * searching card's "looking in" row.
     */
    private final LabelComponent currentDirLabel = ComponentFactory.createStatusLabel("");
    public SliderImpl multiResultList = ComponentFactory.createSlider();
    public SliderImpl searchingList = ComponentFactory.createSlider();
    /**
     * Feeds searchingList one string per event-thread run; buildSearchingCard resets it each time
     * the list is cleared.
     */
    public AddToListHelper addToListHelper = new AddToListHelper(searchingList);
    public String searchResultText = "";
    /**
     * Switches between the searching, multi-result and chooser cards by name.
     */
    public CardPanel cardPanel = new CardPanel();
	/**
	 * Makes buildSearchingCard create its buttons, labels and list listener only once, even though
	 * the card is rebuilt on every search.
	 */
	public boolean searchButtonsCreated = false;

    /**
     * Index 0 is the label of the "choose it myself" button and index 1 the label of the
     * repeat-search button; both carry a mnemonic marker that MnemonicString reads. For an English
     * locale the second label is a literal, otherwise it comes from the resource bundle.
     */
    private static final String[] buttonLabels = {
        IAResourceBundle.getValue("FindFileOrFolderPanel.illChoose"),
        Locale.ENGLISH.equals(ExternalPropertyLoader.getStaticLocale()) ? "&Repeat Search"
                : IAResourceBundle.getValue("ChooseJavaVMActionPanel.searchStr")
    };

    /**
     * Like searchButtonsCreated, it keeps buildMultiResultCard from creating its buttons and
     * listeners twice.
     */
    private boolean multiButtonsCreated = false;
    
    /**
     * The action must be a FindFileOrFolder, or the cast throws ClassCastException; the start
     * folder and the pattern are read once here.
     */
    public FindFileOrFolderPanel(InstallPanelAction action){
        super(action);
        findAction = (FindFileOrFolder)action;
        startFolder = findAction.getStartFolder();
        filenamePattern = findAction.getFilenamePattern();
        bidiUtil = BidiUtilFactory.getInstance();
    }

    /**
     * Returns true to show the panel; the false returns come only from the re-entry branch when a
     * result already exists and no card has to be shown again.
     */
    public boolean setupUIProxy(CustomCodePanelProxy customPanel){
        // Example: a caller at priority 5 gives 5 / 2 = 2; a caller at priority 1 gives 0, which
        // is raised to Thread.MIN_PRIORITY.
        threadPriority = Thread.currentThread().getPriority();
        threadPriority /= 2;
        if(threadPriority < Thread.MIN_PRIORITY) threadPriority = Thread.MIN_PRIORITY;
        else if(threadPriority > Thread.MAX_PRIORITY) threadPriority = Thread.MAX_PRIORITY;
        // At design time everything is cleared, so the first-time branch below runs again and
        // rebuilds both cards.
        if(Beans.isDesignTime()){
            uiInitialized = false;
            cardPanel.removeAll();
            panel.removeAll();
        }
        if(!uiInitialized){
            this.customPanel = customPanel;
            buildSearchingLabels();
            //Cards
            cardPanel.add(searchingCardName, searchingCardContainer);
            cardPanel.add(multiResultCardName, multiResultContainer);

            //Build UI
            panel.add(cardPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1d, 1d);
            ZGUtil.makePanelTransparent((JComponent)panel);
            // Showing the searching card clears the list and turns Next off before the thread
            // starts, so no result can arrive into a stale list.
            showSearchingCard();
            //Prepare to search
            if(Beans.isDesignTime()) return true;
            try{Thread.sleep(100);}catch(Exception ex){;}
            if(searchThread == null){
                System.err.println("FindFileOrFolderPanel: searchThread was null: not showing...");
                return false;
            }
            // The priority must be set before start; the search then runs beside the event thread
            // at a lower priority.
            searchThread.setPriority(threadPriority);
            searchThread.start();
        }else{
            // Re-entry branch: the prompt may have changed since the labels were built, so the
            // text of every label and chooser panel that exists is rebuilt from it.
            String prompt = new MnemonicString(findAction.getAskPrompt()).toString();
            if(filesBeingAddedLabel!=null){
	            filesBeingAddedLabel.setText(
	                prompt + "\n"
	            	+
	            	(findAction.getFindType() == 0	?
	            	getValue("FindFileOrFolderPanel.filesBeingAdded")				:
	            	getValue("FindFileOrFolderPanel.foldersBeingAdded"))
	            	);	
            }
            if(filesFoundLabel!=null){
	            filesFoundLabel.setText(
	                prompt + "\n"
	            	+
		            (findAction.getFindType() == 0	?
		            getValue("FindFileOrFolderPanel.filesFoundListed")				:
		            getValue("FindFileOrFolderPanel.foldersFoundListed"))
	            	);
            }
            // A chooser panel exists only after showZeroResultCard has run; it is set up again
            // with the current custom panel so it shows the new prompt.
            if(chooseFolder!=null){
                chooseFolder.setPrompt(prompt);
                chooseFolderPanel.initializeUIProxy(customPanel);
            }
            if(chooseFile!=null){
                chooseFile.setPrompt(prompt);
                chooseFilePanel.initializeUIProxy(customPanel);
            }
            // While a chooser card is up it stays as it is. Otherwise, with multi-result mode 0
            // and an accepted result, everything gathered so far moves from the searching list
            // into the multi-result card.
            if(!showingChooseCard){
                if((findAction.getOnMultiResult() == 0)
                        && hasSearchResult && searchingList != null){
                	showMultiResultCard(null,searchingList.getItems());
                }else if(restartRequested){
                    restartSearch();
                }else if(hasSearchResult && searchingList != null){
                    return false;
                }
            }
        }
        uiInitialized = true;
        return true;
    }
    
    /**
     * When a result list is on screen with nothing selected, Next stays off and the list gets
     * focus; FileChosenListener turns Next on once an item is chosen.
     */
    public void panelIsDisplayedProxy() {
    	if ((multiResultShown && multiResultList.getSelectedIndex()==-1) || (searchingInProgress && searchingList.getSelectedIndex()==-1)) {
    		AAMgr.getInstance().setNextButtonEnabled(false);
    		if (multiResultShown) {
    			multiResultList.requestFocus();
    		} else {
    			searchingList.requestFocus();
    		}
    	}
    }

    /**
     * Builds the "searching for <pattern>" row once, during the first setupUIProxy call.
     * Right-to-left locales get the pattern through applyTextOrientation and an aligned label.
     */
    private void buildSearchingLabels(){
        String s = findAction.getFindType() == 0	?
        		   getValue("FindFileOrFolderPanel.searchingForFiles")			:
        		   getValue("FindFileOrFolderPanel.searchingForFolders")		;
        LabelComponent searching = 
	        	ComponentFactory.createStatusLabel(new MnemonicString(s).toStringOnSpecialLanguages());
        LabelComponent filepattern;
        
        if(bidiUtil.getPreferredOrientation().isLeftToRight()){
        	filepattern = ComponentFactory.createStatusLabel(findAction.getFilenamePattern());
        } else {
        	filepattern = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(findAction.getFilenamePattern()),4);
        }
        
        if(Beans.isDesignTime()) searchingLabelContainer.removeAll();
        searching.setFont(InstallerTheme.labelFont);
        searching.setForeground(ThemeColors.getTextColor());
        filepattern.setFont(InstallerTheme.getDefaultFont());
        filepattern.setForeground(ThemeColors.getTextColor());

        // The label keeps its natural width in column 0; the pattern in column 1 takes all spare
        // width (weight 1) and sits 3 pixels from the label.
        searchingLabelContainer.add((Component)searching,   0, 0, 1, 1, GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
        searchingLabelContainer.add((Component)filepattern, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1f,  0f);
        ZGUtil.makePanelTransparent(searchingLabelContainer);
        if(!bidiUtil.getPreferredOrientation().isLeftToRight()){
        	searchingLabelContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }
    /**
     * Clears and, on the first call, builds the searching card, then marks the search as in
     * progress. The frame title is updated only when the panel is visible and a frame exists.
     */
    public void showSearchingCard(){
        buildSearchingCard();
        findAction.setTitle(IAResourceBundle.getValue("FindFileOrFolderPanel.searchTitle"));
        if(panel.isVisible() && AAMgr.getInstance().getAAFrame() != null)
            AAMgr.getInstance().getAAFrame().setFrameTitle(findAction.getTitle());
        searchingCardContainer.invalidate();
        cardPanel.showCard(searchingCardName);
        hasSearchResult = false;
        showingChooseCard = false;
        searchingInProgress = true;
        multiResultShown   = false;
        // Next stays off until a list item is selected or a chooser card appears.
        AAMgr.getInstance().setNextButtonEnabled(false);
    }

    /**
     * The list, the helper queue and the multi-result selection are reset on every call; the
     * widgets and listeners are built only the first time.
     */
    private void buildSearchingCard(){
        searchingList.removeAllItems();
        addToListHelper.reset();
        // Clears any old multi-result selection so getSearchResult cannot return a choice from an
        // earlier search.
        if(multiResultList != null) multiResultList.setSelectedIndex(-1);
        if (Beans.isDesignTime()) searchButtonsCreated = false;
        if(!searchButtonsCreated){
            searchButtonsCreated = true;
            MnemonicString mString = new MnemonicString(buttonLabels[0]);
            InstallerButton chooseButton = ComponentFactory.createLabelWithOptions(mString.toString(), buttonLabels);
            chooseButton.setForeground(ThemeColors.getTextColor());
            chooseButton.setFont(InstallerTheme.getDefaultFont());
            chooseButton.setMnemonic(mString.getMnemonicChar());
            bidiButtons.clear();
            bidiButtons.add(chooseButton);
            // Listeners are attached only inside this once-only block; attaching them on every
            // rebuild would make each click or selection fire twice.
            chooseButton.addActionListener(new ChooseListener(this));
            searchingList.addItemListener(new FileChosenListener(searchingList));
            String labelText = getValue("FindFileOrFolderPanel.lookingIn");
            LabelComponent lookingIn = ComponentFactory.createStatusLabel(labelText);
            lookingIn.setFont(InstallerTheme.labelFont);
            lookingIn.setForeground(ThemeColors.getTextColor());

            // In multi-result mode 0 the list stays enabled, so the user can pick a match while
            // the search is still running. In any other mode the list is greyed out and the panel
            // shows a wait cursor.
            boolean multiContinue = findAction.getOnMultiResult() == 0;
            boolean allowUserChoice = findAction.getAllowsUserOverride();
            if(!multiContinue){
                searchingList.setEnabled(false);
                searchingList.setBackground(Color.white);
                searchingList.setForeground(ThemeColors.getDisabledForeground());
                ZGUtil.makePanelTransparent((JComponent)searchingList);
                ((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            String s = new MnemonicString(findAction.getAskPrompt()).toStringOnSpecialLanguages();
            // Both label forms hold the prompt and the "being added" text; the right-to-left form
            // passes an extra constructor argument.
            if(bidiUtil.getPreferredOrientation().isLeftToRight()){
                filesBeingAddedLabel = new TextLabel(
                        s + "\n"
                        +
                        (findAction.getFindType() == 0	?
                        getValue("FindFileOrFolderPanel.filesBeingAdded")				:
                        getValue("FindFileOrFolderPanel.foldersBeingAdded"))
                );
            } else {
                filesBeingAddedLabel = new TextLabel(
                        s + "\n"
                        +
                        (findAction.getFindType() == 0	?
                        getValue("FindFileOrFolderPanel.filesBeingAdded")				:
                        getValue("FindFileOrFolderPanel.foldersBeingAdded")), 2
                );
            }
            filesBeingAddedLabel.setMargin(1);
            filesBeingAddedLabel.setFont(InstallerTheme.labelFont);
            filesBeingAddedLabel.setForeground(ThemeColors.getTextColor());
            int rowIndex = 0;
            if(Beans.isDesignTime()) searchingCardContainer.removeAll();
            // Row order with mode 0: prompt (0), list (1), searching label (2), looking-in (3),
            // buttons (4). Any other mode has no prompt row: searching label (0), looking-in (1),
            // list (2), buttons (3).
            if(multiContinue){
                searchingCardContainer.add(filesBeingAddedLabel, 0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
            }else{
                //Status labels
                searchingCardContainer.add(searchingLabelContainer,   0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
                rowIndex++;
                searchingCardContainer.add((Component)lookingIn,    0, rowIndex, 1,                       1, GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
                searchingCardContainer.add((Component)currentDirLabel, 1, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1f,  0f);
            }
            rowIndex++; //List of existing matches
            bidiUtil.applyComponentOrientation((Component)searchingList);
            searchingCardContainer.add((Component)searchingList, 0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  1f);
            if(multiContinue){
                rowIndex++;
                searchingCardContainer.add(searchingLabelContainer, 0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
                rowIndex++;
                searchingCardContainer.add((Component)lookingIn,    0, rowIndex, 1,                       1, GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
                searchingCardContainer.add((Component)currentDirLabel, 1, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1f,  0f);
            }
            rowIndex++; //Button row
            // The choose button appears only when the action lets the user override; it is
            // anchored east for left-to-right and west for right-to-left. Without it, a filler
            // takes the row.
            if(allowUserChoice){
                if(bidiUtil.getPreferredOrientation().isLeftToRight()){
                    searchingCardContainer.add((Component)chooseButton, 0, rowIndex, GridBagConstraints.REMAINDER, 0, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.EAST, 1f,  0f);	
                } else {
                	searchingCardContainer.add((Component)chooseButton, 0, rowIndex, GridBagConstraints.REMAINDER, 0, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
                }                
            }else{
                searchingCardContainer.add(new FillerComponent(), 0, rowIndex, GridBagConstraints.REMAINDER, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
            }
            if(!bidiUtil.getPreferredOrientation().isLeftToRight()){
            	searchingCardContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
        }
    }

    /**
     * In UI mode 2 each string is queued and a single addItem is scheduled with invokeLater, so
     * the list is changed on the event thread. The direct addItem is used in the other modes and
     * when queuing throws.
     */
    public void addToSearchingList(String result){
        if(InstallerState.getUiMode() == 2){
            try{
            	// Double slashes are removed first; right-to-left locales also normalize the path
            	// through bidiUtil.
            	if(bidiUtil.getPreferredOrientation().isLeftToRight()){
                    addToListHelper.setStringToAdd(ZGUtil.removeDoubleSlashes(result));
            	} else {
					addToListHelper.setStringToAdd(
						bidiUtil.normalizeExpression(
							ZGUtil.removeDoubleSlashes(result) , true
						));
            	}
                SwingUtilities.invokeLater(addToListHelper);
            }catch(Exception ex){
                ex.printStackTrace();
                searchingList.addItem(ZGUtil.removeDoubleSlashes(result));
            }
        }else{
            searchingList.addItem(ZGUtil.removeDoubleSlashes(result));
        }
    }

    /**
     * Example: a 61-character path gives cutoffIdx (61 - 45) / 2 = 8 and splitIdx 30, so it keeps
     * characters 0 to 21, adds "...", and resumes at index 38, for 48 characters in all. Paths of
     * 45 characters or fewer are shown unchanged.
     */
    public void setCurrentDirLabelText(String newText){
        if(newText.length() > maxDisplayLength){
            int len = newText.length();
            int cutoffIdx = (len - maxDisplayLength)/2;
            String cutoff = "...";
            int splitIdx = len/2;
            newText = newText.substring(0, splitIdx - cutoffIdx) + cutoff + newText.substring(splitIdx + cutoffIdx);
        }
        currentDirLabel.setText(newText);
    }

    /**
     * Stops the search and replaces the cards with a file or folder chooser so the user can enter
     * the path by hand; it is used both by the choose button and when Continue finds no result.
     */
    public void showZeroResultCard(){
        ((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        findAction.setKeepSearching(false);
        findAction.setTitle( new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr")).toStringOnSpecialLanguages() );
        if(panel.isVisible() && AAMgr.getInstance().getAAFrame() != null)
            AAMgr.getInstance().getAAFrame().setFrameTitle(findAction.getTitle());

        // Surrounding double quotes on the path tail are stripped, so "\"My App\"" becomes My App
        // before it is joined into the default path.
        String startFolderTail = findAction.getPathTail();
        if(startFolderTail.startsWith("\"") && startFolderTail.endsWith("\"")){
            startFolderTail = startFolderTail.substring(1, startFolderTail.length() - 1);
        }
        String s =
	            (findAction.getFindType() == 0	?
	            getValue("FindFileOrFolderPanel.searchingForFiles")				:
	            getValue("FindFileOrFolderPanel.searchingForFolders"))
                + " "
                + findAction.getFilenamePattern() + "\n"
                + getValue("FindFileOrFolderPanel.makeSelection");

        // The frame is not checked for null here, so the choose card can only be shown once the
        // installer frame exists.
        InstallerButton nextButton = AAMgr.getInstance().getAAFrame().getNavigator().getNextButton();

        if(findAction.getFindType() == 0){
            // A start folder that is all volumes, a path string, a class-path string or a folder
            // with an empty path is replaced by magic folder 157 before the default path is built.
            MagicFolder startFolder = MagicFolder.get(findAction.getMagicFolderId());
            if(startFolder instanceof AllVolumesMF || startFolder instanceof PathStringMF || startFolder instanceof ClassPathStringMF || startFolder.getPath().equals(""))
                startFolder = MagicFolder.get(157);
            // A new chooser action and panel are created and added to the card panel on every
            // call; the file branch is taken for find type 0.
            chooseFile = new ChooseFile();
            chooseFile.setInstaller(findAction.getInstaller());
            chooseFilePanel = new ChooseFileInstallPanel(chooseFile);
            currentCardName = "ChooseFilePanel";
            cardPanel.add((Component)chooseFilePanel.getPanel(), currentCardName);
            chooseFile.setDefaultPath(startFolder.getPath() + ZGUtil.FILE_SEPARATOR +
                    startFolderTail + ZGUtil.FILE_SEPARATOR + findAction.getFilenamePattern());
            chooseFile.setPrompt(findAction.getAskPrompt());
            chooseFile.setAdditionalText(s);
            chooseFilePanel.initializeUIProxy(customPanel);
            ((Component) chooseFilePanel.getPanel()).invalidate();
            // The Next button's accessible name becomes the chooser's title, its description and
            // the button label, so screen readers announce the new card.
            nextButton.getAccessibleContext().setAccessibleName(chooseFilePanel.getTitleProxy() + " " + chooseFilePanel.getAccessibleDescriptionProxy() + " " + nextButton.getLabel());
            ((Component) chooseFilePanel.getPanel()).setBackground(findAction.getInstaller().getInstallFrameConfigurator().getInstallPanelBackgroundColor());
            ZGUtil.makePanelTransparent((JComponent)chooseFilePanel.getPanel());
            // The choose card's buttons replace those of the card before it in bidiButtons.
            bidiButtons.clear();
            chooseFilePanel.provideBidiButtons(bidiButtons);
            cardPanel.showCard(currentCardName);
            chooseFilePanel.panelIsDisplayedProxy();
        }else if(findAction.getFindType() == 1){
            chooseFolder = new ChooseFolder();
            chooseFolder.setInstaller(findAction.getInstaller());
            chooseFolderPanel = new ChooseFolderInstallPanel(chooseFolder);
            currentCardName = "ChooseFilePanel";
            cardPanel.add((Component)chooseFolderPanel.getPanel(), currentCardName);
            chooseFolder.setStartingLocation(findAction.getStartFolder() + ZGUtil.FILE_SEPARATOR + findAction.getFilenamePattern());
            chooseFolder.setPrompt(findAction.getAskPrompt());
            chooseFolder.setAdditionalText(s);
            chooseFolderPanel.initializeUIProxy(customPanel);
            ((Component) chooseFolderPanel.getPanel()).invalidate();
            nextButton.getAccessibleContext().setAccessibleName(chooseFolderPanel.getTitleProxy() + " " + chooseFolderPanel.getAccessibleDescriptionProxy() + " " + nextButton.getLabel());
            ((Component) chooseFolderPanel.getPanel()).setBackground(findAction.getInstaller().getInstallFrameConfigurator().getInstallPanelBackgroundColor());
            ZGUtil.makePanelTransparent((JComponent)chooseFolderPanel.getPanel());
            bidiButtons.clear();
            chooseFolderPanel.provideBidiButtons(bidiButtons);
            cardPanel.showCard(currentCardName);
            chooseFolderPanel.panelIsDisplayedProxy();
        }
        // Next is turned on at once; the chooser panel's own okToContinueProxy checks the entry
        // when the user continues.
        showingChooseCard = true;
        searchingInProgress = false;
        multiResultShown   = false;
        AAMgr.getInstance().setNextButtonEnabled(true);
    }

    /**
     * Results from the enumeration come first and prevResultsArray entries after them; either one
     * may be null. A result saved earlier is reselected if the list holds it.
     */
    public void showMultiResultCard(Enumeration results, Object[] prevResultsArray){
        ((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        buildMultiResultCard(results,prevResultsArray);
        findAction.setTitle( new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr")).toStringOnSpecialLanguages() );
        // Unlike showSearchingCard, this does not check whether a frame exists before setting its
        // title.
        if(panel.isVisible())
            AAMgr.getInstance().getAAFrame().setFrameTitle(findAction.getTitle());
        if(selectedResult != null && multiResultList != null)
            multiResultList.setSelectedItem(selectedResult);
        multiResultContainer.invalidate();
        cardPanel.showCard(multiResultCardName);
        showingChooseCard = false;
        searchingInProgress = false;
        multiResultShown = true;
    }

    private void buildMultiResultCard(Enumeration results, Object[] prevResultsArray){

        // The list is emptied on every call, so repeated calls never collect duplicates; the
        // widgets below are built only once.
        multiResultList.removeAllItems();
        
        String result = null;
        // Enumeration results are normalized for right-to-left locales; prevResultsArray entries
        // are only stripped of double slashes, since setupUIProxy passes them straight from the
        // searching list, where they were normalized already.
        while( results!=null && results.hasMoreElements() ){
            result = (String)results.nextElement();
            if(bidiUtil.getPreferredOrientation().isLeftToRight()){
                multiResultList.addItem(ZGUtil.removeDoubleSlashes(result));
            } else {
                multiResultList.addItem(bidiUtil.normalizeExpression(ZGUtil.removeDoubleSlashes(result),true));
            }
        }
        bidiUtil.applyComponentOrientation((Component)multiResultList);
        
        for(int resultsIdx = 0; prevResultsArray !=null && resultsIdx < prevResultsArray.length; resultsIdx++){
            result = (String)prevResultsArray[resultsIdx];
            multiResultList.addItem(ZGUtil.removeDoubleSlashes(result));
        }

        if (Beans.isDesignTime()) multiButtonsCreated = false;
        // The repeat-search button is always built; the choose button is only placed on screen
        // when the action allows a user override.
        if(!multiButtonsCreated){
            multiButtonsCreated = true;
            MnemonicString mString = new MnemonicString(buttonLabels[0]);
            InstallerButton chooseButton = ComponentFactory.createLabelWithOptions(mString.toString(), buttonLabels);
            chooseButton.setForeground(ThemeColors.getTextColor());
            chooseButton.addActionListener(new ChooseListener(this));

            MnemonicString searchString = new MnemonicString(buttonLabels[1]);
            InstallerButton repeatSearchButton = ComponentFactory.createLabelWithOptions(searchString.toString(), buttonLabels);
            repeatSearchButton.setForeground(ThemeColors.getTextColor());
            bidiButtons.clear();
            bidiButtons.add(chooseButton);
            bidiButtons.add(repeatSearchButton);
            repeatSearchButton.addActionListener(new RepeatSearchListener(this));
            chooseButton.setMnemonic(mString.getMnemonicChar());
            repeatSearchButton.setMnemonic(searchString.getMnemonicChar());

            multiResultList.addItemListener(new FileChosenListener(multiResultList));

            String labelText = getValue("FindFileOrFolderPanel.foundIn");
            LabelComponent foundIn = ComponentFactory.createStatusLabel(labelText);
            // resultLabel shows the start folder after install variables are replaced, not the
            // folder in which each match was found.
            if(bidiUtil.getPreferredOrientation().isLeftToRight()){
                resultLabel = ComponentFactory.createStatusLabel(variables.substitute(startFolder));
                String s = new MnemonicString(findAction.getAskPrompt()).toStringOnSpecialLanguages();
                filesFoundLabel = new TextLabel(
                        s + "\n"
                        +
                        (findAction.getFindType() == 0	?
    	                getValue("FindFileOrFolderPanel.filesFoundListed")				:
    	                getValue("FindFileOrFolderPanel.foldersFoundListed"))
                );
            } else {
                resultLabel = ComponentFactory.createLabelWithAlignment(bidiUtil.normalizeExpression(variables.substitute(startFolder),true),4);
                String s = new MnemonicString(findAction.getAskPrompt()).toStringOnSpecialLanguages();
                filesFoundLabel = new TextLabel(
                        s + "\n"
                        +
                        (findAction.getFindType() == 0	?
    	                getValue("FindFileOrFolderPanel.filesFoundListed")				:
    	                getValue("FindFileOrFolderPanel.foldersFoundListed")),
                        2
                		);
            }
            filesFoundLabel.setMargin(1);
            filesFoundLabel.setFont(InstallerTheme.labelFont);
            filesFoundLabel.setForeground(ThemeColors.getTextColor());

            foundIn.setFont(InstallerTheme.labelFont);
            foundIn.setForeground(ThemeColors.getTextColor());
            buildFoundLabels();

            //Show list of results, allow the user to override
            boolean allowUserChoice = findAction.getAllowsUserOverride();
            if(Beans.isDesignTime()) multiResultContainer.removeAll();
            //Top row-Prompt
            int rowIndex = 0;
            multiResultContainer.add(filesFoundLabel, 0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,   new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
            //2nd row-List of results...
            rowIndex++;
            bidiUtil.applyComponentOrientation((Component)multiResultList);
            multiResultContainer.add((Component)multiResultList, 0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH,       new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  1f);
            //3rd row-Status labels
            rowIndex++;
            multiResultContainer.add(foundLabelContainer,   0, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);

            //4th row-Start folder label(s)
            rowIndex++;
            multiResultContainer.add((Component)foundIn,          0, rowIndex, 1,                       1, GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
            multiResultContainer.add((Component)resultLabel,     1, rowIndex, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 0f,  0f);

            //Bottom row
            rowIndex++;
            ZGGridBagContainer buttonContainer = new ZGGridBagContainer();
            if(allowUserChoice){
            	if(Beans.isDesignTime()) buttonContainer.removeAll();
            	// For left-to-right the repeat button sits at the left and the choose button takes
            	// the right; for right-to-left the two change sides.
            	if(bidiUtil.getPreferredOrientation().isLeftToRight()){
                    buttonContainer.add((Component)repeatSearchButton, 0, 0, 1, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
                    buttonContainer.add((Component)chooseButton,       1, 0, 0, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1f,  0f);
            	} else {
                    buttonContainer.add((Component)chooseButton,       0, 0, 1, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
                    buttonContainer.add((Component)repeatSearchButton, 1, 0, 0, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1f,  0f);
            	}
            }else{
            	// Show only the search button.
            	if(bidiUtil.getPreferredOrientation().isLeftToRight()){
            		buttonContainer.add((Component)repeatSearchButton, 0, 0, 0, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1f,  0f);
            	} else {
            		buttonContainer.add((Component)repeatSearchButton, 0, 0, 0, 0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);
            	}
            }
            multiResultContainer.add(buttonContainer,  0, rowIndex, GridBagConstraints.REMAINDER, 0, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1f,  0f);

            if(!bidiUtil.getPreferredOrientation().isLeftToRight()){
            	multiResultContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
        }
    }

    /**
     * Can run on the event thread from the repeat button or from setupUIProxy; it blocks until the
     * old search has returned.
     */
    final void restartSearch(){
        restartRequested = false;
        Thread oldThread = searchThread;
        // setKeepSearching(false) asks the running search to stop, and join waits for it, so two
        // searches never fill the lists at once. If the wait is interrupted, the interrupt flag is
        // set again and the restart goes ahead.
        if(oldThread != null && oldThread.isAlive()){
            findAction.setKeepSearching(false);
            try{
                oldThread.join();
            }catch(InterruptedException ie){
                Thread.currentThread().interrupt();
            }
        }
        // A new Thread object is needed because a finished thread cannot be started again; unlike
        // the first thread, this one has no design-time check.
        searchThread = new Thread(){
            public void run(){
                try{
                    findAction.installSelf();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        if(searchThread != null){
            selectedResult = null;
            // The searching card is shown and its list cleared before keepSearching is turned back
            // on and the thread starts, so new results land in an empty list.
            showSearchingCard();
            findAction.setKeepSearching(true);
            searchThread.setPriority(threadPriority);
            searchThread.start();
        }else{
            Thread.dumpStack();
        }
    }

    /**
     * Builds the "found <pattern>" row of the multi-result card, the same way buildSearchingLabels
     * builds the searching row.
     */
    private void buildFoundLabels(){

        LabelComponent found = ComponentFactory.createStatusLabel(
                findAction.getFindType() == 0	?
	            getValue("FindFileOrFolderPanel.foundFiles")				:
	            getValue("FindFileOrFolderPanel.foundFolders"));
        LabelComponent filepattern;
        if(bidiUtil.getPreferredOrientation().isLeftToRight()){
        	filepattern = ComponentFactory.createStatusLabel(findAction.getFilenamePattern());
        } else {
        	filepattern = ComponentFactory.createLabelWithAlignment(bidiUtil.applyTextOrientation(findAction.getFilenamePattern()),4);
        }

        if(Beans.isDesignTime()) foundLabelContainer.removeAll();
        found.setFont(InstallerTheme.labelFont);
        found.setForeground(ThemeColors.getTextColor());
        foundLabelContainer.add((Component)found,       0, 0, 1, 1, GridBagConstraints.NONE,       new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0f,  0f);
        foundLabelContainer.add((Component)filepattern, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), GridBagConstraints.WEST, 1f,  0f);
        if(!bidiUtil.getPreferredOrientation().isLeftToRight()){
        	foundLabelContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Always allows going back. If the multi-result card is not shown, multi-result mode is not 0
     * and the search is running, a restart is requested for the next setupUIProxy call. Otherwise
     * any non-blank current choice is saved so it is selected again later.
     */
    public boolean okToGoPreviousProxy(){
        if((!multiResultShown && findAction.getOnMultiResult() != 0)) {
            if(searchingInProgress)
                restartRequested = true;
        }else {
            String searchResult = getSearchResult();
            if (searchResult != null && !searchResult.trim().equals("")) {
            	selectedResult = searchResult;
            }
        }
        ((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return true;
    }

    /**
     * Every path stops the search first. A chooser card hands the check to its panel and stores
     * that panel's path; otherwise the list choice or the action's own result is used.
     */
    public boolean okToContinueProxy(){
        findAction.setKeepSearching(false);
        if(showingChooseCard){
            if(findAction.getFindType() == 0){
                if(!chooseFilePanel.okToContinueProxy()){
                    return false;
                }
                // For files, the parent folder and the selection are joined as they stand, each
                // after variable substitution, so the parent folder text must already end with a
                // separator.
                storeResult(variables.substitute(chooseFile.getParentFolder()) + variables.substitute(chooseFile.getSelection()));
                ((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return true;
            }else if(findAction.getFindType() == 1){
                if(!chooseFolderPanel.okToContinueProxy()){
                    return false;
                }
                storeResult(variables.substitute(chooseFolder.getSelection()));
                ((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return true;
            }
        }

        // getSearchResult never returns null, so the length test below is safe.
        String searchResult = getSearchResult();

        // An empty result is accepted only when the zero-result mode is 1; any other mode shows
        // the chooser card, and false keeps the user on this panel.
        if (
            searchResult.length() < 1 && 
            (findAction.getOnZeroResult()!=1)
        ){
            //Toss up the choose dialog
            System.err.println("FindFileOrFolder: okToContinue() trying to end with an empty result!");
            showZeroResultCard();
            return false;
        }

		selectedResult = searchResult;

		// Marks the result as accepted, so a later setupUIProxy call can show the multi-result
		// card or return false.
		hasSearchResult = true;
		findAction.setVariable(customPanel, searchResult);
		((Component)panel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return true;
	}

    /**
     * With return type 1 the parent folder is stored instead of the path: /opt/app/bin/tool
     * becomes /opt/app/bin. A path with no parent, such as tool, or an empty parent is stored as
     * given.
     */
    private void storeResult(String result){
        if(findAction.getReturnType() == 1){
            String reserve; File f;
            if( (f=new File(result)).getParent()==null || (reserve=f.getParent()).equals("") )
            	;
            else
            	result = reserve;
        }
        findAction.setVariable(customPanel, result);
    }

    /**
     * Choices are checked in this order: a non-empty searching-list selection while the search
     * runs, then a non-empty multi-result selection, then the action's own result. Failing all
     * three, it returns the last selection text read, or "" if there was none.
     */
    public String getSearchResult(){
        String searchResult = null;
        if(searchingList.getSelectedItem() != null){
            searchResult = searchingList.getSelectedItem().toString();
            if(searchingInProgress && searchResult.length() > 0){
                return searchResult;
            }
        }
        if(multiResultList.getSelectedItem() != null){
            searchResult = multiResultList.getSelectedItem().toString();
            if(searchResult.length() > 0){
                return searchResult;
            }
        }
        if(findAction.getResult().length() > 0){
            return findAction.getResult();
        }
        return searchResult==null?"":searchResult;
    }

    /**
     * Copies the buttons of the card now shown into the caller's list; the caller's list is added
     * to, never cleared.
     */
    public void provideBidiButtons( List v ){
        for(Object button : bidiButtons){
            v.add(button);
        }
    }

    /**
     * The title changes with the card: the search title while searching, the choose title on the
     * other cards.
     */
    public String getTitleProxy(){
       return findAction.getTitle();
    }

    // Queues strings and adds them to the list one per run, for use with SwingUtilities.invokeLater
    private class AddToListHelper implements Runnable{

        /**
         * The list this helper feeds; for this panel it is always searchingList.
         */
        public SliderImpl listComponent;
        public Vector pendingStrings;
        /**
         * Index of the next queued string to add; it moves by exactly one per run.
         */
        public int nextIndex;

        public AddToListHelper(SliderImpl listComponent){
            this.listComponent = listComponent;
            reset();
        }

        /**
         * Called off the event thread; the lock keeps it from racing with run and reset on the
         * queue.
         */
        public synchronized void setStringToAdd(String str){
            pendingStrings.addElement(str);
        }

        /**
         * Drops pending strings, so runs that are still queued then find nothing and return
         * without adding anything.
         */
        public synchronized void reset(){
            pendingStrings = new Vector();
            nextIndex = 0;
        }

        public void run(){
            String str;
            synchronized(this){
                // Each run adds at most one string, in the order they were queued; a run with
                // nothing left to add does nothing.
                if(nextIndex >= pendingStrings.size()) return;
                str = (String)pendingStrings.elementAt(nextIndex++);
            }
            // addItem is called outside the lock, so the event thread does not hold it while the
            // list repaints.
            listComponent.addItem(str);
        }

    }

    /**
     *  "I'll choose", while searching or among the files found: the user chooses himself.
     */
    private static class ChooseListener implements ActionListener {
        public final FindFileOrFolderPanel panel;

        public ChooseListener(FindFileOrFolderPanel panel) {
            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // Stops the search and shows the file or folder chooser, the same card shown for an
            // empty result on Continue.
            this.panel.showZeroResultCard();
        }
    }

    /**
     *  A choice in a list of files, found so far or in all: Next is enabled while a file is chosen.
     */
    private static class FileChosenListener implements ItemListener {
        public final SliderImpl list;

        public FileChosenListener(SliderImpl list) {
            this.list = list;
        }

        @Override
        public void itemStateChanged(ItemEvent event) {
            // Next follows the selection: off when nothing is selected (index -1), on for any
            // item.
            if(this.list.getSelectedIndex() == -1) {
                AAMgr.getInstance().setNextButtonEnabled(false);
            } else {
                AAMgr.getInstance().setNextButtonEnabled(true);
            }

        }
    }

    /**
     * Starts a new search from the multi-result card, clearing both lists and the saved choice.
     */
    private static class RepeatSearchListener implements ActionListener {
        public final FindFileOrFolderPanel panel;

        public RepeatSearchListener(FindFileOrFolderPanel panel) {
            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // restartSearch blocks this event-thread call until the old search thread has ended.
            this.panel.restartSearch();
        }
    }

}
