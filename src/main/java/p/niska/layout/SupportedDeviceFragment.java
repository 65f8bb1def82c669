package p.niska.layout;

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

import app.core.SwitchedHolder;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.runner.TaskRunnable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.settings.ActionRegistry;
import app.settings.ContentFlag;
import app.adapters.ItemsAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists devices fetched as JSON, grouped under excellent, good and moderate headers.
 */
public final class SupportedDeviceFragment
	extends Fragment
	implements Callback
{
	public int columnCount = 1;
	public RecyclerView recyclerView;
	public ProgressBar progressBar;


	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		BaseBundle arguments = getArguments();
		if (arguments != null) {
			// A missing key reads as 0, which gives the single-column list.
			this.columnCount = arguments.getInt("column-count");
		}
	}


	@Override
	public final View onCreateView(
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
			linearLayoutManager = new LinearLayoutManager(this.recyclerView.getContext(), 1, false);
		} else {
			this.recyclerView.getContext();
			linearLayoutManager = new GridLayoutManager(this.recyclerView.getContext(), this.columnCount);
		}
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(new ItemsAdapter(ActionRegistry.registry, 0));
		recyclerView.setBackgroundColor(-1);
		loadDevices();
		progressBar = (ProgressBar) inflate.findViewById(com.lannovo.sytetix.R.id.pb);
		return inflate;
	}


	public final void loadDevices() {
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		OkHttpClient httpClient = new OkHttpClient(clientBuilder);
		SwitchedHolder requestBuilder = new SwitchedHolder(9);
		requestBuilder.setUrl("https://misc.vendor.example/supportDevice/json/10066");
		Request request = requestBuilder.buildRequest();
		Call call = httpClient.newCall(request);
		// The result comes back on another thread, through onResponse() or onFailure() on an IO
		// failure.
		call.enqueue(this);
	}


	@Override
	public final void onResponse(Call call, Response response) {
		try {
			String string = (response.body()).string();
			JSONArray jSONArray = new JSONArray(string);
			// Group indexes match the order of the ratings and titleIds arrays below.
			ArrayList groups = new ArrayList(3);
			for (int i = 0; i < 3; i++) {
				groups.add(new ArrayList());
			}
			String[] ratings = new String[]{"excellent", "good", "moderate"};
			Integer[] titleIds = new Integer[]{Integer.valueOf(com.lannovo.sytetix.R.string.n4sk_certiye_tutorial_excellent), Integer.valueOf(com.lannovo.sytetix.R.string.n4sk_certiye_tutorial_good), Integer.valueOf(com.lannovo.sytetix.R.string.n4sk_certiye_tutorial_moderate)};
			IntRange range = RangesKt.until(0, 3);
			int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(range, 10));
			// The map capacity is never below 16.
			if (capacity < 16) {
				capacity = 16;
			}
			// maps each rating to the index of its group
			LinkedHashMap ratingIndex = new LinkedHashMap(capacity);
			Iterator<Integer> iterator = range.iterator();
			while (iterator.hasNext()) {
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
							Intrinsics.checkNotNull(groupIndex);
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
				String title = getString(titleId.intValue());
				items.add(new ContentFlag(title, true));
				for (String deviceName : (List<String>) groups.get(group)) {
					items.add(new ContentFlag(deviceName, false));
				}
				group = nextGroup;
			}
			// Without an attached activity, the items are discarded.
			Activity activity = super.getActivity();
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
	public final void onFailure(Call call, IOException iOException) {
		// Any IO failure starts the same request again, with no limit or delay.
		loadDevices();
	}


	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


}
