package com.zerog.ia.installer.dim;

import com.zerog.ia.installer.InstallPiece;

/**
 *  A place in the install tree taken by a declarative install module (DIM)
 *  that the project refers to; the tree does not let it be dragged.
 */
public class DIMReference extends InstallPiece {
}
