/*
 * Hands out increasing decimal string ids and ignores the item: a start of 5 yields "5", "6", "7".
 */
package unnamed;

public class SequentialIdGenerator implements IdGenerators.Generator {
    private int counter;

    public SequentialIdGenerator(int start) {
        counter = start;
    }

    @Override
    public String next(Object item) {
        return String.valueOf(counter++);
    }
}
