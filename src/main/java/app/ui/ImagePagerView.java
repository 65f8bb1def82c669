/*
 * Horizontal pager that places one ImagePageView per history entry side by side and scrolls
 * between them. The fragment holds the shared state: pageIndex is the page shown, targetPage the
 * page a scroll animation heads to, and viewWidth sets the stride. scrollBy first pans the current
 * page's image inside its own view and passes only the leftover horizontal distance to the pager.
 * computeScroll runs the Scroller animation and, when it lands, moves pageIndex to targetPage and
 * loads that page.
 */
package app.ui;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

public final class ImagePagerView extends ViewGroup {
    /**
     * While true, computeScroll follows the Scroller; it is cleared when the animation reaches its
     * final X.
     */
    public boolean scrolling;
    public final ImagePageFragment fragment;
    public final View[] pages;
    /**
     * Distance between page starts, view width plus 10, so page n starts at n * pageStride; e.g.
     * width 720 gives 730 and page 3 at 2190.
     */
    public final int pageStride;
    public final Scroller scroller;

    public ImagePagerView(ImagePageFragment imagePageFragment, Context context) {
        super(context);
        this.scrolling = false;
        this.fragment = imagePageFragment;
        this.scroller = new Scroller(context);
        View[] viewArr = new View[imagePageFragment.history.size()];
        this.pages = viewArr;
        this.pageStride = imagePageFragment.viewWidth + 10;
        int i = 0;
        while (i < imagePageFragment.history.size()) {
            ImagePageView imagePageView = new ImagePageView(imagePageFragment, context, i);
            int size = (i * 255) / imagePageFragment.history.size();
            imagePageView.setLayoutParams(imagePageFragment.matchParent);
            addView(imagePageView);
            this.pages[i] = imagePageView;
            i++;
        }
        ((ImagePageView) this.pages[imagePageFragment.pageIndex]).loadImage();
        scrollTo(imagePageFragment.pageIndex * this.pageStride, 0);
    }

    @Override // android.view.View
    public final void computeScroll() {
        Scroller scroller = this.scroller;
        if (this.scrolling) {
            ImagePageFragment imagePageFragment = this.fragment;
            // Each frame jumps to the Scroller's current X and asks for another frame while the
            // Scroller is still moving.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidate();
            }
            // On arrival, the page being left is reset to fit width before pageIndex changes, then
            // the new page is loaded and fitted; if the target is the current page, nothing is
            // reloaded.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                if (imagePageFragment.targetPage != imagePageFragment.pageIndex) {
                    View[] viewArr = this.pages;
                    ((ImagePageView) viewArr[imagePageFragment.pageIndex]).applyScale(1.0f);
                    imagePageFragment.pageIndex = imagePageFragment.targetPage;
                    ((ImagePageView) viewArr[imagePageFragment.pageIndex]).loadImage();
                    ((ImagePageView) viewArr[imagePageFragment.pageIndex]).applyScale(1.0f);
                }
                this.scrolling = false;
                scroller.forceFinished(true);
                return;
            }
            return;
        }
        super.computeScroll();
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Pages are laid out in a row from x 0, ignoring the incoming left edge, with a 5-pixel
        // inset on each side: stride 730 puts page 1 from 735 to 1455, at full height.
        int i5 = i4 - i2;
        i = 0;
        for (int i6 = 0; i6 < this.pages.length; i6++) {
            this.pages[i6].layout(i + 5, 0, (i + this.pageStride) - 5, i5);
            i += this.pageStride;
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // Every page is measured with the pager's own specs, so each one is as large as the pager.
        super.onMeasure(i, i2);
        int i3 = 0;
        while (true) {
            View[] viewArr = this.pages;
            if (i3 >= viewArr.length) {
                return;
            }
            viewArr[i3].measure(i, i2);
            i3++;
        }
    }

    @Override // android.view.View
    public final void scrollBy(int i, int i2) {
        ImagePageFragment imagePageFragment = this.fragment;
        int i3 = imagePageFragment.pageIndex;
        ImagePageView imagePageView = (ImagePageView) this.pages[i3];
        ImageView imageView = imagePageView.imageView;
        if (imagePageView.bitmap != null) {
            imagePageView.matrix.postTranslate(0.0f, -i2);
            RectF rectF = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
            imagePageView.bounds = rectF;
            imagePageView.matrix.mapRect(rectF);
            int i4 = imagePageView.fragment.viewHeight;
            // An image shorter than the view is recentred vertically, while a taller one is pushed
            // back so that no gap opens above its top or below its bottom.
            if (imagePageView.bounds.height() < i4) {
                imagePageView.matrix.postTranslate(0.0f, imagePageView.centerY - imagePageView.bounds.centerY());
                imagePageView.bounds = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
                imagePageView.matrix.mapRect(imagePageView.bounds);
            } else {
                RectF rectF2 = imagePageView.bounds;
                float f = rectF2.top;
                if (f > 0.0f) {
                    imagePageView.matrix.postTranslate(0.0f, (int) -f);
                } else {
                    float f2 = rectF2.bottom;
                    float bottomLimit = i4 - 1;
                    if (f2 < bottomLimit) {
                        imagePageView.matrix.postTranslate(0.0f, (int) (bottomLimit - f2));
                    }
                }
            }
            imageView.setImageMatrix(imagePageView.matrix);
        }
        if (imagePageView.bitmap != null) {
            // After moving the image by -i, a gap at the left or right edge is closed, and i
            // becomes the size of that correction, which the pager then scrolls. Example:
            // pageWidth 700, right edge at 710 and i 20 move the right edge to 690, so 9 is pulled
            // back and the pager scrolls 9; an image covering both edges sets i to 0.
            imagePageView.matrix.postTranslate(-i, 0.0f);
            RectF rectF3 = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
            imagePageView.bounds = rectF3;
            imagePageView.matrix.mapRect(rectF3);
            RectF rectF4 = imagePageView.bounds;
            float f3 = rectF4.left;
            if (f3 > 0.0f) {
                i = (int) -f3;
                imagePageView.matrix.postTranslate(i, 0.0f);
            } else {
                float f4 = rectF4.right;
                float rightLimit = imagePageView.pageWidth - 1;
                if (f4 < rightLimit) {
                    i = (int) (rightLimit - f4);
                    imagePageView.matrix.postTranslate(i, 0.0f);
                } else {
                    i = 0;
                }
            }
            imageView.setImageMatrix(imagePageView.matrix);
        }
        // Clamps the pager to between 0 and (count - 1) * pageStride: 3 pages at stride 730 give a
        // maximum of 1460, so at scrollX 1450 a request of 20 becomes 10.
        int scrollX = getScrollX() + i;
        int size = (imagePageFragment.history.size() - 1) * this.pageStride;
        if (scrollX < 0) {
            i -= scrollX;
        } else if (scrollX >= size) {
            i -= scrollX - size;
        }
        // The vertical distance only ever moves the image matrix, never the pager.
        super.scrollBy(i, 0);
    }
}
