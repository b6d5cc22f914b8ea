package com.zerog.ia.api.pub;

/**
 *  Service: the installer's own registry of installed products.
 */
public interface SimpleRegistryManager {
}
