package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The sine curves: ease-out starts fast and ends slow, ease-in starts slow and ends fast.
 */
public class EasingsTest {

    @Test
    public void sineEaseOutStartsFastAndSineEaseInStartsSlow() {
        assertTrue(Easings.SINE_OUT.getInterpolation(0.25f) > 0.25f);
        assertTrue(Easings.SINE_IN.getInterpolation(0.25f) < 0.25f);
    }

    @Test
    public void roundHalfRoundsToTheNearestInteger() {
        assertEquals(3, MathUtils3.roundHalf(2.7f));
    }

    @Test
    public void quoteEscapesAFormFeed() {
        assertEquals("\"a\\u000cb\"", JsonStringEscaper.quote("a\fb"));
    }
}
