package com.zerog.ia.installer;

/**
 *  A piece known by a short name besides its visual name (an install set,
 *  feature or component: the name the installer's options and variables use).
 */
public interface ShortName {

    public String getShortName();
}
