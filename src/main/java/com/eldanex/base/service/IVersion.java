package com.eldanex.base.service;

public interface IVersion {

	/**
	 * What happens to a file that is already there when one of the same name is received.
	 */
	public static enum RECEIVEFILEEXISTPOLICY {
		BACKUP, OVERWRITE
	}
}
