// Stand-in for the JSON library's com.ibm.json.java.JSONObject (not available from a registry).
// Only the members the project calls; parsing and writing are done by Jackson.
package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;

public class JSONObject extends HashMap {

	private static final long serialVersionUID = 1L;

	public JSONObject() {
	}

	public static JSONObject parse(String str) throws IOException {
		return (JSONObject) Json.read(str);
	}

	@Override
	public String toString() {
		return Json.write(this);
	}

}
