/*
 * Stores in Redis, for each registered user name, a generated certificate user name and the user's
 * organization ID. allocateUser hands out user_0, user_1 and so on from a shared counter and
 * writes both keys, and the lookup methods read them back. The name admin is answered from
 * constants and is never stored. One shared instance serves all callers, and each call borrows a
 * pooled connection that try-with-resources returns to the pool.
 */
package com.ibm.crl.bc.hejia.sdk.user;

import com.ibm.crl.bc.hejia.sdk.GlobalConf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisUserMapping implements UserMapping {
    private static final Log logger = LogFactory.getLog(RedisUserMapping.class);
    /**
     * The certificate name is this format applied to the counter minus one, so the first user gets
     * user_0.
     */
    protected static final String userNameFormat = "user_%d";
    protected static final String nextUserKey = "users:nextone";
    /**
     * Allocation fails once the counter reaches this value, which leaves indexes 0 to 498, or 499
     * users.
     */
    protected static final int maxUser = 500;
    protected static final String userPassword = "password";

    /**
     * The key registered_user_mapping plus the name holds the certificate user, and user_Org plus
     * the name holds the organization ID.
     */
    protected static final String userKeyPrefix = "registered_user_mapping:";
    protected static final String userOrgPrefix = "user_Org:";

    public static final String PLATFORM_ORG_ID = "00000000-d99b-4287-9cef-a46b2add1148";
    public static final String PLATFORM_ORG_ADMIN = "admin";

    protected static UserMapping instance;

    /**
     * Built on the first call from the REDIS_HOST setting; every later call returns that same
     * object.
     */
    public static UserMapping getInstance() {
        if (null == instance) {
            instance = new RedisUserMapping(GlobalConf.getInstance().get("REDIS_HOST"));
        }
        return instance;
    }

    protected JedisPool jedisPool;

    protected RedisUserMapping(String redisEndpoint) {
        JedisPoolConfig config = new JedisPoolConfig();
        config.setMaxIdle(10);
        config.setMinIdle(1);
        // The pool keeps between 1 and 10 idle connections, and a caller waits up to 30 seconds
        // for one; Redis is reached on port 6379.
        config.setMaxWaitMillis(30000l);

        jedisPool = new JedisPool(config, redisEndpoint, 6379);
    }

    @Override
    protected void finalize() {
        jedisPool.close();
    }

    @Override
    public synchronized String allocateUser(String orgId, String userName) {
        try (Jedis j = jedisPool.getResource()) {
            // A name can be registered only once, and the error names the organization it is
            // already under.
            if (j.exists(userKeyPrefix + userName)) {
                throw new RuntimeException(String.format("user:%s has already been registered under org:%s",
                        userName, j.get(userOrgPrefix + userName)));
            }

            // The first allocation seeds the counter at 1 and yields user_0. Later calls increment
            // it, so the second call sets it to 2 and yields user_1.
            long nextIndex = 1;
            if (j.exists(nextUserKey))
                nextIndex = j.incr(nextUserKey);
            else
                j.set(nextUserKey, "1");

            if (nextIndex >= maxUser)
                throw new RuntimeException(String.format("Exceed max allow user count: %d", maxUser));

            String certUser = String.format(userNameFormat, nextIndex - 1);
            j.set(userKeyPrefix + userName, certUser);
            j.set(userOrgPrefix + userName, orgId);
            return certUser;
        }
    }

    @Override
    public void removeUser(String userName) {
        try(Jedis j = jedisPool.getResource()) {
            if (j.exists(userKeyPrefix + userName))
                j.del(userKeyPrefix + userName);
        }
    }

    @Override
    public boolean userExists(String userName) {
        try (Jedis j = jedisPool.getResource()){
            return j.exists(userKeyPrefix + userName);
        }
    }

    @Override
    public String getCertUser(String userName) {
        try (Jedis j = jedisPool.getResource()) {
            // the admin user maps to itself and is not stored in redis
            if (userName.equals("admin"))
                return "admin";

            if (j.exists(userKeyPrefix + userName))
                return j.get(userKeyPrefix + userName);
            else
                throw new RuntimeException(String.format("user:%s is not registered.", userName));
        }
    }

    @Override
    public String getUsersOrgId(String userName) {
        try (Jedis j = jedisPool.getResource()) {
            if (userName.equals(PLATFORM_ORG_ADMIN))
                return PLATFORM_ORG_ID;

            // Existence is tested on the certificate key, while the value returned comes from the
            // organization key.
            if (j.exists(userKeyPrefix + userName))
                return j.get(userOrgPrefix + userName);
            else
                throw new RuntimeException(String.format("user:%s is not registered.", userName));
        }
    }

    @Override
    public String getUserPassword(String userName) {
        return userPassword;
    }
}
