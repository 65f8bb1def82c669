package widget;

/** Told which id a selection control (the scan page's mode toggle) has selected; View.NO_ID for none. */
public interface OnIdSelectedListener {
    void onIdSelected(int id);
}
