/*
 * Serves as one of four callback kinds: a completer source, a permission-result listener, a
 * resolution filter or an image-available listener. Both kind and source are fixed at
 * construction, and each interface method casts source to the type it needs. Only attachCompleter
 * reads kind. The permission path takes a map of permission to grant flag and matches it to the
 * pending request held by a MessageSender. It then builds one result per requested permission and
 * gives that list to each registered task.
 */
package camera;

import android.content.Context;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.resolutionselector.ResolutionFilter;

import results.ResultListener;

import futures.CompleterCallback;

import futures.Future2;

import collections.ArrayUtils;

import collections.CollectionUtils;

import compat.PermissionUtil;

import permissions.DeniedResult;
import permissions.GrantedResult;
import permissions.PermissionResult;
import permissions.ShowRationaleResult;

import requests.MessageSender;
import requests.PermissionRequest;

import content.CursorCloser;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.camera.PendingTask;

public final class CameraCallbacks implements ResolutionFilter, ImageReaderProxy.OnImageAvailableListener, ResultListener, Future2 {
    public final int kind;
    public final Object source;

    public CameraCallbacks(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object attachCompleter(final CompleterCallback completer) {
        // Kind 3 treats source as a CameraRepository and every other kind treats it as a
        // LiveDataObservable, so source must be of that type or the cast throws
        // ClassCastException.
        switch (kind) {
            case 3:
                return CameraRepository.b(((CameraRepository) source), completer);
            default:
                return LiveDataObservable.a(((LiveDataObservable) source), completer);
        }
    }

    @Override
    public void onResult(Object listener) {
        @SuppressWarnings("unchecked") final Map<String, Boolean> results = (Map<String, Boolean>) listener;
        Intrinsics.checkNotNull("permissionsResult", results);
        String[] permissionStrings = (((MessageSender) source)).pendingPermissions;
        if (permissionStrings != null) {
            (((MessageSender) source)).pendingPermissions = null;
            // The request is looked up by the set of names, so the order of the array and any
            // repeats in it do not change which request matches.
            final Set<String> permissions = ArrayUtils.toSet(permissionStrings);
            final PermissionRequest permissionRequest = (PermissionRequest) ((MessageSender) source).permissionRequests.get(permissions);
            if (permissionRequest != null) {
                final Context context = ((MessageSender) source).getContext();
                final ArrayList<PermissionResult> list = new ArrayList<>(permissionStrings.length);
                for (String permission : permissionStrings) {
                    Object value = results.get(permission);
                    // A permission missing from the map is checked directly against the context.
                    // For example, with pending [a, b] and results {a=true}, a is taken from the
                    // map and b is asked of the context.
                    if (value == null) {
                        value = CursorCloser.isGranted(context, permission);
                    }
                    // Granted wins. Otherwise the result is ShowRationaleResult only when
                    // permissionInfo is non-null and PermissionUtil.shouldShowRationale returns
                    // true for its grants. Anything else becomes DeniedResult.
                    list.add(
                            ((Boolean) value
                                    ? new GrantedResult(permission)
                                    : (((MessageSender) source).permissionInfo != null
                                            && PermissionUtil.shouldShowRationale(((MessageSender) source).permissionInfo.grants, permission))
                                    ? new ShowRationaleResult(permission) : new DeniedResult(permission)));
                }
                // Every listener task receives the same list, in pending-array order.
                for (PendingTask task : (Set<PendingTask>) CollectionUtils.snapshotOf((LinkedHashSet) permissionRequest.listeners)) {
                    task.handleResults(list);
                }
            }
        }
    }

    @Override
    public List filter(List list, int value) {
        return ImageAnalysis.d(((Size) source), list, value);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        MetadataImageReader.b(((MetadataImageReader) source), imageReaderProxy);
    }
}
