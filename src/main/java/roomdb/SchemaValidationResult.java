package roomdb;

/**
 * The outcome of a schema check: valid, or not with a message naming the expected and the found
 * table.
 */
public final class SchemaValidationResult {
    public final boolean valid;
    public final String message;

    public SchemaValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }
}
