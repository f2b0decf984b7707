/*
 * Singleton gallery factory whose private constructor leaves instance as its only object.
 * createFragment passes hostPort through Intrinsics.p and then builds a
 * LocalGalleryContentFragment from it with the companion's newInstance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ld.wifi.dashcam.fragment.LocalGalleryContentFragment;

/**
 * 创建 {@link LocalGalleryContentFragment} 的 {@link GalleryFragmentFactory} 实现。
 *
 */
public final class LocalGalleryFragmentFactory implements GalleryFragmentFactory {

    @NonNull
    public static final LocalGalleryFragmentFactory instance = new LocalGalleryFragmentFactory();

    private LocalGalleryFragmentFactory() {
    }

    @Override
    @NonNull
    public Fragment createFragment(@NonNull HostPort hostPort) {
        Intrinsics.p(hostPort, "hostPort");
        return LocalGalleryContentFragment.Companion.newInstance(hostPort);
    }

}
