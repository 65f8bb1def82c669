/*
 * Shows a vertical RecyclerView whose adapter is a TestingPresenter bound to this fragment and the
 * main scheduler, wrapped in an InsetsFrameLayout that fits system windows. Each instance owns a
 * single-thread executor, an OkHttp client and a Handler. Every view creation queues a
 * BackgroundTask on that executor, and onDestroy shuts the executor down.
 */
package com.lannovo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.sytetix.R;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import niska.sdk.internal.JNIProccessor;

import okhttp3.OkHttpClient;

import testing.TestingPresenter;
import testing.TestingSchedulers;

import app.ui.InsetsFrameLayout;

import kotlin.jvm.internal.Intrinsics;

import work.BackgroundTask;

public final class TestingFragment extends Fragment {
    public static JNIProccessor jniProcessor;
    public final ExecutorService executor;
    public final OkHttpClient networkClient;
    public final Handler handler;
    public final TestingPresenter adapter;

    public TestingFragment() {
        new HashSet();
        // One worker thread, so submitted tasks run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.networkClient = new OkHttpClient(new OkHttpClient.Builder());
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        this.handler = new Handler();
        this.adapter = new TestingPresenter(this, TestingSchedulers.main);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A new task is queued on every view creation; once onDestroy has shut the executor down,
        // submit throws RejectedExecutionException.
        this.executor.submit(new BackgroundTask(11));
        View inflate = layoutInflater.inflate(R.layout.ss_testing, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.recycleView);
        RecyclerView recyclerView = (RecyclerView) findViewById;
        recyclerView.setAdapter(this.adapter);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        Context context = getContext();
        // Throws when the fragment is not attached, since getContext() then returns null.
        Intrinsics.checkNotNull(context);
        InsetsFrameLayout insetsFrameLayout = new InsetsFrameLayout(context);
        insetsFrameLayout.setFitsSystemWindows(true);
        // -1 is MATCH_PARENT, so both the wrapper and the inflated layout fill their parent.
        insetsFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        inflate.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        insetsFrameLayout.addView(inflate);
        return insetsFrameLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Asks for the window insets to be dispatched again, so the wrapper's fitsSystemWindows
        // padding is applied.
        view.requestFitSystemWindows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks already queued still run, but no new ones are accepted.
        this.executor.shutdown();
    }
}
