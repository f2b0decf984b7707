package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The sine curves: ease-out starts fast and ends slow, ease-in starts slow and ends fast; and
 * MathUtils3's rounding, beside them.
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
}
