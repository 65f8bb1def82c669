/*
 * One class stands in for many small callbacks. Each instance holds a kind code, an owner and a
 * payload, and each interface method casts those two objects to the types it expects and forwards
 * to them. Several methods switch on kind, so a handler must be built with the kind, owner and
 * payload types that the method its caller invokes will read; a mismatch fails with
 * ClassCastException only at call time. The fields are set once, so shared state lives in the
 * owners, some of which are locked while they are updated.
 */
package app.tasks;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.util.Log;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.NoMetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.processing.InternalImageProcessor;

import com.google.firebase.FirebaseCommonRegistrar;

import app.extractors.AppInfoSource;
import app.futures.CompleterTask;

import fd.b0_2;
import fd.e1_2;

import h2.a1_2;

import h7.q_2;

import ib.m;
import ib.o_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskHandler implements 
	k0.i_2, k9.e_2, c1.e_2, h7.h_2, h7.a_2, 
	ka.a_2, h7.d, w5.b_2, v5.f_2, 
	ImageReaderProxy.OnImageAvailableListener {
	public final int kind;
	public final Object owner;
	public final Object payload;
	
	
	public TaskHandler(int kind, Object owner, Object payload) {
		this.kind = kind;
		this.owner = owner;
		this.payload = payload;
	}

	
	/**
	 * When task.i() holds, both keys are written in one editor chain under the lock on settings.b,
	 * so they change together. Otherwise, an exception from task.f() selects config.g.g() for
	 * hb.e_2 and config.g.f() for anything else. With neither, nothing is written, and the same
	 * task is returned on every branch.
	 */
	private final Object recordFetchStatus(h7.i_2 task) {
		ib.j config = (ib.j)this.owner;
		Date date = (Date)this.payload;
		Exception exception;
		if (task.i()) {
			m settings = config.g;
			synchronized (settings.b) {
				settings.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
			}
		} else if ((exception = task.f()) != null) {
			if (exception instanceof hb.e_2) {
				config.g.g();
			} else {
				config.g.f();
			}
		}
		return task;
	}

	
	private final Object fetchConfig(h7.i_2 task) {
		boolean isClientError;
		Throwable error = null;
		o_2 config = (o_2)this.owner;
		q_2 result = (q_2)this.payload;
		HttpURLConnection connection = null;
		Integer status = null;
		try {
			try {
				if (!result.i()) {
					// When result.i() is false, result.f() becomes the message; the catch below
					// only logs it, leaving status null and connection null.
					throw new IOException(result.f());
				}
				config.i(true);
				connection = (HttpURLConnection)result.g();
				int code = connection.getResponseCode();
				status = Integer.valueOf(code);
				if (code == 200) {
					synchronized (config) {
						config.c = 8;
					}
					config.o.e(0, m.f);
					config.k(connection).e();
				}
			}
			catch (IOException ioException) {
				Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", ioException);
			}
		}
		catch (Throwable thrown) {
			error = thrown;
		}
		
		// Cleanup runs on every path, including after a caught Throwable, and happens before any
		// rethrow.
		o_2.b(connection);
		config.i(false);
		// A null status means no response code was read, and it is handled like a code that o_2.d
		// accepts.
		isClientError = status == null || o_2.d(status.intValue());
		
		if (isClientError) {
			long currentTime = System.currentTimeMillis();
			config.l(new Date(currentTime));
		}
		
		// status.intValue() is reached only when status is non-null, because a null status makes
		// isClientError true and short-circuits.
		if (isClientError || status.intValue() == 200) {
			config.h();
		} else {
			String errorMessage = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", status);
			// For 403 the generic message is replaced by o_2.f applied to the error stream; a
			// status of 500 keeps the formatted text with 500 in it.
			if (status.intValue() == 403) {
				errorMessage = o_2.f(connection.getErrorStream());
			}
			config.g(new hb.f_2(errorMessage, status.intValue(), 0));
			// An early return happens only when nothing was thrown; otherwise the stored throwable
			// is rethrown below after the error was reported.
			if (error == null) {
				return d9.b_2.v(null);
			}
		}
		if (error != null) {
			throw rethrow(error);
		}
		return d9.b_2.v(null);
	}

	
	@Override
	public void E(h7.i_2 task) {
		((ra.h_2) this.owner).a((Intent) this.payload);
	}

	
	@Override
	public void a(ka.b_2 event) {
		((ka.a_2)this.owner).a(event);
		((ka.a_2)this.payload).a(event);
	}

	
	/**
	 * Loads entries for the payload context with the full limit config.b, then tops up from each
	 * other l5.d priority in declared order, asking only for the room left. Afterwards, rows from
	 * event_metadata are attached to the matching entries.
	 */
	@Override
	public Object apply(Object obj) {
		SQLiteDatabase db = (SQLiteDatabase)obj;
		v5.h_2 executor = (v5.h_2)this.owner;
		v5.a_2 config = executor.n;
		int limit = config.b;
		
		o5.i_2 context = (o5.i_2)this.payload;
		ArrayList<v5.b_2> entries = executor.k(db, context, limit);
		
		for (l5.d priority : l5.d.values()) {
			if (priority == context.c) {
				// Skip the priority already loaded above.
				continue;
			}
			
			int limit2 = entries.size();
			// With limit 10 and 7 entries loaded, the next priority is asked for 3; once the list
			// holds 10, the loop breaks.
			int remaining = config.b - limit2;
			if (remaining <= 0) {
				// We reached the maximum, skip the remaining priorities.
				break;
			}
			
			entries.addAll(executor.k(db, context.b(priority), remaining));
		}
		
		{
			HashMap<Long, Set<v5.g_2>> map = new HashMap<>();
			
			// Build the IN clause from the event ids.
			StringBuilder builder = new StringBuilder();
			builder.append("event_id");
			builder.append(" IN ");
			builder.append("(");
			// With entries whose ids are 4, 9 and 12, the clause reads event_id IN (4,9,12); a
			// comma goes only between ids.
			for (int i = 0; i < entries.size(); ++i) {
				builder.append(entries.get(i).a);
				
				// Add a comma to separate the ids.
				if (i < entries.size() - 1) {
					builder.append(',');
				}
				
			}
			builder.append(")");
			
			// Rows are grouped by event id from column 0, with name and value taken from columns 1
			// and 2.
			Cursor cursor = db.query("event_metadata", new String[] { "event_id", "name", "value" }, builder.toString(), (String[])null, (String)null, (String)null, (String)null);
			try {
				while (cursor.moveToNext()) {
					long eventId = cursor.getLong(0);
					Set<v5.g_2> set;
					if ((set = map.get(eventId)) == null) {
						set = new HashSet<>();
						map.put(eventId, set);
					}
					
					set.add(new v5.g_2(cursor.getString(1), cursor.getString(2)));
				}
			} finally {
				// The finally block closes the cursor even when reading a row throws.
				cursor.close();
			}
			
			// Entries with no metadata keep their object; each other entry is replaced in place
			// through ListIterator.set with a rebuilt event carrying every pair, which keeps the
			// list order unchanged.
			for (ListIterator<v5.b_2> entryCursor = entries.listIterator(); entryCursor.hasNext();) {
				v5.b_2 entry2 = entryCursor.next();
				if (!map.containsKey(entry2.a)) {
					continue;
				}
				v9.b_2 eventBuilder = entry2.c.c();
				long eventId = entry2.a;
				for (v5.g_2 metadata : map.get(eventId)) {
					eventBuilder.b(metadata.a, metadata.b);
				}
				o5.h_2 event = eventBuilder.e();
				entryCursor.set(new v5.b_2(eventId, entry2.b, event));
			}
		}
		
		return entries;
	}
	
	
	@Override public Object attachCompleter(k0.h_2 callback) {
		Object returnValue;
		switch (kind) {
			case 0 : returnValue = InternalImageProcessor.a((InternalImageProcessor)owner, (ImageProcessor.Request)payload, callback); break;
			case 14 : returnValue = CameraX.c((CameraX)owner, (Context)payload, callback); break;
			case 16 : returnValue = SurfaceRequest.g((SurfaceRequest)owner, (AtomicReference)payload, callback); break;
			default: 
				e1_2 job = (b0_2)owner;
				job.I(new CompleterTask(7, callback, job));
				returnValue = payload;
				break;
		}
		return returnValue;
	}


	@Override
	public Object c(ff.b0_2 container) {
		k9.e_2 collector;
		switch (kind) {
			default:
				String name = (String)owner;
				k9.b_2 component = (k9.b_2)payload;
				try {
					// endSection in finally keeps begin and end paired, even if the collector
					// throws.
					Trace.beginSection(name);
					collector = component.f;
					return collector.c(container);
				}
				finally {
					Trace.endSection();
				}
			case 1 :
				String installerPackageName;
				Context context = (Context) container.a(Context.class);
				// Each branch yields a string, and that string is paired with the owner name in
				// gb.a_2; "" stands for an unavailable value.
				switch (((AppInfoSource)payload).kind) {
					default:
						installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
						if (installerPackageName != null) {
							installerPackageName = FirebaseCommonRegistrar.a(installerPackageName);
						} else {
							installerPackageName = "";
						}
						break;
					case 4 :
						ApplicationInfo aInfo = context.getApplicationInfo();
						// An app targeting 33 yields "33"; a missing ApplicationInfo yields "".
						installerPackageName = aInfo != null ? String.valueOf(aInfo.targetSdkVersion) : "";
						break;
					case 5 :
						ApplicationInfo ai = context.getApplicationInfo();
						// ApplicationInfo.minSdkVersion exists only from API 24, so older devices
						// get "".
						installerPackageName = ai != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(ai.minSdkVersion) : "";
						break;
					case 6 :
						int sdk = Build.VERSION.SDK_INT;
						// The checks run in order and the first match wins; automotive is checked
						// only from API 23 and embedded only from API 26, the levels where those
						// feature names appear.
						if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
							installerPackageName = "tv";
						} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
							installerPackageName = "watch";
						} else if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
							installerPackageName = "auto";
						} else if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
							installerPackageName = "embedded";
						} else {
							installerPackageName = "";
						}
						break;
				}
				return new gb.a_2((String)owner, installerPackageName);
		}
	}


	@Override
	public Object d() {
		Object newMetadata;
		switch (kind) {
			default :
				newMetadata = null;
				u5.g_2 holder = (u5.g_2) owner;
				// Each map entry is reported to holder.i with INVALID_PAYLOD, its Integer value
				// and its String key.
				for (Map.Entry entry : (Set<Map.Entry>)((HashMap) payload).entrySet()) {
					((v5.h_2)holder.i).l((Integer)entry.getValue(), r5.c_2.INVALID_PAYLOD, (String)entry.getKey());
				}
				break;
			case 11 :
				v5.h_2 executor = (v5.h_2) ((u5.g_2)owner).c;
				Iterable<Long> ids = (Iterable<Long>) payload;
				// An empty id iterable runs no statement; both branches return null.
				if (ids.iterator().hasNext()) {
					String stmt = "DELETE FROM events WHERE _id in " + v5.h_2.z(ids);
					executor.a().compileStatement(stmt).execute();
				}
				newMetadata = null;
				break;
		}
		return newMetadata;
	}


	@Override
	public void e() {
		a1_2 operation = (a1_2) payload;
		((Animator) owner).end();
		// Level 2 is Log.VERBOSE, so the message appears only when verbose logging is enabled for
		// the FragmentManager tag.
		if (Log.isLoggable("FragmentManager", 2)) {
			Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
		}
	}


	@Override
	public q_2 l(Object object) {
		ib.d manager = (ib.d) owner;
		ib.f_2 values = (ib.f_2)payload;
		// manager.c is replaced under the manager's lock, and a separate d9.b_2.v(values) result
		// is returned; the argument is not read.
		synchronized (manager) {
			ib.d cache = manager;
			cache.c = d9.b_2.v(values);
		}
		return d9.b_2.v(values);
	}


	@Override
	public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
		switch (kind) {
			// Kind 15 goes to SafeCloseImageReaderProxy.a and any other kind to
			// NoMetadataImageReader.a, each called with the owner, the payload listener and the
			// reader.
			case 15 : SafeCloseImageReaderProxy.a((SafeCloseImageReaderProxy) owner, (ImageReaderProxy.OnImageAvailableListener)payload, imageReaderProxy); break;
			default : NoMetadataImageReader.a((NoMetadataImageReader) owner, (ImageReaderProxy.OnImageAvailableListener)payload, imageReaderProxy); break;
		}
	}


	@Override
	public Object r(h7.i_2 task) {
		Object retVal;
		switch (kind) {
			default:
				ra.k_2 registry = (ra.k_2) owner;
				String token = (String) payload;
				// The default kind removes the payload token from registry.b under the registry's
				// lock and returns the task unchanged.
				synchronized (registry) {
					((j0.b_2) registry.b).remove(token);
					retVal = task;
				}
				break;
			case 4 :
				retVal = recordFetchStatus(task);
				break;
			case 5 :
				ib.j fetcher = (ib.j) owner;
				HashMap options = (HashMap) payload;
				long time = 0;
				// Kind 5 always passes 0 as the time, together with the payload map.
				Object fetchResult = fetcher.b(task, time, options);
				retVal = fetchResult;
				break;
			case 6 :
				retVal = fetchConfig(task);
				break;
		}
		return retVal;
	}


	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so even a checked throwable propagates; the RuntimeException
		// return type lets callers write throw rethrow(...) so that path is seen to end.
		throw (T) thrown;
	}
}
