// Stand-in for the JSON library's com.ibm.json.java.JSONArray (not available from a registry).
// Only the members the project calls; writing is done by Jackson.
package com.ibm.json.java;

import java.util.ArrayList;

public class JSONArray extends ArrayList {

	private static final long serialVersionUID = 1L;

	public JSONArray() {
	}

	@Override
	public String toString() {
		return Json.write(this);
	}

}
