package com.ibm.crl.bc.hejia.integration.rest;

import org.apache.wink.server.internal.servlet.RestServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class SDKServer {
	public void startupServer() throws Exception {
		Server server = new Server(8080);

		ServletHandler handler = new ServletHandler();
		server.setHandler(handler);
		
		ServletHolder holder = new ServletHolder(RestServlet.class);
		holder.setInitParameter("javax.ws.rs.Application",
				SDKResource.class.getName());
		
		handler.addServletWithMapping(holder, "/hejia/*");
		
		server.start();
		server.dumpStdErr();
		// join blocks until the server stops, so startupServer does not return while serving.
		server.join();
	}

	private static SDKServer instance = null;

	public static SDKServer getInstance() {
		if (instance == null) {
			instance = new SDKServer();
		}

		return instance;
	}
	
	public static void main(String[] args) {
		try {
			// Prints REDIS_HOST, or null when unset. A startup failure is printed and main then
			// returns.
			System.out.println(System.getenv("REDIS_HOST"));
			getInstance().startupServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
