/*
 * equals and hashCode always throw NullPointerException, so instances cannot be compared or
 * hashed.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NonComparable 
{
    @Override
    public final boolean equals(@Nullable Object other)
    {
        throw null;
    }

    @Override
    public final int hashCode()
    {
        throw null;
    }
}
