package com.ibm.crl.bc.hejia.sdk.user;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;

/**
 * Manages users within an organization. Roles must already be defined there before they are
 * assigned.
 */
public interface UserProxy extends Closeable {

    /**
     * Add user to an organization with a set of roles and properties
     * @param orgId organization id
     * @param name user's name, identified by organization
     * @param roles user's roles, must be defined in organization before
     * @param properties user's properties
     * @return the added user
     */
    UserInfo add(String orgId, String name, String[] roles, Property[] properties)
            throws BlockchainException;

    /**
     * Update users' role and properties
     * @param orgId organization id
     * @param name user's name, identified by organization
     * @param rolesAdded user's role added, must be defined in organization before
     * @param rolesRemoved user's role removed, must be associated to this user
     * @param properties user's properties added or modified
     */
    UserInfo update(String orgId, String name, String[] rolesAdded, String[] rolesRemoved, Property[] properties)
            throws BlockchainException;

    /**
     * Delete user from organization
     * @param orgId organization id
     * @param name user's name, identified by organization
     */
    void delete(String orgId, String name)
            throws BlockchainException;

    /**
     * Get all users under a specific organization
     * @param orgId which org's users requested
     */
    UserInfo[] getAll(String orgId)
            throws BlockchainException;

    /**
     * Query one user's details
     * @param orgId organization id
     * @param name user's name, identified by organization
     */
    UserInfo getOne(String orgId, String name)
            throws BlockchainException;

    /**
     * Query organization's admin
     */
    UserInfo getOrgAdmin(String orgId)
            throws BlockchainException;

    /**
     * Looks up a user's org from the name alone, while the other methods here also take an orgId.
     */
    String getUserOrgId(String userName)
            throws BlockchainException;
}
