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

	public static ActionLabel createLabel(String s) {
		return createLabelWithOptions(s, null);
	}

	public static ActionLabel createLabelWithOptions(String s, String[] strings) {
		return new ActionLabelImpl(s, strings);
	}

	public static SimplePanel createSimplePanel() {
		return new SimplePanelImpl();
	}

	public static SimplePanel createPlainPanel() {
		return new SimplePanelImpl();
	}

	public static TextFieldControl createEmptyTextField() {
		return createTextField("");
	}

	public static TextFieldControl createTextField(String s) {
		return new TextFieldImpl(s);
	}

	public static ListBoxControl createListBox() {
		return new ListBoxImpl();
	}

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

	public static DialogControl createDialog(Frame frame, String s) {
		return new ModalDialog(frame, s, true);
	}

	public static GridLayoutControl createGridLayout() {
		return createGridLayoutSized(5, 2);
	}

	public static GridLayoutControl createGridLayoutSized(int i, int j) {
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

	public static RadioButtonControl createRadioButton(String s) {
		return new RadioButtonImpl(s);
	}

	public static SliderControl createSlider() {
		return new SliderImpl();
	}

	public static SliderControl createSliderWithValue(int i) {
		SliderImpl slider = null;
		try {
			SliderImpl _slider = new SliderImpl();
			_slider.setVisibleRowCount(i);
			slider = _slider;
		} catch (Throwable t) {
		}
		return slider;
	}

	public static LabelControl createStatusLabel(String s) {
		try {
			if (BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()) {
				return createLabelWithAlignment(s, alignmentForMode(1));
			}
			return createLabelWithAlignment(s, alignmentForMode(2));
		} catch (java.lang.IllegalStateException e) {
			return createLabelWithAlignment(s, alignmentForMode(1));
		}
	}

	public static LabelControl createLabelWithAlignment(String s, int i) {
		return new LabelImpl(s, i);
	}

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

	public static TextAreaControl createCheckBox(boolean flag) {
		WrappingTextArea wrappingTextArea = null;
		try {
			WrappingTextArea textArea = new WrappingTextArea();
			textArea.setLineWrapping(!flag);
			wrappingTextArea = textArea;
		} catch (Throwable t) {
		}
		return wrappingTextArea;
	}

	public static TextAreaControl createCheckBoxWithListeners(boolean flag, boolean flag1) {
		WrappingTextArea wrappingTextArea = null;
		try {
			WrappingTextArea textArea = new WrappingTextArea() {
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

	public static TextAreaControl createCheckBoxWithPainting(boolean flag, boolean flag1) {
		WrappingTextArea wrappingTextArea = null;
		try {
			WrappingTextArea textArea = new WrappingTextArea() {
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

	public static TextAreaControl createToggle() {
		return new BasicTextArea();
	}

	public static TextAreaControl createToggleWithListeners(boolean flag) {
		return new BasicTextArea() {
			@Override
			public void focusGained(FocusEvent focusevent) {
			}

			@Override
			public void focusLost(FocusEvent focusevent) {
			}
		};
	}

	public static TextAreaControl createToggleWithPainting(boolean flag) {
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

	public static TextInputControl createTextInput() {
		return createTextInputField("", false);
	}

	public static TextInputControl createTextInputWithText(String s) {
		return createTextInputField(s, false);
	}

	public static TextInputControl createBidiTextInput(String s, boolean flag) {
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

	public static TextAreaControl createBidiToggle(boolean flag) {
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

	public static LinkControl createLinkLabel(String s) {
		return new LinkLabel(s);
	}

	public static LinkControl createHyperlink(String s) {
		return new Hyperlink(s);
	}

	public static TextInputControl createJapaneseTextInput(String s, boolean flag) {
		DesignerTextField hiddenTextField = null;
		try {
			DesignerTextField _hiddenTextField = new DesignerTextField(s, flag) {
				// Japanese fonts show the backslash as a yen sign, so the two are swapped
				@Override
				public String getText() {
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
			if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
				_hiddenTextField.setFont(DesignerFonts.textFieldFont);
			}
			hiddenTextField = _hiddenTextField;
		} catch (Throwable t) {
		}
		return hiddenTextField;
	}

	public static TextInputControl createTextInputField(String s, boolean flag) {
		DesignerTextField hiddenTextField = null;
		try {
			DesignerTextField _hiddenTextField = new DesignerTextField(s, flag);
			if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
				_hiddenTextField.setFont(DesignerFonts.textFieldFont);
				BidiUtil bidiutil = BidiUtilFactory.getInstance();
				if (bidiutil.isBidiLocale() && "5".equals(bidiutil.getJavaVMVersion())) {
					BidiSupport.applyOrientation(_hiddenTextField);
				}
			}
			hiddenTextField = _hiddenTextField;
		} catch (Throwable t) {
		}
		return hiddenTextField;
	}

	public static TextInputControl createTextInputFieldEx(String s, boolean flag, boolean flag1) {
		DesignerTextField hiddenTextField = null;
		try {
			DesignerTextField _hiddenTextField = new DesignerTextField(s, flag, flag1);
			if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
				_hiddenTextField.setFont(DesignerFonts.textFieldFont);
				BidiUtil bidiutil = BidiUtilFactory.getInstance();
				if (bidiutil.isBidiLocale() && "5".equals(bidiutil.getJavaVMVersion())) {
					BidiSupport.applyOrientation(_hiddenTextField);
				}
			}
			hiddenTextField = _hiddenTextField;
		} catch (Throwable t) {
		}
		return hiddenTextField;
	}

	public static TextInputControl createPasswordInput() {
		return createPasswordField(false);
	}

	public static TextInputControl createPasswordField(boolean flag) {
		return new PasswordInputField(flag);
	}

	public static TextInputControl createPasswordFieldWithEcho(char c) {
		PasswordInputField echoPasswordField = new PasswordInputField();
		echoPasswordField.setEchoChar(c);
		return echoPasswordField;
	}

	public static ImageControl createTable() {
		return new ImageLabel();
	}

	public static ImageButtonControl createImageButton(Image image) {
		ImageButton imageButton = null;
		try {
			ImageButton _imageButton = new ImageButton(image) {
				private Image cachedImage = null;

				private Dimension cachedSize = null;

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

				@Override
				public Dimension getMinimumSize() {
					return getPreferredSize();
				}

				@Override
				public Dimension getSize() {
					return getPreferredSize();
				}
			};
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
		return imageButton;
	}

	public static PanelWrapper createPanelWrapper(ZGInstallPanelProxy zginstallpanelproxy) {
		return new InstallPanelWrapper(zginstallpanelproxy);
	}

	public static ProgressComponent createProgressComponent() {
		try {
			return new SwingProgressComponent();
		} catch (Throwable t) {
			return new BasicProgressComponent();
		}
	}

	public static FrameDialogControl createDialogFrame(TextBlockControl zgcomponent, boolean flag, boolean flag1) {
		return new FrameDialog((Frame) zgcomponent, flag, flag1);
	}

	public static Component createEmptyLabel() {
		return new LabelImpl("");
	}

	public static LabelControl createIconLabel(Icon icon) {
		return new LabelImpl(icon);
	}

	public static ButtonControl createEmptyButton() {
		return createButton("");
	}

	public static ButtonControl createButton(String s) {
		return new ButtonImpl(s);
	}

	public static OSXSecureTextInputServices createSecureTextInputServices() {
		return new OSXSecureTextInputServices();
	}
}
