/*
 * Abstract base whose subclasses implement process. toString prints the simple class name, "@" and
 * CoroutineLauncher.hexAddress of the instance.
 */
package app.coroutines;

import coroutinecore.CoroutineLauncher;

public abstract class NamedObject
{
    public NamedObject() { }

    public abstract Object process(Object obj);

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + "@" + CoroutineLauncher.hexAddress(this);
    }
}
