/*
 * Supplies three fold operations over execution-context elements, chosen by kind and shared as the
 * static instances countOp, findThreadLocalOp and updateThreadLocalOp. Each operation takes an
 * accumulator and one ContextElement and returns the new accumulator, so a fold over a context
 * threads the result from element to element. Elements that are not a ThreadLocalElement pass the
 * accumulator through unchanged in every operation.
 */
package app.coroutines;

import coroutinecontext.ContextElement;
import functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextFolder extends Lambda<Object> implements Function2
{
    public final int kind;
    public static final ContextFolder countOp = new ContextFolder(2, 0);
    public static final ContextFolder findThreadLocalOp = new ContextFolder(2, 1);
    public static final ContextFolder updateThreadLocalOp = new ContextFolder(2,2);
    
    public ContextFolder(int i, int kind)
    {
        super(i);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        switch(this.kind)
        {
            case 0:
            {
                ContextElement element = (ContextElement)object2;
                Object accInt = object;
                if(element instanceof ThreadLocalElement)
                {
                    // countOp treats a non-Integer accumulator as 1, and an accumulator of 0 is
                    // replaced by the element itself. Example: starting from 0, the first
                    // ThreadLocalElement becomes the accumulator. The next one sees a non-Integer
                    // and yields 2, and the one after that yields 3.
                    Integer intValue = (Integer)(accInt instanceof Integer ? accInt : null);
                    int count;
                    if(intValue != null) count = intValue.intValue();
                    else count = 1;
                    if(count == 0) accInt = element;
                    else accInt = count + 1;
                }
                return accInt;
            }
            case 1:
            {
                ThreadLocalElement found = (ThreadLocalElement)object;
                ContextElement element = (ContextElement)object2;
                // findThreadLocalOp keeps the first ThreadLocalElement it meets and ignores later
                // ones.
                if(found == null && element instanceof ThreadLocalElement)
                {
                    found = (ThreadLocalElement)element;
                }
                return found;
            }
        }

        // stores the previous thread-local value and the element for later restoring
        ThreadState state = (ThreadState)object;
        ContextElement element = (ContextElement)object2;

        if(element instanceof ThreadLocalElement)
        {
            ThreadLocalElement threadLocalElement = (ThreadLocalElement)element;
            // restoreThreadContext installs the element's initialValue and returns the previous
            // value. state.index is the shared write position, so values and elements stay paired
            // in the same slot. Both arrays need room for every thread-local element in the
            // context, because index is not bounds-checked here.
            Object obj3 = threadLocalElement.restoreThreadContext(state.context);
            int index = state.index;
            state.values[index] = obj3;
            state.index = index + 1;
            state.elements[index] = threadLocalElement;
        }
        return state;
    }
}
