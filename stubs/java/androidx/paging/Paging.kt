// Stand-in for androidx.paging (paging-runtime 3.x), which no served repository has: the members
// that the scan-history list calls (Pager, PagingConfig, PagingSource, PagingData, cachedIn,
// PagingDataAdapter, load states). Pages are loaded from the PagingSource as the list scrolls
// near the end of what is loaded.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class PagingConfig(
    val pageSize: Int,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3
)

class PagingState<Key : Any, Value : Any>(val pages: List<PagingSource.LoadResult.Page<Key, Value>>, val anchorPosition: Int?)

abstract class PagingSource<Key : Any, Value : Any> {
    sealed class LoadParams<Key : Any>(val loadSize: Int) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int) : LoadParams<Key>(loadSize)
        class Append<Key : Any>(override val key: Key, loadSize: Int) : LoadParams<Key>(loadSize)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) : LoadResult<Key, Value>()
        class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

sealed class LoadState {
    object Loading : LoadState()
    class NotLoading(val endOfPaginationReached: Boolean) : LoadState()
    class Error(val error: Throwable) : LoadState()
}

class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

/** One generation of paged data: a fresh PagingSource that pages are loaded from. */
class PagingData<T : Any> internal constructor(internal val config: PagingConfig, internal val source: PagingSource<Any, T>)

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = flow {
        emit(PagingData(config, pagingSourceFactory() as PagingSource<Any, Value>))
    }
}

/** Shares one stream of PagingData among collectors while scope is active. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()
    private var nextKey: Any? = null
    private var loading = false
    private var appendRequests = Channel<Unit>(Channel.CONFLATED)
    private val listeners = ArrayList<(CombinedLoadStates) -> Unit>()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
    }

    private fun dispatch(refresh: LoadState, append: LoadState) {
        val states = CombinedLoadStates(refresh, LoadState.NotLoading(true), append)
        for (listener in ArrayList(listeners)) listener(states)
    }

    override fun getItemCount(): Int = items.size

    /** The item at position; reading near the end of the loaded items asks for the next page. */
    protected fun getItem(position: Int): T? {
        if (position >= items.size - 1 - pageSize && nextKey != null && !loading) {
            appendRequests.trySend(Unit)
        }
        return items.getOrNull(position)
    }

    private var pageSize = 0

    /** Shows data; suspends while it is current, loading further pages on request. */
    suspend fun submitData(pagingData: PagingData<T>) {
        appendRequests = Channel(Channel.CONFLATED)
        val requests = appendRequests
        pageSize = pagingData.config.pageSize
        loading = true
        dispatch(LoadState.Loading, LoadState.NotLoading(false))
        val first = pagingData.source.load(PagingSource.LoadParams.Refresh(null, pagingData.config.initialLoadSize))
        loading = false
        if (first is PagingSource.LoadResult.Error) {
            dispatch(LoadState.Error(first.throwable), LoadState.NotLoading(false))
            return
        }
        first as PagingSource.LoadResult.Page
        val unchanged = first.data.size == items.size && first.data.indices.all {
            diffCallback.areItemsTheSame(items[it], first.data[it]) && diffCallback.areContentsTheSame(items[it], first.data[it])
        }
        items.clear()
        items.addAll(first.data)
        nextKey = first.nextKey
        if (!unchanged) notifyDataSetChanged()
        dispatch(LoadState.NotLoading(nextKey == null), LoadState.NotLoading(nextKey == null))
        for (request in requests) {
            val key = nextKey ?: break
            loading = true
            dispatch(LoadState.NotLoading(false), LoadState.Loading)
            val page = pagingData.source.load(PagingSource.LoadParams.Append(key, pageSize))
            loading = false
            if (page is PagingSource.LoadResult.Error) {
                dispatch(LoadState.NotLoading(false), LoadState.Error(page.throwable))
                continue
            }
            page as PagingSource.LoadResult.Page
            val start = items.size
            items.addAll(page.data)
            nextKey = page.nextKey
            notifyItemRangeInserted(start, page.data.size)
            dispatch(LoadState.NotLoading(false), LoadState.NotLoading(nextKey == null))
        }
    }
}
