/*
 * Composable helper that keeps one CachedPainter per key across recompositions, built from the
 * failure and error painters, scale, background colour and equality flag.
 */
package unnamed;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

import coil.size.Scale;

/**
 * 按 key 记住并返回 CachedPainter。
 */
public final class PainterRememberKt {
    @Composable
    @r17
    public static final Painter rememberCachedPainter(@r17 final Object key,
            @a67 final Painter failure,
            @a67 final Painter error,
            @r17 final Scale scale,
            final int backgroundSourceArgb,
            final boolean needEquals,
            @a67 Composer $composer,
            final int $changed
    ) {
        vv4.p(key, "key");
        vv4.p(scale, "scale");
        $composer.startReplaceableGroup(-1764073009);
        $composer.startReplaceableGroup(-3686930);
        // Only key is compared. Changing failure, error, scale, backgroundSourceArgb or needEquals
        // while key stays the same keeps the old painter.
        final boolean pathChange = $composer.changed(key);
        Object memento$iv = $composer.rememberedValue();
        // The empty marker means nothing is stored in this slot yet, which happens on the group's
        // first composition.
        if (pathChange || memento$iv == Composer.Companion_2.getEmpty()) {
            final Painter value = new CachedPainter(failure, error, scale,
                    backgroundSourceArgb,
                    needEquals);
            $composer.updateRememberedValue(value);
            memento$iv = value;
        }
        $composer.endReplaceableGroup();
        final CachedPainter painter = (CachedPainter) memento$iv;
        $composer.endReplaceableGroup();
        return painter;
    }
}
