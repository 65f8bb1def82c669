/*
 * Holds three fixed resource ids in one shared static array.
 */
package app.ui;

public abstract class ThemeAttrs {
    public static final int[] styleableIds = {2130968643, 2130968644, 2130968992};
}
