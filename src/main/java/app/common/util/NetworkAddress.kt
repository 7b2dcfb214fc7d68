/*
 * Finds the device's local network addresses as strings. getLocalAddress picks its source by
 * connection type: on connected mobile data it scans interfaces through getLocalIpv4Address, and
 * otherwise on connected Wi-Fi it converts the WifiManager's integer address with formatIpv4. Each
 * lookup returns an empty string rather than null when nothing is found.
 */
package app.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

class NetworkAddress {

    companion object {
        @Throws(SocketException::class)
        fun getLocalAddress(context: Context): String {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            val wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            var ipAddress = ""
            // Mobile is checked first, so when both networks report connected the interface scan
            // is used; with neither connected the result stays empty.
            if (mobile != null && mobile.isConnected) {
                ipAddress = getLocalIpv4Address()
            } else if (wifi != null && wifi.isConnected) {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                ipAddress = formatIpv4(wifiInfo.ipAddress)
            }
            return ipAddress
        }

        @Throws(SocketException::class)
        fun getLocalIpv4Address(): String {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (inet in Collections.list(networkInterface.inetAddresses)) {
                    // Returns the first non-loopback IPv4 address in interface enumeration order
                    // and skips IPv6 addresses.
                    if (!inet.isLoopbackAddress && inet is Inet4Address) {
                        return inet.hostAddress
                    }
                }
            }
            return ""
        }

        /**
         * The hardware address of the Wi-Fi interface (wlan0) as "aa:bb:cc:dd:ee:ff", or "" when
         * there is none.
         */
        @Throws(SocketException::class)
        fun getMacAddress(): String {
            val wlan = NetworkInterface.getByName("wlan0") ?: return ""
            val mac = wlan.hardwareAddress ?: return ""
            return mac.joinToString(":") { String.format("%02x", it) }
        }

        fun formatIpv4(ipv4: Int): String {
            // The int holds the first octet in its low byte, so 0x0100A8C0 gives 192.168.0.1.
            return (ipv4 and 0xff).toString() + "." +
                    (ipv4 shr 8 and 0xff) + "." +
                    (ipv4 shr 16 and 0xff) + "." +
                    (ipv4 shr 24 and 0xff)
        }
    }
}
