/*
 * Concrete calibration dialog whose model carries localized title, message and button texts, with
 * the application's English label put into the message. createModel reads the label by switching
 * the application's Resources to the US locale for a moment. It then restores the earlier locale
 * and builds the model.
 */
package app.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.lannovo.sytetix.R;

import java.util.Locale;

import compat.LocaleCompat;
import p.niska.model.CalibrationDialogModel;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils2;

public final class DefaultCalibrationDialogFragment extends CalibrationDialogFragment2 {

    public DefaultCalibrationDialogFragment() {
    }

    @Override
    public final CalibrationDialogModel createModel(Context context) {
        try {

            // 영문 엡 이름 따오기.
            final android.content.pm.PackageManager pm = context.getPackageManager();
            // Throws the checked NameNotFoundException when the package cannot be found; the outer
            // catch rethrows it unchanged.
            final Resources resources = pm.getResourcesForApplication(
                    context.getApplicationInfo());

            Intrinsics.checkNotNullExpressionValue(resources, "getResourcesForApplication(...)");

            // This non-localized label is what remains when the locale switch fails. It may be
            // null, and then ret stays null unless the resource read succeeds.
            var e = context.getApplicationInfo().nonLocalizedLabel;
            String ret=null;
            if (e != null) {
                ret = e.toString();
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    final LocaleList ll = resources.getConfiguration().getLocales();
                    Intrinsics.checkNotNullExpressionValue(ll, "getLocales(...)");

                    // Switch, read, restore must stay in this order. The restore runs even when
                    // the read throws, then the error goes to the catch below.
                    Configuration cf = resources.getConfiguration();
                    LocaleCompat.prepare();
                    LocaleList list = LocaleCompat.createLocaleList((new Locale[]{Locale.US}));
                    cf.setLocales(list);
                    try {
                        resources.updateConfiguration(resources.getConfiguration(), (DisplayMetrics) null);
                        ret = resources.getString(context.getApplicationInfo().labelRes);
                    } finally {
                        // Puts back the saved LocaleList and applies it with updateConfiguration,
                        // so later reads from these Resources use the original locale again.
                        resources.getConfiguration().setLocales(ll);
                        resources.updateConfiguration(resources.getConfiguration(), null);
                    }

                } else {
                    Configuration cf = resources.getConfiguration();
                    Locale original = cf.locale;
                    Locale l = Locale.US;
                    cf.locale = l;
                    try {
                        resources.updateConfiguration(resources.getConfiguration(), (DisplayMetrics) null);
                        ret = resources.getString(context.getApplicationInfo().labelRes);
                    } finally {
                        resources.getConfiguration().locale = original;
                        resources.updateConfiguration(resources.getConfiguration(), null);
                    }
                }
            } catch (Exception ignored) {
            }

            // ret still holds the non-localized label if the locale switch or the read threw. When
            // that label is also null, a fixed default name is used.
            String appName = ret;
            if (ret == null) {
                appName = "SyteTix";
            }

            final String title = context.getString(R.string.n4sk_calibration_welcome);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

            String msg = context.getString(R.string.n4sk_calibration_ask_help);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
            // The default name inside the message text is replaced by appName, so the prompt shows
            // the label read above.
            msg = StringUtils2.replace(msg, "SyteTix", appName);
            String cancel = context.getString(R.string.n4sk_calibration_continue);
            Intrinsics.checkNotNullExpressionValue(cancel, "getString(...)");
            String goTo = context.getString(R.string.n4sk_calibration_view_result);
            // The title, the message and the two button labels go in with the two slide indicator
            // drawables; the other arguments are fixed.
            CalibrationDialogModel cdm = new CalibrationDialogModel(title, msg, 0,
                    cancel, goTo, false, R.drawable.n4sk_slide_indicator01,
                    R.drawable.n4sk_slide_indicator02);

            return cdm;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, without wrapping it, so callers see
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
