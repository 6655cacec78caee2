package com.eldanex.base.service;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through the java.util.logging logger named IEldanex.loggername, whose level is
 * IEldanex.defaultLevel.
 */
public class LogService {
	private static final Logger logger = Logger.getLogger(IEldanex.loggername);

	static {
		logger.setLevel(IEldanex.defaultLevel);
	}

	public static void log(String msg, Level level) {
		logger.log(level, msg);
	}
}
