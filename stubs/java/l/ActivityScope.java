package l;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in name: androidx.appcompat.app.AppCompatActivity under an obfuscated name. */
public class ActivityScope extends AppCompatActivity {
}
