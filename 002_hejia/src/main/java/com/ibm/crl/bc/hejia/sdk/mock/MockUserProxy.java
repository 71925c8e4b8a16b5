/*
 * Keeps users in memory, grouped by org id, and serves the user-proxy calls from those maps. add
 * creates an org's group on first use, refuses a name already in that org, and records the name's
 * org. getOne, getAll and update read the groups, and getUserOrgId reads the name-to-org map. Both
 * maps are static, so every instance of this class shares one registry for as long as the class
 * stays loaded.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.user.UserInfo;
import com.ibm.crl.bc.hejia.sdk.user.UserProxy;

import java.util.HashMap;

public class MockUserProxy extends BaseMockProxy implements UserProxy {

	/**
	 * The outer key is the org id and the inner key is the user name; an org appears here only
	 * after an add for it has run.
	 */
	private static HashMap<String, HashMap<String, UserInfo>> registeredUsers = new HashMap<String, HashMap<String, UserInfo>>();
	/**
	 * Keyed by user name alone, so adding the same name to two orgs leaves the later org recorded
	 * here.
	 */
	private static HashMap<String, String> userOrgMapping = new HashMap<String, String>();

	@Override
	public UserInfo add(String orgId, String name, String[] roles, Property[] properties) throws BlockchainException {
		if (!registeredUsers.containsKey(orgId)) {
			registeredUsers.put(orgId, new HashMap<String, UserInfo>());
		}

		// Names must be unique within an org only; the same name in another org passes this check.
		if (registeredUsers.get(orgId).containsKey(name)) {
			throw new BlockchainException(ErrorCode.CONFILICT, "User " + name + " already exists in org " + orgId);
		}

		UserInfo ui = new UserInfo().setName(name).setOrgId(orgId).setRoles(roles).setProperties(properties);
		registeredUsers.get(orgId).put(name, ui);
		userOrgMapping.put(name, orgId);
		return ui;
	}

	@Override
	public UserInfo update(String name, String orgId, String[] fields, String[] roles, Property[] properties)
			throws BlockchainException {

		// getOne throws NOT_FOUND for an unknown org or user, so nothing below runs for them; the
		// setters act on the object held in the map, which is also returned.
		UserInfo target = getOne(orgId, name);
		// fields must not be null; any name other than "role" or "properties" is skipped, and
		// roles or properties not named in fields stay as they were.
		for (int i = 0; i < fields.length; i++) {
			switch (fields[i]) {

			case "role":
				target.setRoles(roles);
				break;
			case "properties":
				target.setProperties(properties);
				break;

			default:

				break;
			}
		}
		return target;

	}

	@Override
	public void delete(String orgId, String name) throws BlockchainException {

	}

	@Override
	public UserInfo[] getAll(String orgId) throws BlockchainException {
		if (!registeredUsers.containsKey(orgId)) {
			throw new BlockchainException(ErrorCode.NOT_FOUND, "There is no org with id:" + orgId);
		}

		// Returns a new array in HashMap iteration order, which need not match the order of adds.
		return registeredUsers.get(orgId).values().toArray(new UserInfo[0]);
	}

	@Override
	public UserInfo getOne(String orgId, String userName) throws BlockchainException {
		if (!registeredUsers.containsKey(orgId)) {
			throw new BlockchainException(ErrorCode.NOT_FOUND, "There is no org with id:" + orgId);
		}
		if (!registeredUsers.get(orgId).containsKey(userName)) {
			throw new BlockchainException(ErrorCode.NOT_FOUND,
					"There is no user called " + userName + " in org with id:" + orgId);
		}

		return registeredUsers.get(orgId).get(userName);
	}

	@Override
	public UserInfo getOrgAdmin(String orgId) throws BlockchainException {
		return null;
	}

	@Override
	public String getUserOrgId(String userName) throws BlockchainException {
		// Reads only the name-to-org map, so it answers for any name that was ever added, whatever
		// its org.
		if (!userOrgMapping.containsKey(userName)) {
			throw new BlockchainException(ErrorCode.NOT_FOUND, "There is no user called " + userName);			
		}
		return userOrgMapping.get(userName);
	}

}
