package unnamed;

/**
 * Declares no members; being final, it cannot be subclassed.
 */
final class UnusedPlaceholder2 {}
