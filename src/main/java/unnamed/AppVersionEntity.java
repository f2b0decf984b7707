package unnamed;

import java.io.Serializable;

/**
 * Newest app version answer.
 */
public class AppVersionEntity implements Serializable {
}
