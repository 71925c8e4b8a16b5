package com.ibm.crl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Project;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocaleMergeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each pair is a path relative to nls and its UTF-8 content. The task runs against a fresh
	 * project whose base dir is the temp root, so srcdir and destfile both resolve there.
	 */
	private List<String> merge(String[][] files) throws Exception {
		File base = tmp.getRoot();
		for (String[] f : files) {
			File file = new File(base, "nls/" + f[0]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), f[1].getBytes(StandardCharsets.UTF_8));
		}
		Project project = new Project();
		project.setBaseDir(base);
		project.init();
		LocaleMerge task = new LocaleMerge();
		task.setProject(project);
		task.setSrcdir("nls");
		task.setDestfile("out.properties");
		task.execute();
		return Files.readAllLines(new File(base, "out.properties").toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void mergesPropertiesAndDtdOfEachLocale() throws Exception {
		List<String> lines = merge(new String[][] {
				{ "en/app.properties", "title=Hello\n# comment\nok=Yes\nurl=a=b\n" },
				{ "zh/app.dtd", "<!ENTITY title \"你好\">\n" } });
		Assert.assertEquals(Arrays.asList("# NLS_MESSAGEFORMAT_NONE", "# NLS_ENCODING=UNICODE"), lines.subList(0, 2));
		Assert.assertTrue(lines.contains("title_EN=Hello"));
		Assert.assertTrue(lines.contains("ok_EN=Yes"));
		Assert.assertTrue(lines.contains("title_ZH=\\u4f60\\u597d"));
		Assert.assertTrue(lines.contains("url_EN=a=b"));
		// Two headers plus four entries, so the # comment line is dropped.
		Assert.assertEquals(6, lines.size());
	}

	@Test
	public void settingKeysAreLeftOut() throws Exception {
		List<String> lines = merge(new String[][] { { "en/app.properties", "app.setting.size=3\nname=A\n" } });
		Assert.assertEquals(Arrays.asList("# NLS_MESSAGEFORMAT_NONE", "# NLS_ENCODING=UNICODE", "name_EN=A"), lines);
	}
}
