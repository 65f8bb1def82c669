/*
 * Calling run hands the flow and a SubmitRedrawCoroutine for the adapter to a1_2.g.
 */
package app.ui

import flow.a1_2
import flow.u0_2

class RecordLoadCoroutine(
    private val flow: u0_2,
    private val adapter: HistoryAdapter
) {
    suspend fun run() {
        a1_2.g(flow, SubmitRedrawCoroutine(adapter, null))
    }
}
