package app.settings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.sytetix.R;

import java.util.List;

import result.InfoItem;

/**
 * Rows of the result page's info list (kind 1): each row shows an item's label over its value.
 */
public final class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<InfoItem> items;
    public final int kind;

    public InfoAdapter(List<InfoItem> items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_info2_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.label);
        // A missing value, such as a mark without a name, leaves the value line empty.
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.value == null ? "" : item.value);
    }
}
