package flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Skips the first [count] elements and passes the rest on to [downstream]. */
class TakeCollector<T>(
    val counter: Ref.IntRef,
    val count : Int,
    val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // With count 2, elements a, b, c forward only c; count 0 or less forwards everything.
        if (counter.element < count) {
            counter.element++
            return
        }
        downstream.emit(value)
    }

}
