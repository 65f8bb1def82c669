package p.niska.helper;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import k2.a_2;

import wc.i_2;

public final class AlternativeC2DMReceiver
	extends a_2
{
	@Override
	public final void onReceive(Context context, android.content.Intent intent) {
		Objects.toString(intent);
		// Copies the intent with its extras and redirects it to AlternativeService. A failed start
		// is swallowed.
		Intent serviceIntent = new Intent(intent);
		i_2.c(context);
		serviceIntent.setClass(context, AlternativeService.class);
		try {
			a_2.b(context, serviceIntent);
		} catch (Exception exception) {
			// a failed service start is ignored
		}
	}
}
