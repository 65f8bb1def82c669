package app.text;

import java.io.IOException;
import java.io.StringWriter;

import app.translate.TextTranslator;

/**
 * CSV Escaper.
 */

public final class CsvEscaper extends TextTranslator {

    public static final String QUOTE = String.valueOf('\"');

    public static final char[] CSV_SEARCH_CHARS = {
            ',', '\"', '\r', '\n'
    };

    /**
     * Writes the input as is, or quoted with inner quotes doubled if it contains a comma, quote or line break.
     * @param codepoint  the input
     * @param index  must be 0
     * @param writer  the output
     * @return the number of code points consumed
     */
    @Override
    public final int translate(final CharSequence codepoint, final int index, final StringWriter writer) throws IOException {
        if (index!=0x0000) {
            throw new IllegalStateException("CsvEscaper should never reach the [1] index");
        } else if (StringUtils.containsNone(codepoint.toString(), CSV_SEARCH_CHARS)) {
            writer.write(codepoint.toString());
        } else {
            writer.write('\"');
            writer.write(StringUtils.replace(codepoint.toString(), QUOTE, QUOTE+QUOTE));
            writer.write('\"');
        }

        // The whole input is consumed in one call, which is why any index other than 0 is
        // rejected.
        return Character.codePointCount(codepoint, 0x0000, codepoint.length());
    }
}
