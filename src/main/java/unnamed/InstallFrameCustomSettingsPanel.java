package unnamed;

import com.zerog.ia.installer.Installer;

/**
 *  The panel of the install frame's custom look settings: apply() shows the
 *  settings its editors hold in the frame it previews.
 */
public interface InstallFrameCustomSettingsPanel
{
    public void apply();

    /** The combo of the themes; the editors select the unsaved theme in it when they change a setting. */
    public SeparatorComboBox getThemeComboBox();

    /** The project whose install frame settings are edited. */
    public Installer getConfiguratorSource();

    /** Shows the settings as they are now in the preview of the frame. */
    public void refreshPreview();
}
