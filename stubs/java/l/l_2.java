package l;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in name: androidx.appcompat.app.AppCompatActivity under its obfuscated name, the base of the
 * app's activities (app.base.HistoryViewBinding) as the camera listeners read the host activity.
 */
public class l_2 extends AppCompatActivity {
}
