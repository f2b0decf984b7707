/*
 * Builds DataRepository objects: get() takes a DataSource from sourceProvider on each call and
 * passes it to newInstance, so every call yields a new repository.
 */
package unnamed;

@al1
@e58
@nw8
public final class ProviderFactory implements Factory<DataRepository> {

  private final f38<DataSource> sourceProvider;

  public ProviderFactory(f38<DataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ProviderFactory create(f38<DataSource> sourceProvider) {
    return new ProviderFactory(sourceProvider);
  }

  public static DataRepository newInstance(DataSource source) {
    return new DataRepository(source);
  }

  @Override
  public DataRepository get() {
    return newInstance(sourceProvider.get());
  }
}
