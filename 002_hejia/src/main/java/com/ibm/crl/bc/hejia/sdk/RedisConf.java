/*
 * Serves configuration lookups, a JSON object cache, a key-value store and a serial number counter
 * over one Redis connection pool. Config keys are read without a prefix. Cache entries live under
 * CACHE: and key-value entries under MEMBERSHIP:, so the three kinds never collide. Counters are
 * kept under the bare time label.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hyperledger.fabric.sdk.KeyValStore;
import org.joda.time.Duration;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisConf implements Conf, Cache, KeyValStore {

    /**
     * Shared by all methods; each one borrows a connection in try-with-resources, so the
     * connection returns to the pool even when a call throws.
     */
    private final JedisPool jedisPool;
    private final String host;
    private static final String CACHE_PREFIX = "CACHE:";
    private static final String MEMBERSHIP_PREFIX = "MEMBERSHIP:";

    private static final Log logger = LogFactory.getLog(RedisConf.class);
    private static final String ACCOUNTING_SERIAL_NUMBER_FORMATER = "JS-%s-%s";
    private static final int SERIAL_NUMBER_WIDTH = 5;

    public RedisConf(String host) {
        // 6379 is the default Redis port.
        this(host, (short) 6379);
    }

    /**
     * Keeps up to 10 idle connections and at least 1; getResource waits up to 30 seconds for a
     * free connection.
     */
    public RedisConf(String host, short port) {
        final JedisPoolConfig config = new JedisPoolConfig();
        config.setMaxIdle(10);
        config.setMinIdle(1);
        config.setMaxWaitMillis(30000L);
        this.host = host;
        this.jedisPool = new JedisPool(config, host, port);
    }

    @Override
    public String get(String name) {
        // REDIS_HOST is answered from the constructor argument without contacting Redis. Other
        // names are read as unprefixed keys, and a missing key raises RuntimeException.
        if (name.equals("REDIS_HOST")) {
            return host;
        }
        try (Jedis jedis = jedisPool.getResource()) {
            if (!jedis.exists(name)) {
                throw new RuntimeException(String.format("key: %s is not found on: %s", name, host));
            }
            return jedis.get(name);
        }
    }

    @Override
    public  <T> T get(String itemKey, T item) {
        try (Jedis jedis = jedisPool.getResource()) {
            if (!jedis.exists(CACHE_PREFIX + itemKey)) {
                return null;
            }
            String data = jedis.get(CACHE_PREFIX + itemKey);
            logger.debug(String.format("Hit cache for item[%s] with key:%s", item.getClass().getName(), itemKey));
            return JSONUtility.<T>getObjectFromStr(data, (Class<T>) item.getClass());
        }
    }

    @Override
    public <T> void put(String itemKey, T item, Duration ttl) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(CACHE_PREFIX + itemKey, JSONUtility.writeObjectToStr(item));
            // ttl is cut to whole seconds: 1500 ms expires after 1 s, and anything under 1000 ms
            // gives 0, which Redis treats as already expired.
            jedis.expire(CACHE_PREFIX + itemKey, (int)(ttl.getMillis()/1000));
            logger.debug(String.format("cache item[%s] with key:%s for %d ms", item.getClass().getName(), itemKey, ttl.getMillis()));
        }
    }

    @Override
    public <T> void delete(String itemKey) {
        try (Jedis jedis = jedisPool.getResource()) {
            logger.debug(String.format("delete item with key:%s", itemKey));
            jedis.del(CACHE_PREFIX + itemKey);
        }
    }

    @Override
    public String getValue(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            if (!jedis.exists(MEMBERSHIP_PREFIX + key)) {
                return null;
            }
            return jedis.get(MEMBERSHIP_PREFIX + key);
        }
    }

    @Override
    public void setValue(String key, String value) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(MEMBERSHIP_PREFIX + key, value);
        }
    }

    /**
     * Builds serial numbers per time label: INCR on the unprefixed label key starts at 1, so the
     * third call under label L returns JS-L-00003.
     */
    public String getInc() {
        try(Jedis jedis = jedisPool.getResource()) {
            TimeConverter.getCurrentTimeInISOFormat();
            String timeLabel = TimeConverter.getCurrentTimeIncrKey();
            String serialNumber = assembleSerialNumber(jedis.incr(timeLabel));
            return String.format(ACCOUNTING_SERIAL_NUMBER_FORMATER, timeLabel, serialNumber);
        }
    }

    /**
     * Left-pads with zeros to five digits; longer numbers such as 123456 stay unchanged.
     */
    private String assembleSerialNumber(long sn) {
        String snStr = String.valueOf(sn);
        while (snStr.length() < SERIAL_NUMBER_WIDTH) {
            snStr = "0" + snStr;
        }
        return snStr;
    }

}
