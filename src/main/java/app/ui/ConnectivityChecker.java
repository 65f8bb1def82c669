/*
 * Reports network availability: always true when the "os.name" property contains "qnx" (a
 * case-sensitive match). Otherwise it is true only if the mobile (type 0) or Wi-Fi (type 1)
 * NetworkInfo exists and is connected.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.xml.sax.helpers.DefaultHandler;

public abstract class ConnectivityChecker extends DefaultHandler {
    public static boolean isNetworkAvailable(Context activity) {
        boolean isNetworkAvailable = true;

        String osName = System.getProperty("os.name");
        if (osName.contains("qnx")) {
            return isNetworkAvailable;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService("connectivity");
        NetworkInfo mobileInfo = cm.getNetworkInfo(0);
        NetworkInfo wifiInfo = cm.getNetworkInfo(1);

        // Either network type being absent counts as not connected; false comes only when both
        // fail.
        if (!((mobileInfo != null) && mobileInfo.isConnected())
                && !((wifiInfo != null) && wifiInfo.isConnected()))
            return false;
        return isNetworkAvailable;
    }

}
