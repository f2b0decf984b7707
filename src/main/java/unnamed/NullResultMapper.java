/*
 * Mapper that ignores the given status and maps every input to null.
 */
package unnamed;

final class NullResultMapper implements ResultMapping.Mapper {
    @Override
    public final Object map(ResultStatus status) {
        return null;
    }
}
