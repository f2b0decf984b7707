package com.jalnenor.common_repository.base;

import java.util.HashMap;

/**
 * Holds the repositories of one owner by key, the repository twin of a ViewModelStore.
 */
public class RepositoryStore {
    private final HashMap<String, Object> map = new HashMap<>();

    final Object get(String key) {
        return map.get(key);
    }

    final void put(String key, Object repository) {
        map.put(key, repository);
    }

    /** Forgets every repository of the owner. */
    public final void clear() {
        map.clear();
    }
}
