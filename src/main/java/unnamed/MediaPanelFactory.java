/*
 * Builds splash and locale-choice panels, each through a full constructor that takes text, numbers
 * and options, with a fallback when that constructor throws anything. The fallback panels receive
 * only the image, the flags or locale array, and the frame. Every other argument is dropped, and
 * the caller gets a plainer panel instead of an exception.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Locale;

public class MediaPanelFactory {
	public static FrameHost createMediaPanel(String s, Image image, boolean flag, boolean flag1, Frame frame,
			String s1, String s2, String s3, String s4, String s5, int i, String s6, int j, int k, boolean flag2, String s7, int l) {
		try {
			return new MirebexSplashWindow(s, image, flag, flag1, frame, s1, s2, s3, s4, s5, i, s6, j, k, flag2,
					s7, l);
		} catch (Throwable t) {
			return new BasicMediaPanel(image, flag, flag1, frame);
		}
	}

	public static ModalFrameHost createMultiLocaleMediaPanel(String s, String s1, String s2, Image image, Locale alocale[],
			Frame frame, String s3, String s4, String s5, String s6, String s7, int i, String s8,
			int j, int k, ArrayList<Integer> arraylist, String s9, int l) {
		try {
			return new LocaleMediaPanelImpl(s, s1, s2, image, alocale, frame, s3, s4, s5, s6, s7, i, s8, j,
					k, arraylist, s9, l);
		} catch (Throwable t) {
			return new BasicLocaleMediaPanel(image, alocale, frame);
		}
	}

	/**
	 * Same fallback as createMediaPanel, with a shorter argument list for the full constructor.
	 */
	public static FrameHost createMediaPanelSimple(String s, Image image, boolean flag, boolean flag1, Frame frame,
			int i, String s1, int j, int k, String s2, boolean flag2, String s3, int l) {
		try {
			return new MirebexSplashWindow(s, image, flag, flag1, frame, i, s1, j, k, s2, flag2, s3, l);
		} catch (Throwable t) {
			return new BasicMediaPanel(image, flag, flag1, frame);
		}
	}

	/**
	 * Same fallback as createMultiLocaleMediaPanel; the arraylist and the strings are lost if the
	 * full panel fails.
	 */
	public static ModalFrameHost createMultiLocaleMediaPanelSimple(String s, String s1, String s2, Image image, Locale alocale[],
			Frame frame, int i, String s3, int j, int k, String s4, ArrayList<Integer> arraylist, String s5, int l) {
		try {
			return new LocaleMediaPanelImpl(s, s1, s2, image, alocale, frame, i, s3, j, k, s4, arraylist, s5, l);
		} catch (Throwable t) {
			return new BasicLocaleMediaPanel(image, alocale, frame);
		}
	}
}
