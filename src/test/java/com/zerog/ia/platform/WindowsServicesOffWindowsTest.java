package com.zerog.ia.platform;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.util.DetermineInstanceNumForWindowsRegistry;
import com.zerog.util.ZGUtil;

import org.junit.Assume;
import org.junit.Test;

/**
 *  Off Windows the registry and WOW64 calls of the installer take their
 *  non-Windows branch: nothing native is called, the registry is empty.
 */
public class WindowsServicesOffWindowsTest {

    @Test
    public void registryIsEmptyAndRedirectionToggleDoesNothing() {
        Assume.assumeTrue(!ZGUtil.WIN32);
        String arp = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
        assertEquals(0, DetermineInstanceNumForWindowsRegistry.getInstance().determineFreeInstanceNum(null, "Product", arp));
        WOW64.getInstance().disableRedirection();
        WOW64.getInstance().enableRedirection();
    }
}
