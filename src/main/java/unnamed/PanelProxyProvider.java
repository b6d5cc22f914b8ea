package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;

/**
 *  A wizard panel that is the face of a panel proxy.
 */
public interface PanelProxyProvider extends CustomPanel {
    ZGInstallPanelProxy getProxy();
}
