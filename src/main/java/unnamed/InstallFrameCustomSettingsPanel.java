package unnamed;

/**
 *  The panel of the install frame's custom look settings: apply() shows the
 *  settings its editors hold in the frame it previews.
 */
public interface InstallFrameCustomSettingsPanel
{
    public void apply();
}
