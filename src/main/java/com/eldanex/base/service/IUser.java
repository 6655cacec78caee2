/*
 * Key under which the device ID sits in user preferences.
 */
package com.eldanex.base.service;

public interface IUser {

	public static final String DEVICEID = "DEVICEID";
}
