/*
 * Value pair of a view id and a two-argument callback, compared by both fields.
 */
package app.settings;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class Action
{
    public final int id;
    public final Lambda action;

    public Action(int id, Function2 action)
    {
        this.id = id;
        // The Function2 is cast to Lambda, so passing anything that is not a Lambda subclass
        // throws ClassCastException here.
        this.action = (Lambda)action;
    }

    @Override
    public final boolean equals(Object object)
    {
        if(this != object)
        {
            if(!(object instanceof Action)) return false;
            Action action2 = (Action)object;
            if(this.id != action2.id) return false;
            if(!this.action.equals(action2.action)) return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // The hash combines id times 31 with the callback's hash, so it agrees with equals, which
        // also uses both fields.
        return this.action.hashCode() + this.id * 31;
    }

    @Override
    public final String toString()
    {
        return "Action(id=" + this.id + ", action=" + this.action + ")";
    }
}
