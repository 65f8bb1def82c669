/*
 * Holds process-wide static flags and counters, plus ValueHolder defaults created once during
 * class initialisation. Every user of the class reads and writes the same static state.
 */
package app.camera;

import observable.ValueHolder;

public abstract class CameraDefaults {

  public static boolean enabledFlag;

  public static int pendingCount;

  public static int retryCount;

  public static int frameIndex;

  public static int lastState;

  public static int sampleCount;

  public static int exposureStep;

  public static int focusStep;

  public static boolean isLocked;

  public static boolean isReady;

  public static final ValueHolder defaultIntOne;

  public static final ValueHolder defaultZeroText;

  public static final ValueHolder emptyValue;

  public static int counter;

  public static final ValueHolder defaultFalse;

  static {
    defaultIntOne = new ValueHolder(Integer.valueOf(1));
    defaultZeroText = new ValueHolder("0");
    emptyValue = new ValueHolder();
    new ValueHolder();
    // counter starts at 1, while the other int statics keep Java's default of 0.
    counter = 1;
    defaultFalse = new ValueHolder(Boolean.FALSE);
  }
}
