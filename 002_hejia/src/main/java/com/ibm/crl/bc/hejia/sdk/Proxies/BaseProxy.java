/*
 * Holds the per-user state that every proxy in this package shares. The constructor looks up the
 * caller's certificate user and org id in the Redis user mapping, picks a cache, loads the
 * caller's org record, and enrolls a BCProxy under the certificate user. Subclasses then send
 * every call through proxy as certUser. EnsureOrgMatch compares a target org with the caller's
 * own, and close or finalize release the BCProxy.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.BCProxy;
import com.ibm.crl.bc.hejia.sdk.Cache;
import com.ibm.crl.bc.hejia.sdk.GlobalConf;
import com.ibm.crl.bc.hejia.sdk.RedisConf;
import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.organization.OrgInfo;
import com.ibm.crl.bc.hejia.sdk.organization.OrganizationProxy;
import com.ibm.crl.bc.hejia.sdk.user.RedisUserMapping;
import com.ibm.crl.bc.hejia.sdk.user.UserMapping;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Duration;

public abstract class BaseProxy implements Closeable {
    protected final static Log logger = LogFactory.getLog(BaseProxy.class);
    protected String userName;
    protected String certUser;
    protected String userOrgId;
    /**
     * Left null for organization and capital account proxies, because the constructor fills it
     * only for other subclasses.
     */
    protected OrgInfo userOrg;
    protected BCProxy proxy;
    protected UserMapping userMapping;
    protected Cache cache;

    protected BaseProxy(String userName) {
        this.userName = userName;
        userMapping = RedisUserMapping.getInstance();
        if (GlobalConf.getInstance() instanceof RedisConf)
            cache = (RedisConf) GlobalConf.getInstance();
        else {
            // Fallback when the global config is not a RedisConf. Each proxy gets its own map, so
            // entries are not shared between instances and the ttl argument has no effect.
            cache = new Cache() {
                private HashMap<String, String> cached = new HashMap();

                @Override
                public <T> T get(String itemKey, T item) {
                    // The item argument only supplies the runtime class used for deserializing. A
                    // miss returns null, which the constructor treats as a signal to fetch the
                    // org.
                    if (cached.containsKey(itemKey))
                        return JSONUtility.getObjectFromStr(cached.get(itemKey), (Class<T>) item.getClass());
                    return null;
                }

                @Override
                public <T> void put(String itemKey, T item, Duration ttl) {
                    cached.put(itemKey, JSONUtility.writeObjectToStr(item));
                }

                @Override
                public <T> void delete(String itemKey) {
                    cached.remove(itemKey);
                }
            };
        }

        certUser = userMapping.getCertUser(userName);
        userOrgId = userMapping.getUsersOrgId(userName);
        // organization and capital account proxies skip the org lookup here.
        if (!OrganizationProxy.class.isInstance(this) && !CapitalAccProxy.class.isInstance(this)) {
            // The admin user gets a local "platform" org that carries its mapped org id, with no
            // cache or remote lookup.
            if ("admin".equals(this.userName))
                userOrg = new OrgInfo().setName("platform").setId(userOrgId);
            else {
                userOrg = cache.get(userOrgId, new OrgInfo());
                if (userOrg == null) {
                    // On a cache miss, fetch the org by id through an organization proxy and keep
                    // it under the org id for 180 days.
                    userOrg = SdkFactory.getInstance().getOrganizationProxy(userName).getOrgById(userOrgId);
                    cache.put(userOrgId, userOrg, Duration.standardDays(180));
                }
            }
        }

        try {
            proxy = new BCProxy();
            // Any enrollment failure is wrapped in an unchecked exception, so construction fails
            // and no proxy that failed to enroll reaches the caller.
            proxy.enroll(certUser, userMapping.getUserPassword(certUser));

        } catch (Exception ex) {
            throw new RuntimeException("Fail to create BCProxy and enroll user.", ex);
        }
    }

    /**
     * Throws UNAUTHORIZED whenever orgId differs from the caller's mapped org id, including when
     * orgId is null.
     */
    public void EnsureOrgMatch(String orgId, String action) throws BlockchainException {
        if (!userOrgId.equals(orgId))
            throw new BlockchainException(ErrorCode.UNAUTHORIZED,
                    String.format("%s belongs to org:%s, and could not  %s for other org:%s",
                            this.userName, userOrgId, action, orgId));
    }

    @Override
    public void close() throws IOException {
        proxy.close();

    }

    @Override
    public void finalize() {
        try {
            // An IOException here is only logged, not rethrown.
            proxy.close();
        } catch (IOException ex) {
            logger.error(String.format("Fail to close BCProxy. Error:%s", ex));
        }
    }
}
