/*
 * Runnable that loads a page image in two steps on two threads. ImagePageView.loadImage runs
 * action 0 on a new thread, which makes sure the file named by the fragment's title exists,
 * decodes a scaled bitmap into the page view, and posts a copy of itself with action 1 to the
 * activity's handler. Action 1 runs there, shows that bitmap and fits it to the page width.
 */
package app.ui;

import android.graphics.Matrix;

import java.io.File;

import app.base.HistoryViewBinding;
import app.core.ReportService;
import util.LocationChecks;

public final class ImageLoadTask implements Runnable {
    public final int action;
    public final ImagePageView view;

    public ImageLoadTask(ImagePageView imagePageView, int i) {
        this.action = i;
        this.view = imagePageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File file;
        ImagePageView imagePageView = this.view;
        switch (this.action) {
            case 0:
                try {
                    ImagePageFragment imagePageFragment = imagePageView.fragment;
                    String str = imagePageFragment.title;
                    int i = ReportService.DEFAULT_STATE;
                    HistoryViewBinding historyViewBinding = imagePageFragment.activity;
                    wc.i_2.f("_actinst", historyViewBinding);
                    wc.i_2.f("b", str);
                    File file2 = new File(str);
                    boolean exists = file2.exists();
                    file = file2;
                    // The image is fetched only when no file is at that path; if the fetch or the
                    // file check throws, the task ends without decoding anything.
                    if (!exists) {
                        imagePageFragment.app.getRemoteImage(imagePageFragment.title, file2);
                        file = file2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    String path = file.getPath();
                    // The decode is given twice the page width, e.g. a 700-pixel page asks for
                    // 1400, which leaves detail for later zooming through the matrix.
                    imagePageView.matrix = new Matrix();
                    imagePageView.bitmap = LocationChecks.decodeScaled(imagePageView.pageWidth * 2, path);
                    imagePageView.fragment.activity.handler.post(new ImageLoadTask(imagePageView, 1));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            // applyScale(1.0f) rebuilds the matrix so the newly shown bitmap is centred and spans
            // the page width.
            default:
                imagePageView.imageView.setImageBitmap(imagePageView.bitmap);
                imagePageView.applyScale(1.0f);
                return;
        }
    }
}
