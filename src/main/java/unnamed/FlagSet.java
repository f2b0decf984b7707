/*
 * Fixes BaseFlags' first argument at 1; the no-argument constructor also sets all four flags
 * false.
 */
package unnamed;

public class FlagSet extends BaseFlags {
    public FlagSet(boolean composition, boolean increasingSequence, boolean masterWhenMasterAbsent, boolean canBeShown) {
        super(1, composition, increasingSequence, masterWhenMasterAbsent, canBeShown);
    }

    public FlagSet() {
        super(1, false, false, false, false);
    }

}
