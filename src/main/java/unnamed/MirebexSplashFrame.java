package unnamed;

import java.awt.Frame;
import java.awt.Image;

/**
 *  A splash in a frame of its own (a title bar and a place in the task bar)
 *  rather than in a bare window.
 */
public class MirebexSplashFrame extends MirebexSplashWindow {
	public MirebexSplashFrame(String text,Image splashImage,boolean hasProgress,boolean useHiddenFrame,Frame owner,String undecorated, String minimizeIconName,String minimizeIconPath,String closeIconName, String closeIconPath,int titleLabelStyle, String titleLabelFontName, int titleLabelSize, int titleLabelFlags,boolean showCancelButton,String skipProgressBarColor,int progressBarRgb) {
		super(text, splashImage, hasProgress, useHiddenFrame, owner, undecorated, minimizeIconName, minimizeIconPath, closeIconName, closeIconPath, titleLabelStyle, titleLabelFontName, titleLabelSize, titleLabelFlags, showCancelButton, skipProgressBarColor, progressBarRgb);
	}
}
