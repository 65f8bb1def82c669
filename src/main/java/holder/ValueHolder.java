package holder;

/** One shared value (the calibration reads the camera API and name the camera set-up recorded). */
public class ValueHolder {
    public Object value;
}
