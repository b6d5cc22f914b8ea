package com.zerog.ia.designer.gui;

import java.util.EventListener;

/**
 * Told when the archives listed in a DependenciesPanel change.
 */
public interface DependenciesPanelListener extends EventListener {
  public void dependenciesChanged(DependenciesPanel panel);
}
