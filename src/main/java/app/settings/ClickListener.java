/*
 * One click-listener class serving three uses: kind selects the case, and owner, argument and
 * extra hold its captured values. Kind 0 dismisses a SettingsDialogFragment and then runs the
 * tapped Action's callback. Kind 1 resumes a command, closes a popup and deletes the processor
 * output's image. Any other kind acts on a settings list item, either launching a deletion
 * coroutine on the main dispatcher or navigating to the item's id.
 */
package app.settings;

import android.view.View;
import android.widget.PopupWindow;

import com.lannovo.sytetix.R;

import app.coroutines.MainDispatcherLoader;
import androidx.navigation.Navigation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import niska.sdk.internal.JNIProccessor;

import app.ui.OptionListAdapter;
import app.ui.SettingItem;
import app.ui.DeleteScanRecordsCoroutine;
import app.ui.DeleteDialogCoroutine;
import app.ui.ResultViewHolder;

public final class ClickListener implements View.OnClickListener
{
    public final Object owner;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public ClickListener(Object owner, Object view, Object view2, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.argument = view;
        this.extra = view2;
    }

    @Override
    public final void onClick(final View view)
    {
        switch(this.kind)
        {
            case 0:
                // The dialog is dismissed before the callback runs. The callback receives the
                // inflated root view stored in extra and the action's id.
                final SettingsDialogFragment this$0 = (SettingsDialogFragment)this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Action action = (Action)this.argument;
                View view2 = (View)this.extra;
                this$0.dismiss();
                ((Function2)action.action).invoke(view2, action.id);
                break;
            case 1:
                Function0 resumeCommand = (Function0)this.owner;
                Intrinsics.checkNotNullParameter(resumeCommand, "$resumeCommand");
                PopupWindow popup = (PopupWindow)this.argument;
                Intrinsics.checkNotNullParameter(popup, "$popup");
                JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput)this.extra;
                Intrinsics.checkNotNullParameter(output, "$output");
                // Order: the command resumes first, then the popup closes, then the output's image
                // is deleted.
                resumeCommand.invoke();
                popup.dismiss();
                output.deleteImage();
                break;
            default:
                SettingItem item = (SettingItem)this.owner;
                ResultViewHolder holder = (ResultViewHolder)this.argument;
                OptionListAdapter adapter = (OptionListAdapter)this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                int id = item.itemId;

                // setting_duplicate_all_records launches DeleteScanRecordsCoroutine and
                // setting_delete_all_pending_record launches DeleteDialogCoroutine. Both run in
                // GlobalScope on mainDispatcher with the adapter, and neither id navigates.
                if(id == R.id.setting_duplicate_all_records)
                {
                    CoroutineDispatcher scheduler = Dispatchers.getDefault();
                    BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.mainDispatcher, CoroutineStart.DEFAULT, new DeleteScanRecordsCoroutine(adapter));
                    break;
                }
                else if(id == R.id.setting_delete_all_pending_record)
                {
                    CoroutineDispatcher scheduler = Dispatchers.getDefault();
                    BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.mainDispatcher, CoroutineStart.DEFAULT, new DeleteDialogCoroutine(adapter));
                    break;
                }

                // Any other item id is used as a navigation target. The navigation controller is
                // the one found at nav_host_fragment under the item view's root view.
                View v = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(v, "itemView");
                Navigation.findNavController(v.getRootView().findViewById(R.id.nav_host_fragment)).navigate(id, null, null);
                break;
        }
    }
}
