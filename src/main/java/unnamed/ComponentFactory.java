/*
 * Static factory methods build the installer's Swing and AWT widgets, so every caller gets its
 * components through one place that applies locale and platform adjustments. Bidirectional-text
 * handling comes from the BidiUtilFactory instance: right-to-left locales get reoriented text, a
 * different label alignment or dedicated bidi fields. On Unix other than macOS, text fields get
 * the designer text-field font, and on macOS image buttons get a plain JButton UI delegate. Many
 * factories catch any Throwable during construction and then return null, so callers must check
 * for null; the progress bar instead falls back to a second implementation. Every factory builds a
 * new instance on each call.
 */
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ui.gui.swing.OSXSecureTextInputServices;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ComponentFactory implements ComponentProvider {
	public static Color defaultColor = null;

	/**
	 * Delegates with a null options array.
	 */
	public static InstallerButton createLabel(String s) {
		return createLabelWithOptions(s, null);
	}

	public static InstallerButton createLabelWithOptions(String s, String[] strings) {
		return new InstallerButton(s, strings);
	}

	/**
	 * Each call returns a new InstallerButtonGroup; createPlainPanel below builds the same type.
	 */
	public static ComponentGroup createSimplePanel() {
		return new InstallerButtonGroup();
	}

	public static ComponentGroup createPlainPanel() {
		return new InstallerButtonGroup();
	}

	public static CheckableItem createEmptyTextField() {
		return createTextField("");
	}

	/**
	 * Builds a ThemedCheckBox whose text is s; createEmptyTextField passes an empty string here.
	 */
	public static CheckableItem createTextField(String s) {
		return new ThemedCheckBox(s);
	}

	public static ListBoxImpl createListBox() {
		return new ListBoxImpl();
	}

	/**
	 * Text is reordered for the preferred orientation before the frame is built with an empty id;
	 * any Throwable, including one from the bidi utility, is printed and the result is null.
	 */
	public static TextBlockControl createTextBlock(String s, InstallFrameConfigurator inst) {
		BidiUtil bidiutil = BidiUtilFactory.getInstance();
		try {
			s = bidiutil.applyTextOrientation(s, bidiutil.getPreferredOrientation());
			return new TextBlockFrame(s, inst, "");
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * Same steps as createTextBlock, but s1 becomes the frame's id.
	 */
	public static TextBlockControl createTextBlockWithId(String s, InstallFrameConfigurator inst, String s1) {
		BidiUtil bidiutil = BidiUtilFactory.getInstance();
		try {
			s = bidiutil.applyTextOrientation(s, bidiutil.getPreferredOrientation());
			return new TextBlockFrame(s, inst, s1);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	public static ModalDialog createDialog(Frame frame, String s) {
		return new ModalDialog(frame, s, true);
	}

	/**
	 * Passes 5 and 2, which createGridLayoutSized remaps to 20 and 30.
	 */
	public static GridLayoutImpl createGridLayout() {
		return createGridLayoutSized(5, 2);
	}

	/**
	 * Each argument is remapped before construction: i values 3, 4 and 5 become 22, 21 and 20, and
	 * j values 0, 1 and 2 become 32, 31 and 30; any other value passes through unchanged. For
	 * example (4, 7) builds GridLayoutImpl(21, 7). A failed construction is swallowed and null is
	 * returned.
	 */
	public static GridLayoutImpl createGridLayoutSized(int i, int j) {
		GridLayoutImpl gridlayout = null;
		try {
			switch (i) {
			case 3:
				i = 22;
				break;

			case 4:
				i = 21;
				break;

			case 5:
				i = 20;
				break;
			}
			switch (j) {
			case 0:
				j = 32;
				break;

			case 1:
				j = 31;
				break;

			case 2:
				j = 30;
				break;
			}
			gridlayout = new GridLayoutImpl(i, j);
		} catch (Throwable throwable) {
		}
		return gridlayout;
	}

	public static GridBagContainer createGridBagPanel() {
		return new GridBagPanel();
	}

	public static CustomRadioButton createRadioButton(String s) {
		return new CustomRadioButton(s);
	}

	public static SliderImpl createSlider() {
		return new SliderImpl();
	}

	/**
	 * The result is assigned only after setVisibleRowCount succeeds, so a throw in either step
	 * returns null rather than a partly set slider.
	 */
	public static SliderImpl createSliderWithValue(int i) {
		SliderImpl slider = null;
		try {
			SliderImpl _slider = new SliderImpl();
			_slider.setVisibleRowCount(i);
			slider = _slider;
		} catch (Throwable t) {
		}
		return slider;
	}

	/**
	 * Left-to-right orientation selects mode 1 and right-to-left selects mode 2; an
	 * IllegalStateException from the bidi utility falls back to mode 1.
	 */
	public static LabelComponent createStatusLabel(String s) {
		try {
			if (BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()) {
				return createLabelWithAlignment(s, alignmentForMode(1));
			}
			return createLabelWithAlignment(s, alignmentForMode(2));
		} catch (java.lang.IllegalStateException e) {
			return createLabelWithAlignment(s, alignmentForMode(1));
		}
	}

	public static LabelComponent createLabelWithAlignment(String s, int i) {
		return new LabelImpl(s, i);
	}

	/**
	 * Mode 1 gives 2, mode 2 gives 4 and mode 0 gives 0; any other mode keeps the initial 2, the
	 * same result as mode 1.
	 */
	public static int alignmentForMode(int i) {
		byte alignment = 2;
		switch (i) {
		case 1:
			alignment = 2;
			break;

		case 2:
			alignment = 4;
			break;

		case 0:
			alignment = 0;
			break;
		}
		return alignment;
	}

	/**
	 * Builds a ScrollingTextArea; flag is inverted, so true turns line wrapping off and false
	 * turns it on. Returns null if construction throws.
	 */
	public static ScrollingTextArea createCheckBox(boolean flag) {
		ScrollingTextArea wrappingTextArea = null;
		try {
			ScrollingTextArea textArea = new ScrollingTextArea();
			textArea.setLineWrapping(!flag);
			wrappingTextArea = textArea;
		} catch (Throwable t) {
		}
		return wrappingTextArea;
	}

	public static ScrollingTextArea createCheckBoxWithListeners(boolean flag, boolean flag1) {
		ScrollingTextArea wrappingTextArea = null;
		try {
			// The anonymous subclass replaces the inherited focus handlers with empty ones, so
			// focus events reaching these methods do nothing.
			ScrollingTextArea textArea = new ScrollingTextArea() {
				@Override
				public void focusGained(FocusEvent focusevent) {
				}

				@Override
				public void focusLost(FocusEvent focusevent) {
				}
			};
			textArea.setLineWrapping(!flag);
			wrappingTextArea = textArea;
		} catch (Throwable t) {
		}
		return wrappingTextArea;
	}

	/**
	 * Same as createCheckBoxWithListeners; the paint overrides only call the superclass, so
	 * drawing is unchanged.
	 */
	public static ScrollingTextArea createCheckBoxWithPainting(boolean flag, boolean flag1) {
		ScrollingTextArea wrappingTextArea = null;
		try {
			ScrollingTextArea textArea = new ScrollingTextArea() {
				@Override
				public void focusGained(FocusEvent focusevent) {
				}

				@Override
				public void focusLost(FocusEvent focusevent) {
				}

				@Override
				public void paint(Graphics g) {
					super.paint(g);
				}

				@Override
				public void paintComponent(Graphics g) {
					super.paintComponent(g);
				}
			};
			textArea.setLineWrapping(!flag);
			wrappingTextArea = textArea;
		} catch (Throwable t) {
		}
		return wrappingTextArea;
	}

	public static ScrollingTextArea createToggle() {
		return new BasicTextArea();
	}

	public static ScrollingTextArea createToggleWithListeners(boolean flag) {
		// Focus handlers are emptied in the same way as in createCheckBoxWithListeners.
		return new BasicTextArea() {
			@Override
			public void focusGained(FocusEvent focusevent) {
			}

			@Override
			public void focusLost(FocusEvent focusevent) {
			}
		};
	}

	public static ScrollingTextArea createToggleWithPainting(boolean flag) {
		return new BasicTextArea() {
			@Override
			public void focusGained(FocusEvent focusevent) {
			}

			@Override
			public void focusLost(FocusEvent focusevent) {
			}

			@Override
			public void paint(Graphics g) {
				super.paint(g);
			}

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
			}
		};
	}

	public static TextActionSource createTextInput() {
		return createTextInputField("", false);
	}

	public static TextActionSource createTextInputWithText(String s) {
		return createTextInputField(s, false);
	}

	/**
	 * In a bidi locale a BidiTextField is built and flag is not passed to it; its font is set only
	 * in the font-override render mode, and orientation is applied only when the VM version string
	 * is also "5". Other locales take the ordinary text-field path with flag.
	 */
	public static TextActionSource createBidiTextInput(String s, boolean flag) {
		BidiUtil bidiutil = BidiUtilFactory.getInstance();
		if (bidiutil.isBidiLocale()) {
			BidiTextField bidiTextInputField = new BidiTextField(s);
			if (RenderMode.fontOverrideMode.equals(RenderMode.getCurrentMode())) {
				bidiTextInputField.setFont(DesignerFonts.textFieldFont);
				if ("5".equals(bidiutil.getJavaVMVersion())) {
					BidiSupport.applyOrientation(bidiTextInputField);
				}
			}
			return bidiTextInputField;
		}
		return createTextInputField(s, flag);
	}

	/**
	 * Bidi locales get a BasicTextArea constructed with true plus empty focus handlers; other
	 * locales get the result of createToggleWithListeners.
	 */
	public static ScrollingTextArea createBidiToggle(boolean flag) {
		BidiUtil bidiutil = BidiUtilFactory.getInstance();
		if (bidiutil.isBidiLocale()) {
			return new BasicTextArea(true) {
				@Override
				public void focusGained(FocusEvent focusevent) {
				}

				@Override
				public void focusLost(FocusEvent focusevent) {
				}
			};
		}
		return createToggleWithListeners(flag);
	}

	public static LinkLabel createLinkLabel(String s) {
		return new LinkLabel(s);
	}

	public static LinkLabel createHyperlink(String s) {
		return new Hyperlink(s);
	}

	public static TextActionSource createJapaneseTextInput(String s, boolean flag) {
		DesignerTextField textField = null;
		try {
			DesignerTextField _textField = new DesignerTextField(s, flag) {
				// Japanese fonts show the backslash as a yen sign, so the two are swapped
				@Override
				public String getText() {
					// The locale is read on every call, so the swap follows the desired locale at
					// the moment of each get or set. In setText the regex "\\\\" matches one
					// backslash; in getText the replacement "\\\\" writes one backslash, because
					// replaceAll treats a backslash in the replacement as an escape. Example:
					// setText("C:\temp") stores "C:¥temp" and getText returns "C:\temp"; a yen
					// sign typed directly is also read back as a backslash.
					String s1 = super.getText();
					if (IAResourceBundle.getDesiredLocale().getLanguage().equals(Locale.JAPANESE.getLanguage()))
						s1 = s1.replaceAll("\u00a5", "\\\\");
					return s1;
				}

				@Override
				public void setText(String s1) {
					if (IAResourceBundle.getDesiredLocale().getLanguage().equals(Locale.JAPANESE.getLanguage()))
						s1 = s1.replaceAll("\\\\", "\u00a5");
					super.setText(s1);
				}
			};
			// Only Unix systems other than macOS get the designer font; unlike
			// createTextInputField, no bidi orientation is applied here.
			if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
				_textField.setFont(DesignerFonts.textFieldFont);
			}
			textField = _textField;
		} catch (Throwable t) {
		}
		return textField;
	}

	public static TextActionSource createTextInputField(String s, boolean flag) {
		DesignerTextField textField = null;
		try {
			DesignerTextField _textField = new DesignerTextField(s, flag);
			// The font is applied only on Unix other than macOS, and on that path orientation is
			// also applied when the locale is bidi and the VM version string is "5"; other
			// platforms keep the field's defaults. Any Throwable yields null.
			if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
				_textField.setFont(DesignerFonts.textFieldFont);
				BidiUtil bidiutil = BidiUtilFactory.getInstance();
				if (bidiutil.isBidiLocale() && "5".equals(bidiutil.getJavaVMVersion())) {
					BidiSupport.applyOrientation(_textField);
				}
			}
			textField = _textField;
		} catch (Throwable t) {
		}
		return textField;
	}

	/**
	 * Same steps as createTextInputField, with flag1 passed as a third constructor argument.
	 */
	public static TextActionSource createTextInputFieldEx(String s, boolean flag, boolean flag1) {
		DesignerTextField textField = null;
		try {
			DesignerTextField _textField = new DesignerTextField(s, flag, flag1);
			if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
				_textField.setFont(DesignerFonts.textFieldFont);
				BidiUtil bidiutil = BidiUtilFactory.getInstance();
				if (bidiutil.isBidiLocale() && "5".equals(bidiutil.getJavaVMVersion())) {
					BidiSupport.applyOrientation(_textField);
				}
			}
			textField = _textField;
		} catch (Throwable t) {
		}
		return textField;
	}

	public static TextActionSource createPasswordInput() {
		return createPasswordField(false);
	}

	public static TextActionSource createPasswordField(boolean flag) {
		return new SecurePasswordField(flag);
	}

	/**
	 * Uses the no-argument constructor, then sets c as the character shown in place of each typed
	 * one.
	 */
	public static TextActionSource createPasswordFieldWithEcho(char c) {
		SecurePasswordField echoPasswordField = new SecurePasswordField();
		echoPasswordField.setEchoChar(c);
		return echoPasswordField;
	}

	public static ImageDisplay createTable() {
		return new ImagePanel();
	}

	public static ImageToggleButton createImageButton(Image image) {
		ImageToggleButton imageButton = null;
		try {
			ImageToggleButton _imageButton = new ImageToggleButton(image) {
				private Image cachedImage = null;

				private Dimension cachedSize = null;

				// The size is recomputed only when the icon's image is a different object from the
				// cached one. The margin becomes the smaller of the top and left insets, raised to
				// at least 2, and is set on all four sides; the size is the image plus twice that
				// margin. Example: a 24x16 image with insets top 1 and left 5 gives margin 1,
				// raised to 2, so 28x20. With no image and nothing cached, 32x32 is returned
				// without being cached; once a size is cached, a later null image keeps that size.
				@Override
				public Dimension getPreferredSize() {
					Image img = null;

					// Get the image
					if (getIcon() instanceof ImageIcon) {
						img = ((ImageIcon) getIcon()).getImage();
					}

					// If we've got a new image, calculate a new preferred size
					if ((img != null) && (cachedImage != img)) {
						// Save the new image as the cached image
						cachedImage = img;

						// Compute a new default size with margin
						int margin = 0;
						Insets insets = getMargin();
						margin = Math.min(insets.top, insets.left);
						if (margin < 2) {
							margin = 2;
						}

						// Set the margin
						setMargin(new Insets(margin, margin, margin, margin));

						// Calculate the size
						int width = cachedImage.getWidth(this) + 2 * margin;
						int height = cachedImage.getHeight(this) + 2 * margin;
						cachedSize = new Dimension(width, height);
					} else if (cachedSize == null) {
						// Return the default size of 32x32
						return new Dimension(32, 32);
					}

					return cachedSize;
				}

				// Minimum and reported size both follow the preferred size, so layouts see the
				// image-based size everywhere.
				@Override
				public Dimension getMinimumSize() {
					return getPreferredSize();
				}

				@Override
				public Dimension getSize() {
					return getPreferredSize();
				}
			};
			// On macOS the button takes the UI delegate of a newly built plain JButton.
			if (ZGUtil.MACOSX) {
				_imageButton.setUI(new JButton().getUI());
			}
			_imageButton.setLayout(new BorderLayout());
			_imageButton.setFocusPainted(false);
			_imageButton.setHorizontalAlignment(0);
			_imageButton.setVerticalAlignment(0);
			imageButton = _imageButton;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Null when construction or setup threw; the stack trace has already been printed.
		return imageButton;
	}

	public static ProxyPanel createPanelWrapper(ZGInstallPanelProxy zginstallpanelproxy) {
		return new ProxyPanel(zginstallpanelproxy);
	}

	/**
	 * Any Throwable from building the Swing progress bar, errors included, switches to the
	 * CustomProgressBar.
	 */
	public static ProgressBarAccess createProgressComponent() {
		try {
			return new SwingProgressBar();
		} catch (Throwable t) {
			return new CustomProgressBar();
		}
	}

	public static FrameDialog createDialogFrame(TextBlockControl zgcomponent, boolean flag, boolean flag1) {
		// The component is cast to Frame, so passing one that is not a Frame throws
		// ClassCastException.
		return new FrameDialog((Frame) zgcomponent, flag, flag1);
	}

	public static Component createEmptyLabel() {
		// An empty-text LabelImpl, returned as a plain Component.
		return new LabelImpl("");
	}

	public static LabelComponent createIconLabel(Icon icon) {
		return new LabelImpl(icon);
	}

	public static ButtonControl createEmptyButton() {
		return createButton("");
	}

	public static ButtonControl createButton(String s) {
		return new InstallerButton(s);
	}

	public static OSXSecureTextInputServices createSecureTextInputServices() {
		return new OSXSecureTextInputServices();
	}

	public static CustomRadioButton createRadioButton() {
		return createRadioButton("");
	}

	public static InstallerButtonGroup createButtonGroup() {
		return new InstallerButtonGroup();
	}

	/**
	 *  A scroll pane for a list of choices, scrolling up and down only.
	 */
	public static ViewportScrollPane createScrollPane(int rows, int columns) {
		return new ViewportScrollPane(ViewportScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, ViewportScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

	public static SeparatorComboBox createComboBox() {
		return new SeparatorComboBox();
	}

	/**
	 *  A list of choices showing the given number of rows.
	 */
	public static ListBoxComponent createList(int rows) {
		ListBoxComponent list = new ListBoxComponent();
		// The visible row count is set right after construction, with rows passed as given.
		list.setVisibleRowCount(rows);
		return list;
	}

	/**
	 *  An AWT check box of a tree of choices: checked, partly checked or not.
	 */
	public static AwtTriStateCheckbox createCheckbox() {
		return new AwtTriStateCheckbox();
	}
}
