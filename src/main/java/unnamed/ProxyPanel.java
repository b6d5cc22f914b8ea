/*
 * A panel that forwards each lifecycle call (setup, display, continue, go back, title, accessible
 * description) to the wrapped ZGInstallPanelProxy. It is given a shared font and a random name the
 * first time a name is requested.
 */
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Font;
import java.util.Random;

/**
 * This is the {@link PanelProxyProvider} instance which delegates to a {@link ZGInstallPanelProxy} (which is the actual custom code implementation).
 */

public class ProxyPanel extends BasePanel implements PanelProxyProvider
{

	private static final Font font = DesignerFonts.PANEL_FONT;

	public ZGInstallPanelProxy proxy;

	public ProxyPanel(ZGInstallPanelProxy proxy)
	{
		super();
		this.proxy = proxy;
		setFont(font);
	}

	@Override
	public ZGInstallPanelProxy getProxy()
	{
		return proxy;
	}

	public static final Random random = new Random();

	@Override
	public String getName()
	{
		String name = super.getName();
		if (name == null)
		{
			// A random int may be negative, giving names such as "ZGPanel-1234"; the name is
			// stored, so later calls return the same one.
			name = "ZGPanel" + random.nextInt();
			try
			{
				Thread.sleep(50);
			}
			catch (Exception e)
			{
			}
			super.setName(name);
		}
		return name;
	}

	@Override
	public boolean setupUI(CustomCodePanelProxy proxy)
	{
		// The parameter hides the field, so this.proxy is the wrapped panel that receives the
		// given proxy.
		return this.proxy.initializeUIProxy(proxy);
	}

	@Override
	public void panelIsDisplayed()
	{
		proxy.panelIsDisplayedProxy();
	}

	@Override
	public boolean okToContinue()
	{
		return proxy.okToContinueProxy();
	}

	@Override
	public boolean okToGoPrevious()
	{
		return proxy.okToGoPreviousProxy();
	}

	@Override
	public String getTitle()
	{
		return proxy.getTitleProxy();
	}

	@Override
	public String getAccessibleDescription()
	{
		return proxy.getAccessibleDescriptionProxy();
	}

}
