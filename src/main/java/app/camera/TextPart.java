package app.camera;

/**
 * The two parts of FocusCamera's combinedTag. Their text is hidden in the app and is not in the
 * code, so each part gives an empty string; nothing reads combinedTag.
 */
public enum TextPart {
    PREFIX,
    SUFFIX;

    public Object value() {
        return "";
    }
}
