/*
 * Turns a project's install frame settings into the JAXB theme tree and writes that tree to disk.
 * getThemeConfiguration reads the InstallFrameConfigurator field by field into new outer and inner
 * sections. Along the way, getColorStringFormat formats every colour and getFontStyle names every
 * font style, through the private getFontSettings and getColorSettings builders. doMarshal then
 * writes the tree it is given. No state is kept between calls, so the caller passes the theme
 * returned by the first step to the second.
 */
package com.zerog.ia.designer.jaxb.schema;

import com.zerog.ia.designer.jaxb.ColorSettingsType;
import com.zerog.ia.designer.jaxb.FontSettingsType;
import com.zerog.ia.designer.jaxb.IAThemeConfigurationType;
import com.zerog.ia.designer.jaxb.InnerFrameBGColorSettingsType;
import com.zerog.ia.designer.jaxb.InnerInstallerConfigType;
import com.zerog.ia.designer.jaxb.OuterFrameBGImageSettingsType;
import com.zerog.ia.designer.jaxb.OuterInstallerConfigType;
import com.zerog.ia.designer.jaxb.ProgressBarConfigType;
import com.zerog.ia.designer.jaxb.RuntimeButtonConfigType;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Writes an installer theme: the theme of a project's install frame settings
 * (what Unmarshal_IAThemeConfig reads back), as ia_theme_configuaration.xml.
 */
public class Marshal_IAThemeConfig
{
	/**
	 * The name under which doMarshal writes the theme inside the contents folder.
	 */
	public static final String THEME_FILE_NAME = "ia_theme_configuaration.xml";

	/**
	 * @return the colour as the theme writes it, "rgb(r,g,b)"
	 */
	public static String getColorStringFormat(int rgb)
	{
		// new Color(int) ignores the top byte (alpha), so only the low 24 bits count. For example,
		// 0xFF336699 gives "rgb(51,102,153)".
		Color color = new Color(rgb);
		return "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
	}

	/**
	 * @return the name of a font style (the designer's names, as the theme's reader takes them)
	 */
	public static String getFontStyle(int style)
	{
		// These are exact comparisons, so only the style values 1, 2 and 3 get their own names.
		// Every other value, 0 included, falls through to plain.
		if (style == (Font.BOLD | Font.ITALIC))
		{
			return IAResourceBundle.getValue("Designer.FontChooser.Styles.boldItalic");
		}
		else if (style == Font.BOLD)
		{
			return IAResourceBundle.getValue("Designer.FontChooser.Styles.bold");
		}
		else if (style == Font.ITALIC)
		{
			return IAResourceBundle.getValue("Designer.FontChooser.Styles.italic");
		}
		// The text is looked up in IAResourceBundle when the theme is written, so the file holds
		// whatever that bundle returns for the key rather than a fixed token.
		return IAResourceBundle.getValue("Designer.FontChooser.Styles.plain");
	}

	/**
	 * The theme of the frame settings: the outer frame and the install panels.
	 */
	public static IAThemeConfigurationType getThemeConfiguration(InstallFrameConfigurator configurator)
	{
		// Every section object is created fresh here. installerStepsConfig is never set, so the
		// written theme has no steps element.
		IAThemeConfigurationType theme = new IAThemeConfigurationType();

		OuterInstallerConfigType outer = new OuterInstallerConfigType();
		OuterFrameBGImageSettingsType background = new OuterFrameBGImageSettingsType();
		background.setUseBackgroundImage(configurator.getUseBackgroundImage());
		// The folder and file name are joined by plain concatenation, so the path getter must
		// already end with a separator (or be empty) for the result to name a file inside that
		// folder.
		background.setFilePath(configurator.getBackgroundImagePath() + configurator.getBackgroundImageName());
		OuterFrameBGImageSettingsType.ScaleToFit scaleToFit = new OuterFrameBGImageSettingsType.ScaleToFit();
		scaleToFit.setWidth(configurator.getFitBackgroundImageHorizontally());
		scaleToFit.setHeight(configurator.getFitBackgroundImageVertically());
		background.setScaleToFit(scaleToFit);
		// Only the string "2" counts as mirroring. Calling equals on the literal also handles a
		// null setting, which gives false.
		background.setMirrorForRTL("2".equals(configurator.getMirrorBidiImage()));
		outer.setBackgroundimagesettings(background);
		// The outer frame's title font. Its colour is formatted by getColorStringFormat, and the
		// system-colour flag becomes usedefault unchanged.
		outer.setFontsettings(getFontSettings(configurator.getTitleTextFontName(), configurator.getTitleTextFontStyle(),
				configurator.getTitleTextFontSize(), configurator.getTitleTextColorRGB(), configurator.getUseSystemTitleTextColorRGB()));
		outer.setBeveledLogo(configurator.getZerogBannerUI());
		OuterInstallerConfigType.InstallerSize size = new OuterInstallerConfigType.InstallerSize();
		size.setWidth(configurator.getInstallFrameWidth());
		size.setHeight(configurator.getInstallFrameHeight());
		outer.setInstallerSize(size);
		// The minimize and close image paths below are joined from folder and name the same way as
		// the background image path.
		OuterInstallerConfigType.FrameLessWindow frameless = new OuterInstallerConfigType.FrameLessWindow();
		frameless.setUseFrameLess(configurator.isDisplayFramelessWindow());
		frameless.setMinimizeButtonPath(configurator.getMinimizeBttnImagePath() + configurator.getMinimzeBttnImageName());
		frameless.setCloseButtonPath(configurator.getCloseBttnImagePath() + configurator.getCloseBttnImageName());
		outer.setFrameLessWindow(frameless);
		theme.setOuterinstallerconfig(outer);

		InnerInstallerConfigType inner = new InnerInstallerConfigType();
		InnerFrameBGColorSettingsType panelBackground = new InnerFrameBGColorSettingsType();
		// The behaviour code is copied as it is, and the colour is formatted and written even when
		// the behaviour does not use it.
		panelBackground.setBackgroundColor(configurator.getInstallPanelBackgroundSettings().getBehavior());
		panelBackground.setColor(getColorStringFormat(configurator.getInstallPanelBackgroundSettings().getColorRGB()));
		inner.setBackgroundcolorsettings(panelBackground);
		inner.setPanelborder(configurator.getPanelBorder());
		inner.setShowStatusMessage(configurator.isShowStatusMessage());
		inner.setShowProgressBar(configurator.isShowProgressBar());
		inner.setShowIndeterminateProgressBar(configurator.isShowIndeterminateProgressBar());
		inner.setFontsettings(getFontSettings(configurator.getFontName(), configurator.getFontStyle(),
				configurator.getFontSize(), configurator.getFontColorRGB(), configurator.getUseSystemFontColorRGB()));
		RuntimeButtonConfigType buttons = new RuntimeButtonConfigType();
		// For each button state, only behaviour 1 gives usedefault false. For example, behaviour 0
		// or 2 writes the colour with usedefault true.
		buttons.setDisplayColorSettings(getColorSettings(configurator.getRuntimePanelDisplayButtonColor(), configurator.getRuntimePanelDisplayButtonBehavior() != 1));
		buttons.setHoverColorSettings(getColorSettings(configurator.getRuntimePanelHoverButtonColor(), configurator.getRuntimePanelHoverButtonBehavior() != 1));
		buttons.setSelectColorSettings(getColorSettings(configurator.getRuntimePanelSelectedButtonColor(), configurator.getRuntimePanelSelectedButtonBehavior() != 1));
		buttons.setDisableColorSettings(getColorSettings(configurator.getRuntimePanelDisabledButtonColor(), configurator.getRuntimePanelDisabledButtonBehavior() != 1));
		inner.setRuntimeButtonConfig(buttons);
		ProgressBarConfigType progressBar = new ProgressBarConfigType();
		// Unlike the button states, usedefault here comes directly from isUseProgressBarColor
		// rather than from a behaviour code.
		progressBar.setProgressBarColorSettings(getColorSettings(configurator.getProgressBarColorRGB(), configurator.isUseProgressBarColor()));
		inner.setProgressBarConfig(progressBar);
		inner.setInnerInstallFrameBorder(configurator.isInnerInstallFrameBorder());
		theme.setInnerinstallerconfig(inner);
		return theme;
	}

	/**
	 * Writes the theme into the folder of its contents.
	 */
	public static void doMarshal(IAThemeConfigurationType theme, File contentsDirectory) throws JAXBException
	{
		// mkdirs also creates missing parents and does nothing if the folder exists. Its result is
		// not checked, so a folder that cannot be made only shows up when the file is written
		// below.
		contentsDirectory.mkdirs();
		// A new JAXBContext is built on every call, bound to the root class only; JAXB reaches the
		// section classes through its fields.
		Marshaller marshaller = JAXBContext.newInstance(IAThemeConfigurationType.class).createMarshaller();
		// Produces indented, line-broken XML; without this property the document is written
		// without formatting whitespace.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// Writes to THEME_FILE_NAME inside the folder, replacing any file already there.
		marshaller.marshal(theme, new File(contentsDirectory, THEME_FILE_NAME));
	}

	/**
	 * Shared by the outer title font and the inner panel font. The style int and RGB int are
	 * turned into the theme's text forms here.
	 */
	private static FontSettingsType getFontSettings(String family, int style, int size, int rgb, boolean useDefault)
	{
		FontSettingsType font = new FontSettingsType();
		font.setFontFamily(family);
		font.setFontStyle(getFontStyle(style));
		font.setFontSize(size);
		font.setFontColor(getColorStringFormat(rgb));
		font.setUsedefault(useDefault);
		return font;
	}

	/**
	 * Shared by the four button states and the progress bar. Each call returns a new object.
	 */
	private static ColorSettingsType getColorSettings(int rgb, boolean useDefault)
	{
		ColorSettingsType color = new ColorSettingsType();
		color.setColor(getColorStringFormat(rgb));
		color.setUsedefault(useDefault);
		return color;
	}
}
