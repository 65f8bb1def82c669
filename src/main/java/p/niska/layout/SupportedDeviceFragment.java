package p.niska.layout;

import ad.a_2;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ce.m;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.core.SwitchedHolder;

import h2.v_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.runner.TaskRunnable;

import td.b0_2;
import td.c0_2;
import td.g0_2;
import td.j;
import td.k_2;

import app.settings.ActionRegistry;
import app.settings.ContentFlag;
import ui.ListItemAdapter;

import v9.b_2;

import wc.i_2;

import xd.h_2;

/**
 * Lists devices fetched as JSON, grouped under excellent, good and moderate headers.
 */
public final class SupportedDeviceFragment
	extends v_2
	implements k_2
{
	public int columnCount = 1;
	public RecyclerView recyclerView;
	public ProgressBar progressBar;


	@Override
	public final void C(Bundle bundle) {
		super.C(bundle);
		BaseBundle arguments = this.p_3;
		if (arguments != null) {
			// A missing key reads as 0, which gives the single-column list.
			this.columnCount = arguments.getInt("column-count");
		}
	}


	@Override
	public final View D(
		LayoutInflater layoutInflater,
		ViewGroup viewGroup,
		Bundle bundle
	) {
		View inflate = layoutInflater.inflate(com.lannovo.sytetix.R.layout.n4sk_supported_list, viewGroup, false);
		recyclerView = (RecyclerView) inflate.findViewById(com.lannovo.sytetix.R.id.rc);
		RecyclerView.LayoutManager linearLayoutManager;
		// One column or fewer uses a vertical list; more than one uses a grid.
		if (this.columnCount <= 1) {
			this.recyclerView.getContext();
			linearLayoutManager = new LinearLayoutManager(1);
		} else {
			this.recyclerView.getContext();
			linearLayoutManager = new GridLayoutManager(this.columnCount);
		}
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(new ListItemAdapter(ActionRegistry.registry, 0));
		recyclerView.setBackgroundColor(-1);
		loadDevices();
		progressBar = (ProgressBar) inflate.findViewById(com.lannovo.sytetix.R.id.pb);
		return inflate;
	}


	public final void loadDevices() {
		b0_2 clientBuilder = new b0_2();
		c0_2 httpClient = new c0_2(clientBuilder);
		SwitchedHolder requestBuilder = new SwitchedHolder(9);
		requestBuilder.setUrl("https://misc.vendor.example/supportDevice/json/10066");
		b_2 request = requestBuilder.buildRequest();
		h_2 call = new h_2(httpClient, request, false);
		// The result comes back on another thread, through e() on a response or j() on an IO
		// failure.
		FirebasePerfOkHttpClient.enqueue(call, this);
	}


	@Override
	public final void e(j call, g0_2 response) {
		try {
			String string = (response.q).l();
			JSONArray jSONArray = new JSONArray(string);
			// Group indexes match the order of the ratings and titleIds arrays below.
			ArrayList groups = new ArrayList(3);
			for (int i = 0; i < 3; i++) {
				groups.add(new ArrayList());
			}
			String[] ratings = new String[]{"excellent", "good", "moderate"};
			Integer[] titleIds = new Integer[]{Integer.valueOf(com.lannovo.sytetix.R.string.n4sk_certiye_tutorial_excellent), Integer.valueOf(com.lannovo.sytetix.R.string.n4sk_certiye_tutorial_good), Integer.valueOf(com.lannovo.sytetix.R.string.n4sk_certiye_tutorial_moderate)};
			a_2 range = m.G(0, 3);
			int capacity = kc.v_2.y(kc.k_2.M(range));
			// The map capacity is never below 16.
			if (capacity < 16) {
				capacity = 16;
			}
			// maps each rating to the index of its group
			LinkedHashMap ratingIndex = new LinkedHashMap(capacity);
			ad.b_2 iterator = range.iterator();
			while (iterator.m) {
				Object obj = iterator.next();
				ratingIndex.put(ratings[((Number) obj).intValue()], obj);
			}
			int group = 0;
			for (int i = 0; i < jSONArray.length(); i++) {
				JSONObject jSONObject = jSONArray.getJSONObject(i);
				String rating = jSONObject.optString("p");
				String device = jSONObject.optString("d");
				// optString returns "" for missing keys. Entries with an empty rating or device,
				// or with an unknown rating, are dropped.
				if (!(rating.equals(""))) {
					if (!(device.equals(""))) {
						if (ratingIndex.containsKey(rating)) {
							Object groupIndex = ratingIndex.get(rating);
							i_2.c(groupIndex);
							((List) groups.get(((Number) groupIndex).intValue())).add(device);
						}
					}
				}
			}
			ArrayList items = new ArrayList();
			// Each group adds its header and then its devices, in rating order. Headers appear
			// even for empty groups.
			for (int count = 0; count < 3; count++) {
				String name = ratings[count];
				int nextGroup = group + 1;
				Integer titleId = titleIds[group];
				String title = q(titleId.intValue());
				items.add(new ContentFlag(title, true));
				for (String deviceName : (List<String>) groups.get(group)) {
					items.add(new ContentFlag(deviceName, false));
				}
				group = nextGroup;
			}
			// Without an attached activity, the items are discarded.
			Activity activity = super.i();
			if (activity != null) {
				// The list is handed over on the UI thread.
				activity.runOnUiThread(new TaskRunnable(12, this, items));
				return;
			}
			return;
		} catch (Throwable thrown) {
			// Checked JSON exceptions leave this method undeclared.
			throw sneakyThrow(thrown);
		}
	}


	@Override
	public final void j(j call, IOException iOException) {
		// Any IO failure starts the same request again, with no limit or delay.
		loadDevices();
	}


	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


}
