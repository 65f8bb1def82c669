package app.text;

import java.io.IOException;
import java.io.StringWriter;

import app.translate.TextTranslator;

public final class CsvUnescaper extends TextTranslator {

    public static final String QUOTE = String.valueOf('\"');

    public static final char[] CSV_SEARCH_CHARS = {
            ',', '\"', '\r', '\n'
    };

    /**
     * Strips surrounding quotes and undoubles inner quotes when the quoted content contains a comma, quote or line break.
     * @param codepoint  the input
     * @param index  must be 0
     * @param writer  the output
     * @return the number of code points consumed
     */
    @Override
    public final int translate(final CharSequence codepoint, final int index, final StringWriter writer) throws IOException {
        if (index!=0x0000) {
            throw new IllegalStateException("CsvUnescaper should never reach the [1] index");
        } else if (codepoint.charAt(0x0000)!='\"' || codepoint.length()<0x0002 || codepoint.charAt(codepoint.length()-0x0001)!='\"') {
            writer.write(codepoint.toString());
            return Character.codePointCount(codepoint, 0x0000, codepoint.length());
        } else {
            final String strippedQuotes = codepoint.subSequence(0x0001, codepoint.length()-0x00001).toString();

            // Quotes are stripped only when the inner text needs them. "abc" keeps its quotes,
            // while "a""b" becomes a"b.
            if (StringUtils.containsAny(strippedQuotes, CSV_SEARCH_CHARS)) {
                writer.write(StringUtils.replace(strippedQuotes, QUOTE+QUOTE, QUOTE));
            } else {
                writer.write(codepoint.toString());
            }

            return Character.codePointCount(codepoint, 0x0000, codepoint.length());
        }
    }
}
