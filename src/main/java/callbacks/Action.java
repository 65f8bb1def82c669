package callbacks;

/** Something a dialog button does (the calibration dialogs' cancel action). */
public interface Action {
    void perform();
}
