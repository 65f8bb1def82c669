package result;

/**
 * One row of the result page's info list: a label and its value.
 */
public final class InfoItem {
    public final String label;
    public final String value;

    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
