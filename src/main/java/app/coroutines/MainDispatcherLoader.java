/*
 * Builds the main-thread HandlerDispatcher once, in the static initializer, and exposes it as
 * mainDispatcher. The initializer reads an optional system property, picks the factory with the
 * highest load priority from a one-element list, and wraps a handler for the main Looper in a
 * HandlerContext. Any failure is thrown out of class initialization, so mainDispatcher cannot be
 * obtained.
 */
package app.coroutines;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public abstract class MainDispatcherLoader
{
    public static final HandlerDispatcher mainDispatcher;

    static
    {
        boolean fastServiceLoader;
        AndroidDispatcherFactory factory;

        // reading the field forces its class to initialize first
        int processorCount = ProcessorInfo.processorCount;

        // A missing property or a SecurityException leaves fastServiceLoader false; it becomes
        // true only when the property parses as true.
        fastServiceLoader = false;
        try
        {
            String property = System.getProperty("kotlinx.coroutines.fast.service.loader");
            if(property != null) fastServiceLoader = Boolean.parseBoolean(property);
        }
        catch(SecurityException securityException)
        {
        }

        Iterator<AndroidDispatcherFactory> itr;
        try
        {
            // The candidate list is fixed to one AndroidDispatcherFactory. Any Throwable while
            // building it is rethrown as a ServiceConfigurationError.
            AndroidDispatcherFactory[] multiMainDispatcherFactories = new AndroidDispatcherFactory[] { new AndroidDispatcherFactory() };
            itr = Arrays.asList(multiMainDispatcherFactories).iterator();
        }
        catch(Throwable problem)
        {
            throw new ServiceConfigurationError(problem.getMessage(), problem);
        }

        // constrainOnce limits the sequence to a single iteration.
        Object sequence = SequencesKt.constrainOnce(SequencesKt.asSequence(itr));
        factory = null;
        // keeps the factory with the highest load priority
        Iterator<AndroidDispatcherFactory> itr2 = ((Sequence<AndroidDispatcherFactory>)sequence).iterator();
        if(itr2.hasNext())
        {
            factory = itr2.next();
            if(itr2.hasNext())
            {
                int priority = factory.getLoadPriority();
                do
                {
                    AndroidDispatcherFactory next = itr2.next();
                    int priority2 = next.getLoadPriority();
                    // The strict less-than keeps the earlier factory on ties, so priorities 5 and
                    // 5 keep the first factory.
                    if(priority < priority2)
                    {
                        factory = next;
                        priority = priority2;
                    }
                }
                while(itr2.hasNext());
            }
        }

        HandlerDispatcher mainDispatcher2;
        if(factory != null)
        {
            try
            {
                // The HandlerContext is built straight from the main Looper, with true passed to
                // asHandler and null as the second HandlerContext argument. A null Looper throws
                // IllegalStateException.
                Looper mainLooper = Looper.getMainLooper();
                if(mainLooper != null)
                    mainDispatcher2 = new HandlerContext(HandlerDispatcherKt.asHandler(mainLooper, true), null);
                else throw new IllegalStateException("The main looper is not available");
            }
            catch(Throwable problem)
            {
                throw problem;
            }
        }
        else
        {
            // Reached only when the sequence yielded no factory at all.
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }

        mainDispatcher = mainDispatcher2;
    }


}
