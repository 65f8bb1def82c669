/*
 * Camera fragment that uses its own ProcessorPage as both adaptor and callback. Each constructor
 * sets the global ScanSettings.appName and wires the presenter the same way; the second one also
 * sets the EnableState mode.
 */
package app.ui;

import app.camera.CameraBaseFragment;
import app.scan.ScanSettings;

/** Camera fragment that installs a ProcessorPage as its adaptor. */
public class SyteTixFragmentHost extends CameraBaseFragment {
    public boolean active = true;
    public EnableState mode = EnableState.Enable;
    /**
     * Created before either constructor body runs, so the wiring below can use it.
     */
    public final ProcessorPage presenter = new ProcessorPage(this);

    public SyteTixFragmentHost() {
        // A static value shared by the whole process: each new host writes it again.
        ScanSettings.appName = "SyteTix";
        ProcessorPage processorPage = this.presenter;
        processorPage.host = this;
        processorPage.screenName = "SyteTix";

        this.adaptor = processorPage;
        processorPage.callback = processorPage;
    }

    public SyteTixFragmentHost(EnableState mode) {
        ScanSettings.appName = "SyteTix";
        ProcessorPage processorPage = this.presenter;
        processorPage.host = this;
        processorPage.screenName = "SyteTix";

        this.adaptor = processorPage;
        processorPage.callback = processorPage;

        this.mode = mode;
    }
}
