/*
 * A value pairing a string resource id for a language's display name with its tag. Equality, hash
 * and text form use both fields.
 */
package app.ui;

public final class Language {
    public final String tag;

    // string resource of the language name
    public final int lang;

    /**
     * p1 goes to lang and p2 to tag, the reverse of the order in which the fields are declared.
     */
    public Language(int p1, String p2) {
        this.lang = p1;
        this.tag = p2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) { return true; }
        if (other instanceof Language) {
            Language language = (Language) other;
            if (this.lang == language.lang) {
                // A null tag throws NullPointerException here, and also in hashCode.
                return this.tag.equals(language.tag);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.lang * 31 + this.tag.hashCode();
    }

    @Override
    public final String toString() {
        return "Language(lang=" + this.lang + ", tag=" + this.tag + ')';
    }
}
