package com.zerog.ia.installer;

/**
 * The build step of a kind of piece: the class com.zerog.ia.builder.&lt;piece
 * class name&gt;Builder, which the build runs on each piece of that class.
 */
public interface Builder {

    void build(BuildServices buildServices, InstallPiece installPiece);
}
