package xml;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

/** commons-text's XML escapers: primary is XML 1.0, secondary XML 1.1. */
public final class XmlEscapers {
    public static final XmlEscapers primary = new XmlEscapers(StringEscapeUtils.ESCAPE_XML10);
    public static final XmlEscapers secondary = new XmlEscapers(StringEscapeUtils.ESCAPE_XML11);

    private final CharSequenceTranslator translator;

    private XmlEscapers(CharSequenceTranslator translator) {
        this.translator = translator;
    }

    public String escape(String text) {
        return translator.translate(text);
    }
}
