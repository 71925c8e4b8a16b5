package com.ibm.crl.wds.op.client;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import opplatform.PlatformServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the platform stand-in on a free loopback port and, for the test thread, points
 * webservice.properties, kept in a folder whose name has a space, at it.
 */
public class StandIn extends ExternalResource {
	private PlatformServer server;
	private ClassLoader original;
	private File properties;

	@Override
	protected void before() throws Throwable {
		server = new PlatformServer(0);
		properties = File.createTempFile("webservice", ".properties", Files.createTempDirectory("stand in").toFile());
		Files.writeString(properties.toPath(),
				"WDSOP_WEBSERVICE_URL=http://127.0.0.1:" + server.getPort() + "/op\nappID=exampleApp\n");
		URL url = properties.toURI().toURL();
		original = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new ClassLoader(original) {
			@Override
			public URL getResource(String name) {
				return "webservice.properties".equals(name) ? url : super.getResource(name);
			}
		});
	}

	@Override
	protected void after() {
		Thread.currentThread().setContextClassLoader(original);
		server.stop();
		properties.delete();
		properties.getParentFile().delete();
	}
}
