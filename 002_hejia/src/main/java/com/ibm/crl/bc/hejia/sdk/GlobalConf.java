/*
 * Resolves SDK configuration once, in a static block, into a static defaults map. The sources are
 * the SDK_ENV environment variable, a classpath properties file, or built-in fallbacks.
 * getInstance exposes the active Conf: a Redis-backed one when the REDIS_HOST environment variable
 * is set outside MOCK mode, otherwise a lambda over the defaults map. setInstance can replace it
 * at any time, and BCProxy reads its channel, chaincode and host names through it.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.google.common.base.Strings;

import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;

public class GlobalConf implements Conf {
	/**
	 * Shared active configuration with no synchronization; it stays null until the static block or
	 * getInstance sets it.
	 */
	private static Conf instance;
	
	private static final Logger logger = Logger.getLogger(GlobalConf.class);
	
	public final static String SDK_ENV = "SDK_ENV";
	public final static String BC_CHANNEL_PROPERTY = "BC:CHANNEL";
	public final static String BC_CHAINCODEID_PROPERTY = "BC:CHAINCODEID";
	public final static String BC_PEER_HOST_PROPERTY = "BC:HOST";
	public final static String BC_ORDERER_HOST_PROPERTY = "BC:ORDERER";
	public final static String BC_CA_HOST_PROPERTY = "BC:CA";
	public final static String REDIS_HOST = "REDIS_HOST";
	
	private static HashMap<String, String> defaults = new HashMap<String, String>();
	
	static {
		ClassLoader classLoader = GlobalConf.class.getClassLoader();
		// The real properties file wins; the template is used only when the real file is not on
		// the classpath.
		URL configLocation = classLoader.getResource("bc_environment.properties");
		if(configLocation == null) {
			configLocation = classLoader.getResource("bc_environment_template.properties");
		}
		
		// An SDK_ENV of DEV, in any letter case, skips the file entirely. The peer, CA and Redis
		// hosts then point at DEV_HOST or, if that is unset or empty, at localhost.
		if("DEV".equalsIgnoreCase(System.getenv(SDK_ENV))) {
			logger.info("Found system variable SDK_ENV, using default configurations");
			
			defaults.put(SDK_ENV, "DEV");
			
			String devHost = System.getenv("DEV_HOST");
			if (Strings.isNullOrEmpty(devHost)) {
				devHost = "localhost";
			}
			defaults.put(BC_PEER_HOST_PROPERTY, devHost);
			defaults.put(BC_CA_HOST_PROPERTY, devHost);
			defaults.put(BC_CHANNEL_PROPERTY, "myc1");
			defaults.put(BC_CHAINCODEID_PROPERTY, "hejia1");
			defaults.put(REDIS_HOST, devHost);
		} else if("MOCK".equalsIgnoreCase(System.getenv(SDK_ENV))) { 
			defaults.put(SDK_ENV, "MOCK");
		} else {
			try {
				logger.info("Loading properties from " + configLocation.getPath());
				
				Properties p = new Properties();
				p.load(new FileReader(configLocation.getFile()));
				
				// The MODE value picks the key set: DEV reads the DEV_* keys, and any other value
				// reads the PRODUCT_* keys, which supply no CA host.
				String env = p.getProperty("MODE").toUpperCase();
				defaults.put(SDK_ENV, env);
				
				if(env.equals("DEV")) {
					defaults.put(BC_PEER_HOST_PROPERTY, p.getProperty("DEV_HOST"));
					defaults.put(BC_CA_HOST_PROPERTY, p.getProperty("DEV_HOST"));
					defaults.put(BC_CHANNEL_PROPERTY, p.getProperty("DEV_CHANNEL"));
					defaults.put(BC_CHAINCODEID_PROPERTY, p.getProperty("DEV_CHAINCODEID"));
					defaults.put(REDIS_HOST, p.getProperty("DEV_HOST"));
				} else {
					defaults.put(BC_PEER_HOST_PROPERTY, p.getProperty("PRODUCT_HOST"));
					defaults.put(BC_CHANNEL_PROPERTY, p.getProperty("PRODUCT_CHANNEL"));
					defaults.put(BC_CHAINCODEID_PROPERTY, p.getProperty("PRODUCT_CHAINCODEID"));
					defaults.put(REDIS_HOST, p.getProperty("PRODUCT_HOST"));
				}
			} catch (IOException e) {
				e.printStackTrace();
				
				logger.info("Failed to read bc_environment.properties, falling back to default configuration");
				
				defaults.put(SDK_ENV, "PRODUCT");
				
				String devHost = System.getenv("DEV_HOST");
				if (Strings.isNullOrEmpty(devHost)) {
					devHost = "192.168.20.102";
				}
				defaults.put(BC_PEER_HOST_PROPERTY, devHost);
				defaults.put(BC_CA_HOST_PROPERTY, devHost);
				defaults.put(BC_CHANNEL_PROPERTY, "myc1");
				defaults.put(BC_CHAINCODEID_PROPERTY, "hejia1");
				defaults.put(REDIS_HOST, devHost);
			}
		}
		// The Redis-backed configuration replaces the default lookup unless SDK_ENV is MOCK, and
		// it is given only the host name.
		if (System.getenv("REDIS_HOST") != null && !"MOCK".equalsIgnoreCase(System.getenv(SDK_ENV))) {
			String redis = System.getenv("REDIS_HOST");
			logger.info(String.format("Use global configuration from redis server: %s", redis));
			
			instance = new RedisConf(redis);
		}
	}
	
	public static Conf getInstance() {
		if (instance == null) {
			// Lazily wraps the defaults map and returns null for any name not set in the static
			// block.
			instance = (name) -> defaults.containsKey(name) ? defaults.get(name) : null;
		}
		
		return instance;
	}
	
	public static void setInstance(Conf conf) {
		instance = conf;
	}
	
	private GlobalConf() {
		
	}

	@Override
	public String get(String confName) {
		// Asks the active instance first and falls back to the defaults map when the instance
		// returns null.
		String value = instance.get(confName);
		if (value == null) {
			value = defaults.get(confName);
		}
		return value;
	}
}
