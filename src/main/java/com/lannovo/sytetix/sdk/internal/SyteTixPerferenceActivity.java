/*
 * Preference screen with a single header that opens InternalPreferenceFragment. That fragment
 * builds one "No Brain Capture" checkbox and stores its value in the "SyteTixPreference" file
 * under the key "NoBrainCapture". Companion and the static getter expose that key to other code.
 */
package com.lannovo.sytetix.sdk.internal;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.List;

public final class SyteTixPerferenceActivity extends PreferenceActivity {

    /**
     * PreferenceActivity checks a header's fragment name here before creating it; this returns
     * true for every name.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return true;
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // Keeps any headers from the superclass, then appends the single internal header.
        super.onBuildHeaders(target);

        Header internal = new Header();
        internal.title = "SyteTix Internal Perference";
        internal.fragment = InternalPreferenceFragment.class.getName();
        target.add(internal);


    }

    public final static class InternalPreferenceFragment extends PreferenceFragment {
        public InternalPreferenceFragment() {
            super();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Naming the preferences file sends these values to "SyteTixPreference" instead of
            // the default shared preferences.
            PreferenceManager preferenceManager = getPreferenceManager();
            preferenceManager.setSharedPreferencesName("SyteTixPreference");
            PreferenceScreen internal = getPreferenceManager().createPreferenceScreen(getActivity());

            String[] keys = new String[1];
            // Goes through the companion to the static key "NoBrainCapture", so readers of the
            // preference use the same key.
            keys[0] = companion.getNoBrainCapture();



            String[] titles = new String[1];
            titles[0] = "No Brain Capture";


            {
                Preference capture = new CheckBoxPreference(getActivity());
                capture.setKey(keys[0]);
                // The checkbox shows unchecked until a value has been stored.
                capture.setDefaultValue(false);
                capture.setTitle("No Brain Capture");
                internal.addPreference(capture);
            }

            // Replaces the fragment's screen with the one built above, which holds only the
            // checkbox.
            setPreferenceScreen(internal);
        }
    }

    /**
     * Overload taking a PersistableBundle; it only passes both bundles to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    public static final Companion companion= new Companion();
    private static String tag = "SyteTix";
    public static final String getNoBrainCaptureKey() {
        return noBrainCaptureKey;
    }
    private static String noBrainCaptureKey = "NoBrainCapture";


    /**
     * Private constructor, so the static companion field holds the only instance; its getter
     * returns the same key as getNoBrainCaptureKey.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getNoBrainCapture() {
            return getNoBrainCaptureKey();
        }

    }


}
