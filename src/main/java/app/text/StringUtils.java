package app.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.regex.Pattern;
import java.util.stream.Collector;
import java.util.stream.Stream;

import app.camera.ApiCompat;

/**
 * String utility methods.
 * <p>
 * Null safe.
 */
public abstract class StringUtils {

    static {
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    /**
     * Whether any of the given chars occurs.
     * @param s
     * @param chars
     * @return false for a null or empty string or no chars
     */
    public static boolean containsAny(final String s, final char... chars) {
        final boolean b = s==null || s.length()==0x0000;
        boolean matched = false;

        // An empty search array gives false, just like an empty string.
        if (!b && !ArrayUtils.isEmpty(chars)) {
            final int strLen = s.length();
            final int searchLen = chars.length;
            final int strLast = strLen-0x0001;
            final int searchLast = searchLen-0x0001;

            for (int i = 0x0000; i<strLen; i++) {
                final char ch = s.charAt(i);

                for (int j = 0x0000; j<searchLen; j++) {
                    if (chars[j]==ch) {
                        // A high surrogate only matches when the next char of both s and chars
                        // matches too, so the whole pair must match, unless it is the last search
                        // char.
                        if (!Character.isHighSurrogate(ch) || j==searchLast || (i<strLast && chars[j+0x0001]==s.charAt(i+0x0001))) {
                            // Found a match
                            matched = true;
                            // Setting both counters to their limits ends both loops at the first
                            // match.
                            j = searchLen;
                            i = strLen;
                        }
                    }
                }
            }
        }

        return matched;
    }

    /**
     * Whether none of the given chars occur.
     * @param s
     * @param chars
     * @return true for a null string or null chars
     */
    public static boolean containsNone(final String s, final char... chars) {
        boolean b = true;

        // An empty string or empty chars array leaves the result true.
        if (s!=null && chars!=null) {
            final int strLen = s.length();
            final int strLast = strLen-0x0001;
            final int searchLen = chars.length;
            final int searchLast = searchLen-0x0001;

            for (int i = 0x0000; i<strLen; i++) {
                final char ch = s.charAt(i);

                for (int j = 0x0000; j<searchLen; j++) {
                    if (chars[j]==ch) {
                        // Same surrogate-pair rule as containsAny.
                        if (!Character.isHighSurrogate(ch) || j==searchLast || (i<strLast && chars[j+0x0001]==s.charAt(i+0x0001))) {
                            // Found a match
                            b = false;
                            j = searchLen;
                            i = strLen;
                        }
                    }
                }
            }
        }

        return b;
    }

    /**
     * JRE {@code String.indexOf} with null-safety.
     * @param s  {@code null} permitted
     * @param o  {@code null} permitted
     * @return -1 if either string is null or no match is found
     */
    public static int indexOf(final String s, final int fromIndex, final String o) {
        int pos = -1;

        if (s!=null && o!=null) {
            pos = s.indexOf(o.toString(), fromIndex);
        }

        return pos;
    }

    /**
     * Joins the elements with a space.
     * @param strs
     * @return
     */
    public static String join(final ArrayList strs) {
        // A null list throws NullPointerException here. An empty list gives "".
        final Iterator iterator = strs.iterator();
        String s;

        if (iterator == null) {
            s = null;
        } else if (!iterator.hasNext()) {
            s = "";
        } else {
            final Stream stream = ApiCompat.toStream(ApiCompat.toSpliterator(iterator));
            final String separator = Objects.toString(String.valueOf(' '), "");
            new ConvertFunction(0);
            // ConvertFunction(1) turns the finished StringJoiner into the result. For example
            // ["a","b"] gives "a b".
            s = (String) stream.collect(Collector.of(() -> ApiCompat.newJoiner(separator), (StringJoiner joiner, Object item) -> joiner.add((CharSequence) item), StringJoiner::merge, new ConvertFunction(1)));
        }

        return s;
    }

    /**
     * Returns the character repeated the given number of times; empty if the count is not positive.
     * @param ch
     * @param repeat
     * @return
     */
    public static String repeat(final char ch, final int repeat) {
        final String s;

        // Zero or negative counts give "" instead of a NegativeArraySizeException.
        if (repeat<=0x0000) {
            s = "";
        } else {
            final char[] buf = new char[repeat];
            Arrays.fill(buf, ch);
            s = new String(buf);
        }

        return s;
    }

    /**
     * {@code String.replace()} enhanced with null-safety.
     */
    public static String replace(final String text, final String search, final String replacement) {
        String h = text;

        // Null or empty text, null or empty search, or a null replacement returns text unchanged.
        if (h!=null && h.length()!=0x0000 && search!=null && search.length()!=0x0000 && replacement!=null) {
            final int searchLen = search.length();
            final int replacementLen = replacement.length();

            int start = 0x0000;
            int end = indexOf(text, 0x0000, search);

            if (end!=-0x0001) {
                // Capacity grows by 16 times the per-match growth. Replacing "a" by "abc" in 10
                // chars reserves 10+32=42. A replacement that is not longer reserves only the text
                // length.
                int increase = Math.max(replacementLen-searchLen, 0x0000);

                increase *= 0x0010;
                final StringBuilder buf = new StringBuilder(text.length()+increase);
                // -1 means no limit. max-- moves away from zero, so the loop ends only when no
                // match is left.
                int max = -0x0001;

                while (end!=-0x0001) {
                    buf.append(text, start, end).append(replacement);
                    // The search resumes after the match, so matches never overlap and inserted
                    // text is not rescanned. Replacing "aa" with "b" in "aaa" gives "ba".
                    start = end+searchLen;

                    max--;

                    if(max==0x0000) {
                        break;
                    }

                    end = indexOf(text, start, search);
                }

                // Appends the text after the last match.
                buf.append(text, start, text.length());
                h = buf.toString();
            }
        }

        return h;
    }

    /**
     * Right-pads a String with a character up to the given size.
     *
     * @param str  the String to pad out, may be null
     * @param size  the size to pad to
     * @param padChar  the character to pad with
     * @return The String right-padded with characters, {@code null} if null String input
     */
    public static String rightPad(final String str, final int size, final char padChar) {
        String s;

        if (str==null) {
            s = null;
        } else {
            final int pads = size-str.length();

            // A string longer than size is returned as is. pads == 0 also ends up returning str
            // unchanged.
            if (pads<0x0000) {
                s = str;
            } else if (pads>0x2000) {
                final String padStr = String.valueOf(padChar);

                String str2 = padStr;

                if (str2==null || str2.length()==0x0000) {
                    str2 = " ";
                }

                int padLen = str2.length();
                final int strLen = str.length();
                final int pads2 = size-strLen;
                int i = 0x0000;

                if (pads2<=0x0000) {
                    s = str;
                } else if (padLen==0x0001 && pads2<=0x2000) {
                    s = rightPad(str, size, str2.charAt(0x0000));
                } else if (pads2==padLen) {
                    s = str.concat(str2);
                } else {
                    if (pads2>padLen) {
                        final char[] padding = new char[pads2];
                        final char[] padChars = str2.toCharArray();

                        while (i<pads2) {
                            padding[i] = padChars[i%padLen];
                            i++;
                        }

                        str2 = new String(padding);
                    } else {
                        str2 = str2.substring(0x0000, pads2);
                    }

                    s = str.concat(str2);
                }
            } else {
                // For example rightPad("ab", 5, '*') gives "ab***".
                s = str.concat(repeat(padChar, pads));
            }
        }

        return s;
    }
}
