/*
 * Has no behaviour: collectNetworkInfo fills its public fields directly, and callers read them
 * directly.
 */
package com.eldanex.base.util;

import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * What NetworkDetector.collectNetworkInfo found.
 */
public class NetworkInfo {
	public InetAddress activeInetAddress;
	public NetworkInterface activeNetworkInterface;
	public String internalIP;
	public String hostName;
	public String externalIP;
	public String deviceID;
}
