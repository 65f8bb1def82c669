/*
 * A full-screen fragment showing a horizontally paged ImagePagerView with a back button and a mark
 * name label. Touches on its root drive pinch-zoom, gestures and page snapping. The title and
 * argument bundle are kept both in fields and in the fragment arguments, so a page rebuilt through
 * the no-argument constructor gets them back in onCreate. onCreate must run before onCreateView
 * and onTouch, because it creates the detectors they use and reads the activity they need.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixAppBase;

import java.util.ArrayList;

public final class ImagePageFragment extends androidx.fragment.app.Fragment implements View.OnTouchListener, View.OnClickListener {

   //------ Global Variables

   public SyteTixAppBase app;
   public SyteTixActivity activity;
   public SyteTixActivity context;

   /**
    * Defaults used only until onCreateView copies the container's size.
    */
   public int viewWidth = 100;
   public int viewHeight = 100;

   public String title;

   public Bundle args = null;

   /**
    * -1 is MATCH_PARENT in both directions; the same params object is given to both the root and
    * the pager view.
    */
   public final ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(-1,-1);
   public ImagePagerView pageView;

   public int pageIndex = 0;
   public int targetPage = 0;

   /**
    * Argument bundles, one per page visited. The constructor resets the list so that index 0 holds
    * the current args.
    */
   public final ArrayList history;

   //-------------------------------------------

   /** The form the system makes the page anew with; onCreate takes its title and bundle back. */
   public ImagePageFragment() {
      this(null, null, new ArrayList());
   }

   public ImagePageFragment(String title, Bundle args, ArrayList history) {
      this.title = title;
      this.args = args;
      this.history = history;

      // Clearing first means a list passed in by the caller is emptied and reused rather than
      // appended to.
      this.history.clear();
      this.history.add(args);

      this.pageIndex = 0;
      this.targetPage = 0;

      // Kept as fragment arguments because the system keeps those when it rebuilds the fragment,
      // while the fields are lost.
      Bundle arguments = new Bundle();
      arguments.putString("title", title);
      arguments.putBundle("args", args);
      this.setArguments(arguments);
   }

   @Override
   public final void onCreate(Bundle savedInstance) {
      super.onCreate(savedInstance);
      // A null title marks a page rebuilt through the no-argument constructor, so both values are
      // read back from the arguments. A page built with a real null title takes this path too and
      // simply reads the same values.
      if (this.title == null) {
         this.title = this.getArguments().getString("title");
         this.args = this.getArguments().getBundle("args");
         // Uses set rather than add, because the constructor already put one entry, null here, at
         // index 0.
         this.history.set(0, this.args);
      }

      this.activity = (SyteTixActivity)this.getActivity();
      this.app = (SyteTixAppBase)this.activity.getApplication();
      this.context = this.activity;

      // The listeners are field initializers and already exist. The detectors need the activity
      // context, so they wait until onCreate.
      this.scaleDetector = new ScaleGestureDetector(this.context, this.scaleListener);
      this.gestureDetector = new GestureDetector(this.context, this.gestureListener);

      this.gestureDetector.setOnDoubleTapListener(this.doubleTapListener);

      this.setHasOptionsMenu(false);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Needs a non-null container: getId and the size reads throw otherwise, and a container not
      // yet laid out reports 0 for both sizes.
      int id = container.getId();

      this.viewWidth = container.getWidth();
      this.viewHeight = container.getHeight();

      FrameLayout rootView = new FrameLayout(this.context);
      rootView.setTag("layout");
      rootView.setOnTouchListener(this);
        rootView.setBackgroundColor(Color.BLACK);
      rootView.setLayoutParams(this.matchParent);

        // The pager is added before the layout is inflated into the same FrameLayout, so the
        // inflated bar and label draw above it.
        this.pageView = new ImagePagerView(this, this.context);
        this.pageView.setLayoutParams(this.matchParent);
        rootView.addView(this.pageView);

      inflater.inflate(R.layout.image_page, rootView);
        rootView.findViewById(R.id.topbar_back).setOnClickListener(this);

        (((Button)rootView.findViewById(R.id.topbar_back))).setText(this.context.getString(R.string.n4sk_back));

      rootView.setOnClickListener(this);

        ((TextView)rootView.findViewById(R.id.txtMarkName)).setText(this.args.getString("mark_name"));

      return rootView;
   }

   @Override
   public final void onSaveInstanceState(Bundle savedInstanceState) {
   }

   @Override
   public final void onClick(View v) {
      int id = v.getId();
      if (id == R.id.topbar_back) { // Back Button
         activity.replaceFragment(R.id.main_frame_l4, null);
      }
   } // onClick()

   // Multitouch Zoom Functionality
   public ScaleGestureDetector scaleDetector;
   public GestureDetector gestureDetector;
   public final ZoomScaleListener scaleListener = new ZoomScaleListener(this);
   public final GestureListener gestureListener = new GestureListener(this);
   public final DoubleTapListener doubleTapListener = new DoubleTapListener(this);

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      // Two or more pointers go only to the scale detector and exactly one pointer only to the
      // gesture detector; the two tests never both hold for one event.
      if (event.getPointerCount() > 1) {
         this.scaleDetector.onTouchEvent(event);
      }

      if (event.getPointerCount() == 1) {
         this.gestureDetector.onTouchEvent(event);
         // Masking with 255 strips the pointer-index bits, so ACTION_UP is matched whatever index
         // bits are set.
         if ((event.getAction() & 255) == MotionEvent.ACTION_UP) {
            // snap to the nearest page
            ImagePagerView pagerView = this.pageView;
            float lsx = pagerView.getScrollX() * 1.0F;
            int wx = pagerView.pageStride;
            ImagePageFragment state = pagerView.fragment;
            // Adding 0.5 before truncating rounds to the nearest page. With pageStride 1000,
            // scrollX 1600 gives 1.6 + 0.5, page 2, and scrollX 1400 gives page 1. pageStride must
            // be positive for this to make sense.
            state.targetPage = (int) (lsx / (float)wx + 0.5D);

            // Scrolls horizontally, over 300 ms, by the distance from the current x to the target
            // page's offset of targetPage * pageStride.
            pagerView.scroller.startScroll(
                  pagerView.getScrollX(),
                  0,
                  (state.targetPage * wx) - pagerView.getScrollX(),
                  0,
            300);

            pagerView.scrolling = true;
            pagerView.computeScroll();
         }
      }

      // Returns true for every event, so the later events of each touch sequence keep arriving
      // here.
      return true;
   }
}
