/*
 * Loads accounting test objects from JSON files, or creates them, and caches each one in a static
 * map keyed by id, so a later lookup by that id returns the same instance. A file name is tried as
 * given first and then under a json directory. A missing file or a failed parse yields null and
 * caches nothing.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.fasterxml.jackson.core.JsonParseException;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class MockAccounting {
	/**
	 * These static maps are shared by every caller in the JVM, and no shown code removes entries.
	 */
	private static HashMap<String, SingleAccountingApplication> saaMap = new HashMap<String, SingleAccountingApplication>();
	private static HashMap<String, PreAccounting> paaMap = new HashMap<String, PreAccounting>();
	private static final String JSON_ROOT="json";
	
	public static SingleAccountingApplication getSingleAccountingApplication(){
		return null;
	}
	
	public static SingleAccountingApplication getSingleAccountingApplicationFromFile(String file){
		File f = new File(file);
		// A name that does not exist relative to the working directory is retried under the json
		// directory.
		if(!f.exists()) {
			f = new File(JSON_ROOT,file);
			if(!f.exists()) {
				return null;
			}
		}
		try {
			SingleAccountingApplication o = JSONUtility.getObjectFromJsonFile(f.getAbsolutePath(),
					SingleAccountingApplication.class);	
			// An object read without an id gets a random UUID so it can still be cached and
			// fetched by id later.
			if(o.getId() == null){
				o.setId(UUID.randomUUID().toString());
			}
			saaMap.put(o.getId(), o);
			return o;
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Returns null for an id that was not loaded or created earlier.
	 */
	public static SingleAccountingApplication getSingleAccountingApplication(String id){
		return saaMap.get(id);
	}
	
	/**
	 * Creates an empty PreAccounting with a random id and caches it so it can be fetched by that
	 * id.
	 */
	public static PreAccounting getPreAccounting(){
		 PreAccounting o = new PreAccounting();
		 o.setId(UUID.randomUUID().toString());
		 paaMap.put(o.getId(), o);
		return o;
	}
	
	public static PreAccounting getPreAccountingFromFile(String file){
		File f = new File(file);
		if(!f.exists()) {
			f = new File(JSON_ROOT,file);
			if(!f.exists()) {
				return null;
			}
		}
		try {
			PreAccounting o = JSONUtility.getObjectFromJsonFile(f.getAbsolutePath(), PreAccounting.class);
			if(o.getId() == null){
				o.setId(UUID.randomUUID().toString());
			}
			paaMap.put(o.getId(), o);
			return o;
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	
	public static PreAccounting getPreAccounting(String id){
		return paaMap.get(id);
	}


	/**
	 * Demo that loads one file by bare name and one by absolute path, then prints both results,
	 * which may be null.
	 */
	public static void main(String[] args) {
		SingleAccountingApplication so = MockAccounting
				.getSingleAccountingApplicationFromFile("SingleAccountingApplication.json");
		System.out.println(so);
		PreAccounting po = MockAccounting
				.getPreAccountingFromFile("C:\\blockchain\\hejia-sdk-java\\json\\PreAccounting.json");
		System.out.println(po);
	}
}
