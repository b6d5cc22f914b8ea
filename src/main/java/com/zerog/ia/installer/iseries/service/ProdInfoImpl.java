package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.Product;

/**
 *  A licensed program (product and option) of the IBM i: whether it is
 *  installed at a release of at least minVRM (*ANY: any), and its release.
 */
public class ProdInfoImpl {
    private i5OSService service;
    private String productID;
    private String productOption = "*BASE";
    private String minVRM = "*ANY";

    public void setI5Service(i5OSService service) {
        this.service = service;
    }

    public void setProductID(String id) {
        productID = id;
    }

    public void setProductOption(String option) {
        productOption = option;
    }

    public void setMinVRM(String vrm) {
        minVRM = vrm;
    }

    private Product getProduct() {
        return new Product(service.geti5(), productID, productOption.equals("*BASE") ? Product.PRODUCT_OPTION_BASE : productOption);
    }

    public boolean isInstalled() {
        try {
            Product product = getProduct();
            return product.isInstalled() && (minVRM.equals("*ANY") || product.getReleaseLevel().compareTo(minVRM) >= 0);
        } catch (Exception e) {
            System.err.println("Product " + productID + " option " + productOption + ": " + e);
            return false;
        }
    }

    /** The installed release (VnRnMn), null when it cannot be had. */
    public String getInstalledVRM() {
        try {
            return getProduct().getReleaseLevel();
        } catch (Exception e) {
            System.err.println("Product " + productID + " option " + productOption + ": " + e);
            return null;
        }
    }
}
