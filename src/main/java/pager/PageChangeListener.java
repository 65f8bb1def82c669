package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.lannovo.certieyebase.SyteTixFragmentOnboarding;

/**
 * Page callback of the onboarding pager (kind 2): reaching the last page, the scanner, ends the onboarding.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        if (kind == 2) {
            SyteTixFragmentOnboarding fragment = (SyteTixFragmentOnboarding) target;
            if (position == ((ViewPager2) fragment.getView()).getAdapter().getItemCount() - 1) {
                fragment.onboardingDone = true;
            }
        }
    }
}
