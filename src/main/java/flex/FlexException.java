package flex;

/** Thrown when flex data or a key cannot be read. */
public class FlexException extends RuntimeException {
    public FlexException(String message) {
        super(message);
    }
}
