package d5;

/** Stand-in (MPAndroidChart is not served): the point-chart data (ScatterData) of the calibration charts. */
public class d extends b_2 {
}
