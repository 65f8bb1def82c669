/*
 * A RecyclerView adapter for two kinds of list, chosen by the constructor used. The fragment
 * constructor sets kind 0: Language rows built from language_item, with LanguagePickListener
 * clicks. The activity constructor sets kind 1: SettingItem rows built from setting_item, with a
 * logo, a title and a ClickListener. All three fields are fixed at construction, and the caller's
 * list is stored without a copy.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentL2SettingLanguage;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.settings.ClickListener;

public final class OptionListAdapter extends RecyclerView.Adapter {

    public final int kind;
    /**
     * Holds the language fragment for kind 0 and the activity for kind 1; only the kind 0 branch
     * reads it, casting it back.
     */
    public final Object owner;
    public final List items;

    public OptionListAdapter(SyteTixFragmentL2SettingLanguage fragment, List items) {
        super();
        this.kind = 0;
        this.owner = fragment;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size; kind matters only for binding and inflation.
        switch (this.kind) {
            default: {
                List p = this.items;
                return p.size();
            }
            case 0: {
                return this.items.size();
            }

        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.kind) {
            default: {
                ResultViewHolder holder = (ResultViewHolder) viewHolder;
                // Items must be SettingItem for kind 1 and Language for kind 0; a mismatch throws
                // ClassCastException.
                SettingItem setting = (SettingItem) this.items.get(position);
                holder.logo.setImageResource(setting.logo);
                holder.title.setText(setting.text);

                // A new listener is set on each bind, replacing the one left by the row's previous
                // item when the holder is recycled.
                holder.itemView.setOnClickListener(new ClickListener(setting, holder, this, 2));
                return;
            }
            case 0: {
                LanguageViewHolder holder = (LanguageViewHolder) viewHolder;

                int language = ((Language) this.items.get(position)).lang;
                // lang is a string resource id, so this calls the setText(int) overload, which
                // looks up the text.
                holder.label.setText(language);

                // The listener keeps the bind-time position and reads items.get(position) only
                // when the row is clicked.
                holder.itemView.setOnClickListener(new LanguagePickListener((SyteTixFragmentL2SettingLanguage) owner, this, position));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (this.kind) {
            default: {
                wc.i_2.f("parent", parent);
                // attachToRoot is false because RecyclerView attaches the row itself; parent
                // supplies only the layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout_2.setting_item, parent, false);
                wc.i_2.c(view);
                return new ResultViewHolder(view);
            }
            case 0: {
                wc.i_2.f("parent", parent);
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout_2.language_item, parent, false);
                wc.i_2.e("inflate(...)", view);
                return new LanguageViewHolder(view);
            }
        }
    }

    public OptionListAdapter(ArrayList items, SyteTixActivity activity) {
        super();
        this.kind = 1;
        wc.i_2.f("activity", activity);
        this.items = items;
        this.owner = activity;
    }
}
