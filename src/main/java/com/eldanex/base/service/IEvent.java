/*
 * Transfer events are published in, and ADDED, PROGRESSCHANGED and REMOVED reach TransferManager
 * callbacks.
 */
package com.eldanex.base.service;

public interface IEvent {

	public static enum EVENT {
		XFERSTARTED, XFERPROGRESSCHANGED, XFERENDED, ADDED, PROGRESSCHANGED, REMOVED
	}
}
