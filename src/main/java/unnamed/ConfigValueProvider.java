/*
 * Looks up the held key's name in the cache's current value map each time a value is asked for,
 * and returns it cast to String.
 */
package unnamed;

final class ConfigValueProvider implements ConfigKey.ValueProvider {
  private final ConfigKey keyHolder;

  private final ConfigCache cache;

  ConfigValueProvider(ConfigKey keyHolder, ConfigCache cache) {
    this.keyHolder = keyHolder;
    this.cache = cache;
  }

  @Override
  public final Object getValue() {
    ConfigKey key = keyHolder;
    return (String) cache.getValues().get(key.name);
  }
}
