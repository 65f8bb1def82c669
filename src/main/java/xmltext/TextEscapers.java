package xmltext;

import org.apache.commons.lang3.StringEscapeUtils;

/** commons-lang3's XML escapers (the older ones): primary is XML 1.0, secondary XML 1.1. */
public final class TextEscapers {
    public static final TextEscapers primary = new TextEscapers(false);
    public static final TextEscapers secondary = new TextEscapers(true);

    private final boolean xml11;

    private TextEscapers(boolean xml11) {
        this.xml11 = xml11;
    }

    @SuppressWarnings("deprecation")
    public String escape(String text) {
        return xml11 ? StringEscapeUtils.escapeXml11(text) : StringEscapeUtils.escapeXml10(text);
    }
}
