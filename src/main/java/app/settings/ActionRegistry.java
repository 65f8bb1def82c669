/*
 * Holds one static ArrayList, created when the class initializes and shared by every caller.
 */
package app.settings;

import java.util.ArrayList;

public abstract class ActionRegistry
{
    public static final ArrayList registry = new ArrayList();
}
