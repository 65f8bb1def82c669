/*
 * Immutable wrapper that holds one ListNode and prints it as Removed[node].
 */
package app.coroutines;

public final class Removed
{
    public final ListNode node;

    public Removed(ListNode node)
    {
        this.node = node;
    }

    @Override
    public final String toString()
    {
        return "Removed[" + this.node + "]";
    }
}
