package app.camera;

/**
 * Current value of one camera parameter, as ParameterObserver last read it.
 */
public final class ParameterValue {
    public String value;
}
