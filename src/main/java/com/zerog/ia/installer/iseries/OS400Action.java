package com.zerog.ia.installer.iseries;

/**
 *  The kind of the actions that work on IBM i (OS/400): the designer shows
 *  them in a tab of their own.
 */
public interface OS400Action {

    /**
     *  The name of the sign-on the i5/OS pieces use unless told another:
     *  the variables IA_I5OS_SYSTEM, IA_I5OS_USER and IA_I5OS_PASSWORD.
     */
    public static final String IA_SIGN_ON = "IA_I5OS";
}
