/*
 * Reads the hardware address of the first interface named "wlan0" and formats it as uppercase hex
 * pairs joined by colons. It returns "" when there are no interfaces, no wlan0, or wlan0 reports
 * no address. A SocketException from listing the interfaces is passed to the caller.
 */
package app.device2;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class MacAddressUtils {

    public static String getWifiMacAddress() throws SocketException {
        final Enumeration<NetworkInterface> networkInterfacesEnum;
        networkInterfacesEnum = NetworkInterface.getNetworkInterfaces();

        if (networkInterfacesEnum == null) {
            return "";
        }

        while (networkInterfacesEnum.hasMoreElements()) {
            final NetworkInterface networkInterface = networkInterfacesEnum
                    .nextElement();
            final String interfaceName = networkInterface.getName();

            if (interfaceName != null && interfaceName.equals("wlan0")) {
                final byte[] macAddressByteArray = networkInterface
                        .getHardwareAddress();

                // The first wlan0 found decides the result; no other interfaces are checked after
                // it.
                if (macAddressByteArray == null || macAddressByteArray.length == 0) {
                    return "";
                } else {
                    final StringBuilder macAddressBuilder = new StringBuilder();
                    for (byte macAddressByte : macAddressByteArray) {
                        // Each byte is written as two uppercase hex digits plus a colon, with
                        // negative bytes shown unsigned, so 0xAB becomes "AB:".
                        macAddressBuilder.append(String.format("%02X:", macAddressByte));
                    }
                    if (macAddressBuilder.length() > 0) {
                        // Drops the trailing colon, so six bytes give a 17-character string.
                        macAddressBuilder.deleteCharAt(macAddressBuilder.length() - 1);
                    }
                    return macAddressBuilder.toString();
                }
            }
        }

        return "";
    }
}
