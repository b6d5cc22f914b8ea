/*
 * Installs packaged UI themes and applies a theme's XML settings to an installer's frame
 * configuration. importIAThemeConfig takes a zipped theme, copies and extracts it under the themes
 * folder, registers it in the combo box and theme map, then selects it. doUnmarshal parses the
 * theme's configuration XML through getUIConfiguration and hands the result to updateTableValues,
 * which applies the inner frame, outer frame and installer-steps sections in turn. The helpers
 * turn XML strings into colors, font styles, numeric options and image folder/name pairs. Fonts
 * that aren't known are loaded from the theme's Fonts folder and added to a shared static name
 * list, so they count as known on later checks.
 */
package com.zerog.ia.designer.jaxb.schema;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.FontChooserImporter;
import com.zerog.ia.designer.jaxb.ColorSettingsType;
import com.zerog.ia.designer.jaxb.FontSettingsType;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.InnerFrameBGColorSettingsType;
import com.zerog.ia.designer.jaxb.InnerInstallerConfigType;
import com.zerog.ia.designer.jaxb.InstallerStepsConfigType;
import com.zerog.ia.designer.jaxb.OuterFrameBGImageSettingsType;
import com.zerog.ia.designer.jaxb.OuterInstallerConfigType;
import com.zerog.ia.designer.jaxb.ProgressBarConfigType;
import com.zerog.ia.designer.jaxb.RuntimeButtonConfigType;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BackgroundColorConfigurator;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.DefaultComboBoxModel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import unnamed.DesignerFonts;
import unnamed.SeparatorComboBox;
import unnamed.CopyableFile;

public class Unmarshal_IAThemeConfig
{

	/**
	 * Base folder for every derived path below; it is resolved once, when the class loads.
	 */
	private static final String IA_INSTALLED_DIR = ZGUtil.getResourceDirectory().getAbsolutePath();
	private static final String IMAGE_DEFAULTS = IA_INSTALLED_DIR + File.separator + "image_defaults" + File.separator;
	/**
	 * Has no trailing separator, so callers append File.separator before adding a theme name.
	 */
	public static final String IA_THEMES_LOCATION = IA_INSTALLED_DIR + File.separator + "ui_themes";
	public static final String DEGAULT_THEME_NAME = "defaultTheme";
	private static final String CONTENTS = "_contents";
	/**
	 * Ends with a separator, for example <res>/ui_themes/defaultTheme/defaultTheme_contents/,
	 * which is the shape getUIConfiguration expects because it appends the XML file name directly.
	 */
	public static final String DEFAULT_THEME_LOCATION = IA_INSTALLED_DIR + File.separator + "ui_themes" + File.separator + DEGAULT_THEME_NAME + File.separator + DEGAULT_THEME_NAME + CONTENTS + File.separator;
	/**
	 * Schema file used by addXSDSchema; if it can't be read, unmarshalling goes ahead without
	 * validation.
	 */
	private static final String THEME_XSD_lOCATION = IA_INSTALLED_DIR + File.separator + "ia_theme_configuration" + File.separator + "ia_theme_config.xsd";
	
	/**
	 * Font names that checkFontExists accepts as already available; loadFont appends names of
	 * fonts taken from theme folders, so this list grows while the program runs.
	 */
	private static List<String> applicationFontNames = null;
	private static List<String> fontSizes = null;
	
	/**
	 * Shared static flag that is true only while importIAThemeConfig is selecting the new theme in
	 * the combo box; updateInstallerStepsDetails reads it to decide whether to replace the install
	 * and uninstall label lists.
	 */
	private static boolean isActionTriggerredByImportBtn = false;
	
	
	/**
	 * Wraps the default font names in an ArrayList so that loadFont can add to the list; a bare
	 * Arrays.asList view is fixed-size and would reject add.
	 */
	static
	{
		applicationFontNames = new ArrayList<>(Arrays.asList(FontChooserImporter.getDefaultFontNames()));
		fontSizes = Arrays.asList(FontChooserImporter.getSizes());
	}
	
	/**
	 *
	 * @param themeCombo
	 * @param themesMap
	 * @param iaThemeFileLocation
	 * @param installer
	 * @return true is importing theme is success otherwise false.
	 */
	public static boolean importIAThemeConfig(SeparatorComboBox themeCombo, Map<String, String> themesMap, String iaThemeFileLocation, Installer installer)
	{
		// Declared outside the try so the archive can be opened and scanned before the copy and
		// extraction steps.
		ZipFile zipFile = null;
		try
		{
			File iaThemeFile = new File(iaThemeFileLocation);
			zipFile = new ZipFile(iaThemeFile);
			String outerDirectory = "";
			String themeName = "";

			// Only the first entry with a non-blank name is used, and the archive is closed as
			// soon as it is found. That entry's name gives the theme name, e.g.
			// "Blue_contents/ia_theme_configuaration.xml".
			for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();)
			{
				ZipEntry zipEntry = entries.nextElement();
				if (zipEntry.getName().trim().length() > 0)
				{
					outerDirectory = zipEntry.getName();
					zipFile.close();
					break;
				}
			}
			if (!"".equals(outerDirectory))
			{
				// Takes the top folder and strips the "_contents" suffix: "Blue_contents/x.xml"
				// gives "Blue_contents" and then "Blue". A name without "/" or without "_contents"
				// makes substring throw, which the catch turns into a false result.
				String fullthemeName = outerDirectory.substring(0, outerDirectory.indexOf("/"));
				themeName = fullthemeName.substring(0, fullthemeName.lastIndexOf(CONTENTS));
			}
			if (!"".equals(themeName))
			{
				// The theme is installed as <themes>/Blue/, with the archive copied to
				// <themes>/Blue/Blue.ia_theme and its contents extracted beside it.
				String iaNewThemeDir = IA_THEMES_LOCATION + File.separator + themeName + File.separator;
				String iaNewThemeFile = iaNewThemeDir + (themeName) + ".ia_theme";

				new File(iaNewThemeDir).mkdirs();
				copyFile(new File(iaThemeFileLocation.toString()), new File(iaNewThemeFile));
				ZGUtil.extract(iaThemeFile.getPath(), iaNewThemeDir);
				// A theme name already in the model isn't added again, so importing the same theme
				// twice leaves one entry and just overwrites the files.
				if (themeCombo != null && ((DefaultComboBoxModel) themeCombo.getModel()).getIndexOf(themeName) == -1)
				{
					themeCombo.addItem(themeName);
				}
				if (themesMap != null)
				{
					// Maps the name to the extracted contents folder, with a trailing separator,
					// which is the location form doUnmarshal and getUIConfiguration need.
					themesMap.put(themeName, (iaNewThemeDir + (themeName) + CONTENTS + File.separator));
				}

				if (themeCombo != null)
				{
					// The flag is raised only for the length of selectItem, so any theme update
					// that runs during the selection replaces the label lists; other callers of
					// updateInstallerStepsDetails keep the existing labels.
					isActionTriggerredByImportBtn = true;
					themeCombo.selectItem(themeName);
					isActionTriggerredByImportBtn = false;
				}
				return true;
			}
		}
		catch(Exception ex_)
		{
			// Clears the flag in case selectItem threw while it was set, so later updates don't
			// behave as an import.
			isActionTriggerredByImportBtn = false;
			System.err.println("Error while reading theme configuarations files.");
			return false;
		}
		// Reached when no usable theme name was found, for instance an archive whose entries all
		// have blank names.
		return false;
	}

	/**
	 * Reads configuration values from the unmarshalled XML file
	 * @param IAThemeCanonicalLocation
	 * @param installer
	 */
	public static void doUnmarshal(String IAThemeCanonicalLocation, Installer installer)
	{
		// Returns early on a null result, which getUIConfiguration gives for any read, parse or
		// validation failure, so the installer is left untouched.
		IAThemeConfigurationType UIConfiguarations = getUIConfiguration(IAThemeCanonicalLocation);
		if (UIConfiguarations == null)
		{
			return;
		}
		updateTableValues(IAThemeCanonicalLocation, installer, UIConfiguarations);
	}

	/**
	 * Applies the three sections in order: inner frame, outer frame, then installer steps. Each
	 * section is skipped if absent from the XML, and inside a section each absent element leaves
	 * the current setting as it is.
	 */
	public static void updateTableValues(String IAThemeCanonicalLocation, Installer installer, IAThemeConfigurationType UIConfiguarations)
	{
		// updating inner install panel details
		updateInnerInstallFrameDetails(installer, UIConfiguarations, IAThemeCanonicalLocation);
		// updating outer frame details details
		updateOuterInstallFrameDetails(installer, UIConfiguarations, IAThemeCanonicalLocation);
		// updating installer steps details
		updateInstallerStepsDetails(installer, UIConfiguarations, IAThemeCanonicalLocation);
	}

	/**
	 * Reads <location>ia_theme_configuaration.xml, so the location must already end with a
	 * separator. It returns the parsed object, or null after printing a message if anything fails.
	 */
	public static IAThemeConfigurationType getUIConfiguration(String IAThemeCanonicalLocation)
	{
		IAThemeConfigurationType UIConfiguarations = null;
		try
		{
			// May be null when the XSD can't be read; JAXB treats a null schema as no validation,
			// so the file is then parsed unchecked.
			Schema schema = addXSDSchema();
			// IAThemeConfigurationType class object mapping.
			JAXBContext jc = JAXBContext.newInstance(IAThemeConfigurationType.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			unmarshaller.setSchema(schema);
			// external entities are not resolved while reading theme files
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// JAXB binding needs namespace-aware SAX events to match the schema's elements.
			parserFactory.setNamespaceAware(true);
			// These three features stop the parser from fetching external general and parameter
			// entities and external DTDs named in a theme file.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
			// unmarshalling the xml string representation into ia_theme_configurartionType class object
			UIConfiguarations = (IAThemeConfigurationType) unmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(new FileInputStream(IAThemeCanonicalLocation + "ia_theme_configuaration.xml"))));
			return UIConfiguarations;
		}
		catch(Exception ex_)
		{
			// The exception is printed without its details, and the null from the declaration is
			// returned.
			System.err.println("Error in current theme configuarations files having theme path as " + IAThemeCanonicalLocation);
			return UIConfiguarations;
		}
	}

	/**
	 * Methods that reads detials (updates XML read values to IA) of  Installer Steps in the configuration file
	 * @param installer
	 * @param UIConfiguarations
	 */
	private static void updateInstallerStepsDetails(Installer installer, IAThemeConfigurationType UIConfiguarations, String IAThemeCanonicalLocation)
	{
		// All settings go straight into the installer's shared frame configurator, so what this
		// sets is what the designer and build see afterwards.
		InstallFrameConfigurator iframeConfigurator = installer.getInstallFrameConfigurator();
		InstallerStepsConfigType installerStepsConfigType = UIConfiguarations.getInstallerStepsConfig();
		if (installerStepsConfigType != null)
		{
			// updating steps settings : isShowInstallerSteps, installerStepsType ( Images , List of installer steps )
			String showInstallerSteps = installerStepsConfigType.getShowInstallerSteps();
			// A missing value leaves the decoration type as it is. "yes" gives type 3 and "no"
			// gives type 0 with step labels shown; any other text gives type 0 with labels hidden.
			if (showInstallerSteps != null)
			{
				if (showInstallerSteps.equalsIgnoreCase("yes"))
				{
					iframeConfigurator.setShowInstallerStepLabels(true);
					iframeConfigurator.setDecorationType(3);

				}
				else if (showInstallerSteps.equalsIgnoreCase("no"))
				{
					iframeConfigurator.setShowInstallerStepLabels(true);
					iframeConfigurator.setDecorationType(0);
				}
				else
				{
					iframeConfigurator.setShowInstallerStepLabels(false);
					iframeConfigurator.setDecorationType(0);
				}
			}

			String installerStepsType = installerStepsConfigType.getInstallerStepsType();
			// Refines type 3 only when steps are shown: "images" becomes 1 and
			// "listofinstallersteps" becomes 2, both case-insensitive. Any other value keeps 3.
			if ((installerStepsType != null) && (showInstallerSteps != null) && showInstallerSteps.equalsIgnoreCase("yes"))
			{
				if (installerStepsType.equalsIgnoreCase("images"))
				{
					iframeConfigurator.setDecorationType(1);
				}
				else if (installerStepsType.equalsIgnoreCase("listofinstallersteps"))
				{
					iframeConfigurator.setDecorationType(2);
				}
			}

			// Applied whenever the steps section exists, even when the steps flag above was
			// missing.
			iframeConfigurator.setEnableUninstallerLabelSetting(installerStepsConfigType.getEnableUninstallerLabelSetting());

			// updating listOfInstallerSteps panel settings values
			InstallerStepsConfigType.InstallerStepsPanel stepsPanel = installerStepsConfigType.getInstallerStepsPanel();
			if (stepsPanel != null)
			{
				// Bevel and width scaling come from the panel element itself and aren't dependent
				// on its background color element.
				iframeConfigurator.setBevelDecoration(stepsPanel.isBeveledBorder());
				iframeConfigurator.setResizePanelDecorations(stepsPanel.isScaleWidth());
				// updating sub part of list of intaller step panel
				InstallerStepsConfigType.InstallerStepsPanel.Backgroundcolorsettings stepBackgroundColorSet = stepsPanel.getBackgroundcolorsettings();
				if (stepBackgroundColorSet != null)
				{
					iframeConfigurator.setUseSystemBackgroundColorForInstallLabels(stepBackgroundColorSet.isUseBackgroundColor());
					int stepsColorType = stepBackgroundColorSet.getBackgroundColorType();
					String stepsColor = stepBackgroundColorSet.getColor();
					// A color is applied only when one is given. An existing background object is
					// updated in place; otherwise a new one is created and attached first. Without
					// a color, the behavior value is ignored too.
					if (iframeConfigurator.getInstallStepsBackgroundSettings() != null && stepsColor != null)
					{
						iframeConfigurator.getInstallStepsBackgroundSettings().setBehavior(stepsColorType);
						Color stepsColorRGB = colorStringParse(stepsColor);
						iframeConfigurator.getInstallStepsBackgroundSettings().setColorRGB(stepsColorRGB.getRGB());
					}
					else if (iframeConfigurator.getInstallStepsBackgroundSettings() == null && stepsColor != null)
					{
						// Attached before its fields are set, so the configurator holds the same
						// object that is then filled in.
						BackgroundColorConfigurator backgroundColorConfig = new BackgroundColorConfigurator();
						iframeConfigurator.setInstallStepsBackgroundSettings(backgroundColorConfig);
						backgroundColorConfig.setBehavior(stepsColorType);
						backgroundColorConfig.setColorRGB(colorStringParse(stepsColor).getRGB());
					}
				}
			}

			// updating panel-image details
			InstallerStepsConfigType.PanelImage panelImage = installerStepsConfigType.getPanelImage();
			// The use-image flag is applied even when no file path is given.
			if (panelImage != null)
			{
				String filePath = panelImage.getFilePath();
				iframeConfigurator.setUseLabelBackgroundImage(panelImage.isUseSpecifiedImage());
				if (filePath != null)
				{
					String panelImageFileName = "";
					String panelImagePath = "";
					// With a theme location, images come from fixed subfolders of the extracted
					// theme and the XML path only matters for being non-null. Without one, folder
					// and name are split from the XML path itself.
					if (IAThemeCanonicalLocation != null)
					{
						String labelBackgroundImagePath = IAThemeCanonicalLocation + "Images" + File.separator + "labelBackground" + File.separator;
						File lableBackGroundDir = new File(labelBackgroundImagePath);
						// Takes the first name File.list returns. That order isn't specified, so a
						// folder holding several files has no fixed pick. Empty or missing folders
						// leave the current image unchanged.
						if (lableBackGroundDir.exists() && lableBackGroundDir.isDirectory() && lableBackGroundDir.list().length > 0)
						{
							panelImageFileName = lableBackGroundDir.list()[0];
							panelImagePath = labelBackgroundImagePath;
							iframeConfigurator.setLabelBackgroundImageName(panelImageFileName);
							iframeConfigurator.setLabelBackgroundImagePath(panelImagePath);
						}
						// Same lookup for the panel image, which goes on the installer rather than
						// the configurator.
						labelBackgroundImagePath = IAThemeCanonicalLocation + "Images" + File.separator + "imagesBackground" + File.separator;
						lableBackGroundDir = new File(labelBackgroundImagePath);
						if (lableBackGroundDir.exists() && lableBackGroundDir.isDirectory() && lableBackGroundDir.list().length > 0)
						{
							panelImageFileName = lableBackGroundDir.list()[0];
							panelImagePath = labelBackgroundImagePath;
							installer.setPanelImageName(panelImageFileName);
							installer.setPanelImagePath(panelImagePath);
						}
					}
					else
					{
						// Routing depends on the decoration type chosen above: type 1 sets the
						// installer's panel image, type 2 the label background, and types 0 and 3
						// set neither.
						panelImageFileName = getImageFileName(filePath);
						panelImagePath = getImagePath(filePath);
						if (iframeConfigurator.getDecorationType() == 1)
						{
							installer.setPanelImageName(panelImageFileName);
							installer.setPanelImagePath(panelImagePath);
						}
						else if (iframeConfigurator.getDecorationType() == 2)
						{
							iframeConfigurator.setLabelBackgroundImageName(panelImageFileName);
							iframeConfigurator.setLabelBackgroundImagePath(panelImagePath);
						}
					}
				}

				// update panel image height vertical scale
				iframeConfigurator.setInstallerStepsScaleHeight(panelImage.isScaleHeight());
				// update config settings of configured labels
				InstallerStepsConfigType.PanelImage.ConfigureLabels uninstallerLabels = panelImage.getConfigureUninstallLabels();
				if (uninstallerLabels != null)
				{
					// Update only if file is imported from Import button.
					if (isActionTriggerredByImportBtn)
					{
						// Only during an import. The comma-separated list becomes the uninstall
						// labels, with orders "0", "1", … matching positions.
						String labelListString = uninstallerLabels.getLabelList();
						if (labelListString != null)
						{
							// Pieces aren't trimmed, so "A, B" gives "A" and " B". As usual with
							// split, trailing empty pieces are dropped, so "A,B," gives two
							// labels.
							String unInstallLabels[] = labelListString.split(",");
							Vector installerStepsLabel = new Vector();
							Vector<String> installerStepsOrder = new Vector();
							int i = 0;
							for (String label : unInstallLabels)
							{
								installerStepsLabel.add(label);
								installerStepsOrder.add(String.valueOf(i++));
							}
							// The labels and their order are set together so both vectors have the
							// same length.
							installer.setUninstallLabels(installerStepsLabel);
							installer.setUninstallLabelsOrder(installerStepsOrder);
						}
					}
					((BuildSettings) installer.getBuildSettings()).setAutoPopulateUninstallLabelsOnSave(uninstallerLabels.isAutoPopulate());

					// A negative offset keeps the current offset.
					if (uninstallerLabels.getTopOfOffset() >= 0)
						iframeConfigurator.setUnInstallerStepTopOffSetValue(uninstallerLabels.getTopOfOffset());
					iframeConfigurator.setAllowUninstallLabelTextToWrap(uninstallerLabels.isLabelTextWrap());
					iframeConfigurator.setAllowUninstallVerticalScroll(uninstallerLabels.isAllowVerticalScroll());

				}

				// Read only when the panel-image element exists, because this block sits inside
				// that check, even though the element belongs to the steps section.
				InstallerStepsConfigType.ProgressLabel uninstallerProgressLabel = installerStepsConfigType.getProgressUninstallLabel();
				if (uninstallerProgressLabel != null)
				{
					if (uninstallerProgressLabel.getLabelOption() != null)
					{
						installer.setUninstallProgressLabelOption(getProgressLabelOption(uninstallerProgressLabel.getLabelOption().trim()));
					}
					if (uninstallerProgressLabel.getLabelToSelect() != null)
					{
						String labelToSelected = uninstallerProgressLabel.getLabelToSelect().trim();
						// finding index of the labelToSelected.

						Enumeration ee = installer.getOrderedUnInstallLabels().elements();
						// Linear search for the label's position in the ordered uninstall labels.
						// With labels [Welcome, Install, Done], "Done" gives 2. A label that isn't
						// found falls back to index 0.
						int index = 0;
						boolean isFound = false;
						while (ee.hasMoreElements())
						{
							Object component = ee.nextElement();
							if (labelToSelected.equals(component))
							{
								isFound = true;
								break;
							}
							index++;
						}
						if (!isFound)
						{
							index = 0;
						}

						installer.setUninstallProgressLabelIndex(index);
					}
				}

				InstallerStepsConfigType.PanelImage.ConfigureLabels configLabels = panelImage.getConfigureLabels();
				// Same handling as the uninstall labels above, applied to the install labels and
				// their auto-populate, offset, wrap and scroll settings.
				if (configLabels != null)
				{
					// Update only if file is imported from Import button.
					if (isActionTriggerredByImportBtn)
					{
						String labelListString = configLabels.getLabelList();
						if (labelListString != null)
						{
							String installLabels[] = labelListString.split(",");
							Vector installerStepsLabel = new Vector();
							Vector<String> installerStepsOrder = new Vector();
							int i = 0;
							for (String label : installLabels)
							{
								installerStepsLabel.add(label);
								installerStepsOrder.add(String.valueOf(i++));
							}
							installer.setInstallLabels(installerStepsLabel);
							installer.setInstallLabelsOrder(installerStepsOrder);
						}
					}
					((BuildSettings) installer.getBuildSettings()).setAutoPopulateLabelsOnSave(configLabels.isAutoPopulate());
					if (configLabels.getTopOfOffset() >= 0)
						iframeConfigurator.setInstallerStepTopOffSetValue(configLabels.getTopOfOffset());
					iframeConfigurator.setAllowLabelTextToWrap(configLabels.isLabelTextWrap());
					iframeConfigurator.setAllowVerticalScroll(configLabels.isAllowVerticalScroll());

					// getting active step details
					InstallerStepsConfigType.PanelImage.ConfigureLabels.ActiveStep activeStepType = configLabels.getActiveStep();
					// The active, completed and upcoming steps each get an icon, a color, a style,
					// a font and a size, handled the same way with their own image and font
					// subfolders.
					if (activeStepType != null)
					{
						String activeStepIconPath = activeStepType.getIconImagePath();
						if (activeStepIconPath != null)
						{
							String imageFileName = getImageFileName(activeStepIconPath);
							String imagePath = "";
							// With a theme location, the icon folder is the theme's
							// Images/currentIcon/ while the file name still comes from the XML
							// path.
							if (IAThemeCanonicalLocation != null)
							{
								imagePath = IAThemeCanonicalLocation + "Images" + File.separator + "currentIcon" + File.separator;
							}
							else
							{
								imagePath = getImagePath(activeStepIconPath);
							}
							iframeConfigurator.setCurrentLabelIconName(imageFileName);
							iframeConfigurator.setCurrentLabelIconPath(imagePath);
						}

						FontSettingsType fontsSettings = activeStepType.getFontsettings();
						if (fontsSettings != null)
						{
							// Color and style are set before the font name so that loadFont below
							// can read the style just stored.
							if (fontsSettings.getFontColor() != null)
								iframeConfigurator.setChooseCurrentFontColorIntValue(colorStringParse(fontsSettings.getFontColor()).getRGB());

							if (fontsSettings.getFontStyle() != null)
								iframeConfigurator.setChooseCurrentFontStyle(getFontStyle(fontsSettings.getFontStyle()));

							// A known family is used as given. An unknown one is looked up as
							// Fonts/activeFont/<family>.ttf in the theme; if that file is missing,
							// the designer default is used. With no theme location, an unknown
							// family leaves the current font name unchanged.
							if (fontsSettings.getFontFamily() != null && checkFontExists(fontsSettings.getFontFamily()))
							{
								iframeConfigurator.setChooseCurrentFontName(fontsSettings.getFontFamily());
							}
							else
							{
								if(null != IAThemeCanonicalLocation)
								{
									File activeFontLocation = getFontFilePath(IAThemeCanonicalLocation, "activeFont", fontsSettings.getFontFamily());
									if(activeFontLocation.exists())
									{
										// Uses the name inside the font file rather than the XML
										// family name; loadFont also records that name as known.
										String customFontName = loadFont(activeFontLocation,iframeConfigurator.getChooseCurrentFontStyle()).getName().trim();
										iframeConfigurator.setChooseCurrentFontName(customFontName);
									}
									else
									{
										iframeConfigurator.setChooseCurrentFontName(DesignerFonts.defaultFont.getName());
									}
								}
							}
							// Zero or a negative size falls back to the designer default font
							// size.
							if (fontsSettings.getFontSize() > 0)
							{
								iframeConfigurator.setChooseCurrentFontSize(fontsSettings.getFontSize());
							}
							else
							{
								iframeConfigurator.setChooseCurrentFontSize(DesignerFonts.defaultFont.getSize());
							}
						}

					}
					// getting completed step parameters
					InstallerStepsConfigType.PanelImage.ConfigureLabels.CompletedStep completedType = configLabels.getCompletedStep();
					// Completed steps use the previousIcon image folder and the completedFont font
					// folder.
					if (completedType != null)
					{
						String completedLabelIconPath = completedType.getIconImagePath();
						if (completedLabelIconPath != null)
						{
							String imageFileName = getImageFileName(completedLabelIconPath);
							String imagePath = "";
							if (IAThemeCanonicalLocation != null)
							{
								imagePath = IAThemeCanonicalLocation + "Images" + File.separator + "previousIcon" + File.separator;
							}
							else
							{
								imagePath = getImagePath(completedLabelIconPath);
							}
							iframeConfigurator.setPreviousLabelIconName(imageFileName);
							iframeConfigurator.setPreviousLabelIconPath(imagePath);
						}

						FontSettingsType fontsSettings = completedType.getFontsettings();
						if (fontsSettings != null)
						{
							if (fontsSettings.getFontColor() != null)
								iframeConfigurator.setChoosePreviousFontColorIntValue(colorStringParse(fontsSettings.getFontColor()).getRGB());

							if (fontsSettings.getFontStyle() != null)
								iframeConfigurator.setChoosePreviousFontStyle(getFontStyle(fontsSettings.getFontStyle()));

							if (fontsSettings.getFontFamily() != null && checkFontExists(fontsSettings.getFontFamily()))
							{
								iframeConfigurator.setChoosePreviousFontName(fontsSettings.getFontFamily());
							}
							else
							{
								if(null != IAThemeCanonicalLocation)
								{
									File previousFontLocation = getFontFilePath(IAThemeCanonicalLocation, "completedFont", fontsSettings.getFontFamily());
									if(previousFontLocation.exists())
									{
										String customFontName = loadFont(previousFontLocation,iframeConfigurator.getChoosePreviousFontStyle()).getName().trim();
										iframeConfigurator.setChoosePreviousFontName(customFontName);
									}
									else
									{
										iframeConfigurator.setChoosePreviousFontName(DesignerFonts.defaultFont.getName());
									}
								}
							}
							if (fontsSettings.getFontSize() > 0)
							{
								iframeConfigurator.setChoosePreviousFontSize(fontsSettings.getFontSize());
							}
							else
							{
								iframeConfigurator.setChoosePreviousFontSize(DesignerFonts.defaultFont.getSize());
							}
						}
					}
					// getting future step parameters
					InstallerStepsConfigType.PanelImage.ConfigureLabels.UpcomingStep futureType = configLabels.getUpcomingStep();
					// Upcoming steps use the upcomingIcon image folder and the upcomingFont font
					// folder.
					if (futureType != null)
					{
						String futureLabelIconPath = futureType.getIconImagePath();
						if (futureLabelIconPath != null)
						{
							String imageFileName = getImageFileName(futureLabelIconPath);
							String imagePath = "";
							if (IAThemeCanonicalLocation != null)
							{
								imagePath = IAThemeCanonicalLocation + "Images" + File.separator + "upcomingIcon" + File.separator;
							}
							else
							{
								imagePath = getImagePath(futureLabelIconPath);
							}
							iframeConfigurator.setFutureLabelIconName(imageFileName);
							iframeConfigurator.setFutureLabelIconPath(imagePath);
						}

						FontSettingsType fontsSettings = futureType.getFontsettings();
						if (fontsSettings != null)
						{
							if (fontsSettings.getFontColor() != null)
								iframeConfigurator.setChooseFutureFontColorIntValue(colorStringParse(fontsSettings.getFontColor()).getRGB());

							if (fontsSettings.getFontStyle() != null)
								iframeConfigurator.setChooseFutureFontStyle(getFontStyle(fontsSettings.getFontStyle()));

							if (fontsSettings.getFontFamily() != null && checkFontExists(fontsSettings.getFontFamily()))
							{
								iframeConfigurator.setChooseFutureFontName(fontsSettings.getFontFamily());
							}
							else
							{
								if(null != IAThemeCanonicalLocation)
								{
									File futurePathLocation = getFontFilePath(IAThemeCanonicalLocation, "upcomingFont", fontsSettings.getFontFamily());
									if(futurePathLocation.exists())
									{
										String customFontName = loadFont(futurePathLocation,iframeConfigurator.getChooseFutureFontStyle()).getName().trim();
										iframeConfigurator.setChooseFutureFontName(customFontName);
									}
									else
									{
										iframeConfigurator.setChooseFutureFontName(DesignerFonts.defaultFont.getName());
									}
								}
							}
							if (fontsSettings.getFontSize() > 0)
							{
								iframeConfigurator.setChooseFutureFontSize(fontsSettings.getFontSize());
							}
							else
							{
								iframeConfigurator.setChooseFutureFontSize(DesignerFonts.defaultFont.getSize());
							}
						}
					}
				}
			}
			// update install progress panel settings
			InstallerStepsConfigType.InstallProgressPanel installProgressPanel = installerStepsConfigType.getInstallProgressPanel();
			if (installProgressPanel != null)
			{
				// The XML option is renumbered by getImageOption before it is stored, e.g. an XML
				// value of 1 is stored as 3.
				int imageOption = installProgressPanel.getImageOption();
				installer.setInstallProgressImageOption(getImageOption(imageOption));
				String filePath = installProgressPanel.getFilePath();
				if (filePath != null)
				{
					String imageName = getImageFileName(filePath);
					String imagePath = "";
					// With a theme location, the progress image is taken from
					// Images/progressImage/ under the file name given in the XML.
					if (IAThemeCanonicalLocation != null)
					{
						imagePath = IAThemeCanonicalLocation + "Images" + File.separator + "progressImage" + File.separator;
					}
					else
					{
						imagePath = getImagePath(filePath);
					}
					installer.setInstallProgressImageName(imageName);
					installer.setInstallProgressImagePath(imagePath);
				}
			}
			// progress labels installer steps panel
			InstallerStepsConfigType.ProgressLabel progressLabel = installerStepsConfigType.getProgressLabel();
			// The install progress label works like the uninstall one above: the option is mapped
			// by name, and the selected label's position is searched in the ordered install
			// labels.
			if (progressLabel != null)
			{
				if (progressLabel.getLabelOption() != null)
				{
					installer.setInstallProgressLabelOption(getProgressLabelOption(progressLabel.getLabelOption().trim()));
				}

				if (progressLabel.getLabelToSelect() != null)
				{
					String labelToSelected = progressLabel.getLabelToSelect().trim();
					// finding index of the labelToSelected.
					Enumeration ee = installer.getOrderedInstallLabels().elements();
					// Index of the first label equal to the trimmed text; a label that isn't found
					// falls back to 0.
					int index = 0;
					boolean isFound = false;
					while (ee.hasMoreElements())
					{
						Object component = ee.nextElement();
						if (labelToSelected.equals(component))
						{
							isFound = true;
							break;
						}
						index++;
					}
					if (!isFound)
					{
						index = 0;
					}
					installer.setInstallProgressLabelIndex(index);
				}
			}
		}
	}
	
	/**
	 * Exact, case-sensitive match: "previousLabel" gives 3, "privateLabel" gives 2, and anything
	 * else gives 0.
	 */
	private static int getProgressLabelOption(String progressOption)
	{
		 int progressLabelOption = 0;
		if (progressOption.equals("previousLabel"))
			progressLabelOption = 3;
		else if (progressOption.equals("privateLabel"))
			progressLabelOption = 2;
		return progressLabelOption;
	}
	/**
	 * Swaps the XML numbering into the installer's: 0→1, 1→3, 2→0, 3→2. Values outside 0–3 give 0.
	 */
	@SuppressWarnings("UnusedAssignment")
	private static int getImageOption(int xmlOption)
	{
		int imageOption = 0;
		if (xmlOption == 0)
			imageOption = 1;
		else if (xmlOption == 1)
			imageOption = 3;
		else if (xmlOption == 2)
			imageOption = 0;
		else if (xmlOption == 3)
			imageOption = 2;
		return imageOption;
	}

	/**
	 * Methods that reads and updates detials (XML values to IA values) of  outer installer
	 * @param installer
	 * @param UIConfiguarations
	 */
	private static void updateOuterInstallFrameDetails(Installer installer, IAThemeConfigurationType UIConfiguarations, String IAThemeCanonicalLocation)
	{
		// Covers the background image, title font, banner style, frame size and frameless-window
		// buttons, each applied only when its element is present.
		InstallFrameConfigurator iframeConfigurator = installer.getInstallFrameConfigurator();
		OuterInstallerConfigType outerConfig = UIConfiguarations.getOuterinstallerconfig();

		if (outerConfig != null)
		{
			// configuring background image properties
			OuterFrameBGImageSettingsType backgroundImageSettings = outerConfig.getBackgroundimagesettings();
			if (backgroundImageSettings != null)
			{
				// Set before the path check, so the flag is applied even without an image path.
				iframeConfigurator.setUseBackgroundImage(backgroundImageSettings.isUseBackgroundImage());
				String filePath = backgroundImageSettings.getFilePath();
				if (filePath != null)
				{
					String backgroundImageFileName = getImageFileName(filePath);
					String bakgrndImagePath = "";
					// With a theme location, the image is read from Images/backgroundImage/ under
					// the XML file name; otherwise folder and name come from the XML path.
					if (IAThemeCanonicalLocation != null)
					{
						bakgrndImagePath = IAThemeCanonicalLocation + "Images" + File.separator + "backgroundImage" + File.separator;
					}
					else
					{
						bakgrndImagePath = getImagePath(filePath);
					}
					installer.getInstallFrameConfigurator().setBackgroundImageName(backgroundImageFileName);
					installer.getInstallFrameConfigurator().setBackgroundImagePath(bakgrndImagePath);
				}
				// Height and width fitting are read independently from the same element.
				OuterFrameBGImageSettingsType.ScaleToFit scaleToFit = backgroundImageSettings.getScaleToFit();
				if (scaleToFit != null)
				{
					iframeConfigurator.setFitBackgroundImageVertically(scaleToFit.isHeight());
					iframeConfigurator.setFitBackgroundImageHorizontally(scaleToFit.isWidth());
				}
				// Stored as text: "2" when mirroring for right-to-left is on and "1" when it is
				// off.
				if (backgroundImageSettings.isMirrorForRTL())
				{
					iframeConfigurator.setMirrorBidiImage("2");
				}
				else
				{
					iframeConfigurator.setMirrorBidiImage("1");
				}

			}

			// configuring foreground font properties
			FontSettingsType fontsSettings = outerConfig.getFontsettings();
			if (fontsSettings != null)
			{
				if (fontsSettings.getFontColor() != null)
					iframeConfigurator.setTitleTextColorRGB(colorStringParse(fontsSettings.getFontColor()).getRGB());

				if (fontsSettings.getFontStyle() != null)
					iframeConfigurator.setTitleTextFontStyle(getFontStyle(fontsSettings.getFontStyle()));

				// Same font resolution as the step labels, using Fonts/outerFrame/. Here a missing
				// size falls back to the designer's title font size.
				if (fontsSettings.getFontFamily() != null && checkFontExists(fontsSettings.getFontFamily()))
				{
					iframeConfigurator.setTitleTextFontName(fontsSettings.getFontFamily());
				}
				else
				{
					if(null != IAThemeCanonicalLocation)
					{
						File fontLocation = getFontFilePath(IAThemeCanonicalLocation, "outerFrame", fontsSettings.getFontFamily());
						if(fontLocation.exists())
						{
							String customFontName = loadFont(fontLocation,iframeConfigurator.getTitleTextFontStyle()).getName().trim();
							iframeConfigurator.setTitleTextFontName(customFontName);
						}
						else
						{
							iframeConfigurator.setTitleTextFontName(DesignerFonts.defaultFont.getName());
						}
					}
				}
				if (fontsSettings.getFontSize() > 0)
				{
					iframeConfigurator.setTitleTextFontSize(fontsSettings.getFontSize());
				}
				else
				{
					iframeConfigurator.setTitleTextFontSize(DesignerFonts.titleFontSize);
				}
				// Applied whenever font settings exist, independently of whether a color was
				// given.
				iframeConfigurator.setUseSystemTitleTextColorRGB(fontsSettings.isUsedefault());

			}

			// Read from a plain boolean of the outer section, so it is set whenever that section
			// exists.
			iframeConfigurator.setZerogBannerUI(outerConfig.isBeveledLogo());

			// configuring installer frame size
			OuterInstallerConfigType.InstallerSize installerSize = outerConfig.getInstallerSize();
			if (installerSize != null)
			{
				iframeConfigurator.setInstallFrameHeight(installerSize.getHeight());
				iframeConfigurator.setInstallFrameWidth(installerSize.getWidth());
			}

			// configuring frameless window button images
			OuterInstallerConfigType.FrameLessWindow framelessWindow = outerConfig.getFrameLessWindow();
			if (framelessWindow != null)
			{
				// Each button image is optional. With a theme location, the images come from
				// Images/minimizeButton/ and Images/closeButton/.
				iframeConfigurator.setDisplayFramelessWindow(framelessWindow.isUseFrameLess());
				String imagePath = framelessWindow.getMinimizeButtonPath();
				if (imagePath != null)
				{
					String imageFileName = getImageFileName(imagePath);
					String buttonImagePath = "";
					if (IAThemeCanonicalLocation != null)
					{
						buttonImagePath = IAThemeCanonicalLocation + "Images" + File.separator + "minimizeButton" + File.separator;
					}
					else
					{
						buttonImagePath = getImagePath(imagePath);
					}
					iframeConfigurator.setMinimizeBttnImagePath(buttonImagePath);
					iframeConfigurator.setMinimzeBttnImageName(imageFileName);
				}
				imagePath = framelessWindow.getCloseButtonPath();
				if (imagePath != null)
				{
					String imageFileName = getImageFileName(imagePath);
					String buttonImagePath = "";
					if (IAThemeCanonicalLocation != null)
					{
						buttonImagePath = IAThemeCanonicalLocation + "Images" + File.separator + "closeButton" + File.separator;
					}
					else
					{
						buttonImagePath = getImagePath(imagePath);
					}
					iframeConfigurator.setCloseBttnImageName(imageFileName);
					iframeConfigurator.setCloseBttnImagePath(buttonImagePath);
				}
			}
		}
	}

	/**
	 * Returns the folder part of a path, including its trailing separator.
	 */
	private static String getImagePath(final String path)
	{
		String imagePath = "";
		// getting image path
		if (path.lastIndexOf("\\") != -1)
		{
			// A backslash takes precedence: "C:\img\a.png" gives "C:\img\". Forward slashes are
			// used only when no backslash is present.
			imagePath = path.substring(0, path.lastIndexOf("\\") + 1);
		}
		else
		{
			// With no separator at all, lastIndexOf gives -1, so "a.png" yields an empty folder.
			imagePath = path.substring(0, path.lastIndexOf("/") + 1);
		}
		return imagePath;
	}

	/**
	 * Complement of getImagePath: the text after the last separator, with backslash checked first.
	 */
	private static String getImageFileName(final String path)
	{
		String fileName = "";
		// getting image file name
		if (path.lastIndexOf("\\") != -1)
		{
			fileName = path.substring(path.lastIndexOf("\\") + 1);
		}
		else
		{
			fileName = path.substring(path.lastIndexOf("/") + 1);
		}
		return fileName;
	}

	/**
	 * Methods that reads detials (updates XML read values to IA) of  inner installer
	 * @param installer
	 * @param UIConfiguarations
	 */
	private static void updateInnerInstallFrameDetails(Installer installer, IAThemeConfigurationType UIConfiguarations, String IAThemeCanonicalLocation)
	{
		// Covers the panel background, borders, body font, status and progress display, runtime
		// button colors and progress bar color.
		InstallFrameConfigurator iframeConfigurator = installer.getInstallFrameConfigurator();
		InnerInstallerConfigType InnerInstallerConfigType = UIConfiguarations.getInnerinstallerconfig();
		if (InnerInstallerConfigType != null)
		{
			InnerFrameBGColorSettingsType innerBackgrndColorSettings = InnerInstallerConfigType.getBackgroundcolorsettings();
			if (innerBackgrndColorSettings != null)
			{
				// Unlike the steps background, nothing is created here: without an existing
				// background settings object, the whole color element is ignored.
				if (iframeConfigurator.getInstallPanelBackgroundSettings() != null)
				{
					// A negative value leaves the behavior unchanged.
					if (innerBackgrndColorSettings.getBackgroundColor() >= 0)
					{
						iframeConfigurator.getInstallPanelBackgroundSettings().setBehavior(innerBackgrndColorSettings.getBackgroundColor());
						// Behavior 3 switches the transparent frame UI on; nothing here ever
						// switches it off.
						if (iframeConfigurator.getInstallPanelBackgroundSettings().getBehavior() == 3)
						{
							iframeConfigurator.setAllowTransparentInstallerFrameUI(true);
						}
					}
					if (innerBackgrndColorSettings.getColor() != null)
					{
						Color backgroundColor = colorStringParse(innerBackgrndColorSettings.getColor());
						iframeConfigurator.getInstallPanelBackgroundSettings().setColorRGB(backgroundColor.getRGB());
					}
				}
			}

			// Borders and, below, the status and progress flags are set whenever the inner section
			// exists.
			iframeConfigurator.setPanelBorder(InnerInstallerConfigType.isPanelborder());
			iframeConfigurator.setInnerInstallFrameBorder(InnerInstallerConfigType.isInnerInstallFrameBorder());
			FontSettingsType fontsSettings = InnerInstallerConfigType.getFontsettings();
			if (fontsSettings != null)
			{
				if (fontsSettings.getFontColor() != null)
					iframeConfigurator.setFontColorRGB(colorStringParse(fontsSettings.getFontColor()).getRGB());

				if (fontsSettings.getFontStyle() != null)
					iframeConfigurator.setFontStyle(getFontStyle(fontsSettings.getFontStyle()));

				// Same font resolution as the other sections, with Fonts/innerFrame/; a missing
				// size falls back to the designer default font size.
				if (fontsSettings.getFontFamily() != null && checkFontExists(fontsSettings.getFontFamily()))
				{
					iframeConfigurator.setFontName(fontsSettings.getFontFamily());
				}
				else
				{
					if(null != IAThemeCanonicalLocation)
					{
						File fontLocation = getFontFilePath(IAThemeCanonicalLocation,"innerFrame",fontsSettings.getFontFamily());
						if(fontLocation.exists())
						{
							String customFontName  = loadFont(fontLocation,iframeConfigurator.getFontStyle()).getName().trim();
							iframeConfigurator.setFontName(customFontName);
						}
						else
						{
							iframeConfigurator.setFontName(DesignerFonts.defaultFont.getName());
						}
					}
				}
				if (fontsSettings.getFontSize() > 0)
				{
					iframeConfigurator.setFontSize(fontsSettings.getFontSize());
				}
				else
				{
					iframeConfigurator.setFontSize(DesignerFonts.defaultFontSize);
				}
				iframeConfigurator.setUseSystemFontColorRGB(fontsSettings.isUsedefault());
			}
			iframeConfigurator.setShowStatusMessage(InnerInstallerConfigType.isShowStatusMessage());
			iframeConfigurator.setShowProgressBar(InnerInstallerConfigType.isShowProgressBar());
			iframeConfigurator.setShowIndeterminateProgressBar(InnerInstallerConfigType.isShowIndeterminateProgressBar());

			// update runtime panel configuration
			RuntimeButtonConfigType runtimeButtonSettings = InnerInstallerConfigType.getRuntimeButtonConfig();
			if (runtimeButtonSettings != null)
			{
				// The four button states work alike: a color is applied if given, and the behavior
				// is 0 when usedefault is true and 1 otherwise.
				ColorSettingsType disableColorSettings = runtimeButtonSettings.getDisableColorSettings();
				if (disableColorSettings != null)
				{
					if (disableColorSettings.getColor() != null)
						iframeConfigurator.setRuntimePanelDisabledButtonColor(colorStringParse(disableColorSettings.getColor()).getRGB());
					
					int colorBehaviour = 0;
					if (!disableColorSettings.isUsedefault())
						colorBehaviour = 1;
					iframeConfigurator.setRuntimePanelDisabledButtonBehavior(colorBehaviour);
				}
				
				ColorSettingsType displayColorSettings = runtimeButtonSettings.getDisplayColorSettings();
				if (displayColorSettings != null)
				{
					if (displayColorSettings.getColor() != null)
						iframeConfigurator.setRuntimePanelDisplayButtonColor(colorStringParse(displayColorSettings.getColor()).getRGB());
					
					int colorBehaviour = 0;
					if (!displayColorSettings.isUsedefault())
						colorBehaviour = 1;
					iframeConfigurator.setRuntimePanelDisplayButtonBehavior(colorBehaviour);
				}
				
				ColorSettingsType hoverColorSettings = runtimeButtonSettings.getHoverColorSettings();
				if (hoverColorSettings != null)
				{
					if (hoverColorSettings.getColor() != null)
						iframeConfigurator.setRuntimePanelHoverButtonColor(colorStringParse(hoverColorSettings.getColor()).getRGB());
					
					int colorBehaviour = 0;
					if (!hoverColorSettings.isUsedefault())
						colorBehaviour = 1;
					iframeConfigurator.setRuntimePanelHoverButtonBehavior(colorBehaviour);
				}

				ColorSettingsType selectColorSettings = runtimeButtonSettings.getSelectColorSettings();
				if (selectColorSettings != null)
				{
					if (selectColorSettings.getColor() != null)
						iframeConfigurator.setRuntimePanelSelectedButtonColor(colorStringParse(selectColorSettings.getColor()).getRGB());
					
					int colorBehaviour = 0;
					if (!selectColorSettings.isUsedefault())
						colorBehaviour = 1;
					iframeConfigurator.setRuntimePanelSelectedButtonBehavior(colorBehaviour);
				}
			}
			
			// update progress bar configuration.
			ProgressBarConfigType progressBarConfig = InnerInstallerConfigType.getProgressBarConfig();
			if (progressBarConfig != null)
			{
				// Only the color element of the progress bar config is read.
				ColorSettingsType progressBarColorSettings = progressBarConfig.getProgressBarColorSettings();
				if (progressBarColorSettings != null)
				{
					if (progressBarColorSettings.getColor() != null)
						iframeConfigurator.setProgressBarColorRGB(colorStringParse(progressBarColorSettings.getColor()).getRGB());
					
					// The usedefault value is passed through unchanged, unlike the button states
					// above, which turn it into 0 or 1.
					iframeConfigurator.setUseProgressBarColor(progressBarColorSettings.isUsedefault());
				}
			}
		}
	}

	/**
	 * Checks whether the given font family is one of the application's known font names.
	 * @param fontfamilyParam
	 * @return
	 */
	private static boolean checkFontExists(final String fontfamilyParam)
	{
		// Both sides are trimmed, so " Arial " matches "Arial". The match is case-sensitive. Names
		// added by loadFont count as well.
		boolean isFontFamilyExist = false;
		for(String applicationFontVal : applicationFontNames)
		{
			if(applicationFontVal.trim().equals(fontfamilyParam.trim()))
			{
				isFontFamilyExist = true;
				break;
			}
		}
		return isFontFamilyExist;
	}

	/**
	 * E.g. location "<t>/" with frame "innerFrame" and family "Foo" gives
	 * <t>/Fonts/innerFrame/Foo.ttf.
	 */
	private static File getFontFilePath(String IAThemeCanonicalLocation, String frameName, String fontFamily)
	{
		return new File(IAThemeCanonicalLocation + "Fonts" + File.separator + frameName + File.separator + fontFamily + ".ttf");
		
	}
	/**
	 * Loads the theme font in the given style at size 12 and copies the file into the program font
	 * folder, named after the font's internal name. The name is then added to the known list, so
	 * later lookups of that name skip loading.
	 */
	private static Font loadFont(File font, int styleConstant)
	{
		String fontFileLocation = font.getAbsolutePath();
		// The folder is marked writable before the copy into it.
		File fontDirectory = new File(FontChooserImporter.IA_FONT_DIR);
		Font customFont  = null;
		try
		{
			fontDirectory.setWritable(true);
			 CopyableFile destFile = new CopyableFile(fontFileLocation);
			 // The size only sets up the derived font; callers use only its name.
			 customFont = getCustomFont(destFile.getAbsolutePath().trim(),styleConstant,Float.parseFloat("12"));
			 CopyableFile.copy(destFile, new CopyableFile(FontChooserImporter.IA_FONT_DIR + File.separator + (customFont.getName().trim()) + ".ttf"));
			 // The name is added only after the copy succeeds, because any exception skips this
			 // line.
			 applicationFontNames.add(new String(customFont.getName().trim())); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return customFont ;
	}
	/**
	 * Method to create custom font
	 * 
	 * @param fontNameParam
	 * @param styleConstant
	 * @param size
	 * @return
	 */
	private static Font getCustomFont(String fontNameParam, int styleConstant, float size)
	{
		// Returns the fallback font when the file is missing or can't be read as TrueType, so
		// callers always get a font from this method.
		File customTTFFont = new File(fontNameParam);
		Font customFont = null;
		if (customTTFFont.exists())
		{
			try
			{
				// The file is read as TrueType, then derived to the requested style and size.
				customFont = Font.createFont(Font.TRUETYPE_FONT, customTTFFont).deriveFont(styleConstant, size);
			}
			catch(FontFormatException ex)
			{
				ex.printStackTrace();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
			if (customFont == null)
				return DesignerFonts.fallbackFont;
			else
				return customFont;
		}
		else
			return DesignerFonts.fallbackFont;
	}
	
	/**
	 * Compares against the localized style names from the resource bundle, ignoring case; text
	 * that doesn't match gives Font.PLAIN.
	 */
	private static int getFontStyle(String fontStyleString)
	{
		int fontStyle = Font.PLAIN;
		if (fontStyleString.equalsIgnoreCase(IAResourceBundle.getValue("Designer.FontChooser.Styles.plain")))
		{
			fontStyle = Font.PLAIN;
		}
		else if (fontStyleString.equalsIgnoreCase(IAResourceBundle.getValue("Designer.FontChooser.Styles.bold")))
		{
			fontStyle = Font.BOLD;
		}
		else if (fontStyleString.equalsIgnoreCase(IAResourceBundle.getValue("Designer.FontChooser.Styles.italic")))
		{
			fontStyle = Font.ITALIC;
		}
		else if (fontStyleString.equalsIgnoreCase(IAResourceBundle.getValue("Designer.FontChooser.Styles.boldItalic")))
		{
			// Bold italic is the bitwise union of the two style flags.
			fontStyle = Font.BOLD | Font.ITALIC;
		}
		return fontStyle;
	}

	/**
	 * @param rgbStringColorParm is a string value like "rgb(r,g,b)"
	 * @return
	 */
	private static Color colorStringParse(String rgbStringColorParm) throws IllegalArgumentException
	{
		// Turns "rgb(r,g,b)" text into a Color, falling back to black for null or text that
		// doesn't match.
		if (rgbStringColorParm != null)
		{
			// Spaces are allowed after "rgb", inside the brackets and after commas, but not before
			// commas: "rgb( 10, 20,30 )" matches and "rgb(10 ,20,30)" gives black.
			Pattern pattern = Pattern.compile("rgb *\\( *([0-9]+), *([0-9]+), *([0-9]+) *\\)");
			Matcher matcher = pattern.matcher(rgbStringColorParm);
			if (matcher.matches())
			{
				// Components above 255 make the Color constructor throw IllegalArgumentException,
				// which this method passes on to the caller.
				Color rgbColor = new Color(Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2)), Integer.valueOf(matcher.group(3)));
				return rgbColor;
			}
			else
			{
				return Color.black;
			}
		}
		else
		{
			return Color.black;
		}
	}

	/**
	 * Builds a W3C XML Schema from the theme XSD; returns null after printing a message if the
	 * file can't be loaded.
	 */
	private static Schema addXSDSchema()
	{
		Schema schema = null;
		SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		try
		{
			schema = factory.newSchema(new File(THEME_XSD_lOCATION));
		}
		catch(SAXException ex)
		{
			System.err.println("Could not read XSD schema while importing theme.");
		}
		return schema;
	}

	/**
	 * Sends a change event with the installer as its source through the installer's manager, and
	 * prints to the error stream when there is no installer or no manager.
	 */
	private static void propertyChange(Installer installer, String propertyName, Object oldValue, Object newValue)
	{
		if (installer != null)
		{
			PropertyChangeManager propertyChangeManager = (PropertyChangeManager) installer.getPropertyChangeManager();
			if (propertyChangeManager != null)
			{
				propertyChangeManager.propertyChange(new PropertyChangeEvent(installer, propertyName, oldValue, newValue));
			}
			else
			{
				System.err.println("Unmarshal_IAThemeConfig.propertyChange: The Object: " + installer);
				System.err.println("    contained an Installer: " + installer);
				System.err.println("    that did not possess a property change manager");
			}
		}
		else
		{
			System.err.println("Unmarshal_IAThemeConfig.propertyChange: Object " + installer + " doesn't have a parent Installer");
		}
	}

	/**
	 * Copies the whole file through NIO channels, overwriting the destination.
	 */
	private static void copyFile(File sourceFile, File destFile) throws FileNotFoundException, IOException
	{
		FileChannel source = null;
		FileChannel destination = null;

		try
		{
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			// Copies from position 0 for the source's full size in a single transfer call.
			destination.transferFrom(source, 0, source.size());
		}
		finally
		{
			// Both channels are closed in finally, so if opening the destination throws, the open
			// source channel is still closed.
			if (source != null)
				source.close();
			if (destination != null)
				destination.close();
		}
	}

}
