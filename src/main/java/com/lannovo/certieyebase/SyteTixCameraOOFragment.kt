/*
 * Hosts a camera-mode screen as a bare WebView and reruns a mode selection whenever either of two
 * shared values on JNIProccessor changes. The init block hooks observers to cachedMark and
 * autoMode and also runs selectCameraMode once at construction. onCreateView makes sure the shared
 * config has a device name, and onStop clears cachedMark, then has the application's ws object
 * send its config after a delay.
 */
package com.lannovo.certieyebase

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.camera.CameraConfig
import androidx.fragment.app.Fragment
import niska.sdk.internal.JNIProccessor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

class SyteTixCameraOOFragment(): Fragment() {

    val threadPool = (Executors.newFixedThreadPool(4) as ThreadPoolExecutor)

    fun selectCameraMode() {
        // When autoMode holds "auto", the value comes from cachedMark; for any other autoMode
        // value, including null, autoMode's own value is used, then cast to String?.
        val selected_mode_and_id =
            (if (JNIProccessor.autoMode.getValue() == "auto") JNIProccessor.cachedMark else JNIProccessor.autoMode).getValue() as String?
    }

    init {
        val mark_obs = Observer<String?> { t ->
            Log.i("oowebview","mark_obs invoke")
            selectCameraMode()
        }
        val auto_obs = Observer<String?> { t ->
            Log.i("oowebview","auto_obs invoke")
            selectCameraMode()
        }
        // Both observers are registered with this fragment as lifecycle owner, so they follow its
        // lifecycle and are never removed here by hand.
        JNIProccessor.cachedMark.observe(this, mark_obs)
        JNIProccessor.autoMode.observe(this, auto_obs)
        selectCameraMode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (0 != (inflater.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
            WebView.setWebContentsDebuggingEnabled(true);

            // Filled only while null, so the key from CameraConfig, built from brand and model
            // joined by one space, is computed at most once per shared config.
            if(JNIProccessor.getInstance().mConfig.deviceName== null)
                JNIProccessor.getInstance().mConfig.deviceName = CameraConfig(inflater.context, Build.BRAND + " " + Build.MODEL).key
        Log.i("oowebview","onCreateView")
        val context: Context = inflater.context
        return WebView(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("oowebview","onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("oowebview","onDestroyView")
    }
    override fun onPause() {
        super.onPause()
        Log.i("oowebview","onPause")
    }

    override fun onStop() {
        super.onStop()
        JNIProccessor.cachedMark.setValue(null)
        // Waits 1500 ms before the config is sent.
        val app = getActivity()?.application as SyteTixAppBase?
        Handler(Looper.getMainLooper()).postDelayed({
            app?.ws?.run{
                Log.i("InterfaceX","updateOOCameraStatus false")
                sendConfig()
            }
        }, 1500)
    }
}
