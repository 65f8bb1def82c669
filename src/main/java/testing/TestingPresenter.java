package testing;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.TestingFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import app.tasks.DispatchTask;
import kotlin.io.FilesKt;

/**
 * Rows of the testing screen: one per captured source image ("<UUID>.src.jpeg", the file that the
 * processor's output leaves in the app's external files directory). Tapping a row runs the
 * processor on that image again (DispatchTask kind 4), which then opens its result page.
 */
public final class TestingPresenter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TestingFragment fragment;
    public final Executor main;
    public final List<File> items = new ArrayList<>();

    public TestingPresenter(TestingFragment fragment, Executor main) {
        this.fragment = fragment;
        this.main = main;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        File folder = recyclerView.getContext().getExternalFilesDir(null);
        // The folder is listed on the fragment's executor; the rows change on the main thread.
        fragment.executor.submit(() -> {
            File[] files = folder != null ? folder.listFiles((dir, name) -> name.endsWith(".src.jpeg")) : null;
            main.execute(() -> {
                items.clear();
                if (files != null) {
                    items.addAll(Arrays.asList(files));
                }
                notifyDataSetChanged();
            });
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's one-line list row: its root is a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = items.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(file.getName());
        textView.setOnClickListener(view -> test(view.getContext(), file));
    }

    /** Shows a progress dialog and runs the processor on the image, off the main thread. */
    public void test(Context context, File file) {
        ProgressDialog dialog = ProgressDialog.show(context, null, file.getName());
        fragment.executor.submit(() -> new DispatchTask(this, FilesKt.readBytes(file), fragment, dialog, 4).run());
    }
}
