/*
 * Fills a ListPreference with resolution choices, written as WIDTHxHEIGHT strings, from the
 * selected camera's stream configuration map. Kind 0 lists the sizes for output format 256; any
 * other kind lists only sizes offered both for format 35 and for SurfaceHolder outputs. Either way
 * the list goes through SyteTixPreferenceFragment.prependDefault, and the resulting array becomes
 * both entries and entry values. invoke returns the preference, or null when none was given, and
 * rethrows camera exceptions unchecked.
 */
package app.settings;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.SurfaceHolder;

import androidx.preference.ListPreference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.camera.CameraConfig;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import p.niska.layout.SyteTixPreferenceFragment;

public final class ResolutionPreferenceLoader extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object>
{
    public final ListPreference preference;
    public final CameraConfig cameraIds;
    public final CameraManager cameraManager;
    public final SyteTixPreferenceFragment fragment;

    public final int kind;

    public ResolutionPreferenceLoader(ListPreference listPreference, CameraConfig cameraIdSelector, CameraManager cameraManager, SyteTixPreferenceFragment fragment, int kind)
    {
        super(0);
        this.kind = kind;

        this.preference = listPreference;
        this.cameraIds = cameraIdSelector;
        this.cameraManager = cameraManager;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        try
        {
            Object listPreference = null;

            switch(this.kind)
            {
                case 0:
                    // camera resolution
                    listPreference = this.preference;

                    if(listPreference != null)
                    {
                        ListPreference preference2 = this.preference;
                        // A null selected id falls back to camera "0". If getCameraCharacteristics
                        // throws for the id, the exception reaches rethrow.
                        String id = this.cameraIds.selectedCameraId();
                        if(id == null)
                        {
                            id = "0";
                        }
                        CameraCharacteristics characteristics = this.cameraManager.getCameraCharacteristics(id);
                        StreamConfigurationMap map = (StreamConfigurationMap)characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        // checkNotNull throws if the device reports no stream configuration map,
                        // or no sizes for the format.
                        Intrinsics.checkNotNull(map);
                        Size[] sizes = map.getOutputSizes(256);
                        Intrinsics.checkNotNull(sizes);

                        // Keeps the device's order; for example, a 4032 by 3024 size becomes the
                        // string "4032x3024".
                        ArrayList list = new ArrayList(sizes.length);
                        for(Size size: sizes)
                        {
                            list.add(size.getWidth() + "x" + size.getHeight());
                        }

                        // Throws NullPointerException here if fragment is null; prependDefault
                        // itself is called statically.
                        fragment.getClass();
                        // The same array goes to both the entries and the entry values.
                        listPreference = SyteTixPreferenceFragment.prependDefault(list);
                        preference2.setEntries((CharSequence[])listPreference);
                        preference2.setEntryValues((CharSequence[])listPreference);
                        listPreference = preference2;
                    }
                    break;
                default:
                    // processor resolution
                    listPreference = this.preference;

                    if(listPreference != null)
                    {
                        ListPreference preference2 = this.preference;
                        String id = this.cameraIds.selectedCameraId();
                        if(id == null)
                        {
                            id = "0";
                        }
                        CameraCharacteristics characteristics = this.cameraManager.getCameraCharacteristics(id);

                        StreamConfigurationMap map = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        Intrinsics.checkNotNull(map);
                        // Format 35 sizes form the base list and SurfaceHolder sizes act as the
                        // filter. The LinkedHashSet drops duplicates and keeps the format 35
                        // order.
                        Size[] sizes = map.getOutputSizes(35);
                        Size[] outputSizes = map.getOutputSizes(SurfaceHolder.class);
                        Intrinsics.checkNotNullExpressionValue(outputSizes, "getOutputSizes(...)");
                        Iterable iterable = ArraysKt.toList(outputSizes);
                        Intrinsics.checkNotNull(sizes);

                        // keep only sizes offered for both outputs
                        LinkedHashSet set = new LinkedHashSet(MapsKt.mapCapacity(sizes.length));
                        for(Size size : sizes)
                        {
                            set.add(size);
                        }
                        // retainAll keeps only sizes present in both lists, using Size equality on
                        // width and height. Example: format 35 giving 1920x1080 and 640x480, with
                        // SurfaceHolder giving only 1920x1080, leaves 1920x1080.
                        set.retainAll((Collection)(!(iterable instanceof Collection) ? CollectionsKt.toList(iterable) : iterable));
                        // The set is a Collection, so its own size is used as the list capacity
                        // rather than the default 10.
                        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
                        Iterator iterator = set.iterator();

                        while(iterator.hasNext())
                        {
                            Size size = (Size)iterator.next();
                            list.add(size.getWidth() + "x" + size.getHeight());
                        }

                        fragment.getClass();
                        listPreference = SyteTixPreferenceFragment.prependDefault(list);
                        preference2.setEntries((CharSequence[])listPreference);
                        preference2.setEntryValues((CharSequence[])listPreference);
                        listPreference = preference2;
                    }
                    break;
            }

            return listPreference;
        }
        catch(Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // rethrows checked camera exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
