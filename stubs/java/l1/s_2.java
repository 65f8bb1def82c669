package l1;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** Stand-in name: androidx.core.widget.TextViewCompat under its obfuscated name; f is setAutoSizeTextTypeUniformWithConfiguration. */
public final class s_2 {
    private s_2() {
    }

    public static void f(TextView textView, int min, int max, int step, int unit) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, min, max, step, unit);
    }
}
