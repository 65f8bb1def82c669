package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovo.sytetix.R;

import e3.r1;

/**
 * Looks up the logo and title views once, so binding does not repeat findViewById.
 */
public final class ResultViewHolder extends r1 {
    public final ImageView logo;
    public final TextView title;

    public ResultViewHolder(View view) {
        super(view);
        logo = (ImageView) view.findViewById(R.id_2.logo);
        title = (TextView) view.findViewById(R.id_2.text);
    }
}
