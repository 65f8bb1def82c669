/*
 * RecyclerView row holder that looks up the logo image and the title text once, when the row view
 * is created, so binding can set them without further lookups.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovo.sytetix.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView title;

    public ResultViewHolder(View view) {
        super(view);
        logo = (ImageView) view.findViewById(R.id_2.logo);
        title = (TextView) view.findViewById(R.id_2.text);
    }
}
