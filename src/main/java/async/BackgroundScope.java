package async;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/** The scope of work that outlives a screen (uploads): on the IO threads. */
public final class BackgroundScope implements CoroutineScope {
    public static final BackgroundScope INSTANCE = new BackgroundScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO();
    }
}
