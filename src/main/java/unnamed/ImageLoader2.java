package unnamed;

import coil.request.ImageRequest;
import coil.size.Size;

@ExperimentalApi
public interface ImageLoader2 {
    
    interface Chain {
        
        /**
         * The current [ImageRequest].
         */
        @NotNull
        ImageRequest getRequest();
        
        /**
         * The requested size to load the image at.
         */
        @NotNull
        Size getSize();
        
        /**
         * Create a new [Chain] that will load the image at 'size'.
         */
        @NotNull
        Chain withSize(@NotNull Size size);
        
        @Nullable
        Object proceed(@NotNull ImageRequest request, @NotNull Continuation<? super ImageResult> continuation);
    }
    
    /**
     * Continuation-passing form of a suspending call, so the Object result may be a suspension
     * marker instead of an ImageResult. proceed has the same form.
     */
    @Nullable
    Object load(@NotNull Chain chain, @NotNull Continuation<? super ImageResult> continuation);
}
