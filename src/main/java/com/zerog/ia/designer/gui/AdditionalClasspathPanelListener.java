package com.zerog.ia.designer.gui;

import java.util.EventListener;

/**
 * Told when the additional classpath entries of an AdditionalClasspathPanel change.
 */
public interface AdditionalClasspathPanelListener extends EventListener {
  public void additionalClasspathChanged(AdditionalClasspathPanel panel);
}
