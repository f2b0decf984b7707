/*
 * Contract that yields a Task2 of Result2, either from a defer flag or from fetchDefault.
 */
package unnamed;

public interface DataLoader {
    Task2<Result2> fetch(boolean defer);
    Task2<Result2> fetchDefault();
}
