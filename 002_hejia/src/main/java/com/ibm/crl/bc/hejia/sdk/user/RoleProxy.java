package com.ibm.crl.bc.hejia.sdk.user;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;

import java.io.Closeable;

/**
 * Defines roles and lists them either globally or per organization. Implementations are Closeable,
 * so close them after use.
 */
public interface RoleProxy extends Closeable {

    /**
     * Define a role
     * @param roleName role's name
     * @param permissions permissions of this role
     * @return the defined role
     */
    UserRole define(String roleName, String roleDescription, Permission[] permissions)
            throws BlockchainException;

    /**
     * Query global roles
     * @return global roles
     */
    UserRole[] getGlobals()
            throws BlockchainException;

    /**
     * Query internal role
     * @param orgId organization ID
     * @return internal roles
     */
    UserRole[] getInternals(String orgId)
            throws BlockchainException;
}
