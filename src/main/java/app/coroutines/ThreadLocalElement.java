/*
 * Context element tied to one ThreadLocal and keyed by an InsertRecordTask built from that
 * ThreadLocal. get and minusKey compare keys with equals. restoreThreadContext puts initialValue
 * into the ThreadLocal and returns what it held before; ContextFolder's update operation saves
 * that value per element.
 */
package app.coroutines;

import contextops.AppContextHolder;
import coroutinecontext.ContextElement;
import coroutinecontext.ContextKey;
import coroutinecontext.EmptyExecutionContext;
import coroutinecontext.ExecutionContext;
import functions.Function2;

public final class ThreadLocalElement implements ContextElement
{
    public final Integer initialValue;
    public final ThreadLocal threadLocal;
    public final InsertRecordTask key;

    public ThreadLocalElement(Integer initialValue, ThreadLocal threadLocal2)
    {
        this.initialValue = initialValue;
        this.threadLocal = threadLocal2;
        this.key = new InsertRecordTask(threadLocal2);
    }

    @Override
    public ContextKey getKey()
    {
        return key;
    }

    @Override
    public final Object fold(Object initial, final Function2 operation)
    {
        // fold applies the operation once, with this element as the second argument;
        // ContextFolder's operations receive it this way.
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context)
    {
        return AppContextHolder.combine(this, context);
    }

    @Override
    public final ContextElement get(ContextKey key)
    {
        if(getKey().equals(key))
        {
            return this;
        }
        return null;
    }

    @Override
    public String toString()
    {
        return "ThreadLocal(value=" + this.initialValue + ", threadLocal = " + this.threadLocal + ")";
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key)
    {
        // Removing this element's key leaves the empty context; any other key leaves this element
        // in place.
        return getKey().equals(key) ? EmptyExecutionContext.INSTANCE : this;
    }

    public void set(Object value)
    {
        threadLocal.set(value);
    }

    public final Object restoreThreadContext(final ExecutionContext context)
    {
        // The previous value is returned for the caller to keep, and set writes any value back
        // into the same ThreadLocal.
        ThreadLocal threadLocal2 = this.threadLocal;
        Object obj = threadLocal2.get();
        threadLocal2.set(initialValue);
        return obj;
    }
}
