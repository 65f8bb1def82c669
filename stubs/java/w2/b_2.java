package w2;

/**
 * Stand-in name: androidx.percentlayout's PercentLayoutHelper.PercentLayoutInfo (percentlayout is not
 * served) under its obfuscated name: a child's size in percent of its parent. a is widthPercent, b is
 * heightPercent, i is aspectRatio (width / height); a negative value leaves that side to the plain
 * params. The sizes the child had before adjustment are kept to be restored after layout.
 */
public class b_2 {
    public float a = -1f;
    public float b = -1f;
    public float i = -1f;
    int preservedWidth;
    int preservedHeight;
    boolean widthFromRatio;
    boolean heightFromRatio;
}
