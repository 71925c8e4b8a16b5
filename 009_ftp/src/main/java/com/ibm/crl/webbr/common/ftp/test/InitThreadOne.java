/*
 * Runs a thread that uploads a fixed list of local files to each of two FTP servers and then
 * repeats every ten seconds until something throws. Each server's settings come from a system
 * property with a built-in fallback string and are passed to FTPBean. The beans are stored under
 * the same keys as the file lists in dataMap, and each pass walks dataMap's keys to pick the
 * matching bean. Any exception leaves the loop and ends the thread.
 */
package com.ibm.crl.webbr.common.ftp.test;

import com.ibm.crl.webbr.common.ftp.serviceimp.FTPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class InitThreadOne extends Thread {
	private final static Logger logger = Logger.getLogger(InitThreadOne.class);

	@Override
	public void run() {
		try {
			System.out.println("=======================");

			// Keys here must match dataMap's keys; a dataMap key with no bean gives a null bean
			// and a NullPointerException when the client is built.
			Map<String, FTPBean> ftpbeanMap = new HashMap<String, FTPBean>();
			FTPBean ftpbean = new FTPBean(System.getProperty("ftp.16", "203.0.113.16;ftp;<password>;21;/demo"));
			FTPBean ftpbean2 = new FTPBean(System.getProperty("ftp.203", "203.0.113.203;ftp;<password>;21;/demo"));

			ftpbeanMap.put("ftp_16", ftpbean);
			ftpbeanMap.put("ftp_203", ftpbean2);

			Map<String, List<String>> dataMap = new HashMap<String, List<String>>();
			List<String> list16 = new ArrayList();
			list16.add("2012-06-20_甲号风场_短期预测_2012-06-28.xls");
			list16.add("2012-06-27_乙号风场_超短期预测_.xls");
			list16.add("2012-06-27_乙号风场_短期预测_2012-06-28.xls");
			list16.add("2012-06-27_甲号风场_超短期预测_.xls");
			list16.add("2012-06-27_甲号风场_短期预测_2012-06-28.xls");
			dataMap.put("ftp_16", list16);

			List<String> list203 = new ArrayList();
			list203.add("FMB_WIND_predict_veryshort_20120628094500.xls");
			list203.add("FMB_WIND_predict_veryshort_20120628100000.xls");
			list203.add("FMA_WIND_predict_veryshort_20120628094500.xls");
			list203.add("FMA_WIND_predict_veryshort_20120628100000.xls");
			dataMap.put("ftp_203", list203);

			// Each pass repeats every upload, so the same files are sent again every ten seconds.
			while (true) {
				Set<String> set = dataMap.keySet();
				Iterator<String> it = set.iterator();
				while (it.hasNext()) {
					String key = it.next();
					FTPBean bean = ftpbeanMap.get(key);
					// A new client is built for every server on every pass.
					FTPUtils ftp = new FTPUtils(bean.getFtpIp(),
							bean.getFtpPort(), bean.getUserName(),
							bean.getPasswd(), false, true, "utf-8");
					List<String> dataList = dataMap.get(key);
					for (int i = 0; i < dataList.size(); i++) {
						String fileName = dataList.get(i);
						// The local path is plain concatenation, so ftp.localDir must end with a
						// separator; the remote path joins the bean's path and the name with '/',
						// for example "/demo" gives
						// "/demo/FMA_WIND_predict_veryshort_20120628094500.xls".
						ftp.upload(new File(
								System.getProperty("ftp.localDir", "C:/usr/data/predictDataExcle/2012/6/")
										+ fileName), bean.getFtpPath() + "/"
								+ fileName);
						System.out.println("===========upload ok==============");
					}
				}
				// 10000 ms pause between passes.
				Thread.sleep(10000);
			}
		} catch (Exception e) {
			logger.error("+---------初始化  one--------error：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns right after start; the started thread is not a daemon, so the JVM keeps running.
	 */
	public static void main(String[] args) throws Exception {
		InitThreadOne t = new InitThreadOne();
		t.start();
	}

}
