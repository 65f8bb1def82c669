/*
 * Connects two layout resources of this module to their generated binding classes and lists two
 * further mappers from other modules. b() turns a layout resource ID into a small case number
 * through LAYOUT_IDS, checks that the inflated root view carries the expected tag string, and
 * builds the binding for that case. a() returns the other mapper instances in a fresh list.
 * Layouts outside the table yield null from b().
 */
package com.lannovo.certieyebase;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lannovo.sytetix.R;
import com.lannovo.infoeyeutil.CCHTextView;

import java.util.ArrayList;
import java.util.List;

import q1.c_2;
import q1.h_2;

import vb.ResultAuthBigBindingImpl;

public class DataBinderMapperImpl extends c_2 {
    
    /**
     * Keys are layout resource IDs and values are the case numbers used by the switch in b().
     * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, which b()
     * treats as not belonging to this table.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);
    
    static {
        LAYOUT_IDS.put(R.layout.result_auth_big, 1);
        LAYOUT_IDS.put(R.layout.result_info2_item, 2);
    }
    
    @Override
    public final List<c_2> a() {
        // Built anew on each call with room for its two entries: the base adapters mapper from the
        // data binding library and the one from p.niska.core.
        ArrayList<c_2> result = new ArrayList<c_2>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new p.niska.core.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public final h_2 b(View view, int layoutId) {
        // An unknown layoutId gives 0 here, which skips the whole block and ends in the null
        // return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag string, not the view type, tells b() which variant of the layout was
            // inflated, so a null tag throws RuntimeException before any case is tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must equal "layout/result_auth_big_0" exactly. Any other string,
                    // such as a different variant suffix, falls to the IllegalArgumentException
                    // below, whose message includes the received tag.
                    if ("layout/result_auth_big_0".equals(tag)) {
                        SparseIntArray viewsWithIds = ResultAuthBigBindingImpl.viewsWithIds;
                        // The 39 slots cover every index from 0 to 38 read below. h_2.g receives
                        // the view, this array and the ID table of ResultAuthBigBindingImpl.
                        Object[] bindings = new Object[39];
                        h_2.g(view, bindings, viewsWithIds, true);
                        // Each cast checks the type at its index. A layout whose view at, say,
                        // index 22 is not a CheckBox throws ClassCastException here rather than
                        // later.
                        LinearLayout linearLayout37 = (LinearLayout) bindings[37];
                        TextView textView31 = (TextView) bindings[31];
                        TextView textView30 = (TextView) bindings[30];
                        CheckBox checkBox22 = (CheckBox) bindings[22];
                        LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                        AppCompatTextView appCompatTextView8 = (AppCompatTextView) bindings[8];
                        TextView textView9 = (TextView) bindings[9];
                        RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
                        ScrollView scrollView0 = (ScrollView) bindings[0];
                        LinearLayout linearLayout18 = (LinearLayout) bindings[18];
                        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                        TextView textView25 = (TextView) bindings[25];
                        LinearLayout linearLayout12 = (LinearLayout) bindings[12];
                        LinearLayout linearLayout13 = (LinearLayout) bindings[13];
                        ImageView imageView5 = (ImageView) bindings[5];
                        RelativeLayout relativeLayout19 = (RelativeLayout) bindings[19];
                        CCHTextView cchTextView20 = (CCHTextView) bindings[20];
                        ImageView imageView4 = (ImageView) bindings[4];
                        ImageView imageView34 = (ImageView) bindings[34];
                        ImageView imageView33 = (ImageView) bindings[33];
                        ImageView imageView32 = (ImageView) bindings[32];
                        TextView textView14 = (TextView) bindings[14];
                        TextView textView15 = (TextView) bindings[15];
                        TextView textView10 = (TextView) bindings[10];
                        TextView textView16 = (TextView) bindings[16];
                        TextView textView17 = (TextView) bindings[17];
                        LinearLayout linearLayout24 = (LinearLayout) bindings[24];
                        TextView textView21 = (TextView) bindings[21];
                        ProgressBar progressBar7 = (ProgressBar) bindings[7];
                        LinearLayout linearLayout35 = (LinearLayout) bindings[35];
                        TextView textView36 = (TextView) bindings[36];
                        TextView textView38 = (TextView) bindings[38];
                        LinearLayout linearLayout26 = (LinearLayout) bindings[26];
                        TextView textView6 = (TextView) bindings[6];
                        ImageView imageView29 = (ImageView) bindings[29];
                        View view28 = (View) bindings[28];
                        TextView textView27 = (TextView) bindings[27];
                        TextView textView23 = (TextView) bindings[23];
                        TextView textView11 = (TextView) bindings[11];
                        // Only the views at index 0 (the ScrollView) and index 1 (the
                        // LinearLayout) go into the constructor.
                        ResultAuthBigBindingImpl binding = new ResultAuthBigBindingImpl(view, scrollView0, linearLayout1);
                        // The value -1L sets every bit of dirtyFlags. It is replaced with 1L under
                        // the binding's lock before h() runs.
                        binding.dirtyFlags = -1L;
                        binding.scrollView.setTag(null);
                        binding.contentLayout.setTag(null);
                        // Stores the binding under the R.id.dataBinding key, which leaves the
                        // plain tag checked above untouched.
                        view.setTag(R.id.dataBinding, binding);
                        // Writing dirtyFlags inside synchronized(binding) uses the same monitor as
                        // any other code that locks on the binding.
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.h();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for result_auth_big is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/result_info2_item_0".equals(tag)) {
                        // The item layout needs nothing beyond the matching tag, and its binding
                        // is built from the view alone.
                        return new vb.ResultInfo2ItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for result_info2_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layoutId missing from LAYOUT_IDS.
        return null;
    }
    
}
