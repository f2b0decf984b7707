package unnamed;

import android.os.BaseBundle;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

public final class PagedResultUtils {
    /**
     * The key (in result metadata bundles) indicating that the result is part of a multi-page result
     * set and a next page is available.
     */
    @PublicApi
    @RecentlyNonNull
    public static final String NEXT_PAGE_TOKEN_KEY = "next_page_token";
    /**
     * The key (in result metadata bundles) indicating that the result is part of a multi-page result
     * set and a previous page is available.
     */
    @PublicApi
    @RecentlyNonNull
    public static final String PREV_PAGE_TOKEN_KEY = "prev_page_token";

    /**
     * Holds only static helpers and constants, so it is never instantiated.
     */
    private PagedResultUtils() {
    }

    /**
     * Freezes every item of the supplied DataBuffer into a list and closes the buffer.
     *
     * @param dataBuffer DataBuffer instance.
     */
    public static <T, E extends Freezable<T>> @RecentlyNonNull ArrayList<T> freezeAll(@RecentlyNonNull DataBuffer<E> dataBuffer) {
        // The buffer is closed in finally, so it is released even when a freeze call throws. In
        // that case no partial list is returned.
        ArrayList<T> dataList = new ArrayList<>(dataBuffer.getCount());
        try {
            for (E data : dataBuffer) {
                dataList.add(data.freeze());
            }
        } finally {
            dataBuffer.close();
        }
        return dataList;
    }

    /**
     * Returns true if the supplied DataBuffer has data.
     *
     * @param dataBuffer DataBuffer instance.
     */
    public static @RecentlyNonNull boolean hasData(@RecentlyNonNull DataBuffer<?> dataBuffer) {
        // A null buffer yields false rather than throwing, despite the non-null annotation.
        return dataBuffer != null && dataBuffer.getCount() > 0;
    }

    /**
     * Returns true if the supplied DataBuffer has a next page token and a subsequent page is
     * available.
     *
     * @param dataBuffer DataBuffer instance.
     */
    public static @RecentlyNonNull boolean hasNextPageToken(@RecentlyNonNull DataBuffer<?> dataBuffer) {
        BaseBundle meta = dataBuffer.getMetadata();
        // Only the token's presence counts, and its value is never read. Missing metadata means no
        // page.
        return meta != null && meta.getString(NEXT_PAGE_TOKEN_KEY) != null;
    }

    /**
     * Returns true if the supplied DataBuffer has a prev page token and a previous page is available.
     *
     * @param dataBuffer DataBuffer instance.
     */
    public static @RecentlyNonNull boolean hasPrevPageToken(@RecentlyNonNull DataBuffer<?> dataBuffer) {
        BaseBundle meta = dataBuffer.getMetadata();
        return meta != null && meta.getString(PREV_PAGE_TOKEN_KEY) != null;
    }
}
