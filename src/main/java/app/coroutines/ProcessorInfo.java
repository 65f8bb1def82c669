/*
 * Caches Runtime.availableProcessors once, when the class is first initialized.
 */
package app.coroutines;

public abstract class ProcessorInfo
{
    public static final int processorCount;

    static
    {
        processorCount = Runtime.getRuntime().availableProcessors();
    }
}
