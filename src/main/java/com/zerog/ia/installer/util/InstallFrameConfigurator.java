/*
 * Holds the appearance settings of an installer window as plain mutable properties: frame size,
 * decoration style, background and window-button images, step-label icons, fonts and colors, title
 * and body text colors, progress-bar and runtime button colors, and the current theme. Defaults
 * come from field initializers and the constructor, and several depend on whether
 * MirebexEnvironment reports a GUI and whether the designer runs in console mode. Image directory
 * paths pass through the shared ZGPathManager. Setters store the result of
 * createPathBasedOnAccessPath, normal getters return restorePath of the stored value, and the Raw
 * getters return the stored form unchanged. Two methods return lists of property names: a static
 * one covering the fields, and an override holding the two window titles.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.File;
import java.util.ArrayList;

import unnamed.MirebexEnvironment;
import unnamed.DesignerFonts;

public class InstallFrameConfigurator extends AbstractScriptObject {

  /**
   * Sentinel for a panel color that has not been chosen. White's packed ARGB value 0xFFFFFFFF is
   * -1 as an int, so adding one gives 0, the same value the headless branch uses.
   */
  public static final int PANELCOLORNOTSET = (MirebexEnvironment.isGuiAvailable() ? Color.white.getRGB() + 1 : 0);

  public static final String ENABLEPATHSUBST = "designer.color.schemez"; 
  public static final String INSTALLPANELBACKGROUND = "installer.panel.background.color";

  /**
   * Values for decorationType. The field starts at USE_LABELS, and setDecorationType stores any
   * int without checking it against these four.
   */
  public static final int NO_DECORATION = 0;
  public static final int USE_IMAGES = 1;
  public static final int USE_LABELS = 2;
  public static final int NOT_SET = 3;

  private int decorationType = USE_LABELS;
  private boolean bevelDecoration = false;
  private boolean resizePanelDecorations = false;
  private boolean allowLabelTextToWrap = false;
  private boolean allowVerticalScroll = false;

  public static final String installTimeLabelBackgroundImagePath = "com/zerog/ia/installer/images/";
  public static final String installTimeLabelBackgroundImageName = "introImage.png";

  public static final String defaultLabelBackgroundImagePath = "com/zerog/ia/installer/images/";
  public static final String defaultLabelBackgroundImageName = "labelBackground.png";
  private boolean useLabelBackgroundImage = false;
  /**
   * Once set through its setter, this holds the form produced by
   * pathManager.createPathBasedOnAccessPath. The initializer and
   * resetLabelBackgroundImageToDefault store the literal default path directly.
   */
  private String labelBackgroundImagePath = defaultLabelBackgroundImagePath;
  private String labelBackgroundImageName = defaultLabelBackgroundImageName;

  public static final String defaultBackgroundImagePath = "com/zerog/ia/installer/images/";
  public static final String defaultBackgroundImageName = "BackgroundNew.jpg";
  private boolean useBackgroundImage = true;
  private String backgroundImagePath = defaultBackgroundImagePath;
  private String backgroundImageName = defaultBackgroundImageName;

  /**
   * The minimize and close button fields start from the same literals as the default constants
   * below, and the reset methods copy those constants back.
   */
  private String minimizeBttnImagePath = "com/zerog/ia/installer/images/";
  private String minimzeBttnImageName = "framelessMinimize.png";

  public static final String defaultMinimizeBttnImagePath = "com/zerog/ia/installer/images/";
  public static final String defaultMinimizeBttnImageName = "framelessMinimize.png";
  private String closeBttnImagePath = "com/zerog/ia/installer/images/";
  private String closeBttnImageName = "framelessClose.png";

  public static final String defaultCloseBttnImagePath = "com/zerog/ia/installer/images/";
  public static final String defaultCloseBttnImageName = "framelessClose.png";
  private boolean zerogBannerUI = false;
  private boolean allowTransparentInstallerFrameUI = false;
  private boolean enablePathSubst = true;

  public static final String defaultCurrentLabelIconPath = "com/zerog/ia/installer/images/";
  public static final String defaultCurrentLabelIconName = "ActiveNew.png";
  /**
   * Window titles containing the $PRODUCT_NAME$ placeholder, stored as given. Both are listed by
   * getExternalizedProperties.
   */
  private String uninstallerTitle = "Uninstall $PRODUCT_NAME$";
  private String maintModeTitle = "Configure $PRODUCT_NAME$";

  /**
   * Packed RGB of the title text: black when a GUI is available and 0 otherwise. getTitleTextColor
   * reads it only when useSystemTitleTextColorRGB is false, and the constructor sets that flag to
   * true.
   */
  private int titleTextColorRGB =  (MirebexEnvironment.isGuiAvailable() ? Color.black.getRGB() : 0);
  private int titleTextFontStyle = Font.BOLD;
  /**
   * These stay 0 and null unless the constructor runs with a GUI outside designer console mode.
   * getTitleTextFontSize and getTitleTextFontName fill them from DesignerFonts on first read.
   */
  private int titleTextFontSize;
  private String titleTextFontName;

  private int fontColorRGB =  (MirebexEnvironment.isGuiAvailable() ? Color.black.getRGB() : 0);
  /**
   * fontName and fontSize start as null and 0, and their getters fill them the same way. fontStyle
   * starts at 0, which equals Font.PLAIN.
   */
  private String fontName;
  private int fontStyle;
  private int fontSize;
   

  /**
   * Colors for the current, previous and future step labels. The constructor gives all three the
   * same starting value.
   */
  private int chooseCurrentFontColorIntValue;
  private int choosePreviousFontColorIntValue;
  private int chooseFutureFontColorIntValue;

/**
 * Font settings for the three step-label states. Each size falls back to 13 when no GUI is
 * available, because DesignerFonts.defaultFontSize is evaluated only in the GUI branch of the
 * conditional.
 */
private String chooseCurrentFontName = "SansSerif";
private int chooseCurrentFontStyle= Font.PLAIN;
private int chooseCurrentFontSize= (MirebexEnvironment.isGuiAvailable() ? DesignerFonts.defaultFontSize : 13);


private String  choosePreviousFontName ="SansSerif";
private int choosePreviousFontStyle= Font.PLAIN;
private int choosePreviousFontSize= (MirebexEnvironment.isGuiAvailable() ? DesignerFonts.defaultFontSize : 13);


private String chooseFutureFontName="SansSerif";
private int chooseFutureFontStyle= Font.PLAIN;
private int chooseFutureFontSize= (MirebexEnvironment.isGuiAvailable() ? DesignerFonts.defaultFontSize : 13);


  /**
   * Default frame size is 600 by 400. The setters ignore values that are not positive, so these
   * defaults stay in place in that case.
   */
  private int installFrameHeight= 400;
  private int installFrameWidth =  600;
   
  private boolean useSystemBackgroundColorForInstallLabels; 
    
  /**
   * Each configurator can be replaced wholesale by its setter. setInstallPanelBackgroundRGB and
   * setUseSystemInstallPanelBackgroundRGB change whichever panel instance is current at the time
   * of the call.
   */
  private BackgroundColorConfigurator installPanelBackgroundSettings = new BackgroundColorConfigurator();
  private BackgroundColorConfigurator installStepsBackgroundSettings = new BackgroundColorConfigurator();

  private boolean showInstallerStepLabels = true;
  private boolean displayFramelessWindow = false;
  /**
   * Top offset for the install step list. The uninstall list keeps its own offset in
   * unInstallerStepTopOffSetValue; both start at 5.
   */
  private int installerStepTopOffSetValue =5;
  private int progressBarColorRGB;
  private boolean useProgressBarColor=true;

	private int unInstallerStepTopOffSetValue = 5;
	private boolean allowUninstallLabelTextToWrap = false;
	private boolean allowUninstallVerticalScroll = false;
	private boolean enableUninstallerLabelSetting = false;
  
   
  /**
   * Behavior and color pairs for runtime panel buttons in four states. The behavior ints start at
   * 0, and all values are stored as given with no range check.
   */
  private int runtimePanelDisplayButtonBehavior;
  private int runtimePanelDisplayButtonColor= -1;
  private int runtimePanelHoverButtonBehavior;
  private int runtimePanelHoverButtonColor= -16777216;
  private int runtimePanelSelectedButtonBehavior;
  private int runtimePanelSelectedButtonColor= -16777216;
  private int runtimePanelDisabledButtonBehavior;
  private int runtimePanelDisabledButtonColor=  -16777216;

/**
 * Empty until set, and listed for serialization alongside the theme name and location.
 */
private String baseThemeOfUnsavedTheme = "";
   
  private boolean innerInstallFrameBorder = false;

  private boolean installerStepsScaleHeight = true;
private boolean showStatusMessage = true;
private boolean showProgressBar = true;
private boolean showIndeterminateProgressBar = true;

  /**
   * The three step-label icon path and name pairs are filled from the default constants in the
   * constructor, and resetLabelIconImagesToDefault restores all six fields.
   */
  private String currentLabelIconPath;
  private String currentLabelIconName;

  public static final String defaultPreviousLabelIconPath = "com/zerog/ia/installer/images/";
  public static final String defaultPreviousLabelIconName = "CompletedNew.png";
  private String previousLabelIconPath;
  private String previousLabelIconName;

  public static final String defaultFutureLabelIconPath = "com/zerog/ia/installer/images/";
  public static final String defaultFutureLabelIconName = "UpcomingNew.png";
  private String futureLabelIconPath;
  private String futureLabelIconName;

  private boolean fitBackgroundImageHorizontally;
  private boolean fitBackgroundImageVertically;

  private ZGPathManager pathManager;
  private boolean panelBorder;
   
  private boolean useSystemTitleTextColorRGB;
  private boolean useSystemFontColorRGB;
  
    public static final String LTR_ORIENTED = "1";
    public static final String RTL_ORIENTED = "2";
   
  /**
   * Holds LTR_ORIENTED or RTL_ORIENTED as a string. The constructor picks RTL_ORIENTED, and
   * setMirrorBidiImage accepts any string.
   */
  private String mirrorBidiImage;

  // Theme settings
  private String iaCurrentThemeName;
  
  
  private static final String defaultThemeName = "defaultTheme";
  private String iaCurrentThemeLocation;
  /**
   * Built with File.separator, so where the separator is '/' it reads
   * $IA_HOME$/ui_themes/defaultTheme/defaultTheme_contents. The $IA_HOME$ placeholder is left
   * unresolved here.
   */
  private static final String defaultThemeLocation = "$IA_HOME$"+File.separator+"ui_themes"+File.separator+
  defaultThemeName+File.separator+defaultThemeName+"_contents";

	
  public InstallFrameConfigurator() {
	  // The current, previous and future label colors all start from this one value: black under a
	  // GUI, 0 otherwise.
	  this.chooseCurrentFontColorIntValue = (MirebexEnvironment.isGuiAvailable() ? Color.black.getRGB() : 0) ;
     this.choosePreviousFontColorIntValue=this.chooseCurrentFontColorIntValue ;
     this.chooseFutureFontColorIntValue =this.chooseCurrentFontColorIntValue ;
    
     // Title font, progress bar color and both background behaviors are set only with a GUI
     // outside designer console mode. Otherwise the title font fields stay 0 and null for their
     // getters to fill later, progressBarColorRGB stays 0, and both configurators keep the
     // behavior their own constructor gives them.
     if ( (!ZGUtil.isDesignerConsoleMode()) && MirebexEnvironment.isGuiAvailable() ) {
         this.titleTextFontSize =  DesignerFonts.titleFontSize;
          this.titleTextFontName= DesignerFonts.defaultFont.getFamily();
          this.progressBarColorRGB=-16750900;
          
          // The panel background gets behavior 1 and the step list gets behavior 0. These numbers
          // are passed unchanged to BackgroundColorConfigurator.
          installPanelBackgroundSettings.setBehavior(1);
          installStepsBackgroundSettings.setBehavior(0);
     }

    this.currentLabelIconPath = InstallFrameConfigurator.defaultCurrentLabelIconPath;
    this.currentLabelIconName = InstallFrameConfigurator.defaultCurrentLabelIconName;

    this.previousLabelIconPath = InstallFrameConfigurator.defaultPreviousLabelIconPath;
    this.previousLabelIconName = InstallFrameConfigurator.defaultPreviousLabelIconName;

    this.futureLabelIconPath = InstallFrameConfigurator.defaultFutureLabelIconPath;
    this.futureLabelIconName = InstallFrameConfigurator.defaultFutureLabelIconName;

    this.fitBackgroundImageHorizontally = true;
    this.fitBackgroundImageVertically = true;
    // Every image path setter and getter below calls this shared instance, so it must be assigned
    // before any of them runs.
    this.pathManager = ZGPathManager.getInstance();
    this.panelBorder = false;
     
    // With both flags true, getTitleTextColor and getFontColor return
    // SystemColor.activeCaptionText whatever RGB is stored, until a caller turns the matching flag
    // off.
    this.useSystemTitleTextColorRGB = true;
    this.useSystemFontColorRGB = true;
    
    this.mirrorBidiImage = RTL_ORIENTED;
   
    this.iaCurrentThemeName = defaultThemeName;
  this.iaCurrentThemeLocation = defaultThemeLocation;
  }
   

  
   
  /**
   * Set/Get the decorationType value for the installer UI.
   */
  public void setDecorationType(int decor) {
    decorationType = decor;
  }
   
  public int getDecorationType() {
    return decorationType;
  }

  /**
   * Set/Get the bevelDecoration property.
   */
  public void setBevelDecoration(boolean bevel) {
    bevelDecoration = bevel;
  }
   
  public boolean getBevelDecoration() {
    return bevelDecoration;
  }

  /**
   * Set/Get the resizePanelDecorations property for panel
   * resizing.
   */
  public void setResizePanelDecorations(boolean resize) {
    resizePanelDecorations = resize;
  }
   
  /**
   * Stored only; this class draws no link between this flag and the frame size fields.
   */
  public boolean getResizePanelDecorations() { return resizePanelDecorations; }

  public void setAllowLabelTextToWrap(boolean allow){
    allowLabelTextToWrap = allow;
  }
   
  public boolean getAllowLabelTextToWrap() {
    return allowLabelTextToWrap;
  }
   
  public boolean getAllowVerticalScroll(){
    return allowVerticalScroll;
  }
   
  public void setAllowVerticalScroll(boolean scroll){
    allowVerticalScroll = scroll;
  }
   
   //Uninstall panel label wrapping and scroll
    
	public boolean getAllowUninstallLabelTextToWrap() {
		return allowUninstallLabelTextToWrap;
	}

	public void setAllowUninstallLabelTextToWrap(boolean allow) {
		allowUninstallLabelTextToWrap = allow;
	}

	public boolean getAllowUninstallVerticalScroll() {
		return allowUninstallVerticalScroll;
	}

	public void setAllowUninstallVerticalScroll(boolean scroll) {
		allowUninstallVerticalScroll = scroll;
	}
   
   	public boolean getEnableUninstallerLabelSetting(){
		return enableUninstallerLabelSetting;
  	}

  	public void setEnableUninstallerLabelSetting(boolean set){
		enableUninstallerLabelSetting = set;
  	}
   
     
  public void setUseLabelBackgroundImage(boolean use) {
    useLabelBackgroundImage = use;
  }
   
  public boolean getUseLabelBackgroundImage() {
    return useLabelBackgroundImage;
  }

  public boolean getZerogBannerUI() {
    return zerogBannerUI;
  }

  public void setZerogBannerUI(boolean banner) {
    zerogBannerUI=banner;
  }
   
  /**
   * Besides this setter, setInstallPanelBackgroundSettings switches this flag on when the new
   * settings report behavior 3.
   */
  public boolean getAllowTransparentInstallerFrameUI() {
    return allowTransparentInstallerFrameUI;
  }

  public void setAllowTransparentInstallerFrameUI(boolean enable) {
    allowTransparentInstallerFrameUI = enable;
  }

  public void setLabelBackgroundImagePath(String path) {
    // Stores the path as converted by the path manager, not the argument itself.
    // getLabelBackgroundImagePath converts it back, and getRawLabelBackgroundImagePath returns the
    // stored form.
    labelBackgroundImagePath = pathManager.createPathBasedOnAccessPath(path);
  }
   
  public String getLabelBackgroundImagePath() {
    return pathManager.restorePath(labelBackgroundImagePath);
  }

  public String getRawLabelBackgroundImagePath() {
    return labelBackgroundImagePath;
  }


  public void setLabelBackgroundImageName(String name) {
    labelBackgroundImageName = name;
  }
   
  public String getLabelBackgroundImageName() {
    return labelBackgroundImageName;
  }

  public void setUseBackgroundImage(boolean use) {
    useBackgroundImage = use;
  }
   
  public boolean getUseBackgroundImage() {
    return useBackgroundImage;
  }
   
  public void setBackgroundImagePath(String path) {
    // Same conversion as the label background path. resetBackgroundImageToDefault bypasses it and
    // stores the default literal.
    backgroundImagePath = pathManager.createPathBasedOnAccessPath(path);
  }
   
  public String getBackgroundImagePath() {
    return pathManager.restorePath(backgroundImagePath);
  }

  public String getRawBackgroundImagePath() {
    return backgroundImagePath;
  }
   
   
  public void setBackgroundImageName(String name) {
    backgroundImageName = name;
  }
   
  public String getBackgroundImageName() {
    return backgroundImageName;
  }

   
  public String getMinimizeBttnImagePath() {
    // Restores the stored path through the path manager on each call. The stored form is available
    // from getRawMinimizeBttnImagePath.
    return pathManager.restorePath(minimizeBttnImagePath);
  }
   
  public void setMinimizeBttnImagePath(String path) {
    minimizeBttnImagePath = pathManager.createPathBasedOnAccessPath(path);
  }
   

  /**
   * The getter and setter keep the minimzeBttnImageName spelling, which is also the name given in
   * getSerializableProperties.
   */
  public String getMinimzeBttnImageName() {
	  return minimzeBttnImageName;
  }

  public String getRawMinimizeBttnImagePath() {
	  return minimizeBttnImagePath;
  }
   
  public void setMinimzeBttnImageName(String name) {
    minimzeBttnImageName = name;
  }

  public String getCloseBttnImagePath() {
  // Same path conversion as the minimize button, with getRawCloseBttnImagePath returning the
  // stored form.
  return pathManager.restorePath(closeBttnImagePath);
  }
   
  public void setCloseBttnImagePath(String path) {
  closeBttnImagePath = pathManager.createPathBasedOnAccessPath(path);
  }
   
  public String getCloseBttnImageName() {
	  return closeBttnImageName;
  }

  public void setCloseBttnImageName(String name){
    closeBttnImageName = name;
  }
   
  public String getRawCloseBttnImagePath(){
  return closeBttnImagePath;
  }

  public void setPreviousLabelIconPath(String path) {
    previousLabelIconPath = pathManager.createPathBasedOnAccessPath(path);
  }
   
  public String getPreviousLabelIconPath() {
    // Converts the stored path back on every read. The icon name is kept separately and returned
    // by getPreviousLabelIconName.
    String temp =  pathManager.restorePath(previousLabelIconPath);
    return temp;
  }

  public String getRawPreviousLabelIconPath() {
    return previousLabelIconPath;
  }

  public void setPreviousLabelIconName(String name) {
    previousLabelIconName = name;
  }
   
  public String getPreviousLabelIconName() {
    return previousLabelIconName;
  }

  public void setCurrentLabelIconPath(String path) {
    // Converts the path on the way in, like the previous and future icon setters.
    currentLabelIconPath = pathManager.createPathBasedOnAccessPath(path);
  }
   
  public String getCurrentLabelIconPath() {
    String temp =  pathManager.restorePath(currentLabelIconPath);
    return temp;
  }

  public String getRawCurrentLabelIconPath() {
    return currentLabelIconPath;
  }

  public void setCurrentLabelIconName(String name) {
    currentLabelIconName = name;
  }
   
  public String getCurrentLabelIconName() {
    return currentLabelIconName;
  }

  public void setFutureLabelIconPath(String path) {
    futureLabelIconPath = pathManager.createPathBasedOnAccessPath(path);
  }
   
  public String getFutureLabelIconPath() {
    String temp =  pathManager.restorePath(futureLabelIconPath);
    return temp;
  }

  public String getRawFutureLabelIconPath() {
    return futureLabelIconPath;
  }

  public void setFutureLabelIconName(String name) {
    futureLabelIconName = name;
  }
   
  public String getFutureLabelIconName() {
    return futureLabelIconName;
  }

  public void setFitBackgroundImageHorizontally(boolean fit) {
    fitBackgroundImageHorizontally = fit;
  }
   
  public boolean getFitBackgroundImageHorizontally() {
    return fitBackgroundImageHorizontally;
  } 

  public void setFitBackgroundImageVertically(boolean fit) {
    fitBackgroundImageVertically = fit;
  }
   
  public boolean getFitBackgroundImageVertically() {
    return fitBackgroundImageVertically;
  }
 
  public void setInstallPanelBackgroundRGB(int rgb) {
      // Writes through to the current panel settings object. A later
      // setInstallPanelBackgroundSettings call replaces that object, and this color goes with it.
      getInstallPanelBackgroundSettings().setColorRGB(rgb);
  }
   
  public int getInstallFrameWidth() {
    return installFrameWidth;
  }
 
  public int getInstallFrameHeight() {
    return installFrameHeight;
  }
 
  public void setInstallFrameWidth(int width) {
		// Zero or negative widths are ignored and the previous width is kept. For example,
		// setInstallFrameWidth(0) on a new instance leaves 600.
		if (width>0)
		  installFrameWidth = width;
  }
   
  public void setInstallFrameHeight(int height) {
	// Same guard as the width: setInstallFrameHeight(-1) leaves the height at 400 on a new
	// instance.
	if (height>0)
		installFrameHeight = height;
  }

  public boolean getEnablePathSubst(){
    return enablePathSubst;
  }

  public void setEnablePathSubst(boolean set){
    enablePathSubst = set;
  }
   
  public void setUninstallerTitle(String title) {
    uninstallerTitle=title;
  }
   
  public String getUninstallerTitle() {
    return uninstallerTitle;
  }
   
  public String getMaintModeTitle() {
    return maintModeTitle;
  }
   
  public void setMaintModeTitle(String title) {
    maintModeTitle = title;
  }

  public void resetBackgroundImageToDefault() {
    // Assigns the default path directly, not through createPathBasedOnAccessPath, so
    // getRawBackgroundImagePath then returns the literal default.
    backgroundImagePath = defaultBackgroundImagePath;
    backgroundImageName = defaultBackgroundImageName;
  }

  public void resetMinimizeBttnImageToDefault(){
    // Resets both path and name together, storing the literal default path without conversion.
    minimizeBttnImagePath = defaultMinimizeBttnImagePath;
  minimzeBttnImageName = defaultMinimizeBttnImageName;
  }
   
  public void resetCloseBttnImageToDefault(){
    closeBttnImagePath = defaultCloseBttnImagePath;
  closeBttnImageName = defaultCloseBttnImageName;
  }
   
  public void resetLabelBackgroundImageToDefault() {
    labelBackgroundImagePath = defaultLabelBackgroundImagePath;
    labelBackgroundImageName = defaultLabelBackgroundImageName;
  }

  /**
   * Restores all three icon pairs at once; there is no reset for a single state.
   */
  public void resetLabelIconImagesToDefault() {
    previousLabelIconName = defaultPreviousLabelIconName;
    previousLabelIconPath = defaultPreviousLabelIconPath;
    currentLabelIconName = defaultCurrentLabelIconName;
    currentLabelIconPath = defaultCurrentLabelIconPath;
    futureLabelIconName = defaultFutureLabelIconName;
    futureLabelIconPath = defaultFutureLabelIconPath;
  }
  
  public void resetThemeToDefault(){
  	// Resets name and location together so they describe the same theme. baseThemeOfUnsavedTheme
  	// is left as it was.
  	iaCurrentThemeName = defaultThemeName;
  	iaCurrentThemeLocation = defaultThemeLocation;
  }
   
  @Override
  public String[] getExternalizedProperties(){
    // Lists only the two window titles, and both also appear in getSerializableProperties.
    ArrayList al = new ArrayList();
    al.add("uninstallerTitle");
    al.add("maintModeTitle");
    return (String[])al.toArray(new String[al.size()]);
  }

  public void setPanelBorder(boolean b) {
    panelBorder = b;
  }

  public boolean getPanelBorder() {
    return panelBorder;
  }
   
  public int getChooseCurrentFontColorIntValue() {
    return chooseCurrentFontColorIntValue;
  }
   
  public void setChooseCurrentFontColorIntValue(int chooseCurrentFontColorIntValue) {
    this.chooseCurrentFontColorIntValue = chooseCurrentFontColorIntValue;
  }
   
  public int getChoosePreviousFontColorIntValue() {
    return choosePreviousFontColorIntValue;
  }
   
  public void setChoosePreviousFontColorIntValue(int choosePreviousFontColorIntValue) {
    this.choosePreviousFontColorIntValue = choosePreviousFontColorIntValue;
  }
   
  public int getChooseFutureFontColorIntValue() {
    return chooseFutureFontColorIntValue;
  }
   
  public void setChooseFutureFontColorIntValue(int chooseFutureFontColorIntValue) {
    this.chooseFutureFontColorIntValue = chooseFutureFontColorIntValue;
  }
   
  
  public String getChooseCurrentFontName() {
  return chooseCurrentFontName;
}
 
public void setChooseCurrentFontName(String name) {
  chooseCurrentFontName = name;
}
 
public int getChooseCurrentFontStyle() {
  return chooseCurrentFontStyle;
}
 
public void setChooseCurrentFontStyle(int style) {
  chooseCurrentFontStyle = style;
}
 
/**
 * Unlike the previous and future size getters, this returns a stored 0 as it is.
 */
public int getChooseCurrentFontSize() {
  return chooseCurrentFontSize;
}
 
public void setChooseCurrentFontSize(int size) {
  chooseCurrentFontSize = size;
}
 
public String getChoosePreviousFontName() {
  return choosePreviousFontName;
}
 
public void setChoosePreviousFontName(String name) {
  choosePreviousFontName = name;
}
 
public int getChoosePreviousFontStyle() {
  return choosePreviousFontStyle;
}
 
public void setChoosePreviousFontStyle(int style) {
  choosePreviousFontStyle = style;
}
 
public int getChoosePreviousFontSize() {
  // A stored size of 0 falls back to DesignerFonts.defaultFontSize at read time without changing
  // the field, unlike getFontSize, which writes its fallback back.
  if(choosePreviousFontSize == 0)
     return DesignerFonts.defaultFontSize;
  else
    return choosePreviousFontSize;
}
 
public void setChoosePreviousFontSize(int size) {
  choosePreviousFontSize = size;
}
 
public String getChooseFutureFontName() {
  return chooseFutureFontName;
}
 
public void setChooseFutureFontName(String name) {
  chooseFutureFontName = name;
}
 
public int getChooseFutureFontStyle() {
  return chooseFutureFontStyle;
}
 
public void setChooseFutureFontStyle(int style) {
  chooseFutureFontStyle = style;
}
 
public int getChooseFutureFontSize() {
  // Same read-time fallback as getChoosePreviousFontSize; the field keeps its 0.
  if(chooseFutureFontSize == 0)
  return DesignerFonts.defaultFontSize ;
  else
  return chooseFutureFontSize;
}
 
public void setChooseFutureFontSize(int size) {
  chooseFutureFontSize = size;
}
   
  
  public int getTitleTextFontStyle() {
    return titleTextFontStyle;
  }
   
  public void setTitleTextFontStyle(int titleTextFontStyle) {
    this.titleTextFontStyle = titleTextFontStyle;
  }
   
  public int getTitleTextFontSize() {
    // A size of 0 is replaced by DesignerFonts.titleFontSize and written back, so the first call
    // can change state. After a headless constructor the field is 0, so the first read takes this
    // branch.
    if(titleTextFontSize == 0)
    {
    	titleTextFontSize = DesignerFonts.titleFontSize;
    }
    return titleTextFontSize;
  }
   
  public void setTitleTextFontSize(int titleTextFontSize) {
    this.titleTextFontSize = titleTextFontSize;
  }
   
  public String getTitleTextFontName() {
  	// A null name is replaced by the family of DesignerFonts.defaultFont and stored, so later
  	// reads skip this branch.
  	if(titleTextFontName == null)
  	{
  		titleTextFontName = DesignerFonts.defaultFont.getFamily();
  	}
    return titleTextFontName;
  }
   
  public void setTitleTextFontName(String titleTextFontName) {
    this.titleTextFontName = titleTextFontName;
  }
   
  public void setTitleTextColorRGB(int rgb) {
    titleTextColorRGB=rgb;
  }
  
  public String getFontName() {
  	// Lazily fills a null name from DesignerFonts.defaultFont and keeps it.
  	if(fontName == null)
  	{
  		fontName = DesignerFonts.defaultFont.getFamily();
  	}
    return fontName;
  }
   
  /**
   * A null argument ends up stored as null, and getFontName replaces it with the default family on
   * the next read.
   */
  public void setFontName(String fontName) {
  	if(fontName == null)
  	{
  		this.fontName = DesignerFonts.defaultFont.getFamily();
  	}
    this.fontName = fontName;
  }
   
  public int getFontStyle() {
    return fontStyle;
  }
   
  public void setFontStyle(int fontStyle) {
    this.fontStyle = fontStyle;
  }
   
  public int getFontSize() {
  	// A stored 0 is replaced with DesignerFonts.defaultFontSize and written back.
  	if(fontSize == 0)
    {
    	fontSize = DesignerFonts.defaultFontSize;
    }
    return fontSize;
  }
   
  /**
   * A size of 0 ends up stored as 0, and getFontSize substitutes the default on the next read.
   */
  public void setFontSize(int fontSize) {
    if(fontSize == 0)
	{
		this.fontSize = DesignerFonts.defaultFontSize;
	}
    this.fontSize = fontSize;
  }
   
  public void setFontColorRGB(int rgb) {
    fontColorRGB=rgb;
  }

  public void setTitleTextColorAsHex(String hex) {
    int i;
    // Only a string of exactly six characters is parsed; null or any other length leaves the color
    // unchanged. Each pair is read as a base-16 channel, so "1A2B3C" gives red 26, green 43 and
    // blue 60.
    if(hex != null && hex.length() == 6){
      try{
        i = Integer.parseInt(hex.substring(0, 2), 16);
        int j = Integer.parseInt(hex.substring(2, 4), 16);
        int k = Integer.parseInt(hex.substring(4, hex.length()), 16);
        titleTextColorRGB = new Color(i, j, k).getRGB();
      }catch(Exception e){
        titleTextColorRGB = Color.black.getRGB();
      }
    }
  }

  /**
   * Same six-character parsing and black fallback as setTitleTextColorAsHex, applied to
   * fontColorRGB.
   */
  public void setFontColorAsHex(String hex) {
    int i;
    if(hex != null && hex.length() == 6){
      try{
        i = Integer.parseInt(hex.substring(0, 2), 16);
        int j = Integer.parseInt(hex.substring(2, 4), 16);
        int k = Integer.parseInt(hex.substring(4, hex.length()), 16);
        fontColorRGB = new Color(i, j, k).getRGB();
      }catch(Exception e){
        fontColorRGB = Color.black.getRGB();
      }
    }
  }

  public int getTitleTextColorRGB(){
    return titleTextColorRGB;
  }

  public int getFontColorRGB(){
    return fontColorRGB;
  }

   public Color getTitleTextColor() {
      // The stored RGB is used only when the system flag is off; otherwise the platform's active
      // caption text color is returned.
      if(!this.useSystemTitleTextColorRGB)
         return new Color(this.getTitleTextColorRGB());
      else
         return SystemColor.activeCaptionText;
   }
   
   public Color getFontColor() {
      // Body text also falls back to SystemColor.activeCaptionText, the same system color used for
      // title text, when its flag is on.
      if(!this.useSystemFontColorRGB)
         return new Color(this.getFontColorRGB());
      else
         return SystemColor.activeCaptionText;
   }
   
  public String getTitleTextColorAsHex(){
    // new Color(int) ignores the alpha byte, so only red, green and blue reach the six-digit
    // result. For example, 0xFF0A0B0C gives "0A0B0C".
    Color c = new Color(getTitleTextColorRGB());
    int i, j, k;

    i = c.getRed();
    j = c.getGreen();
    k = c.getBlue();

    return toHexPair(i) + toHexPair(j) + toHexPair(k);
  }

  public String getFontColorAsHex(){
    // Same conversion as getTitleTextColorAsHex, applied to fontColorRGB; the output is always six
    // uppercase hex digits.
    Color c = new Color(getFontColorRGB());
    int i, j, k;

    i = c.getRed();
    j = c.getGreen();
    k = c.getBlue();

    return toHexPair(i) + toHexPair(j) + toHexPair(k);
  }

  private String toHexPair(int i) {
    // Integer.toHexString gives a single digit below 16, so a zero is prepended to keep two
    // digits: 10 becomes "a", then "0a", then "0A". Channels from Color lie between 0 and 255, so
    // the result never exceeds two digits.
    String s = Integer.toHexString(i);
    if(i < 16){
      s = "0" + s;
    }
    return s.toUpperCase();
  }

    /**
     * @return the progressBarColorRGB
     */
    public int getProgressBarColorRGB() {
        return progressBarColorRGB;
    }

    /**
     * @param progressBarColorRGB the progressBarColorRGB to set
     */
    public void setProgressBarColorRGB(int progressBarColorRGB) {
        this.progressBarColorRGB = progressBarColorRGB;
    }

    /**
     * @return the useProgressBarColor
     */
    public boolean isUseProgressBarColor() {
        return useProgressBarColor;
    }

    /**
     * @param useProgressBarColor the useProgressBarColor to set
     */
    public void setUseProgressBarColor(boolean useProgressBarColor) {
        this.useProgressBarColor = useProgressBarColor;
    }
    
        /**
     * @return the innerInstallFrameBorder
     */
    public boolean isInnerInstallFrameBorder() {
        return innerInstallFrameBorder;
    }


    /**
     * @param innerInstallFrameBorder the innerInstallFrameBorder to set
     */
    public void setInnerInstallFrameBorder(boolean innerInstallFrameBorder) {
        this.innerInstallFrameBorder = innerInstallFrameBorder;
    }

    /**
     * Static list of property names, each matching a field declared above, including the
     * minimzeBttnImageName spelling. A new list and array are built on every call.
     */
    public static String[] getSerializableProperties() {
    ArrayList al = new ArrayList();
    al.add("decorationType");
    al.add("bevelDecoration");
    al.add("resizePanelDecorations");
    al.add("useLabelBackgroundImage");
    al.add("labelBackgroundImagePath");
    al.add("labelBackgroundImageName");
    al.add("useBackgroundImage");
    al.add("backgroundImagePath");
    al.add("backgroundImageName");
    al.add("mirrorBidiImage");
    al.add("currentLabelIconPath");
    al.add("currentLabelIconName");
    al.add("previousLabelIconPath");
    al.add("previousLabelIconName");
    al.add("futureLabelIconPath");
    al.add("futureLabelIconName");
    al.add("enablePathSubst");
    al.add("fitBackgroundImageHorizontally");
    al.add("fitBackgroundImageVertically");  
    al.add("zerogBannerUI");
    al.add("allowTransparentInstallerFrameUI");
    al.add("uninstallerTitle");
    al.add("maintModeTitle");
    al.add("panelBorder");
    al.add("titleTextColorRGB");
    al.add("fontColorRGB");
    al.add("installFrameWidth");
    al.add("installFrameHeight");
    al.add("useSystemTitleTextColorRGB");
    al.add("useSystemFontColorRGB");
    al.add("useSystemBackgroundColorForInstallLabels"); 
    al.add("installPanelBackgroundSettings");
    al.add("installStepsBackgroundSettings");
    al.add("allowLabelTextToWrap");
    al.add("allowVerticalScroll");
    al.add("chooseCurrentFontColorIntValue");
    al.add("choosePreviousFontColorIntValue");
    al.add("chooseFutureFontColorIntValue");
    al.add("showInstallerStepLabels");
    al.add("displayFramelessWindow");
    al.add("minimizeBttnImagePath");
    al.add("minimzeBttnImageName");
    al.add("closeBttnImagePath");
    al.add("closeBttnImageName");
    al.add("fontName");
    al.add("fontStyle");
    al.add("fontSize");
    al.add("titleTextFontStyle");
    al.add("titleTextFontSize");
    al.add("titleTextFontName");
    al.add("installerStepTopOffSetValue");
    al.add("chooseCurrentFontName");
    al.add("chooseCurrentFontStyle");
    al.add("chooseCurrentFontSize");
    al.add("choosePreviousFontName");
    al.add("choosePreviousFontStyle");
    al.add("choosePreviousFontSize");
    al.add("chooseFutureFontName");
    al.add("chooseFutureFontStyle");
    al.add("chooseFutureFontSize");
    al.add("runtimePanelDisplayButtonBehavior");
    al.add("runtimePanelDisplayButtonColor");
    al.add("runtimePanelHoverButtonBehavior");
    al.add("runtimePanelHoverButtonColor");
    al.add("runtimePanelSelectedButtonBehavior");
    al.add("runtimePanelSelectedButtonColor");
    al.add("runtimePanelDisabledButtonBehavior");
    al.add("runtimePanelDisabledButtonColor");
    al.add("iaCurrentThemeName");
    al.add("iaCurrentThemeLocation");
    al.add("baseThemeOfUnsavedTheme");
    al.add("progressBarColorRGB");
    al.add("useProgressBarColor");
    al.add("innerInstallFrameBorder");
    al.add("installerStepsScaleHeight");
	al.add("showStatusMessage");
	al.add("showProgressBar");
	al.add("showIndeterminateProgressBar");
	al.add("unInstallerStepTopOffSetValue");
	al.add("allowUninstallLabelTextToWrap");
	al.add("allowUninstallVerticalScroll");
	al.add("enableUninstallerLabelSetting");
    return (String[])al.toArray(new String[0]);
  }

    public void setUseSystemInstallPanelBackgroundRGB(boolean use) {
      // true maps to behavior 0 and false to behavior 2, changing the current panel settings
      // object in place.
      if (use)
          getInstallPanelBackgroundSettings().setBehavior(0);
      else
          getInstallPanelBackgroundSettings().setBehavior(2);
    }
       
   public boolean getUseSystemTitleTextColorRGB()   {
      return useSystemTitleTextColorRGB;
   }
   
   public boolean getUseSystemFontColorRGB()   {
      return useSystemFontColorRGB;
   }

   
   public void setUseSystemTitleTextColorRGB(boolean b)   {
      useSystemTitleTextColorRGB = b;
   }
   
   public void setUseSystemFontColorRGB(boolean b)   {
      useSystemFontColorRGB = b;
   }

   
   public String getMirrorBidiImage() {
       return mirrorBidiImage;
   }

   public void setMirrorBidiImage(String s) {
       mirrorBidiImage = s;
   }
   
   public boolean getUseSystemBackgroundColorForInstallLabels() {
       return useSystemBackgroundColorForInstallLabels;
   }
   public void setUseSystemBackgroundColorForInstallLabels(boolean use)  {
       useSystemBackgroundColorForInstallLabels = use;
   }
   
   public BackgroundColorConfigurator getInstallPanelBackgroundSettings() {
       return installPanelBackgroundSettings;
   }
   
   public void setInstallPanelBackgroundSettings(BackgroundColorConfigurator s) {
       // s must not be null, because its behavior is read right after it is stored.
       installPanelBackgroundSettings = s;
       // behavior 3 needs a transparent installer frame
       if (s.getBehavior()==3) {
           // This only switches transparency on. Choosing another behavior later leaves the flag
           // as it was.
           setAllowTransparentInstallerFrameUI(true);
       }
   }
   
   public Color getInstallPanelBackgroundColor() {
      // Color resolution is left to the current panel settings object, which decides based on its
      // behavior and stored color.
      return getInstallPanelBackgroundSettings().getRuntimeColor();
   }

   
   public BackgroundColorConfigurator getInstallStepsBackgroundSettings() {
       return installStepsBackgroundSettings;
   }
   
   public void setInstallStepsBackgroundSettings(BackgroundColorConfigurator s) {
       // There is no behavior check here; unlike the panel setter, this never changes the
       // transparency flag.
       installStepsBackgroundSettings = s;
   }
    
    public boolean isShowInstallerStepLabels() {
        return showInstallerStepLabels;
    }

    public void setShowInstallerStepLabels(boolean showInstallerStepLabels) {
        this.showInstallerStepLabels = showInstallerStepLabels;
    }
    
    public boolean isDisplayFramelessWindow() {
        return displayFramelessWindow;
    }

    public void setDisplayFramelessWindow(boolean displayFramelessWindow) {
        this.displayFramelessWindow = displayFramelessWindow;
    }
    
    public int getInstallerStepTopOffSetValue() {
        return installerStepTopOffSetValue;
    }

    public void setInstallerStepTopOffSetValue(int installerStepTopOffSetValue) {
        this.installerStepTopOffSetValue = installerStepTopOffSetValue;
    }
    
	public int getUnInstallerStepTopOffSetValue() {
        return unInstallerStepTopOffSetValue;
    }

    public void setUnInstallerStepTopOffSetValue(int unInstallerStepTopOffSetValue) {
        this.unInstallerStepTopOffSetValue = unInstallerStepTopOffSetValue;
    }

    /**
     * Each of the four runtime button states has a behavior and a color accessor pair, and each
     * setter stores its value unchanged.
     */
    public int getRuntimePanelDisplayButtonBehavior() {
        return runtimePanelDisplayButtonBehavior;
    }

    public void setRuntimePanelDisplayButtonBehavior(int runtimePanelDisplayButtonBehavior) {
        this.runtimePanelDisplayButtonBehavior = runtimePanelDisplayButtonBehavior;
    }

    public int getRuntimePanelDisplayButtonColor() {
        return runtimePanelDisplayButtonColor;
    }

    public void setRuntimePanelDisplayButtonColor(int runtimePanelDisplayButtonColor) {
        this.runtimePanelDisplayButtonColor = runtimePanelDisplayButtonColor;
    }

    public int getRuntimePanelHoverButtonBehavior() {
        return runtimePanelHoverButtonBehavior;
    }

    public void setRuntimePanelHoverButtonBehavior(int runtimePanelHoverButtonBehavior) {
        this.runtimePanelHoverButtonBehavior = runtimePanelHoverButtonBehavior;
    }

    public int getRuntimePanelHoverButtonColor() {
        return runtimePanelHoverButtonColor;
    }

    public void setRuntimePanelHoverButtonColor(int runtimePanelHoverButtonColor) {
        this.runtimePanelHoverButtonColor = runtimePanelHoverButtonColor;
    }

    public int getRuntimePanelSelectedButtonBehavior() {
        return runtimePanelSelectedButtonBehavior;
    }

    public void setRuntimePanelSelectedButtonBehavior(int runtimePanelSelectedButtonBehavior) {
        this.runtimePanelSelectedButtonBehavior = runtimePanelSelectedButtonBehavior;
    }

    public int getRuntimePanelSelectedButtonColor() {
        return runtimePanelSelectedButtonColor;
    }

    public void setRuntimePanelSelectedButtonColor(int runtimePanelSelectedButtonColor) {
        this.runtimePanelSelectedButtonColor = runtimePanelSelectedButtonColor;
    }

    public int getRuntimePanelDisabledButtonBehavior() {
        return runtimePanelDisabledButtonBehavior;
    }

    public void setRuntimePanelDisabledButtonBehavior(int runtimePanelDisabledButtonBehavior) {
        this.runtimePanelDisabledButtonBehavior = runtimePanelDisabledButtonBehavior;
    }

    public int getRuntimePanelDisabledButtonColor() {
        return runtimePanelDisabledButtonColor;
    }

    public void setRuntimePanelDisabledButtonColor(int runtimePanelDisabledButtonColor) {
        this.runtimePanelDisabledButtonColor = runtimePanelDisabledButtonColor;
    }

    /**
     * Name and location are set independently here. resetThemeToDefault is the only method that
     * sets both at once.
     */
    public String getIaCurrentThemeName() {
        return iaCurrentThemeName;
    }

    public void setIaCurrentThemeName(String iaCurrentThemeName) {
        this.iaCurrentThemeName = iaCurrentThemeName;
    }

    public String getIaCurrentThemeLocation() {
        return iaCurrentThemeLocation;
    }

    public void setIaCurrentThemeLocation(String iaCurrentThemeLocation) {
        this.iaCurrentThemeLocation = iaCurrentThemeLocation;
    }

    public String getBaseThemeOfUnsavedTheme() {
        return baseThemeOfUnsavedTheme;
    }

    public void setBaseThemeOfUnsavedTheme(String baseThemeOfUnsavedTheme) {
        this.baseThemeOfUnsavedTheme = baseThemeOfUnsavedTheme;
    }
    
    /**
     * Defaults to true, as do the three status visibility flags below.
     */
    public boolean isInstallerStepsScaleHeight() {
		return installerStepsScaleHeight;
	}
   
	public void setInstallerStepsScaleHeight(boolean installerStepsScaleHeight) {
		this.installerStepsScaleHeight = installerStepsScaleHeight;
	}
	
   	public boolean isShowStatusMessage() {
		return showStatusMessage;
	}

  	public void setShowStatusMessage(boolean showStatusMessage) {
		this.showStatusMessage = showStatusMessage;
	}   

 	public boolean isShowProgressBar() {
		return showProgressBar;
	}

  	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
  	}
 
  	public boolean isShowIndeterminateProgressBar() {
		return showIndeterminateProgressBar;
	}

  	public void setShowIndeterminateProgressBar(boolean showIndeterminateProgressBar) {
		this.showIndeterminateProgressBar = showIndeterminateProgressBar;
  	}  
}
