package app.core;

/**
 * Each array's order fixes the index of its entries. Keep the order when editing.
 */
public abstract class AttributeIds {
    public static final int[] colorAttrs = {2130969015, 2130969839, 2130969943};
    public static final int[] shapeAttrs = {2130969255};
    public static final int[] iconAttrs = {2130969331};
    public static final int[] sizeAttrs = {2130969332};
    public static final int[] themeAttrs = {2130969288, 2130969319, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969336};
    /** p.niska.layout.AutoTextView: 0 is the top drawable's scale, 1 the text's scale, 2 whether the text follows the height. */
    public static final int[] autoTextAttrs = com.lannovo.sytetix.R.styleable.AutoTextView;
    /** p.niska.layout.PercentConstraintLayout: 0 is its dimension ratio. */
    public static final int[] percentLayoutAttrs = com.lannovo.sytetix.R.styleable.PercentConstraintLayout;
}
