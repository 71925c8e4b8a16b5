/*
 * Checks how a JSONSetting shapes BaseJSONObject output. A filter string of property names joined
 * by | picks which bean properties are written. Calculators registered under a type key change how
 * timestamps, dates and enums are written. Each date calculator must parse its own text back to
 * the same instant. The nested Level, Task and Step types supply an enum, an inherited property, a
 * boolean and a Date to convert.
 */
package com.ibm.crl.json4j.config;

import static org.junit.Assert.assertEquals;

import com.ibm.crl.json4j.pojo.BaseJSONObject;
import com.ibm.crl.json4j.testcase.User;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

public class JSONSettingTest {

	public enum Level {
		HIGH;

		/**
		 * Matches the message key registered in enumIsWrittenAsLocalizedMessage, so the localized
		 * text "High" is found through this key.
		 */
		public String getPropertyKey() {
			return "level.high";
		}
	}

	public static class Task {
		private Level level;

		public Level getLevel() { return level; }
		public void setLevel(Level level) { this.level = level; }
	}

	public static class Step extends Task {
		private boolean done;
		private Date due;

		public boolean isDone() { return done; }
		public void setDone(boolean done) { this.done = done; }
		public Date getDue() { return due; }
		public void setDue(Date due) { this.due = due; }
	}

	@Test
	public void filterDropsPropertiesAndFormatsTimestamp() throws Exception {
		User user = new User();
		user.setUserName("tom");
		user.setPassword("secret");
		user.setBorthDate(Timestamp.valueOf("2009-01-23 10:30:00"));
		JSONSetting setting = new JSONSetting();
		// Only userName and borthDate survive the filter, so password and the unset fields are
		// absent. The expected text lists borthDate before userName.
		setting.setFilterStr("userName|borthDate");
		setting.addJsonPropertyFormatingCalculator(Util.TIMESTAMP_DATE, new TimestampFormatCalculator("dd.MM.yyyy HH:mm"));
		String json = new BaseJSONObject().accumulate("u", user, setting).toString();
		assertEquals("{\"u\":{\"borthDate\":\"23.01.2009 10:30\",\"userName\":\"tom\"}}", json);
	}

	@Test
	public void filterKeepsEnumDateAndBooleanProperties() throws Exception {
		Step step = new Step();
		step.setLevel(Level.HIGH);
		step.setDone(true);
		step.setDue(new Date(Timestamp.valueOf("2009-01-23 10:30:00").getTime()));
		JSONSetting setting = new JSONSetting();
		setting.setFilterStr("level|done|due");
		// The inherited level is kept, but without an enum calculator it is written as an empty
		// string. The Date uses a yyyy-MM-dd HH:mm form, and done stays a JSON boolean.
		assertEquals("{\"due\":\"2009-01-23 10:30\",\"level\":\"\",\"done\":true}",
				BaseJSONObject.toJSONString(BaseJSONObject.toJSONObject(step, setting)));
	}

	@Test
	public void calculatorsParseWhatTheyFormat() throws Exception {
		Timestamp t = Timestamp.valueOf("2009-05-23 10:30:00");
		IJSONObjectFormatCalculator[] calculators = { new DateFormatCalculator(), new TimestampFormatCalculator(),
				new DateFormatCalculator("d MMMM yyyy HH:mm", Locale.GERMAN), new TimestampFormatCalculator("d MMMM yyyy HH:mm", Locale.GERMAN) };
		for (IJSONObjectFormatCalculator c : calculators) {
			// Format then parse must return the same milliseconds. The input's seconds are zero,
			// so patterns that stop at minutes lose nothing.
			assertEquals(t.getTime(), ((Date) c.calculateObjectValue(c.calculateFormatValue(t))).getTime());
		}
	}

	@Test
	public void enumIsWrittenAsLocalizedMessage() throws Exception {
		StaticApplicationContext context = new StaticApplicationContext();
		context.getStaticMessageSource().addMessage("level.high", Locale.ENGLISH, "High");
		// refresh initializes the context's message source before the enum calculator reads
		// "level.high" through it.
		context.refresh();
		JSONSetting setting = new JSONSetting();
		setting.addJsonPropertyFormatingCalculator(Util.JAVA_ENUM, new EnumFormatCalculator(Locale.ENGLISH, context));
		Task task = new Task();
		task.setLevel(Level.HIGH);
		assertEquals("{\"level\":\"High\"}", BaseJSONObject.toJSONString(BaseJSONObject.toJSONObject(task, setting)));
	}
}
