package app.adapters;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.settings.ContentFlag;

/**
 * Rows of a plain text list: an enabled ContentFlag is a bold header, any other a normal row.
 */
public final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ContentFlag> items;
    public final int kind;

    public ItemsAdapter(List<ContentFlag> items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentFlag item = items.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.content);
        textView.setTypeface(null, item.enabled ? Typeface.BOLD : Typeface.NORMAL);
    }
}
