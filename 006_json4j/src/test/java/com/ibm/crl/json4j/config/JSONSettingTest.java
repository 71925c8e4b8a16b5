package com.ibm.crl.json4j.config;

import static org.junit.Assert.assertEquals;

import com.ibm.crl.json4j.pojo.BaseJSONObject;
import com.ibm.crl.json4j.testcase.User;

import java.sql.Timestamp;
import java.util.Locale;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

public class JSONSettingTest {

	public enum Level {
		HIGH;

		public String getPropertyKey() {
			return "level.high";
		}
	}

	public static class Task {
		private Level level;

		public Level getLevel() { return level; }
		public void setLevel(Level level) { this.level = level; }
	}

	@Test
	public void filterDropsPropertiesAndFormatsTimestamp() throws Exception {
		User user = new User();
		user.setUserName("tom");
		user.setPassword("secret");
		user.setBorthDate(Timestamp.valueOf("2009-01-23 10:30:00"));
		JSONSetting setting = new JSONSetting();
		setting.setFilterStr("userName|borthDate");
		setting.addJsonPropertyFormatingCalculator(Util.TIMESTAMP_DATE, new TimestampFormatCalculator("dd.MM.yyyy HH:mm"));
		String json = new BaseJSONObject().accumulate("u", user, setting).toString();
		assertEquals("{\"u\":{\"borthDate\":\"23.01.2009 10:30\",\"userName\":\"tom\"}}", json);
	}

	@Test
	public void enumIsWrittenAsLocalizedMessage() throws Exception {
		StaticApplicationContext context = new StaticApplicationContext();
		context.getStaticMessageSource().addMessage("level.high", Locale.ENGLISH, "High");
		context.refresh();
		JSONSetting setting = new JSONSetting();
		setting.addJsonPropertyFormatingCalculator(Util.JAVA_ENUM, new EnumFormatCalculator(Locale.ENGLISH, context));
		Task task = new Task();
		task.setLevel(Level.HIGH);
		assertEquals("{\"level\":\"High\"}", BaseJSONObject.toJSONString(BaseJSONObject.toJSONObject(task, setting)));
	}
}
