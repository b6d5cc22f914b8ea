package com.zerog.ia.installer.hosts;

/**
 *  The database server a project's database actions run against.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind).
 */
public abstract class DBHost extends InstallHost {
}
