/*
 * Applies one of four conversions, chosen by the kind given to the constructor.
 */
package app.text;

import java.util.Objects;
import java.util.StringJoiner;
import java.util.function.Function;

public final class ConvertFunction
        implements Function {

    private final int kind;

    public ConvertFunction(final int i) {
        super();
        kind = i;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(final Object t) {
        switch (kind) {
        // Kind 0 maps null to an empty string, kind 1 renders a StringJoiner, and kind 2 takes an
        // entry's value; any other kind takes the entry's key.
        case 0x0000: return Objects.toString(t, "");
        case 0x0001: return ((StringJoiner) t).toString();
        case 0x0002: return (CharSequence) ((java.util.Map.Entry) t).getValue();
        default:     return (CharSequence) ((java.util.Map.Entry) t).getKey();
        }
    }
}
