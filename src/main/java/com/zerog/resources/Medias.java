package com.zerog.resources;

import java.util.Vector;

/**
 * The media (Media) a CD-ROM build fills, in order.
 */
public class Medias extends Vector {
}
