package com.zerog.ia.installer.iseries;

/**
 *  A piece of the project that works on an IBM i (i5/OS, OS/400) system; the
 *  designer lists these on a palette of their own.
 */
public interface OS400Action {

    /**
     *  The name of the sign-on the i5/OS pieces use unless told another:
     *  the variables IA_I5OS_SYSTEM, IA_I5OS_USER and IA_I5OS_PASSWORD.
     */
    public static final String IA_SIGN_ON = "IA_I5OS";
}
