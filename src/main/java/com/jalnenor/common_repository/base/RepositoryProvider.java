package com.jalnenor.common_repository.base;

/**
 * Hands out one repository per class and owner, created by the factory on first use and kept in
 * the owner's RepositoryStore (built by RepositoryProviders.of).
 */
public class RepositoryProvider {

    /** Creates a repository of the given class. */
    public interface Factory {
        <T> T create(Class<T> repositoryClass);
    }

    /** Creates repositories through their no-argument constructor. */
    public static class NewInstanceFactory implements Factory {
        @Override
        public <T> T create(Class<T> repositoryClass) {
            try {
                return repositoryClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + repositoryClass, e);
            }
        }
    }

    private final RepositoryStore store;
    private final Factory factory;

    public RepositoryProvider(RepositoryStoreOwner owner, Factory factory) {
        this.store = owner.getRepositoryStore();
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> repositoryClass) {
        String key = repositoryClass.getCanonicalName();
        Object repository = store.get(key);
        if (repositoryClass.isInstance(repository)) {
            return (T) repository;
        }
        T created = factory.create(repositoryClass);
        store.put(key, created);
        return created;
    }
}
