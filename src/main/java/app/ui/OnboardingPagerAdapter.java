package app.ui;

import com.lannovo.certieyebase.SyteTixFragmentOnboarding;

public final class OnboardingPagerAdapter extends androidx.viewpager2.adapter.a_2 {
    /**
     * Fixed at construction; chooses between one and two onboarding pages.
     */
    public final boolean hasTwoPages;

    public OnboardingPagerAdapter(SyteTixFragmentOnboarding syteTixFragmentOnboarding, boolean onboarded) {
        super(syteTixFragmentOnboarding);
        this.hasTwoPages = onboarded;
    }

    @Override
    public final int a() {
        return this.hasTwoPages ? 2 : 1;
    }
}
