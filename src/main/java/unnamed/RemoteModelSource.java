/*
 * Base for model sources identified only by an optional model name. Equality requires the exact
 * same runtime class and equal names. hashCode derives from the name alone, which keeps it
 * consistent with equals.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public abstract class RemoteModelSource {
    @Nullable
    private final String modelName;

    @InternalApi
    protected RemoteModelSource(@Nullable String modelName) {
        this.modelName = modelName;
    }

    @RecentlyNullable
    public final String getModelName() {
        return this.modelName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (obj != null && this.getClass().equals(obj.getClass())) {
            RemoteModelSource other = (RemoteModelSource) obj;
            return ObjectUtil.equal(this.modelName, other.modelName);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return ObjectUtil.hash(this.modelName);
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        DescriptionBuilder helper = DescriptionBuilders.create("RemoteModelSource");
        // The name is shown under the label firebaseModelName in the description.
        helper.add("firebaseModelName", this.modelName);
        return helper.toString();
    }
}
