/*
 * JUnit tests that exercise JsonUtilities and BaseJSONObject by converting JSONUser beans, nested
 * role collections, primitive arrays, lists, sets and maps to JSON and back. Results are printed
 * rather than asserted, and every conversion sits inside a try whose catch only prints the stack
 * trace, so these tests pass whether or not a conversion succeeds. The JSON string produced in
 * each round trip is the input to the matching toJavaObject call, so serialization must run before
 * deserialization.
 */
package com.ibm.crl.json4j.test;

import com.ibm.crl.json4j.exception.IllegaParameterException;
import com.ibm.crl.json4j.pojo.BaseJSONObject;
import com.ibm.crl.json4j.pojo.JSONRole;
import com.ibm.crl.json4j.pojo.JSONUser;
import com.ibm.crl.json4j.util.JsonUtilities;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

//测试代码
public class Testcase {
	
	@Test
	public void doTest() {
		JSONUser u = new JSONUser("u1", "pa88word");
		 
	    try {
			// Round trip: bean to JSONObject, then to a string, then back to a JSONUser through
			// the class-only overload with no type map.
			JSONObject jo = JsonUtilities.toJsonObject(u);
			String jo2 = JsonUtilities.toJSONString(jo);
			 JSONUser u2 = (JSONUser)JsonUtilities.toJavaObject(jo2, JSONUser.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	//测试getJSONArray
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
		
		List<String> stringArray = new ArrayList();
		stringArray.add("hello");
		stringArray.add("world");
		stringArray.add("!");
		
		List<String[]> stringArray_2 = new ArrayList();
		String[] str={"@@","##","$$"};
		String[] str2={"1","2","3"};
		stringArray_2.add(str);
		stringArray_2.add(str2);
		
		List<Boolean[]> booleanArray = new ArrayList();
		Boolean[] boolean1={true,false,false};
		Boolean[] boolean2={false,false,false};
		booleanArray.add(boolean1);
		booleanArray.add(boolean2);
		
		
		String[] s = new String[]{"hello","beijing","!"};
		// The seven-argument constructor adds int, float and String arrays to the role set and
		// role list, while the four-argument one below leaves those out, giving two differently
		// populated users in one list.
		JSONUser jsonUser = new JSONUser("u1", "pa88word", roles1, roleList1, intArray, floatArray, s);
		JSONUser jsonUser2 = new JSONUser("u2", "pa88word2", roles2, roleList2);
		list.add(jsonUser);
		list.add(jsonUser2);
		Double finalPrice = new Double(98.5);
		String resultExpression="express";
		Object[] rs_back={
				finalPrice,
				resultExpression
				};
		try {
			BaseJSONObject baseJSONObject = new BaseJSONObject();
			// The accumulated value is an Object array mixing a Double and a String, checking that
			// mixed element types go under a single key.
			baseJSONObject.accumulate("rs_back", rs_back);
			System.out.println(BaseJSONObject.toJSONString(baseJSONObject));
			BaseJSONObject baseJSONObject_2 = new BaseJSONObject();
			// list.toArray() turns the two users into an Object array so the same accumulate path
			// handles an array of beans.
			baseJSONObject_2.accumulate("hi", list.toArray());
			System.out.println(baseJSONObject_2);
			JSONArray array = JsonUtilities.toJSONArray(list);
			System.out.println(array);
			JSONObject jo2 = JsonUtilities.toJsonObject(jsonUser);
			System.out.println(jo2);
			String jo3 = JsonUtilities.toJSONString(jo2);
			Map map = new HashMap();					//clazz = JSONRole.class 和propertyName = roles需要一一对应
			map.put("roles", JSONRole.class);
			map.put("roleList", JSONRole.class);
			// The type map supplies JSONRole as the class for the roles and roleList properties
			// when the string from jo3 is read back into a JSONUser.
			JSONUser ju=(JSONUser) JsonUtilities.toJavaObject(jo3, JSONUser.class,map);
			System.out.println("$$$$$$$$$$$");

			List listObj = new ArrayList();
			listObj.add("1");
			listObj.add("2");
			listObj.add(jsonUser2);
			// A List, then a Set, then a Map holding nested beans and that Set are each passed to
			// toJsonObject, to see how each container type becomes a JSONObject.
			JSONObject listJSONObj=JsonUtilities.toJsonObject(listObj);
			System.out.println(JsonUtilities.toJSONString(listJSONObj));
			
			Set setObj=new HashSet();
			setObj.add("1");
			setObj.add("2");
			setObj.add(jsonUser2);
			JSONObject setJSONObj=JsonUtilities.toJsonObject(setObj);
			System.out.println(JsonUtilities.toJSONString(setJSONObj));
			
			
			Map mapObj=new HashMap();
			mapObj.put("1@", 1);
			mapObj.put("2@", 2);
			mapObj.put("3@", 3);
			mapObj.put("4@", jsonUser2);
			mapObj.put("5@", setObj);
			JSONObject mapJSONObj=JsonUtilities.toJsonObject(mapObj);
			System.out.println(JsonUtilities.toJSONString(mapJSONObj));
			// Prints the same map through both JsonUtilities.toJSONString and JSONObject.toString
			// so their outputs can be compared.
			System.out.println(mapJSONObj.toString());
			System.out.println("=========================");
			
			List listObj2 = new ArrayList();
			listObj2.add("a");
			listObj2.add("b");
			// The nested try keeps a failure of this list-of-strings case, including
			// IllegaParameterException, from reaching the outer handler; both catches only print.
			try{
				JSONObject listJSONObj2=JsonUtilities.toJsonObject(listObj2);
				System.out.println(JsonUtilities.toJSONString(listJSONObj2));
			}catch (IllegaParameterException e){
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
   
	
	@Test
	public void doTest2(){
		// Only puts two entries and prints a marker; nothing from jo2 is converted or checked.
		JSONObject jo2 = new JSONObject();
		jo2.put("1", "a");
		jo2.put("2", "b");
		System.out.println("@@@");
	}
}
