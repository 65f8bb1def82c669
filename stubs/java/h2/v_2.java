package h2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in name: androidx.fragment.app.Fragment (fragment 1.6.2) under its obfuscated name. The real
 * lifecycle calls go to the letter methods the decompiled fragments override: C = onCreate,
 * D = onCreateView, P = onViewCreated, J = onDestroy, L = onPause; i() = getActivity(),
 * Y = setHasOptionsMenu, y() = isAdded(); p_3 is the arguments bundle and O the "called" flag that
 * the fragments' J/L bodies set (the real fragment checks its own).
 */
public class v_2 extends Fragment {
    public Bundle p_3;
    public boolean O;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        p_3 = getArguments();
        C(savedInstanceState);
    }

    public void C(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p_3 = getArguments();
        return D(inflater, container, savedInstanceState);
    }

    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        P(view, savedInstanceState);
    }

    public void P(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        J();
    }

    public void J() {
        O = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        L();
    }

    public void L() {
        O = true;
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public final void Y(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public final boolean y() {
        return isAdded();
    }
}
