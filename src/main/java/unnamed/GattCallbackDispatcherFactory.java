package unnamed;

@al1
@e58
@nw8
public final class GattCallbackDispatcherFactory implements g03<GattCallbackDispatcher> {
  /**
   * get() never caches: every call goes through newInstance() and returns a new dispatcher.
   */
  @Override
  public GattCallbackDispatcher get() {
    return newInstance();
  }

  public static GattCallbackDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GattCallbackDispatcher newInstance() {
    return new GattCallbackDispatcher();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, thread-safely, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final GattCallbackDispatcherFactory INSTANCE = new GattCallbackDispatcherFactory();
  }
}
