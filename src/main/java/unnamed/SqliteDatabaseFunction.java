/*
 * Adapts a SqliteEventRepository operation into a CursorFunction. create captures the repository
 * and a Clock2, and apply passes both, with its argument cast to SQLiteDatabase, to
 * SqliteEventRepository.access$8400.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class SqliteDatabaseFunction implements SqliteEventRepository.CursorFunction {
    private final SqliteEventRepository owner;
    private final Clock2 task;

    private SqliteDatabaseFunction(SqliteEventRepository owner, Clock2 task) {
        this.owner = owner;
        this.task = task;
    }

    public static SqliteEventRepository.CursorFunction create(SqliteEventRepository repository, Clock2 clock) {
        return new SqliteDatabaseFunction(repository, clock);
    }

    @Override
    public Object apply(Object o) {
        // Any argument that is not an SQLiteDatabase throws ClassCastException.
        return SqliteEventRepository.access$8400(owner, task, (SQLiteDatabase) o);
    }
}
