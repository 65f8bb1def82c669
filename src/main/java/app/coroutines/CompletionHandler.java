/*
 * Packs four unrelated one-argument callbacks into one class. The kind passed to the constructor
 * picks the callback, and target, argument and extra hold that case's captured values. invoke
 * casts its parameter and the three fields to the types the case needs, runs the case and returns
 * Unit.INSTANCE. Case 0 passes a non-null result of CameraWrapper.catchUndelivered to
 * CoroutineLauncher.handleException. Case 1 hands a lifecycle observer to the lifecycle, either
 * directly or through a dispatcher. Case 2 attaches an observer to a fragment's view lifecycle
 * unless the navigator has a pending operation for that fragment. Any other kind checks one of
 * three radio buttons chosen by a string key.
 */
package app.coroutines;

import android.widget.RadioButton;

import androidx.lifecycle.WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import androiddispatch.HandlerDispatcher;
import basics.Pair2;
import basics.Unit;
import coroutinecontext.EmptyExecutionContext;
import coroutinecontext.ExecutionContext;
import coroutinecore.CoroutineLauncher;
import coroutinecore.UndeliveredException;
import fragmentnav.FragmentNavigator;
import fragments.Fragment;
import fragments.ViewLifecycleOwner;
import functions.CameraIdSelector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import lifecyclestate.LifecycleHolder;
import lifecyclestate.Observer;
import lifecyclestate.ObserverRunnable;
import lifecyclestate.State;
import navgraph.NavBackStackEntry;

public final class CompletionHandler extends Lambda<Object> implements CameraIdSelector
{
    public final Object target;
    public final Object argument;
    public final Object extra;
    /**
     * Chooses the case that invoke runs; 3 and any value outside 0 to 2 fall into the radio-button
     * case.
     */
    public final int kind;

    public CompletionHandler(Object target, Object argument, Object extra, int kind) {
        // super(1) records an arity of one, matching the single-parameter invoke.
        super(1);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0:
            {
                Throwable throwable = (Throwable)object;
                // catchUndelivered is called with target, argument and null. Only a non-null
                // result reaches handleException, with extra as the context.
                UndeliveredException handle = CameraWrapper.catchUndelivered((CameraIdSelector) target, argument, null);
                if (handle != null) CoroutineLauncher.handleException(handle, (ExecutionContext)extra);
            }
            break;
            case 1:
            {
                Throwable throwable = (Throwable) object;
                EmptyExecutionContext context = EmptyExecutionContext.INSTANCE;
                HandlerDispatcher dispatcher = (HandlerDispatcher) target;
                // When the dispatcher reports that a dispatch is needed, the work is posted on
                // EmptyExecutionContext as an ObserverRunnable with 1 as its last argument.
                // Otherwise lifecycle.f(observer) runs on the calling thread right away.
                boolean dispatchNeeded = dispatcher.isDispatchNeeded();
                WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1 observer = (WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1) extra;
                androidx.lifecycle.a_2 lifecycle = (androidx.lifecycle.a_2) argument;
                if(dispatchNeeded) dispatcher.dispatch(context, new ObserverRunnable(lifecycle, observer, 1));
                else lifecycle.f(observer);
            }
            break;
            case 2:
            {
                LifecycleHolder entry = (LifecycleHolder) object;
                FragmentNavigator fragmentNavigator = (FragmentNavigator) target;
                ArrayList list = fragmentNavigator.pendingOps;
                boolean isCollection = list instanceof Collection;
                boolean isPending = false;
                Fragment fragment2 = (Fragment) argument;
                search:
                {
                    // An empty pendingOps list skips the search, so isPending stays false.
                    if(!isCollection || !list.isEmpty()) {
                        Iterator it = list.iterator();
                        // Scans pendingOps as Pair2 entries until one entry's first equals the
                        // fragment's tag. Running out of entries leaves the labeled block with
                        // isPending false, and a match sets it true. Example: with entries whose
                        // first values are "a" and "b" and a fragment tagged "b", the loop stops
                        // on the second entry and isPending becomes true.
                        do {
                            if(!it.hasNext()) break search;
                        }
                        while(!Intrinsics.areEqual(((Pair2) it.next()).first, fragment2.tag));
                        isPending = true;
                    }
                }
                // A null entry, or a fragment that still has a pending operation, gets no
                // observer.
                if(entry != null && !isPending) {
                    ViewLifecycleOwner parentViewModelStore = fragment2.viewLifecycleOwner();
                    // initialize runs before registry is read, so the registry used below comes
                    // from an initialized owner.
                    parentViewModelStore.initialize();
                    androidx.lifecycle.a_2 lifecycle2 = parentViewModelStore.registry;
                    // The observer built by observerFactory for the NavBackStackEntry in extra is
                    // added only when the registry's d value compares at or above State.CREATED;
                    // otherwise nothing is registered.
                    if (lifecycle2.d.compareTo(State.CREATED) >= 0)
                        lifecycle2.a((Observer)fragmentNavigator.observerFactory.invoke(((NavBackStackEntry)extra)));
                }
            }
            break;
            case 3:
            default:
                // Keys match exactly: "metal_samples" checks target, "cap_samples" checks
                // argument, and a null key checks extra. Any other key changes nothing.
                String key = (String) object;
                if(Intrinsics.areEqual(key, "metal_samples")) {
                    // The isChecked test means setChecked is called only on a button that is not
                    // already checked.
                    if(!((RadioButton) target).isChecked()) {
                        ((RadioButton) target).setChecked(true);
                    }
                } else if(Intrinsics.areEqual(key, "cap_samples")) {
                    if(!((RadioButton) argument).isChecked()) {
                        ((RadioButton) argument).setChecked(true);
                    }
                } else if(key == null) {
                    if(!((RadioButton) extra).isChecked()) {
                        ((RadioButton) extra).setChecked(true);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
