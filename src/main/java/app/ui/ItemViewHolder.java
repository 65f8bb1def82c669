/*
 * Holds one row view and a mutable item field, which whoever binds the row fills in after
 * construction.
 */
package app.ui;

import android.view.View;

public final class ItemViewHolder extends e3.r1 {
    public vb.c_2 item;

    public ItemViewHolder(View itemLayout) {
        super(itemLayout);
    }
}
