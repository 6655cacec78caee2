/*
 * Holds error codes; the single one marks a missing internal IP.
 */
package com.eldanex.base.service;

public interface IErrors {

	public static enum CODE {
		INTERNAL_IP_NOT_FOUND
	}
}
