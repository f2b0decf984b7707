package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A quoted string stays valid JSON when it holds a control character.
 */
public class JsonStringEscaperTest {

    @Test
    public void quoteEscapesAFormFeed() {
        assertEquals("\"a\\u000cb\"", JsonStringEscaper.quote("a\fb"));
    }
}
