package com.lannovo.certieyebase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.VendorServer;

/**
 * Starts the program as a user would (README: "Run"): the launcher activity through the real Application, with
 * the vendor stand-in on this machine, held on its first screen. Prints the screen's visible texts and writes
 * app/target/program-run.png. Not a test: surefire runs it only when asked with -Dtest=ProgramRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {
    @Test
    public void run() throws Exception {
        VendorServer server = new VendorServer(0, 0, new File("stubs/server-data")).start();
        System.setProperty("sytetix.vendor.url", server.url());
        SyteTixActivity activity = SyteTixActivityTest.launch(new Intent(Intent.ACTION_MAIN));
        View screen = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getResources().getResourceEntryName(SyteTixActivityTest.destination(activity)));
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("app/target/program-run.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
