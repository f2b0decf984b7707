/*
 * Splits text at separators found by a CharMatcher-based strategy. A Splitter is immutable, so
 * option methods such as omitEmptyStrings return a new one that shares the strategy and trimmer.
 * split returns a SplitIterable over the input, while splitToList runs the iterator to the end and
 * returns an unmodifiable list. Package-level static accessors expose the trimmer, the omit flag
 * and a fresh iterator to other classes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class Splitter {
    private final SplitStrategy strategy;
    private final boolean omitEmptyStrings;
    private final CharMatcher trimmer;

    // the limit argument is accepted but not kept
    private Splitter(
            SplitStrategy strategy, boolean omitEmptyStrings, CharMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
    }

    static CharMatcher trimmerOf(Splitter splitter) {
        return splitter.trimmer;
    }

    public static Splitter on(CharMatcher separatorMatcher) {
        // Defaults: empty pieces are kept and CharMatchers.NONE is the trimmer.
        return new Splitter(new SplitStrategy(separatorMatcher), false, CharMatchers.NONE, Integer.MAX_VALUE);
    }

    static Iterator<String> iteratorOf(Splitter splitter, CharSequence input) {
        return splitter.splitIterator(input);
    }

    static boolean omitsEmptyStrings(Splitter splitter) {
        return splitter.omitEmptyStrings;
    }

    private Iterator<String> splitIterator(CharSequence input) {
        // Each call creates a new iterator, so the same input can be split more than once.
        return new SplittingIterator(strategy, this, input);
    }

    public Splitter omitEmptyStrings() {
        return new Splitter(strategy, true, trimmer, Integer.MAX_VALUE);
    }

    public Iterable<String> split(CharSequence input) {
        return new SplitIterable(this, input);
    }

    public List<String> splitToList(CharSequence sequence) {
        // throws NullPointerException for a null sequence
        sequence.getClass();

        Iterator<String> iterator = splitIterator(sequence);
        List<String> result = new ArrayList<>();

        while (iterator.hasNext()) {
            result.add(iterator.next());
        }

        return Collections.unmodifiableList(result);
    }
}
