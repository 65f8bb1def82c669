/*
 * Describes a preview surface that exposes its view, accepts a presenter as callback, and applies
 * a transform matrix.
 */
package app.camera;

import android.graphics.Matrix;
import android.view.View;

import presenter.SubscriptionPresenter;

public interface PreviewTarget {
   View getView();

   void setCallback(SubscriptionPresenter presenter);

   void setTransform(Matrix matrix);
}
