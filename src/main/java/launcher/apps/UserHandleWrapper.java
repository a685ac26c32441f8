/*
 * Wraps a UserHandle and delegates equality, hashing and string form to it, so two wrappers of the
 * same user compare equal and work as map keys. of() and current() never produce a null handle,
 * though the public constructor accepts one.
 */
package launcher.apps;

import android.os.UserHandle;

public final class UserHandleWrapper
{
    public final UserHandle userHandle;

    public UserHandleWrapper(UserHandle userhandle)
    {
        userHandle = userhandle;
    }

    public static UserHandleWrapper of(UserHandle userhandle)
    {
        if(userhandle == null)
            return current();
        else
            return new UserHandleWrapper(userhandle);
    }

    public static UserHandleWrapper current()
    {
        return new UserHandleWrapper(android.os.Process.myUserHandle());
    }

    @Override
    public final boolean equals(Object obj)
    {
        // instanceof is also false for null, so equals(null) returns false.
        if(!(obj instanceof UserHandleWrapper))
        {
            return false;
        } else
        {
            obj = ((UserHandleWrapper)obj).userHandle;
            return userHandle.equals(obj);
        }
    }

    @Override
    public final int hashCode()
    {
        return userHandle.hashCode();
    }

    @Override
    public final String toString()
    {
        return userHandle.toString();
    }
}
