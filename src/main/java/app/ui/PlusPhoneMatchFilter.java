package app.ui;

import android.text.util.Linkify;

/** Accepts system phone-number matches only when they start with '+'. */
public final class PlusPhoneMatchFilter implements Linkify.MatchFilter {
    @Override
    public final boolean acceptMatch(CharSequence text, int start, int end) {
        // The system phone filter runs for every match, even ones that do not start with '+'.
        boolean phoneMatch = Linkify.sPhoneNumberMatchFilter.acceptMatch(text, start, end);
        return text.charAt(start) == '+' && phoneMatch;
    }
}
