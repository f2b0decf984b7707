/*
 * Holds a private static configure hook taking a function that receives a ConfigBuilder; its body
 * is empty.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConfigDslKt {
    /**
     * @param builder DSL配置块
     */
    @ExperimentalApi
    @SinceVersion(version = "1.3")
    @ApiMarker
    @VersionedApi
    private static final void configure(Function1<? super ConfigBuilder, UnitValue> builder) {
    }
}
