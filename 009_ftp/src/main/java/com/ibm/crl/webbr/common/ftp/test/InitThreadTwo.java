/*
 * main starts an InitThreadOne upload thread beside this thread, whose run loops on an empty body
 * and never returns.
 */
package com.ibm.crl.webbr.common.ftp.test;

import org.apache.log4j.Logger;

public class InitThreadTwo extends Thread {
	private final static Logger logger = Logger.getLogger(InitThreadTwo.class);

	@Override
	public void run() {
		try {
			while (true) {
				
			}
		} catch (Exception e) {
			logger.error("+---------初始化  one--------error："+e.getMessage());
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		new InitThreadOne().start();
		new InitThreadTwo().start();
	}

}
