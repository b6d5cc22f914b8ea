package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

import java.awt.Image;

import unnamed.ImageLoader;

/**
 *  A billboard of the install tree: an image (a file, or a resource of the
 *  installer) the progress panel shows while the actions inside it install.
 */
public class Billboard extends InstallPiece {
    private String imagePath = "";

    public static String[] getSerializableProperties() {
        return new String[]{"imagePath"};
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Image getImage() {
        return ImageLoader.loadImage(VariableManager.getInstance().substitute(imagePath));
    }

    /**
     *  The billboard a piece installs under, or null.
     */
    public static Billboard of(InstallPiece piece) {
        for (InstallPiece p = piece; p != null; p = p.getVisualParent()) {
            if (p instanceof Billboard) {
                return (Billboard) p;
            }
        }
        return null;
    }
}
