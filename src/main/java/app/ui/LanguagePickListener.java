/*
 * A row click handler in the language settings list. It writes the tag of the Language at its
 * position to the "KLang" key in private shared preferences. It then restarts the activity through
 * ActivityAction mode 0 so the screen is rebuilt.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentL2SettingLanguage;

public final class LanguagePickListener implements View.OnClickListener {

    public final SyteTixFragmentL2SettingLanguage fragment;
    public final OptionListAdapter adapter;
    public final int position;

    public LanguagePickListener(SyteTixFragmentL2SettingLanguage fragment, OptionListAdapter adapter, int position) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public final void onClick(View v) {
        wc.i_2.f("this$0", this.fragment);
        wc.i_2.f("this$1", this.adapter);
        Context context = this.fragment.appBase;
        wc.i_2.c(context);

        SharedPreferences prefs = context.getSharedPreferences("com.lannovo.sytetix.control", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The cast relies on the adapter holding Language items, as the kind 0 adapter that
        // creates this listener does.
        Object item = this.adapter.items.get(this.position);
        String tag = ((Language) item).tag;

        editor.putString("KLang", tag);
        // commit writes synchronously, so the value is stored before the restart is queued.
        editor.commit();

        SyteTixActivity activity = this.fragment.activity;
        wc.i_2.c(activity);

        // Mode 0 finishes this activity and starts a fresh SyteTixActivity, which applies the new
        // language.
        activity.runOnUiThread(new ActivityAction(activity, 0));
    }
}
