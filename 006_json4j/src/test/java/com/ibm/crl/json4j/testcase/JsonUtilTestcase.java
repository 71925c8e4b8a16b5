/*
 * JUnit tests for JsonUtilities driven by a JSONSetting that registers a Timestamp formatter under
 * the class name "java.sql.Timestamp" and a '|'-separated filter string of property names. One
 * test serializes a User with a parsed birth date and reads it back with the same setting, so the
 * "yyyy-MM-dd" pattern is used in both directions. Another builds two JSONUser beans, converts the
 * list with a setting, then round-trips one bean with and without a property-to-class type map. A
 * last test asserts that a JDK enum constant is recognised by isEnum.
 */
package com.ibm.crl.json4j.testcase;

import com.ibm.crl.json4j.config.JSONSetting;
import com.ibm.crl.json4j.config.TimestampFormatCalculator;
import com.ibm.crl.json4j.config.Util;
import com.ibm.crl.json4j.pojo.JSONRole;
import com.ibm.crl.json4j.pojo.JSONUser;
import com.ibm.crl.json4j.util.JsonUtilities;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

import org.junit.Test;

public class JsonUtilTestcase {
	/**
	 * Declares throws Exception instead of catching, so any conversion error here fails the test,
	 * unlike the other tests in this class.
	 */
	@Test
	public void doTest() throws Exception{
		
		User user = new User();
		user.setUserID("001");
		user.setUserName("testuser");
		user.setPassword("8888");
		user.setUniversity("beijing university");
		Timestamp borthDate = Util.dateFormatString("2009-01-23", "yyyy-MM-dd");
		user.setBorthDate(borthDate);
		
		JSONSetting jsonSetting = new JSONSetting();
		Locale locale = new Locale("en");
		// Pipe-separated property names passed to setFilterStr; they match the five setters called
		// on user above.
		String propertiesStr = "userID|userName|borthDate|password|university";
		jsonSetting.addJsonPropertyFormatingCalculator("java.sql.Timestamp", new TimestampFormatCalculator("yyyy-MM-dd", locale));
		jsonSetting.setFilterStr(propertiesStr);
		

		// The same jsonSetting instance is used for both directions, so the Timestamp written as
		// "yyyy-MM-dd" is read back with that same pattern.
		JSONObject jsobj = JsonUtilities.toJsonObject(user,jsonSetting);
		String jsostr = JsonUtilities.toJSONString(jsobj);
		System.out.println(jsostr);
		
        User userInst = (User)JsonUtilities.toJavaObject(jsostr, User.class,jsonSetting);
        
        Timestamp t = userInst.getBorthDate();
        // Acts as the only check: a null borthDate after the round trip throws
        // NullPointerException and fails the test.
        System.out.println(t.toString());
        
	}
	
	
	@Test
	public void doGetJSONArrayTest()
	{
		List list = new ArrayList();
		Set<JSONRole> roles1 = new HashSet<JSONRole>();
		roles1.add(new JSONRole("roleA"));
		roles1.add(new JSONRole("roleB"));
		
		Set<JSONRole> roles2 = new HashSet<JSONRole>();
		roles2.add(new JSONRole("roleC"));
		roles2.add(new JSONRole("roleD"));

		List<JSONRole> roleList1 = new ArrayList<JSONRole>();
		roleList1.add(new JSONRole("roleE"));
		roleList1.add(new JSONRole("roleF"));
		
		List<JSONRole> roleList2 = new ArrayList<JSONRole>();
		roleList2.add(new JSONRole("roleG"));
		roleList2.add(new JSONRole("roleH"));
		
		int[] intArray = new int[]{6,7,8};
		float[] floatArray = new float[]{22.2f,33.3f,44.4f,55.5f};
		
		JSONUser jsonUser = new JSONUser("u1", "pa88word", roles1, roleList1, intArray, floatArray);
		JSONUser jsonUser2 = new JSONUser("u2", "pa88word2", roles2, roleList2);
		list.add(jsonUser);
		list.add(jsonUser2);

		try {
			JSONSetting jsonSetting = new JSONSetting();
			Locale locale = new Locale("en");
			// This filter names uid, pwd, intArray and floatArray, the settings are applied only
			// to the toJSONArray call, and later calls in this block use no setting.
			String propertiesStr = "uid|pwd|intArray|floatArray";
			jsonSetting.addJsonPropertyFormatingCalculator("java.sql.Timestamp", new TimestampFormatCalculator("yyyy-MM-dd", locale));
			jsonSetting.setFilterStr(propertiesStr);


			JSONArray array = JsonUtilities.toJSONArray(list,jsonSetting);
			System.out.println(array);
			JSONObject jo2 = JsonUtilities.toJsonObject(jsonUser);
			String jo3 = JsonUtilities.toJSONString(jo2);
			Map map = new HashMap();					//clazz = JSONRole.class 和propertyName = roles需要一一对应
			map.put("roles", JSONRole.class);
			map.put("roleList", JSONRole.class);
			JSONUser ju=(JSONUser) JsonUtilities.toJavaObject(jo3, JSONUser.class,map);
			
			System.out.println("$$$$$$$$$$$");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A separate try so this class-only round trip without a type map still runs and reports
		// on its own when the earlier block fails.
		try {
			JSONObject jo2 = JsonUtilities.toJsonObject(jsonUser);
			String jo3 = JsonUtilities.toJSONString(jo2);
			 JSONUser u2 = (JSONUser)JsonUtilities.toJavaObject(jo3, JSONUser.class);
			 System.out.println();

		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	
	@Test
	public void testIsEnum(){
		// Thread.State.BLOCKED is a constant of the JDK enum Thread.State, so isEnum must return
		// true for an enum instance.
		Assert.assertTrue(JsonUtilities.isEnum(Thread.State.BLOCKED));
		
	}
	
}
