/*
 * Maps a login user name to a certificate user, an organization ID and a password, and allocates
 * or removes such users.
 */
package com.ibm.crl.bc.hejia.sdk.user;

public interface UserMapping {
    String allocateUser(String orgId, String userName);
    void removeUser(String userName);
    boolean userExists(String userName);

    String getCertUser(String userName);
    String getUsersOrgId(String userName);
    String getUserPassword(String userName);
}
