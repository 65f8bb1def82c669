/*
 * A row holder for the language list. It caches the item view and its text label so binding does
 * not need to look them up again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.lannovo.sytetix.R;

public final class LanguageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View itemView;

    public final TextView label;

    public LanguageViewHolder(View itemLayout) {
        super(itemLayout);
        this.itemView = itemLayout;

        this.label = itemLayout.findViewById(R.id_2.text);
    }
}
