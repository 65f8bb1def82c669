package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lannovo.certieyebase.SyteTixFragmentLazyCamera;
import com.lannovo.certieyebase.SyteTixFragmentSplash;

import com.lannovo.certieyebase.SyteTixFragmentOnboarding;

public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    /**
     * Fixed at construction; chooses between one and two onboarding pages.
     */
    public final boolean hasTwoPages;

    public OnboardingPagerAdapter(SyteTixFragmentOnboarding syteTixFragmentOnboarding, boolean onboarded) {
        super(syteTixFragmentOnboarding);
        this.hasTwoPages = onboarded;
    }

    @Override
    public final int getItemCount() {
        return this.hasTwoPages ? 2 : 1;
    }

    /**
     * The last page is the scanner; with two pages the splash art comes before it as a welcome page.
     */
    @Override
    public final Fragment createFragment(int position) {
        return position == getItemCount() - 1 ? new SyteTixFragmentLazyCamera() : new SyteTixFragmentSplash();
    }
}
