package com.zerog.ia.api.pub;

/**
 *  Service: errors custom code reports to the install log.
 */
public interface CustomError {
}
