/*
 * Exercises round trips between beans, keyed objects, arrays and JSON text through JsonUtils and
 * JsonUtilities. Order supplies a Timestamp, a JSONRole list, primitive int and float, a nested
 * JSONRole and a parent of its own type. order() builds one fixed sample, and assertOrder checks
 * the fields that must survive the trip back. Further tests require repeatable output, null only
 * for true cycles, preserved array nesting, setting-driven parsing at depth, and failure on
 * unknown properties.
 */
package com.ibm.crl.json4j.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.crl.json4j.config.JSONSetting;
import com.ibm.crl.json4j.config.TimestampFormatCalculator;
import com.ibm.crl.json4j.config.Util;
import com.ibm.crl.json4j.exception.J2OException;
import com.ibm.crl.json4j.pojo.JSONRole;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonUtilsTest {

	public static class Order {
		private String id;
		private Timestamp created;
		private List<JSONRole> roles;
		private int qty;
		private float weight;
		private JSONRole lead;
		private Order parent;

		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public Timestamp getCreated() { return created; }
		public void setCreated(Timestamp created) { this.created = created; }
		public List<JSONRole> getRoles() { return roles; }
		public void setRoles(List<JSONRole> roles) { this.roles = roles; }
		public int getQty() { return qty; }
		public void setQty(int qty) { this.qty = qty; }
		public float getWeight() { return weight; }
		public void setWeight(float weight) { this.weight = weight; }
		public JSONRole getLead() { return lead; }
		public void setLead(JSONRole lead) { this.lead = lead; }
		public Order getParent() { return parent; }
		public void setParent(Order parent) { this.parent = parent; }
	}

	private static Order order() {
		Order o = new Order();
		o.setId("A1");
		o.setCreated(Timestamp.valueOf("2009-01-23 00:00:00"));
		o.setRoles(new ArrayList<JSONRole>(Arrays.asList(new JSONRole("admin"), new JSONRole("user"))));
		return o;
	}

	/**
	 * Keyed by property name, this gives the element class for the roles list, which the JSON text
	 * itself cannot carry.
	 */
	private static Map roleMap() {
		Map map = new HashMap();
		map.put("roles", JSONRole.class);
		return map;
	}

	private static void assertOrder(Object obj) {
		Order back = (Order) obj;
		assertEquals("A1", back.getId());
		assertEquals(Timestamp.valueOf("2009-01-23 00:00:00"), back.getCreated());
		assertEquals("user", back.getRoles().get(1).getRoleName());
	}

	@Test
	public void beanToJsonAndBack() {
		// By default the created Timestamp is written as a date only, with no time part, and the
		// roles list becomes an array of role objects.
		String json = JsonUtils.ObjectConvertToJson(order());
		assertTrue(json, json.contains("\"created\":\"2009-01-23\""));
		assertTrue(json, json.contains("\"roles\":[{\"roleName\":\"admin\"},{\"roleName\":\"user\"}]"));
		assertOrder(JsonUtils.jsonConvertToObject(json, Order.class, roleMap()));
	}

	@Test
	public void keyedObjectsToJsonAndBack() {
		// Each object is paired with the key at the same index, here order and nums.
		String json = JsonUtils.objectConvertToJson(new Object[] { order(), new int[] { 1, 2 } },
				new String[] { "order", "nums" });
		assertOrder(JsonUtils.jsonConvertToObject(json, "order", Order.class, roleMap()));
		// The int array read back by key comes out as Long values, not Integer.
		assertArrayEquals(new Object[] { 1L, 2L }, JsonUtils.jsonConvertToObject(json, "nums"));
		// objectsToJson takes values and keys as parallel lists, so "x" is stored under "n".
		assertEquals("{\"n\":\"x\"}", JsonUtils.objectsToJson(Arrays.asList("x"), Arrays.asList("n")));
	}

	@Test
	public void primitiveIntAndFloatReadFromJson() {
		Order back = (Order) JsonUtils.jsonConvertToObject("{\"qty\":3,\"weight\":2.5}", Order.class);
		assertEquals(3, back.getQty());
		// 2.5 is exact in float, so a zero delta is enough.
		assertEquals(2.5f, back.getWeight(), 0f);
	}

	@Test
	public void sameObjectConvertedTwiceGivesSameText() {
		Order o = order();
		o.setLead(new JSONRole("boss"));
		String first = JsonUtils.objectConvertToJson(new Object[] { o }, new String[] { "t" });
		assertTrue(first, first.contains("\"lead\":{\"roleName\":\"boss\"}"));
		// The second conversion of the same object must equal the first, including the lead
		// object. Nothing left from the first call may change the second.
		assertEquals(first, JsonUtils.objectConvertToJson(new Object[] { o }, new String[] { "t" }));
	}

	@Test
	public void onlyRealCyclesAreWrittenAsNull() throws Exception {
		Order o = order();
		o.setLead(new JSONRole("boss"));
		String first = JsonUtilities.toJsonObject(o).toString();
		assertEquals(first, JsonUtilities.toJsonObject(o).toString());
		// One Order listed twice is repetition, not a cycle, so its lead must still be written in
		// full.
		String twice = JsonUtils.objectConvertToJson(new Object[] { Arrays.asList(o, o) }, new String[] { "t" });
		assertFalse(twice, twice.contains("\"lead\":null"));
		// A map that contains itself is a real cycle, and the inner reference is written as null.
		Map self = new HashMap();
		self.put("self", self);
		assertEquals("{\"self\":null}", JsonUtils.ObjectConvertToJson(self));
	}

	@Test
	public void arraysKeepTheirElementsAndNesting() throws Exception {
		assertEquals("[1,2]", JsonUtilities.toJSONArray(new int[] { 1, 2 }).toString());
		assertEquals("[1,2]", JsonUtilities.toJSONString(JsonUtilities.toJsonObject(new int[] { 1, 2 })));
		// A primitive int array keeps its elements whether converted directly, through
		// toJsonObject or as a map value.
		assertEquals("{\"a\":[1,2]}", JsonUtils.ObjectConvertToJson(Collections.singletonMap("a", new int[] { 1, 2 })));
		JSONSetting idOnly = new JSONSetting();
		idOnly.setFilterStr("id");
		// The id filter reaches the bean inside the nested list, while the int array is untouched.
		// The JSON string input keeps both of its keys.
		assertEquals("[[{\"id\":\"A1\"}],[3]]",
				JsonUtilities.toJSONArray(Arrays.asList(Arrays.asList(order()), new int[] { 3 }), idOnly).toString());
		assertEquals("[{\"a\":1,\"b\":2}]", JsonUtilities.toJSONArray("[{\"a\":1,\"b\":2}]", idOnly).toString());
	}

	@Test
	public void nestedObjectsReadWithTheSetting() throws Exception {
		JSONSetting setting = new JSONSetting();
		setting.addJsonPropertyFormatingCalculator(Util.TIMESTAMP_DATE, new TimestampFormatCalculator("dd.MM.yyyy"));
		// The setting's dd.MM.yyyy calculator also applies to the nested parent, so its created
		// text parses to midnight of that day.
		Order back = (Order) JsonUtilities.toJavaObject("{\"parent\":{\"created\":\"23.01.2009\"}}", Order.class, setting);
		assertEquals(Timestamp.valueOf("2009-01-23 00:00:00"), back.getParent().getCreated());
	}

	@Test(expected = J2OException.class)
	public void jsonThatDoesNotFitTheClassFails() {
		// Order has no price property, so reading this JSON throws J2OException.
		JsonUtils.jsonConvertToObject("{\"id\":\"A1\",\"price\":3}", Order.class);
	}
}
