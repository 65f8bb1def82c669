package com.google.android.gms.oss.licenses;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-oss-licenses' licence menu (the library is not served), the activity
 * that the settings row "Open source licences" (action_open_source) opens. As the library does, it
 * lists the libraries named in the app's raw resource third_party_license_metadata, one
 * "start:length name" line each, and shows a library's licence, that span of third_party_licenses,
 * when it is picked.
 */
public final class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        List<String> licences = new ArrayList<>();
        byte[] texts = read("third_party_licenses");
        for (String line : new String(read("third_party_license_metadata"), StandardCharsets.UTF_8).split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ');
            if (colon > 0 && space > colon) {
                int start = Integer.parseInt(line.substring(0, colon));
                names.add(line.substring(space + 1));
                licences.add(new String(texts, start, Integer.parseInt(line.substring(colon + 1, space)), StandardCharsets.UTF_8));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                new AlertDialog.Builder(this).setTitle(names.get(position)).setMessage(licences.get(position)).show());
        setContentView(list);
    }

    private byte[] read(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getResources().openRawResource(getResources().getIdentifier(name, "raw", getPackageName()))) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
