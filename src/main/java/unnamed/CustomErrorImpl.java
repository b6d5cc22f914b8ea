/*
 * Holds one CustomError instance, made when the class loads, which getInstance() returns to every
 * caller.
 */
package unnamed;

import com.zerog.ia.api.pub.CustomError;

/**
 *  The CustomError service.
 */
public class CustomErrorImpl implements CustomError {
    private static CustomErrorImpl instance = new CustomErrorImpl();

    public static CustomErrorImpl getInstance() {
        return instance;
    }
}
