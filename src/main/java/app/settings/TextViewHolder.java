/*
 * Recycler view holder around one TextView; toString appends the view's current text, in single
 * quotes, to the base description.
 */
package app.settings;

import android.widget.TextView;

import recycler.RecyclerViewHolder;

public final class TextViewHolder extends RecyclerViewHolder
{
    public final TextView textView;

    public TextViewHolder(TextView textView)
    {
        super(textView);
        this.textView = textView;
    }

    @Override
    public String toString()
    {
        return super.toString() + " \'" + textView.getText() + "\'";
    }
}
