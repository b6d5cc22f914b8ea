package com.zerog.ia.installer.util;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import unnamed.DebugLog;

/**
 * The RegistrationInfo class is responsible for storing and retrieving
 * user registration information from a properties file in the hidden
 * IA sub-directory. <p>
 *
 * Properties are loaded from the file under $IA_HOME$ if it exists,
 * otherwise from the file in the hidden IA directory, which is also
 * where they are saved.
 */
public class RegistrationInfo {

    /**
     * Static singleton instance
     */
    private static RegistrationInfo instance = null;

    /** The internal instance variable that holds the collected properties */
    private final Properties properties = new Properties();

    /**
     * Saves the properties to the primary file, dropping keys with empty values.
     */
    public synchronized void save() {
        Enumeration enumKeys = properties.keys();
        String currentKey;
        String currentValue;
        while (enumKeys.hasMoreElements()) {
            currentKey = (String) enumKeys.nextElement();
            currentValue = properties.getProperty(currentKey);
            //Remove keys with empty values from the file
            if (currentValue.trim().length() == 0) {
                properties.remove(currentKey);
            }
        }
        try {
            getPrimaryRegistrationInfoFile().getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(getPrimaryRegistrationInfoFile());
            try {
                properties.store(out, "");
            } finally {
                out.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Constructor
     */
    public RegistrationInfo() {
        super();
        loadProperties();
    }

    /**
     * Loads the properties from the secondary location if it exists,
     * otherwise from the primary location.
     */
    private synchronized void loadProperties() {
        try {
            if (getSecondaryRegistrationInfoFile().exists()) {
                properties.load(new FileInputStream(getSecondaryRegistrationInfoFile()));
            } else if (getPrimaryRegistrationInfoFile().exists()) {
                properties.load(new FileInputStream(getPrimaryRegistrationInfoFile()));
            } else {
                DebugLog.logInfo("unable to load registration info");
            }
        } catch (IOException ioe) {
            DebugLog.logError(ioe.getClass().getName() + ": " + ioe.getMessage());
            ioe.printStackTrace();
        }
    }

    /**
     * Gets the primary file location for saving any product
     * registration info.
     * @return a File object.
     */
    public static File getPrimaryRegistrationInfoFile() {
        final String dirSep = File.separator;
        return new File(ZGUtil.getHiddenIADirectory().getPath()
            + dirSep + "preferences" + dirSep + "com.zerog.ia.jdev.properties");
    }

    /**
     * Gets the secondary file location for loading any product
     * registration info.
     * @return a File object.
     */
    public static File getSecondaryRegistrationInfoFile() {
        final String dirSep = File.separator;
        // Get the IA home directory
        ZGDesignTimePathManager.getInstance().initialize();
        String IAHome = ZGDesignTimePathManager.getInstance().getSubstitutedFilePath("$IA_HOME$");
        return new File(IAHome
            + dirSep + "resource" + dirSep + "internal" + dirSep + ZGUtil.getHiddenIASubDirectory()
            + dirSep + "preferences" + dirSep + "com.zerog.ia.jdev.properties");
    }

    /**
     * Sets the first name String
     * @param firstName  The first name String
     */
    public void setFirstName(String firstName) {
        properties.setProperty("registration.firstName", firstName);
    }

    /**
     * Gets the first name String
     * @return String The first name String
     */
    public String getFirstName() {
        return properties.getProperty("registration.firstName", "");
    }

    /**
     * Sets the last name String
     * @param lastName  The last name String
     */
    public void setLastName(String lastName) {
        properties.setProperty("registration.lastName", lastName);
    }

    /**
     * Gets the last name String
     * @return String The last name String
     */
    public String getLastName() {
        return properties.getProperty("registration.lastName", "");
    }

    /**
     * Sets the company name String
     * @param companyName  The company name String
     */
    public void setCompanyName(String companyName) {
        properties.setProperty("registration.companyName", companyName);
    }

    /**
     * Gets the company name String
     * @return String The company name String
     */
    public String getCompanyName() {
        return properties.getProperty("registration.companyName", "");
    }

    /**
     * Sets the first address line String
     * @param address0  The first address line String
     */
    public void setAddress0(String address0) {
        properties.setProperty("registration.address0", address0);
    }

    /**
     * Gets the first address line String
     * @return String The first address line String
     */
    public String getAddress0() {
        return properties.getProperty("registration.address0", "");
    }

    /**
     * Sets the second address line String
     * @param address1  The second address line String
     */
    public void setAddress1(String address1) {
        properties.setProperty("registration.address1", address1);
    }

    /**
     * Gets the second address line String
     * @return String The second address line String
     */
    public String getAddress1() {
        return properties.getProperty("registration.address1", "");
    }

    /**
     * Sets the city String
     * @param city  The city String
     */
    public void setCity(String city) {
        properties.setProperty("registration.city", city);
    }

    /**
     * Gets the city String
     * @return String The city String
     */
    public String getCity() {
        return properties.getProperty("registration.city", "");
    }

    /**
     * Sets the state String
     * @param state  The state String
     */
    public void setState(String state) {
        properties.setProperty("registration.state", state);
    }

    /**
     * Gets the state String
     * @return String The state String
     */
    public String getState() {
        return properties.getProperty("registration.state", "");
    }

    /**
     * Sets the zipCode String
     * @param zipCode  The zipCode String
     */
    public void setZipCode(String zipCode) {
        properties.setProperty("registration.zipCode", zipCode);
    }

    /**
     * Gets the zipCode String
     * @return String The zipCode String
     */
    public String getZipCode() {
        return properties.getProperty("registration.zipCode", "");
    }

    /**
     * Sets the country String
     * @param country  The country String
     */
    public void setCountry(String country) {
        properties.setProperty("registration.country", country);
    }

    /**
     * Gets the country String
     * @return String The country String
     */
    public String getCountry() {
        return properties.getProperty("registration.country", "");
    }

    /**
     * Sets the phone String
     * @param phone  The phone String
     */
    public void setPhone(String phone) {
        properties.setProperty("registration.phone", phone);
    }

    /**
     * Gets the phone String
     * @return String The phone String
     */
    public String getPhone() {
        return properties.getProperty("registration.phone", "");
    }

    /**
     * Sets the email String
     * @param email  The email String
     */
    public void setEMail(String email) {
        properties.setProperty("registration.email", email);
    }

    /**
     * Gets the email String
     * @return String The email String
     */
    public String getEMail() {
        return properties.getProperty("registration.email");
    }


    /**
     * Set the product code for a specific product type
     * @param productCode The product code.
     * @param productName The type of the product.
     */
    public void setProductCode(String productCode, String productName) {
        properties.setProperty("ProductCode_" + productName, productCode);
    }

    /**
     * Get the product code for a product type.
     * @param productName The product type.
     * @return The user specified product code.
     */
    public String getProductCode(String productName) {
        return properties.getProperty("ProductCode_" + productName, "");
    }

    /**
     * Get a property from the index.
     * @param property - Property key
     * @param def - Value returned if property does not exist
     * @return - The value of the property.
     */
    public String getProperty(String property, String def) {
        return properties.getProperty(property, def);
    }

    /**
     * Set a property in the index.
     * @param property - Property key
     * @param value - Value to associate with the property key.
     */
    public void setProperty(String property, String value) {
        properties.setProperty(property, value);
    }
}
