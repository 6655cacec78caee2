/*
 * Builds a NetworkInfo for this machine: the local address and host name, the interface owning
 * that address, the external address and a persistent device id. collectNetworkInfo calls
 * detectLocalAddress first because the interface scan compares against its result. It then gathers
 * MAC addresses into identifying text, or host and JVM details when there are none, fetches the
 * external address and passes the text to generateDeviceId. Nearly all failures are swallowed,
 * which leaves fields null instead of throwing.
 */
package com.eldanex.base.impl;

import com.eldanex.base.service.EldanexProperties;
import com.eldanex.base.service.DownloadService;
import com.eldanex.base.service.IEldanex;
import com.eldanex.base.service.IErrors;
import com.eldanex.base.service.IUser;
import com.eldanex.base.service.LogService;
import com.eldanex.base.service.NetworkService;
import com.eldanex.base.util.NetworkInfo;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.logging.Level;
import java.util.prefs.Preferences;

public final class NetworkDetector {

	/**
	 * Setting that names the address whose route picks the local address; 8.8.8.8 when unset.
	 */
	public static final String ROUTE_PROBE_HOST = "ROUTE_PROBE_HOST";

	public static NetworkInfo collectNetworkInfo() {
		NetworkInfo networkInfo = new NetworkInfo();
		networkInfo.activeInetAddress = detectLocalAddress();
		if ( networkInfo.activeInetAddress != null ) {
			networkInfo.internalIP = networkInfo.activeInetAddress.getHostAddress();
			networkInfo.hostName = networkInfo.activeInetAddress.getHostName();
		}

		// A TreeSet keeps the MAC strings distinct and sorted, so the text built from them does
		// not depend on the order in which interfaces are enumerated.
		Set<String> macAddresses = new TreeSet<>();

		try {
			Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
			while ( networks.hasMoreElements() ) {
				// An exception on one interface skips only that interface; the outer catch covers
				// the enumeration itself.
				try {
					NetworkInterface network = networks.nextElement();
					// Find MAC address
					byte[] mac = network.getHardwareAddress();
					StringBuilder macAddress = new StringBuilder();
					if ( mac != null && mac.length > 1 ) {
						for ( int i = 0; i < mac.length; i++ ) {
							// Each byte becomes two uppercase hex digits, with dashes between
							// bytes; %X treats a negative byte as unsigned, so the bytes 0x0A and
							// (byte) 0xFF give "0A-FF".
							macAddress.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
						}
						if ( macAddress.length() > 1 ) {
							if ( !macAddresses.contains(macAddress.toString()) ) {
								macAddresses.add(macAddress.toString());
							}
						}
					}

					// Check if it's active network interface
					if ( network.isUp() && !network.isLoopback() && !network.isVirtual() ) {
						// Only interfaces that are up, not loopback and not virtual are matched,
						// by address text; the break ends just the address loop, so later
						// interfaces are still scanned.
						List<InterfaceAddress> entry = network.getInterfaceAddresses();
						for ( Iterator<InterfaceAddress> iterator = entry.iterator(); iterator.hasNext(); ) {
							InterfaceAddress interfaceAddress = iterator.next();
							InetAddress address = interfaceAddress.getAddress();
							if ( networkInfo.activeInetAddress.getHostAddress().equals(address.getHostAddress()) ) {
								networkInfo.activeNetworkInterface = network;
								break;
							}
						}
					}

				} catch ( Exception e ) {
					continue;
				}
			}
		} catch ( Exception e ) {
		}
		StringBuilder uniqueID = new StringBuilder();
		{
			// Each lookup has its own try, so one failure keeps the others; values are joined with
			// no separator, and a missing system property in the chain below is appended as
			// "null".
			if ( macAddresses.isEmpty() ) {
				try {
					uniqueID.append(InetAddress.getLocalHost().getHostName());
				} catch ( Exception e ) {
				}
				try {
					if ( System.getProperty("user.dir") != null ) {
						uniqueID.append(System.getProperty("user.dir"));
					}
				} catch ( Exception e ) {
				}
				try {
					if ( DownloadService.getDataDir() != null ) {
						uniqueID.append(DownloadService.getDataDir());
					}
				} catch ( Exception e ) {
				}
				try {
					if ( System.getProperty("user.name") != null ) {
						uniqueID.append(System.getProperty("user.name"));
					}
				} catch ( Exception e ) {
				}
				uniqueID.append(System.getProperty("os.arch")).append(System.getProperty("os.name"))
						.append(System.getProperty("os.version")).append(System.getProperty("java.vm.name"))
						.append(System.getProperty("java.vm.version")).append(System.getProperty("java.vm.vendor"))
						.append(System.getProperty("java.home"));

			} else {
				// Sorted MACs are joined with no separator, so "0A-FF" and "1B-2C" give
				// "0A-FF1B-2C".
				for ( String mac : macAddresses ) {
					uniqueID.append(mac);
				}
			}
		}
		try {
			networkInfo.externalIP = NetworkService.get("https://www.acme.example/b4/geip", new HashMap<>(), new HashMap<>(),
					65000);
			if ( networkInfo.externalIP.equalsIgnoreCase("127.0.0.1") ) {
				networkInfo.externalIP = networkInfo.internalIP;
			}
			if ( !NetworkService.isValidIPv4(networkInfo.externalIP) ) {
				networkInfo.externalIP = networkInfo.internalIP;
			}
		} catch ( Exception e ) {
			networkInfo.externalIP = null;
		}
		if ( networkInfo.internalIP == null ) {
			LogService.log(IErrors.CODE.INTERNAL_IP_NOT_FOUND + ". Acme was not able to detect internal IP. Data transfer may not work.",
					Level.WARNING);
			if ( networkInfo.externalIP != null ) {
				networkInfo.internalIP = networkInfo.externalIP;
			}
		}
		if ( uniqueID.length() <= 0 ) {
			if ( networkInfo.externalIP != null ) {
				uniqueID.append(networkInfo.externalIP);
			}
			if ( networkInfo.internalIP != null ) {
				uniqueID.append(networkInfo.internalIP);
			}
		}
		networkInfo.deviceID = generateDeviceId(uniqueID);
		return networkInfo;
	}

	/**
	 * Returns the identification of this device. An id stored in the
	 * preferences or in the properties file is reused; otherwise a name based
	 * UUID is derived from the given text (mac addresses or host details) and
	 * stored. The id is always written back to the preferences.
	 * 
	 * @param uniqueID text describing this device
	 * @return the device id
	 */
	private static String generateDeviceId(StringBuilder uniqueID) {

		// Empty text ends the process with status 0 instead of returning.
		if ( uniqueID.length() == 0 ) {
			LogService.log("unsupported environment. deviceid could not be generated:" + uniqueID, Level.WARNING);
			System.exit(0);
		}

		String deviceid = null;

		try {
			// read deviceid from preferences
			deviceid = Preferences.userRoot().node(IEldanex.eldanexSystemUser).get(IUser.DEVICEID, null);
			// Throwing into the empty catch treats a missing value the same as a failing
			// preferences store: both move on to the properties file.
			if ( deviceid == null || deviceid.isEmpty() ) {
				throw new Exception();
			}
		} catch ( Exception e ) {
		}
		if ( deviceid == null || deviceid.isEmpty() ) {
			// read deviceid from properties
			deviceid = EldanexProperties.getProperty(IUser.DEVICEID);
		}// create new
		if ( deviceid == null || deviceid.isEmpty() ) {
			// nameUUIDFromBytes gives an MD5-based version 3 UUID, so equal text yields the same
			// id; getBytes uses the default charset, so non-ASCII text can map to different ids on
			// different platforms.
			deviceid = UUID.nameUUIDFromBytes(uniqueID.toString().getBytes()).toString();
			EldanexProperties.setProperty(IUser.DEVICEID, deviceid);
		}

		try {
			// Writing back each time copies an id found only in the properties file into the
			// preferences, which are read first on the next run.
			Preferences.userRoot().node(IEldanex.eldanexSystemUser).put(IUser.DEVICEID, deviceid);
		} catch ( Exception e ) {
		}
		return deviceid;
	}

	private static InetAddress detectLocalAddress() {
		InetAddress address = null;
		try (final DatagramSocket socket = new DatagramSocket()) {
			// Connecting a UDP socket sends no packet and only picks a route, so getLocalAddress
			// reports the address of the interface leading to the probe host; after a failure,
			// getLocalHost is used instead.
			socket.connect(InetAddress.getByName(EldanexProperties.getProperty(ROUTE_PROBE_HOST, "8.8.8.8")), 10002);
			address = socket.getLocalAddress();
		} catch ( Exception e ) {
			LogService.log("Failed to get local datagram socket because " + e.getMessage(), Level.SEVERE);
		}
		if ( address == null ) {
			try {
				address = InetAddress.getLocalHost();
			} catch ( Exception e ) {
			}
		}
		return address;
	}
}
