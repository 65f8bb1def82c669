/*
 * Turns camera stream descriptions into short readable strings: a whole MandatoryStreamCombination
 * becomes its description followed by its stream list in brackets, a single
 * MandatoryStreamInformation becomes its format number and its widest available size, and any
 * other input falls back to String.valueOf. The work happens in k, which switches on id; every
 * branch, 0 through 12 and the default, holds the same steps, so the text for a given input does
 * not depend on id. The stream list inside the brackets is rendered by the Camera2Session passed
 * to the constructor, and k reads that session without changing it.
 */
package app.camera;

import android.hardware.camera2.params.MandatoryStreamCombination;
import android.os.Build;
import android.util.Size;

import java.util.Iterator;
import java.util.List;
import niska.sdk.internal.Camera2Session;
import vc.l_2;
import wc.i_2;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin Lambda that also implements l_2, whose k method is the entry point; it
 * keeps no state beyond the two final fields set in the constructor.
 */
public final class StreamFormatter extends Lambda<Object> implements l_2 {
    /**
     * Set once in the constructor; any value outside 0 to 12 lands in the default branch, which
     * produces the same output as the numbered ones.
     */
    public final int id;
    /**
     * Used only to render the stream list of a whole combination; it is never called for single
     * stream information or for the fallback path.
     */
    public final Camera2Session formatter;

    /**
     * The id does nothing except choose a switch branch in k.
     */
    public StreamFormatter(Camera2Session camera2Session, int id) {
        // Arity one matches the single argument that k takes.
        super(1);
        this.id = id;
        this.formatter = camera2Session;
    }

    /**
     * Returns a String for every input, including null, picking one of three shapes by runtime
     * type and platform level; the API level 29 types are only cast after both the version check
     * and the instanceof test pass.
     */
    @Override  // vc.l_2
    public final Object k(Object input) {
        // Declared once outside the switch so each branch can reuse them for the widest-size
        // search.
        Iterator iterator;
        Object value;
        // The branch chosen here changes nothing visible, because each case repeats the same
        // three-way choice of combination, single stream, or fallback.
        switch(this.id) {
            case 0:
                // The version test comes first so that, by short-circuit evaluation, the
                // instanceof on a type added in API level 29 is never evaluated on older devices;
                // below 29 every input takes the fallback.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        // Catches everything else, including null, which String.valueOf(Object)
                        // renders as "null" rather than throwing.
                        return String.valueOf(input);
                    }
                    // Output shape is the format number, a colon and space, then one size, as in
                    // "F: 1920x1080".
                    StringBuilder sb = new StringBuilder();
                    sb.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb.append(": ");
                    // The available sizes come back as a list of Size; treating it as an Iterable
                    // is enough for the single pass that follows.
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        // With no sizes the builder later appends null, so the result reads "F:
                        // null".
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            // Only width is compared, and the comparison is strict, so on a tie
                            // the first size seen wins: for 640x480, 1920x1080, 1920x1440 the
                            // result is 1920x1080.
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // Size renders as width, "x", height, so the chosen entry appears like
                    // "1920x1080".
                    sb.append(value);
                    return sb.toString();
                }
                // String.valueOf keeps a null description from throwing; it shows up as "null" at
                // the front of the result.
                String description = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation = ((MandatoryStreamCombination)input).getStreamsInformation();
                // Produces "description:[...]" where the bracketed part is whatever formatValue
                // returns for the constant 100 and this combination's stream list.
                return description + ":[" + this.formatter.formatValue(100, streamsInformation) + "]";
            case 1:
                // Case 1 follows the same path as case 0, so a change to the formatting must be
                // made in every branch to keep the output independent of id.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        // Non-matching input or a platform level below 29 ends here with the plain
                        // string form.
                        return String.valueOf(input);
                    }
                    // Builder for the single-stream form; nothing is appended until the cast to
                    // MandatoryStreamInformation has been guarded.
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb1.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The iterator is consumed once; after the search the list itself is not
                    // touched again.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            // The first size seeds the running maximum, so a one-element list
                            // skips the loop and returns that element.
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // StringBuilder.append(Object) handles a null value by writing "null", which
                    // is why the empty case needs no separate branch.
                    sb1.append(value);
                    return sb1.toString();
                }
                String description2 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation2 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The combination's stream list is handed over whole; how each entry inside is
                // rendered is decided by formatValue.
                return description2 + ":[" + this.formatter.formatValue(100, streamsInformation2) + "]";
            case 2:
                // Case 2 repeats the same test order: combination first, then single stream, then
                // fallback.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        // The same test is evaluated twice in a row; both must fail before the
                        // fallback returns.
                        return String.valueOf(input);
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb2.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // A list of sizes such as 320x240, 3840x2160 yields 3840x2160, since the
                    // second width is larger.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            // Height plays no part, so 1280x720 followed by 1280x960 keeps
                            // 1280x720.
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    sb2.append(value);
                    return sb2.toString();
                }
                // Only reached on API level 29 or newer, where the input is known to be a
                // MandatoryStreamCombination.
                String description3 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation3 = ((MandatoryStreamCombination)input).getStreamsInformation();
                return description3 + ":[" + this.formatter.formatValue(100, streamsInformation3) + "]";
            case 3:
                // Case 3 behaves exactly like the cases above for every input.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb3.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The loop is a do-while because the seed element has already been taken; it
                    // runs once per remaining size.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                // Replacing only on strictly greater width keeps the earliest of
                                // equal widths.
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // For a single 640x480 entry the output is "F: 640x480".
                    sb3.append(value);
                    return sb3.toString();
                }
                String description4 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation4 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // A null description and an empty list from formatValue would still yield
                // "null:[]", since the brackets are always written.
                return description4 + ":[" + this.formatter.formatValue(100, streamsInformation4) + "]";
            case 4:
                // Case 4 makes the same three-way choice; only the local variable names differ.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb4.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The search visits each size once, so its cost grows linearly with the list
                    // length.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            // Widths are ints from Size, so the comparison never needs widening.
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    sb4.append(value);
                    return sb4.toString();
                }
                String description5 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation5 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The constant 100 is passed unchanged on every call; its meaning lies with
                // formatValue.
                return description5 + ":[" + this.formatter.formatValue(100, streamsInformation5) + "]";
            case 5:
                // Case 5, like all others, cannot throw from the type checks, because each cast is
                // preceded by its instanceof test.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb5.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        // An empty size list gives a string ending in "null", not an empty string.
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            // Seeding from the first size rather than zero means every list with
                            // at least one entry returns a real Size.
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    sb5.append(value);
                    return sb5.toString();
                }
                String description6 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation6 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The separator is a colon directly followed by the opening bracket, with no
                // space, unlike the single-stream form.
                return description6 + ":[" + this.formatter.formatValue(100, streamsInformation6) + "]";
            case 6:
                // Case 6 uses the same version guard, so on API level 28 a combination object
                // never reaches this point anyway.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb6.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // Sizes 800x600, 1024x768, 640x480: the maximum moves to 1024x768 and stays
                    // there.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // The appended size follows the format number and the ": " already in the
                    // builder.
                    sb6.append(value);
                    return sb6.toString();
                }
                String description7 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation7 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The description goes first and the stream list second, in this fixed order.
                return description7 + ":[" + this.formatter.formatValue(100, streamsInformation7) + "]";
            case 7:
                // Case 7 returns the same text as case 0 for the same input.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb7.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The iterator drives both the empty check and the search, so the list must
                    // not be modified while it is read.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    // Tracking the width in a local avoids calling getWidth again
                                    // on the current best size.
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    sb7.append(value);
                    return sb7.toString();
                }
                String description8 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation8 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The combination form never inspects available sizes itself; the stream entries
                // are left entirely to formatValue.
                return description8 + ":[" + this.formatter.formatValue(100, streamsInformation8) + "]";
            case 8:
                // Case 8 keeps the same ordering of checks as the other branches.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb8.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // For sizes 1600x1200 and 1600x900 the first stays, because the widths are
                    // equal.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // The builder produces one line of text, since no newline is ever appended.
                    sb8.append(value);
                    return sb8.toString();
                }
                String description9 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation9 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The result is built by string concatenation; formatValue's return value is
                // inserted between the brackets unchanged.
                return description9 + ":[" + this.formatter.formatValue(100, streamsInformation9) + "]";
            case 9:
                // Case 9 gives the same output as the other numbered branches.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb9 = new StringBuilder();
                    sb9.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb9.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The Iterable view is the same list object returned by getAvailableSizes.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                // A later, wider size replaces the current one: 720 then 1080
                                // moves the maximum to 1080.
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    sb9.append(value);
                    return sb9.toString();
                }
                String description10 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation10 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // Only whole combinations reach this return; single stream entries returned
                // earlier.
                return description10 + ":[" + this.formatter.formatValue(100, streamsInformation10) + "]";
            case 10:
                // Case 10 again checks the platform level before touching the API level 29 types.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb10 = new StringBuilder();
                    sb10.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb10.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The search here matches every other branch, so each returns the same size
                    // for the same list.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // An empty list here also produces a result ending in "null".
                    sb10.append(value);
                    return sb10.toString();
                }
                String description11 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation11 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // A combination with no streams still gets brackets, with formatValue's output for
                // an empty list between them.
                return description11 + ":[" + this.formatter.formatValue(100, streamsInformation11) + "]";
            case 11:
                // Case 11 has the same behaviour as the rest.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb11 = new StringBuilder();
                    sb11.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb11.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // The format number was appended before the sizes were read, so it appears
                    // even when no size is found.
                    sb11.append(value);
                    return sb11.toString();
                }
                String description12 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation12 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The description and the bracketed list are joined in one expression, so
                // formatValue runs before the result string is assembled.
                return description12 + ":[" + this.formatter.formatValue(100, streamsInformation12) + "]";
            case 12:
                // Case 12 is the last numbered branch and matches the others.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb12 = new StringBuilder();
                    sb12.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb12.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // Any size list, including one with a single entry, is walked the same way.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // Output takes the form "F: WxH" or "F: null".
                    sb12.append(value);
                    return sb12.toString();
                }
                String description13 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation13 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // Same combination rendering as every other branch.
                return description13 + ":[" + this.formatter.formatValue(100, streamsInformation13) + "]";
            default:
                // Ids above 12 or below 0 run this default branch, which behaves like the numbered
                // cases.
                if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination)) {
                    if(Build.VERSION.SDK_INT < 29 || !(input instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                        return String.valueOf(input);
                    }
                    StringBuilder sb13 = new StringBuilder();
                    sb13.append(((MandatoryStreamCombination.MandatoryStreamInformation)input).getFormat());
                    sb13.append(": ");
                    value = ((MandatoryStreamCombination.MandatoryStreamInformation)input).getAvailableSizes();
                    i_2.e("getAvailableSizes(...)", value);
                    // The same one-pass widest-width search as the numbered branches.
                    iterator = ((Iterable)value).iterator();
                    // keep the widest size, or null when there is none
                    if(!iterator.hasNext()) {
                        value = null;
                    }
                    else {
                        value = iterator.next();
                        if(iterator.hasNext()) {
                            int maxWidth = ((Size)value).getWidth();
                            do {
                                Object next = iterator.next();
                                int width = ((Size)next).getWidth();
                                // Strict comparison here too, so equal widths keep the earlier
                                // size.
                                if(maxWidth < width) {
                                    value = next;
                                    maxWidth = width;
                                }
                            }
                            while(iterator.hasNext());
                        }
                    }
                    // The chosen size, or null, completes the single-stream string.
                    sb13.append(value);
                    return sb13.toString();
                }
                String description14 = String.valueOf(((MandatoryStreamCombination)input).getDescription());
                List streamsInformation14 = ((MandatoryStreamCombination)input).getStreamsInformation();
                // The default branch also returns "description:[...]", so every id yields the same
                // text for a given combination.
                return description14 + ":[" + this.formatter.formatValue(100, streamsInformation14) + "]";
        }
    }
}
