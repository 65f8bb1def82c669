/*
 * Value type pairing a non-null content string with an enabled flag. equals and hashCode use both
 * fields, but toString returns only the content, so two flags with the same text and different
 * enabled values print alike.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class ContentFlag
{
    public final String content;
    public final boolean enabled;

    public ContentFlag(String content, boolean enabled)
    {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object object)
    {
        if(this != object)
        {
            if(!(object instanceof ContentFlag))
            {
                return false;
            }
            ContentFlag contentFlag = (ContentFlag)object;
            if(!Intrinsics.areEqual(this.content, contentFlag.content))
            {
                return false;
            }
            if(this.enabled != contentFlag.enabled)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, so the result equals
        // content.hashCode() * 31 + Boolean.hashCode(enabled).
        return this.content.hashCode() * 31 + (this.enabled ? 1231 : 1237);
    }

    @Override
    public final String toString()
    {
        return this.content;
    }
}
