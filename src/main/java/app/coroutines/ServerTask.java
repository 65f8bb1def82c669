package app.coroutines;

import android.util.Log;

import com.lannovo.certieyebase.SyteTixFragmentResult;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Kind 15, started on its own thread by the result page when the mark's lot has "api" set to "1":
 * the mark's serial is then the address of the brand's service, which is called once with GET. The
 * answer is not read; a failure is only logged.
 */
public final class ServerTask implements Runnable {
    public final int kind;
    public final SyteTixFragmentResult fragment;
    public final String url;

    public ServerTask(int kind, SyteTixFragmentResult fragment, String url) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            Log.i("ServerTask", this.url + " " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception ex) {
            Log.i("ServerTask", this.url + " " + ex);
        }
    }
}
