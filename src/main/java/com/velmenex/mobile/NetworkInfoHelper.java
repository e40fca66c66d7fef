/*
 * Reads local network details for an Android device: the Wi-Fi IPv4 address as text, the first
 * address that is not loopback and passes a text filter, the hardware MAC address of that
 * address's interface or from the Wi-Fi service, and whether a network is connected. The
 * parameterless getMacAddress depends on getLocalInetAddress to choose its interface. Failures are
 * caught inside each method and come back as an empty string, null or false instead of an
 * exception.
 */
package com.velmenex.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Handle Network
 */
public class NetworkInfoHelper {
	
	public static String getIpAddress(Context context)
	{
		String ip = "";
		WifiManager wm = (WifiManager)context.getSystemService(decodeString("")
				.intern());
		if (wm == null)
		{
			ip = decodeString("").intern();
		}
		else
		{
			WifiInfo wi = wm.getConnectionInfo();
			if (wi == null)
			{
				ip = decodeString("").intern();
			}
			else
			{
				int ipAddress = wi.getIpAddress();
				// WifiInfo stores the first octet in the lowest byte, so the octets are passed
				// from low byte to high: 0x0100A8C0 gives the arguments 192, 168, 0, 1.
				ip = String.format(Locale.US, decodeString("")
						.intern(), (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
						(ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
			}
		}
		return ip;
	}
	
	@SuppressWarnings("rawtypes")
	public static InetAddress getLocalInetAddress()
	{
		InetAddress ip = null;
		try
		{
			Enumeration en_netInterface = NetworkInterface
					.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements())
			{
				NetworkInterface ni = (NetworkInterface)en_netInterface
						.nextElement();
				Enumeration en_ip = ni.getInetAddresses();
				// Takes the first address that is not loopback and whose host text lacks the
				// filter substring; each rejected candidate is reset to null so it cannot be
				// returned.
				while (en_ip.hasMoreElements())
				{
					ip = (InetAddress)en_ip.nextElement();
					if (!ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(
									decodeString("").intern()) == -1)
						break;
					else
						ip = null;
				}
				// Stops scanning interfaces once the inner loop has kept an address; null comes
				// back if none qualifies or the interface query throws.
				if (ip != null)
				{
					break;
				}
			}
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}
		return ip;
	}
	
	public static String getMacAddress()
	{
		String macAddress = "";
		try
		{
			InetAddress ia = getLocalInetAddress();
			// Without a qualifying local address there is no interface to ask, so an empty string
			// is returned.
			if (ia == null)
			{
				return "";
			}
			NetworkInterface network = NetworkInterface
					.getByInetAddress(ia);
			if (network != null)
			{
				byte[] mac = network.getHardwareAddress();
				StringBuffer sb = new StringBuffer("");
				// Each byte is masked to 0-255 and padded to two hex digits, so the bytes {0x0A,
				// 0xFF} become "0a:ff" and then "0A:FF" after upper-casing.
				for (int i = 0; i < mac.length; i++)
				{
					if (i != 0)
					{
						sb.append(':');
					}
					int temp = mac[i] & 0xff;
					String str = Integer.toHexString(temp);
					if (str.length() == 1)
					{
						sb.append(0).append(str);
					}
					else
					{
						sb.append(str);
					}
				}
				macAddress = sb.toString().toUpperCase();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return macAddress;
	}
	
	public static String getMacAddress(Context context)
	{
		String macAddress = null;
		try
		{
			WifiManager wm = (WifiManager)context
					.getSystemService(decodeString("")
							.intern());
			// Any exception here, including a null manager or connection info, is caught, and a
			// null MAC is turned into an empty string.
			WifiInfo wi = wm.getConnectionInfo();
			macAddress = wi.getMacAddress();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return macAddress != null ? macAddress : "";
		
	}
	

    public static boolean isOnline(Context context) {
        // The service lookup sits outside the try block, so it gets no exception handling; only
        // the query below does.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(decodeString("").intern());
        try {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (SecurityException e) {
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

	private static int decodeInt(int value) {
		int[] bytes = new int[4];
		bytes[3] = (value >> 24) & 0xFF;
		bytes[2] = (value >> 16) & 0xFF;
		bytes[1] = (value >> 8) & 0xFF;
		bytes[0] = value & 0xFF;
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] ^= 0x3ed8aa70;
		}
		return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8
				| (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
	}

	private static String decodeString(String str) {
		StringBuilder buf = new StringBuilder();
		char[] cs = str.toCharArray();
		for (int i = 0; i < cs.length; ++i) {
			switch (i % 4) {
			case 0:
				buf.append((char) (cs[i] ^ 0x00033b59));
				break;
			case 1:
				buf.append((char) (cs[i] ^ 0x581bed27));
				break;
			case 2:
				buf.append((char) (cs[i] ^ 0x1bde8a38));
				break;
			default:
				buf.append((char) ~cs[i]);
			}
		}
		return buf.toString();
	}
}
