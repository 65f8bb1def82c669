package app.coroutines;

import android.os.Bundle;
import android.util.Log;

import com.lannovo.certieyebase.SyteTixFragmentResult;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Kind 11, posted by the result page's BackgroundThread with the result bundle it fetched for an
 * offline or unsupported mark: a fetched bundle is shown as the result page; null changes nothing.
 * Kind 15, started on its own thread by the result page when the mark's lot has "api" set to "1":
 * the mark's serial is then the address of the brand's service, which is called once with GET. The
 * answer is not read; a failure is only logged.
 */
public final class ServerTask implements Runnable {
    public final int kind;
    public final SyteTixFragmentResult fragment;
    public final String url;
    public final Bundle result;

    public ServerTask(int kind, SyteTixFragmentResult fragment, String url) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
        this.result = null;
    }

    public ServerTask(int kind, app.ui.BackgroundThread thread, Bundle result) {
        this.kind = kind;
        this.fragment = (SyteTixFragmentResult) thread.source;
        this.url = null;
        this.result = result;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            if (result != null && fragment.activity.mainFragment != null) {
                fragment.activity.mainFragment.showResult(result);
            }
            return;
        }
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
