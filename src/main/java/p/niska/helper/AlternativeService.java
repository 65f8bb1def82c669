package p.niska.helper;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import common.UploadClient;

import dd.n_2;

import presenter.SubscriptionPresenter;

import java.util.Objects;

import k2.a_2;

import wc.i_2;

public final class AlternativeService
	extends IntentService
{
	public AlternativeService() {
		super("AlternativeService");
	}


	@Override
	public final void onHandleIntent(Intent intent) {
		Context applicationContext = getApplicationContext();
		// IntentService may deliver a null intent, and there is nothing to do then.
		if (intent == null) {
			return;
		}
		intent.toString();
		BaseBundle extras = intent.getExtras();
		if (extras != null) {
			extras.size();
		}
		intent.getExtras();
		Objects.toString(applicationContext);
		intent.getStringExtra("message");
		if (applicationContext == null) {
			return;
		}
		String stringExtra = intent.getStringExtra("message");
		if (stringExtra != null && n_2.O(stringExtra, "RPC-UPLOAD-", false)) {
			try {
				// Skips the 11-character RPC-UPLOAD- prefix.
				stringExtra.substring(11);
				// The app name falls back to SampleApp when none is stored.
				String appName = applicationContext.getSharedPreferences("com.lannovo.sytetix.control", 0).getString("app_name", "SampleApp");
				i_2.c(appName);
				final UploadClient vector = new UploadClient(applicationContext, new SubscriptionPresenter(5, this, applicationContext), appName);
				// Init failures are swallowed, so execution still reaches the call after the outer
				// try.
				try {
					vector.initialize();
				} catch (Exception exception) {
					exception.getLocalizedMessage();
				}
			} catch (Exception error) {
				error.getLocalizedMessage();
				error.printStackTrace();
			}
		}
		// Reached on every path past the null checks, whether or not the upload started.
		a_2.a(intent);
	}
}
