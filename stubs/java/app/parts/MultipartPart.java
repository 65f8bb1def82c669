// Stand-in for the Google Analytics v4 parameter names (play-services-analytics-impl is not served):
// an indexed parameter such as a custom dimension ("&cd" + index).
package app.parts;

public final class MultipartPart {
    private MultipartPart() {
    }

    /** The parameter name for an index from 1 on; null for any other index. */
    public static String paramName(int index, String prefix) {
        return index >= 1 ? prefix + index : null;
    }
}
