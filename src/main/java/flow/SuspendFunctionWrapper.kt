package flow

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext
import settings.SettingsKeys
import settings.SettingsState
import u2.e_2
import u2.f2_2
import u2.g0_2
import u2.m2_2
import u2.n0_2
import u2.u0_2
import u2.x0_2
import u2.x1_2

/**
 * A [FlowCollector] whose handling of each element is chosen by [kind].
 */
class SuspendFunctionWrapper<T>(
    val kind: Int,
    val delegate: Any?,
    val target: Any?
) : FlowCollector<T> {

    // Emits SharingCommand.START once, on the first positive count.
    constructor(target: Ref.BooleanRef, delegate: FlowCollector<SharingCommand>) :
        this(
            5, delegate, target)

    // Passes elements on while the predicate holds, then aborts the flow.
    constructor(target : suspend (T) -> Boolean, f : FlowCollector<T>?) :
        this(
            1, f, target)

    // Stores the first element matching the predicate and aborts the flow.
    constructor(delegateFromWrapped: suspend (T) -> Boolean,  targetFromChildOnly: Ref.ObjectRef<Any?>) :
        this(
            3, delegateFromWrapped, targetFromChildOnly
        )

    suspend fun startUpstream(direction : Int) {
        // Zero and negative counts are ignored.
        if (direction > 0) {
            val closableState = target as Ref.BooleanRef
            if (!closableState.element) {
                // The flag is set before emitting, so START is never sent twice, even if this emit
                // fails or re-enters.
                closableState.element = true
                (delegate as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Handles [value] according to [kind].
     */
    override suspend fun emit(value: T) {
        when (kind) {
            // Forwards the value and remembers a failure before rethrowing it.
            0 -> {
                try {
                    (delegate as FlowCollector<T>).emit(value)
                } catch (error: Throwable) {
                    (target as Ref.ObjectRef<Any?>).element = error
                    // Rethrowing keeps the failure visible upstream, and the stored error can be
                    // read after collection ends.
                    throw error
                }
            }
            // Forwards values while the predicate holds, otherwise aborts.
            1 -> {
                val wantMore = (target as suspend (T) -> Boolean)(value)
                // A value that fails the predicate is never forwarded; the exception stops
                // collection and carries this collector.
                if (!wantMore) throw AbortFlowException(this)
                (delegate as FlowCollector<T>).emit(value)
            }
            // Stores the first matching value and aborts.
            2 ->
                if ((delegate as suspend (T) -> Boolean)(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    // Aborting right after the first match means later elements are never tested.
                    throw AbortFlowException(this)
                }
            3 ->
                if ((delegate as suspend (T) -> Boolean)(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            // Runs the action on the value, then forwards it.
            4 -> {
                (target as x0_2).j(value)
                (delegate as FlowCollector<T>).emit(value)
            }
            5 ->
                startUpstream((value as Number).toInt())
            // Maps the stored preferences to settings.
            6 -> {
                // A missing key gives null, which is still wrapped and emitted.
                val subs = (value as Preferences)[SettingsKeys.VALUE] as String?
                val q = SettingsState(subs)
                (delegate as FlowCollector<SettingsState>).emit(q)
            }
            7 -> {
                val ctx = value as g0_2
                x1_2.b(delegate as x1_2, target as n0_2, ctx)
            }

            // Logs each paging event and handles it in the presenter's context.
            else -> {
                val page = value as u0_2

                // Checking first avoids building the message when verbose logging is off.
                if (Log.isLoggable("Paging", Log.VERBOSE)) {
                    val message = "Collected $page"
                    Log.v("Paging", message, null)
                }
                val self = delegate as e_2

                val continuation = m2_2(page, self, target as f2_2, null)

                // Suspends until the handler finishes, so the next event is not collected before
                // then.
                withContext(self.a, continuation)
            }
        }
    }
}
