/*
 * Mutable holder for a lock flag and two scale factors, which start at false, 0 and 0.
 */
package app.settings;

public final class ScaleState
{
    public boolean locked;
    public float scaleX;
    public float scaleY;
}
