/*
 * Tab entry holding a title and selected and unselected icon ids, which the tab layout reads
 * through the CustomTabEntity getters.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {

    private int selectedIcon;

    @NonNull
    private String title;

    private int unselectedIcon;

    public TabItem(@NonNull String title, int selectedIcon, int unselectedIcon) {
        // Rejects a null title at once with Kotlin's null-parameter check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    public final int getSelectedIcon() {
        return this.selectedIcon;
    }

    public final int getUnselectedIcon() {
        return this.unselectedIcon;
    }

    /**
     * These setters change the icons that the tab getters return, since both read the same fields.
     */
    public final void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public final void setUnselectedIcon(int unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return this.selectedIcon;
    }

    @Override
    @NonNull
    public String getTabTitle() {
        return this.title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return this.unselectedIcon;
    }

    /**
     * The title-only form leaves both icon ids at zero.
     */
    public TabItem(@NonNull String title) {
        this(title, 0, 0);
    }
}
