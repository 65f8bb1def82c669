package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in name: androidx.recyclerview.widget.RecyclerView.ViewHolder under the name the decompiled files use. */
public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
