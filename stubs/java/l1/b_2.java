package l1;

import androidx.core.widget.AutoSizeableTextView;

/**
 * Stand-in name: androidx.core.widget.AutoSizeableTextView under its obfuscated name. An interface
 * cannot be given a second name, so the library's own text views are not instances of this one.
 */
public interface b_2 extends AutoSizeableTextView {
}
