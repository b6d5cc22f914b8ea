package com.zerog.ia.designer.gui;

/**
 * Where a colour settings panel keeps what is chosen: the behaviour (the
 * system's colour, a colour given, transparent...) and the colour.
 */
public interface BackgroundColorSettingsPersistence {

    public void setBehavior(int behavior);

    public void setColor(int rgb);
}
