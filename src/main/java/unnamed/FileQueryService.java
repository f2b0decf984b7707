package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Looks up a FileResponse by path; get may return null.
 */
@SinceKotlin(version = "1.1")
public interface FileQueryService extends BaseService {

    @Nullable
    FileResponse get(@NonNull String path);

}
