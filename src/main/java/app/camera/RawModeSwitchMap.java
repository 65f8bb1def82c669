package app.camera;

import modes.RawMode;

public abstract class RawModeSwitchMap {

    // Maps RawMode ordinals to switch case labels.
    public static final int[] $SwitchMap$modes$RawMode;

    static {
        // Only ordinal 0 is mapped, to 1. Every other RawMode stays 0 and falls to the switch
        // default.
        int[] is = new int[RawMode.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$modes$RawMode = is;
    }
}
