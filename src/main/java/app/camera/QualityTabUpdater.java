/*
 * Lambda with two actions over a quality list and its tab layout, picked by kind. Kind 0 acts when
 * CameraDefaults.defaultFalse holds true and no entry is marked super clear: it appends a
 * super-clear CameraConfigPair and a matching tab labelled 超清 at the end of the layout. Any other
 * kind builds the default pair from CameraDefaults and hands the tab at its index to the layout's
 * g. Both return Unit.
 */
package app.camera;

import android.text.TextUtils;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Iterator;

public final class QualityTabUpdater extends kotlin.jvm.internal.Lambda<Object> implements vc.a_2 {
    public final int kind;
    public final l8.i_2 $tabLayout;
    public final ArrayList<CameraConfigPair> $tmpQualities;

    public QualityTabUpdater(ArrayList<CameraConfigPair> arrayList, l8.i_2 tabLayout, int kind) {
        super(0);
        this.kind = kind;
        this.$tmpQualities = arrayList;
        this.$tabLayout = tabLayout;
    }

    @Override // vc.a_2
    public final Object b() {
        Object found;
        Object selectedTab;
        switch (this.kind) {
            case 0:
                // The value must be a Boolean; when it is false, kind 0 returns without looking at
                // the list.
                Object showSuperClear = CameraDefaults.defaultFalse.value;
                wc.i_2.c(showSuperClear);
                if (((Boolean) showSuperClear).booleanValue()) {
                    ArrayList<CameraConfigPair> arrayList = this.$tmpQualities;
                    Iterator<CameraConfigPair> it = arrayList.iterator();
                    // look for an entry that is already marked as super clear
                    while (true) {
                        if (it.hasNext()) {
                            found = it.next();
                            if (((CameraConfigPair) found).superClear) {
                                break;
                            }
                        } else {
                            found = null;
                            break;
                        }
                    }
                    if (((CameraConfigPair) found) == null) {
                        // The new pair is marked super clear, so the search above finds it on a
                        // later call and at most one such entry is added per list.
                        CameraConfigPair cameraConfigPair = new CameraConfigPair("0", 2, true);
                        arrayList.add(cameraConfigPair);
                        l8.i_2 tabLayout = this.$tabLayout;
                        l8.f_2 newTab = tabLayout.e();
                        // TextUtils.isEmpty(null) is true and the label is not empty, so the
                        // content description is always set to the label.
                        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty("超清")) {
                            newTab.e.setContentDescription("超清");
                        }
                        newTab.a = "超清";
                        l8.h_2 tabView = newTab.e;
                        if (tabView != null) {
                            tabView.d();
                        }
                        arrayList.size();
                        // append the tab and renumber the tabs that follow it
                        ArrayList tabs = tabLayout.l;
                        boolean wasEmpty = tabs.isEmpty();
                        // The new tab goes at the current end: with three tabs its b becomes 3 and
                        // it is inserted at index 3.
                        int position = tabs.size();
                        if (newTab.d != tabLayout) {
                            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                        }
                        newTab.b = position;
                        tabs.add(position, newTab);
                        int count = tabs.size();
                        int selectedIndex = -1;
                        for (int index = position + 1; index < count; index++) {
                            if (((l8.f_2) tabs.get(index)).b == tabLayout.k_3) {
                                selectedIndex = index;
                            }
                            ((l8.f_2) tabs.get(index)).b = index;
                        }
                        tabLayout.k_3 = selectedIndex;
                        l8.h_2 addedView = newTab.e;
                        addedView.setSelected(false);
                        addedView.setActivated(false);
                        int viewIndex = newTab.b;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                        if (tabLayout.L == 1 && tabLayout.I == 0) {
                            params.width = 0;
                            params.weight = 1.0F;
                        } else {
                            params.width = -2;
                            params.weight = 0.0F;
                        }
                        tabLayout.n.addView(addedView, viewIndex, params);
                        // Only when the layout had no tabs before this one is the new tab passed
                        // to its parent's g, the same call the other kind uses for the default
                        // tab.
                        if (wasEmpty) {
                            l8.i_2 parent = newTab.d;
                            if (parent == null) {
                                throw new IllegalArgumentException("Tab not attached to a TabLayout");
                            }
                            parent.g(newTab);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                ArrayList<CameraConfigPair> arrayList2 = this.$tmpQualities;
                Object defaultLevel = CameraDefaults.defaultIntOne.value;
                wc.i_2.c(defaultLevel);
                int intValue = ((Number) defaultLevel).intValue();
                Object defaultName = CameraDefaults.defaultZeroText.value;
                wc.i_2.c(defaultName);
                CameraConfigPair cameraConfigPair2 = new CameraConfigPair((String) defaultName, intValue, false);
                // indexOf finds the first entry equal to the default pair by equals; with no match
                // nothing is selected. Example: in [a, default, b] the index is 1, so the tab at
                // position 1 is passed to g; an index at or past getTabCount passes null instead.
                int indexOf = arrayList2.indexOf(cameraConfigPair2);
                if (indexOf != -1) {
                    l8.i_2 tabLayout2 = this.$tabLayout;
                    if (indexOf >= 0 && indexOf < tabLayout2.getTabCount()) {
                        selectedTab = tabLayout2.l.get(indexOf);
                    } else {
                        selectedTab = null;
                    }
                    tabLayout2.g((l8.f_2) selectedTab);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
