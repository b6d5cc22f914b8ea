package com.zerog.ia.designer.customizers;

/**
 * The customizer of a piece that has none of its own: the action customizer
 * of its saved settings.
 */
public class ABlankPanel extends ActionDashboard {
}
