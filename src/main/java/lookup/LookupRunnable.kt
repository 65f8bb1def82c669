package lookup

import org.xbill.DNS.Lookup
import org.xbill.DNS.Record
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one of several DNS lookups raced against each other: the first one that finds records
 * completes the future with them; when all have finished without records it completes with null.
 * Kind 1 is the only kind in use.
 */
class LookupRunnable(
    val lookup: Lookup,
    val future: CompletableFuture<Array<Record>>,
    val finished: AtomicInteger,
    val lookups: List<Lookup>,
    val kind: Int
) : Runnable {
    override fun run() {
        val records = try {
            lookup.run()
        } catch (e: Exception) {
            null
        }
        if (records != null && records.isNotEmpty()) {
            future.complete(records)
        }
        if (finished.incrementAndGet() == lookups.size) {
            future.complete(null)
        }
    }
}
