package l;

/**
 * Stand-in name: androidx.appcompat.app.AppCompatActivity under its obfuscated name, the base of the
 * app's activities (app.base.HistoryViewBinding) as the camera listeners read the host activity; it
 * derives from l.ActivityScope, the other name of the same class, which the calibration reads.
 */
public class l_2 extends ActivityScope {
}
