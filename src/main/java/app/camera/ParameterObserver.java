/*
 * Observable that records the current value of each camera parameter advertising a non-empty list
 * of supported values, keeping one ParameterValue per name. Observers are notified at the end of
 * every parse that completes without an exception.
 */
package app.camera;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import kotlin.text.StringsKt;
import p.niska.reflection.CommonCamera;
import wc.i_2;

public final class ParameterObserver extends Observable {
    /**
     * Keys are parameter names without the "-values" suffix. An existing ParameterValue is updated
     * in place rather than replaced.
     */
    public final HashMap values = new HashMap();

    public ParameterObserver() {
        super();
    }

    /**
     * For every "<name>-values" entry with a non-empty list, records the current value of "<name>".
     */
    public final void parseParameters(CommonCamera.Parameters parameters) {
        String str2;
        try {
            // Splits the flattened string into ';'-separated key=value entries. For example,
            // "flash-mode-values=off,on,auto" gives the name "flash-mode", and if
            // get("flash-mode") returns "auto", that value is recorded.
            Iterable split = (Iterable) StringsKt.split(parameters.flatten(), new String[]{";"}, false, 0);
            for (Object obj : split) {
                List split2 = StringsKt.split((String) obj, new String[]{"="}, false, 0);
                // Entries without an '=' are skipped.
                if (split2.size() >= 2) {
                    String str3 = (String) split2.get(0);
                    if (StringsKt.endsWith(str3, "-values", false)) {
                        str2 = str3.substring(0, str3.length() - "-values".length());
                        i_2.e("substring(...)", str2);
                        List split3 = StringsKt.split((CharSequence) split2.get(1), new String[]{","}, false, 0);
                        // A supported-values list whose first item is empty, such as "x-values=",
                        // is ignored.
                        if (split3.size() > 0 && ((String) split3.get(0)).length() > 0) {
                            String str4 = parameters.get(str2);
                            if (str4 != null) {
                                // A known name is marked changed only when its value differs. A
                                // new name is always added and marked changed.
                                if (this.values.containsKey(str2)) {
                                    ParameterValue parameterValue = (ParameterValue) this.values.get(str2);
                                    if (!str4.equals(parameterValue != null ? parameterValue.value : null)) {
                                        ParameterValue parameterValue2 = (ParameterValue) this.values.get(str2);
                                        if (parameterValue2 != null) {
                                            parameterValue2.value = str4;
                                        }
                                        setChanged();
                                    }
                                } else {
                                    ParameterValue parameterValue3 = new ParameterValue();
                                    parameterValue3.value = str4;
                                    this.values.put(str2, parameterValue3);
                                    setChanged();
                                }
                            }
                        }
                    }
                }
            }
            // setChanged is unconditional, so observers are notified after each parse even when
            // nothing differed.
            setChanged();
            notifyObservers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
