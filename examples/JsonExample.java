/*
 * Builds a Team bean holding a list of JSONRole beans, turns it into JSON text with JsonUtils, and
 * parses that text back into a Team.
 */
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.crl.json4j.pojo.JSONRole;
import com.ibm.crl.json4j.util.JsonUtils;

/** Turns a bean holding a list of beans into JSON text and back. */
public class JsonExample {
	/**
	 * A public static bean with a default constructor and getter/setter pairs, the shape a bean
	 * converter reads and fills.
	 */
	public static class Team {
		private String name;
		private List<JSONRole> roles;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public List<JSONRole> getRoles() { return roles; }
		public void setRoles(List<JSONRole> roles) { this.roles = roles; }
	}

	public static void main(String[] args) {
		Team team = new Team();
		team.setName("dev");
		team.setRoles(List.of(new JSONRole("admin"), new JSONRole("user")));
		String json = JsonUtils.ObjectConvertToJson(team);
		System.out.println(json);

		// Maps the property name "roles" to JSONRole, telling jsonConvertToObject which class to
		// build for that list's elements.
		Map<String, Class<?>> elementClasses = new HashMap<>();
		elementClasses.put("roles", JSONRole.class);
		Team back = (Team) JsonUtils.jsonConvertToObject(json, Team.class, elementClasses);
		System.out.println(back.getName() + " " + back.getRoles().get(1).getRoleName());
	}
}
