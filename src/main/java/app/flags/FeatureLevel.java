/*
 * Implements a NumberVerifier whose test accepts an int only if it falls in the set picked by the
 * level given at construction, with eight shared instances for levels 0 to 7. Levels 0, 3 and 7
 * defer to codes.LevelCodes and accept on a nonzero result, while levels 1, 2, 4, 5 and 6 list
 * their members inline.
 */
package app.flags;

/**
 * Checks whether an int belongs to one of eight fixed value sets, chosen by {@link #level}.
 */
public final class FeatureLevel implements NumberVerifier {
    public static final FeatureLevel LEVEL_0;
    public static final FeatureLevel LEVEL_1;
    public static final FeatureLevel LEVEL_2;
    public static final FeatureLevel LEVEL_3;
    public static final FeatureLevel LEVEL_4;
    public static final FeatureLevel LEVEL_5;
    public static final FeatureLevel LEVEL_6;
    public static final FeatureLevel LEVEL_7;
    /**
     * Selects the value set; any level outside 0 to 6, not just 7, takes the default branch.
     */
    public final int level;

    static {
        LEVEL_0 = new FeatureLevel(0);
        LEVEL_1 = new FeatureLevel(1);
        LEVEL_2 = new FeatureLevel(2);
        LEVEL_3 = new FeatureLevel(3);
        LEVEL_4 = new FeatureLevel(4);
        LEVEL_5 = new FeatureLevel(5);
        LEVEL_6 = new FeatureLevel(6);
        LEVEL_7 = new FeatureLevel(7);
    }

    public FeatureLevel(final int value) {
        this.level = value;
    }

    @Override
    public final boolean test(final int value) {
        switch (this.level) {
            default: {
                return codes.LevelCodes.levelSevenCode(value) != 0;
            }
            case 0: {
                return codes.LevelCodes.levelZeroCode(value) != 0;
            }
            case 1: {
                switch (value) {
                    default: {
                        return false;
                    }
                    // Values 0 through 6 break out of the inner switch and reach the true return
                    // below; all others return false, so a value of 7 fails.
                    case 0: case 1: case 2: case 3:
                    case 4: case 5: case 6: {
                        break;
                    }
                }
                return true;
            }
            case 2: {
                if (value == 0 || value == 1 || value == 2) {
                    return true;
                }
                return false;
            }
            case 3: {
                return codes.LevelCodes.levelThreeCode(value) != 0;
            }
            case 4: {
                if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5) {
                    return true;
                }
                return false;
            }
            case 5: {
                if (value == 0 || value == 1) {
                    return true;
                }
                return false;
            }
            case 6: {
                // Level 6 rejects 0, unlike levels 2, 4 and 5.
                if (value == 1 || value == 2) {
                    return true;
                }
                return false;
            }
        }
    }
}
