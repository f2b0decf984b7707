/*
 * Builds and wires a dependency graph in three nested scopes: a client scope (c), a per-device
 * scope (g) and a per-connection scope (e), each made through its own builder (b, f, d). The
 * static a() hands out a builder, and a(Context) followed by build() creates c, whose constructor
 * assigns every provider field in dependency order and exposes the client through W. Device scopes
 * are created from c's provider B, and connection scopes from g's provider f. Lower scopes keep a
 * reference to their enclosing scope objects and read their provider fields directly, so every
 * scope must be fully wired before a child is built.
 */
package com.polidea.rxandroidble2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;

import com.polidea.rxandroidble2.internal.util.BleConnectionCompat;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import unnamed.AdapterStateObservableFactory;
import unnamed.AdapterWrapper;
import unnamed.AdapterWrapperFactory;
import unnamed.BackgroundScanHandler;
import unnamed.BackgroundScanHandlerFactory;
import unnamed.BaseConnectableCheckerFactory;
import unnamed.BasicLocationStatusFactory;
import unnamed.BasicScanCheck;
import unnamed.BasicScanCheckFactory;
import unnamed.BasicScanSetup;
import unnamed.BasicScanSetupFactory;
import unnamed.BleDeviceFactory;
import unnamed.BluetoothDeviceFactory;
import unnamed.BluetoothManagerHolder;
import unnamed.BluetoothManagerHolderFactory;
import unnamed.CallbackDispatcherFactory;
import unnamed.CharacteristicPropertyMapFactory;
import unnamed.CharacteristicPropertyParser;
import unnamed.CharacteristicPropertyParserFactory;
import unnamed.Checks2;
import unnamed.ClassLevelMarker;
import unnamed.ClientStateStream;
import unnamed.ClientStateStreamFactory;
import unnamed.ConnectPermissionCheck;
import unnamed.ConnectPermissionCheckFactory;
import unnamed.ConnectTask;
import unnamed.ConnectTaskFactory;
import unnamed.ConnectableChecker;
import unnamed.ConnectionSubcomponent;
import unnamed.ConnectionTaskQueue;
import unnamed.ConnectionTaskQueueFactory;
import unnamed.ConnectionTimeout;
import unnamed.ConnectionTimeoutSettingsFactory;
import unnamed.ConvertingScanSetup;
import unnamed.ConvertingScanSetupFactory;
import unnamed.DefaultTimeoutSettingsFactory;
import unnamed.DeferredProvider;
import unnamed.DescriptorWriterFactory;
import unnamed.DeviceConnector;
import unnamed.DeviceConnectorFactory;
import unnamed.DeviceProvider;
import unnamed.DeviceProviderFactory;
import unnamed.DeviceSubcomponent;
import unnamed.DeviceSubcomponentCache;
import unnamed.DeviceSubcomponentCacheFactory;
import unnamed.DisconnectHandlerFactory;
import unnamed.DisconnectTask;
import unnamed.DisconnectTaskFactory;
import unnamed.DisconnectionMonitorFactory;
import unnamed.ExtendedConnectableCheckerFactory;
import unnamed.ExtendedScanSetup;
import unnamed.ExtendedScanSetupFactory;
import unnamed.FlagLocationStatus;
import unnamed.FlagLocationStatusFactory;
import unnamed.GattCallbackHub;
import unnamed.GattCallbackHubFactory;
import unnamed.GattConnection;
import unnamed.GattConnectionFactory;
import unnamed.GattFactory;
import unnamed.GattHolder;
import unnamed.GattHolderFactory;
import unnamed.LocationEnabledObservable;
import unnamed.LocationEnabledObservableFactory;
import unnamed.LocationProviderCheck;
import unnamed.LocationProviderCheckFactory;
import unnamed.LocationStateWatcher;
import unnamed.LocationStateWatcherFactory;
import unnamed.LocationStatus;
import unnamed.LoggingCheckHandler;
import unnamed.LoggingCheckHandlerFactory;
import unnamed.LongWriteBuilder;
import unnamed.LongWriteBuilderFactory;
import unnamed.Memoizer;
import unnamed.MinimumMtuFactory;
import unnamed.MtuTrackerFactory;
import unnamed.NotificationSetupFactory;
import unnamed.OperationCheckHandler;
import unnamed.OperationCheckHandlerFactory;
import unnamed.OperationChecker;
import unnamed.OperationCheckerFactory;
import unnamed.OperationMessageBuilder;
import unnamed.OperationMessageBuilderFactory;
import unnamed.OperationQueue;
import unnamed.OperationQueueImpl;
import unnamed.OperationQueueImplFactory;
import unnamed.OperationsSource;
import unnamed.OperationsSourceFactory;
import unnamed.PayloadSizeCalculatorFactory;
import unnamed.PermissionCheck;
import unnamed.PermissionCheckFactory;
import unnamed.Provider3;
import unnamed.RssiReadOperation;
import unnamed.RssiReadOperationFactory;
import unnamed.ScanCheck;
import unnamed.ScanObjectsConverter;
import unnamed.ScanObjectsConverterFactory;
import unnamed.ScanPermissionCheck;
import unnamed.ScanPermissionCheckFactory;
import unnamed.ScanRecordReaderFactory;
import unnamed.ScanResultConverter;
import unnamed.ScanResultConverterFactory;
import unnamed.ScanResultCreator;
import unnamed.ScanResultCreatorFactory;
import unnamed.ScanSettingsEmulation;
import unnamed.ScanSettingsEmulationFactory;
import unnamed.ScanSetupStrategy;
import unnamed.SdkLocationStatus;
import unnamed.SdkLocationStatusFactory;
import unnamed.ServiceDiscoveryFactory;
import unnamed.SetCollector;
import unnamed.StateChangeListener;
import unnamed.StateChangeListenerFactory;
import unnamed.StateRelay;
import unnamed.StateRelayFactory;
import unnamed.SubscriptionWatcher;
import unnamed.ThrowingCheckHandler;
import unnamed.ThrowingCheckHandlerFactory;
import unnamed.TimedScanCheck;
import unnamed.TimedScanCheckFactory;
import unnamed.TimeoutSettings;
import unnamed.TimeoutSettingsFactory;
import unnamed.ValueProvider;
import unnamed.WriteOverheadFactory;

/**
 * Wired dependency graph of the BLE client, with nested graphs per device and per connection.
 */
@ClassLevelMarker
public final class z {
    /**
     * Never instantiated; the class only hosts the static entry point and the nested scope and
     * builder classes.
     */
    private z() {}

    /**
     * Each call returns a fresh builder with no Context set, so callers must call a(Context)
     * before build().
     */
    public static com.polidea.rxandroidble2.a.b a() {
        return new b();
    }

    /**
     * Client-wide scope: its constructor fills every provider field once, and those fields are
     * then shared with each device scope and connection scope made from it.
     */
    private static final class c implements com.polidea.rxandroidble2.a {
        private Provider3<DeviceSubcomponentCache> A;
        private Provider3<DeviceSubcomponent.Builder> B;
        private Provider3<DeviceProvider> C;
        private Provider3<ConnectableChecker> D;
        private Provider3<ScanResultCreator> E;
        private Provider3<ScanSettingsEmulation> F;
        private Provider3<BasicScanSetup> G;
        private Provider3<ScanObjectsConverter> H;
        private Provider3<ConvertingScanSetup> I;
        private Provider3<ExtendedScanSetup> J;
        private Provider3<ScanSetupStrategy> K;
        private Provider3<BasicScanCheck> L;
        private Provider3<TimedScanCheck> M;
        private Provider3<ScanCheck> N;
        private Provider3<ScanResultConverter> O;
        private Provider3<Scheduler> P;
        private Provider3<ExecutorService> Q;
        private Provider3<com.polidea.rxandroidble2.a.c> R;
        private Provider3<BackgroundScanHandler> S;
        private Provider3<String[][]> T;
        private Provider3<ConnectPermissionCheck> U;
        private Provider3<i0> V;
        private Provider3<RxBleClient> W;
        private Provider3<Context> c_3;
        private Provider3<ContentResolver> d_3;
        private Provider3<LocationManager> e_3;
        private Provider3<LocationProviderCheck> f_3;
        private Provider3<PermissionCheck> g_3;
        private Provider3<Integer> h_3;
        private Provider3<Boolean> i_3;
        private Provider3<String[][]> j_3;
        private Provider3<ScanPermissionCheck> k;
        private Provider3<Boolean> l;
        private Provider3<SdkLocationStatus> m;
        private Provider3<FlagLocationStatus> n_3;
        private Provider3<BluetoothManager> o_2;
        private Provider3<BluetoothManagerHolder> p_2;
        private Provider3<AdapterWrapper> q_2;
        private Provider3<ExecutorService> r_2;
        private Provider3<Scheduler> s_2;
        private Provider3<OperationQueueImpl> t_2;
        private Provider3<OperationQueue> u_2;
        private Provider3<RxBleAdapterStateObservable> v_2;
        private Provider3<LocationStatus> w_2;
        private Provider3<LocationStateWatcher> x_2;
        private Provider3<Observable<Boolean>> y_2;
        private Provider3<ClientStateStream> z_2;
        /**
         * Self reference captured by the anonymous provider in B, so each device builder it
         * creates is bound to this exact client scope.
         */
        private final z.c b_4 = this;
        /**
         * Kept beyond construction because connection scopes read it to build BleConnectionCompat,
         * and o() passes it to the location watcher.
         */
        private final Context a_4;

        /**
         * Order matters throughout: a factory receives the current value of each field it is
         * given, so every provider must be assigned before the line that passes it on. An
         * assignment nested inside an argument both stores the field and hands the same object to
         * the outer call.
         */
        private void n(Context context) {
            // The Context is wrapped first because almost every later provider is derived from
            // c_3.
            d_3 = i.a(c_3 = ValueProvider.of(context));
            r locationManagerProvider = (r) (e_3 = r.a(c_3));
            f_3 = LocationProviderCheckFactory.create(d_3, locationManagerProvider);
            // The single PermissionCheck provider g_3 is reused by both the scan permission check
            // k and the connect permission check U.
            g_3 = Memoizer.memoize(PermissionCheckFactory.create(c_3));
            h_3 = y.a(c_3);
            i_3 = Memoizer.memoize(q.a(c_3));
            // The cast keeps a typed local for the next call while the same object is stored in
            // j_3.
            v scanPermissionsProvider = (v) (j_3 = v.a(j.a(), h_3, i_3));
            k = Memoizer.memoize(ScanPermissionCheckFactory.create(g_3, scanPermissionsProvider));
            l = o.a(c_3, j.a());
            // m and n_3 both reuse f_3, k and l; they are then the two alternatives handed to t.a
            // together with a BasicLocationStatus factory when w_2 is built.
            m = SdkLocationStatusFactory.create(f_3, k, h_3, j.a(), l);
            n_3 = FlagLocationStatusFactory.create(f_3, k, l, i_3);
            p_2 = BluetoothManagerHolderFactory.create(o_2 = com.polidea.rxandroidble2.f.a(c_3));
            q_2 = AdapterWrapperFactory.create(com.polidea.rxandroidble2.b.a());
            // Evaluated innermost first: r_2 is assigned, then s_2 is built from r_2, then t_2
            // from s_2, and finally u_2 wraps t_2. Later code, such as device connectors,
            // disconnect handlers and j0.a, reads u_2 and not t_2.
            u_2 = Memoizer.memoize(t_2 = OperationQueueImplFactory.create(s_2 = Memoizer.memoize(com.polidea.rxandroidble2.e.a(r_2 = Memoizer.memoize(com.polidea.rxandroidble2.d.a())))));
            v_2 = AdapterStateObservableFactory.create(c_3);
            t locationStatusProvider = (t) (w_2 = t.a(j.a(), BasicLocationStatusFactory.create(), m, n_3));
            x_2 = LocationStateWatcherFactory.create(c_3, locationStatusProvider);
            s locationEnabledProvider = (s) (y_2 = s.a(j.a(), x_2));
            // The client state stream combines the adapter wrapper, the adapter state observable,
            // the location-enabled observable y_2 and the location status w_2, so all four must
            // already be assigned.
            z_2 = ClientStateStreamFactory.create(q_2, (Provider3) v_2, locationEnabledProvider, w_2, com.polidea.rxandroidble2.g.a());
            A = Memoizer.memoize(DeviceSubcomponentCacheFactory.create());
            // Each get() returns a new device builder bound to this client scope, so every device
            // scope is built independently.
            B = new Provider3<DeviceSubcomponent.Builder>() {
                @Override
                public DeviceSubcomponent.Builder get() {
                    return new z.f(z.c.this.b_4);
                }
            };
            // The device provider receives both the subcomponent cache A and the builder provider
            // B.
            C = Memoizer.memoize(DeviceProviderFactory.create(A, B));
            D = Memoizer.memoize(p.a(j.a(), BaseConnectableCheckerFactory.create(), ExtendedConnectableCheckerFactory.create()));
            E = Memoizer.memoize(ScanResultCreatorFactory.create(ScanRecordReaderFactory.create(), D));
            ScanSettingsEmulationFactory scanSettingsEmulation = (ScanSettingsEmulationFactory) (F = ScanSettingsEmulationFactory.create(com.polidea.rxandroidble2.g.a()));
            G = BasicScanSetupFactory.create(q_2, E, scanSettingsEmulation);
            ScanObjectsConverterFactory scanObjectsConverter = (ScanObjectsConverterFactory) (H = ScanObjectsConverterFactory.create(j.a()));
            I = ConvertingScanSetupFactory.create(q_2, E, F, scanObjectsConverter);
            J = ExtendedScanSetupFactory.create(q_2, E, F, H);
            K = Memoizer.memoize(x.a(j.a(), G, I, J));
            // L is assigned inside the argument list, so the basic scan check exists before the
            // timed check that wraps it; N then receives both.
            M = TimedScanCheckFactory.create(L = BasicScanCheckFactory.create(q_2, w_2), com.polidea.rxandroidble2.g.a());
            N = w.a(j.a(), L, M);
            O = ScanResultConverterFactory.create(C);
            P = Memoizer.memoize(com.polidea.rxandroidble2.c.a());
            // Raw provider local so it can be passed to n.a alongside r_2 and P without a cast.
            Provider3 executorProvider = Q = Memoizer.memoize(com.polidea.rxandroidble2.h.a());
            R = n.a(r_2, P, executorProvider);
            // The background scan handler reuses H, E and O, so those must be assigned first.
            S = BackgroundScanHandlerFactory.create(q_2, H, E, O);
            u connectPermissionsProvider = (u) (T = u.a(j.a(), h_3));
            U = Memoizer.memoize(ConnectPermissionCheckFactory.create(g_3, connectPermissionsProvider));
            // Final step: every provider built above is passed in, so this line must stay last. V
            // is the unwrapped factory and W the memoized wrapper that b() reads.
            W = Memoizer.memoize(V = j0.a(p_2, q_2, u_2, (Provider3) v_2, ScanRecordReaderFactory.create(), w_2, z_2, C, K, N, (Provider3) O, s_2, R, (Provider3) S, k, U));
        }

        /**
         * Builds a new watcher on every call from the stored Context, without reading the provider
         * field x_2.
         */
        private LocationStateWatcher o() {
            return LocationStateWatcherFactory.newInstance(a_4, p());
        }

        /**
         * Creates a new LocationStatus from the same m and n_3 providers that w_2 uses, but calls
         * t.c directly instead of going through a provider.
         */
        private LocationStatus p() {
            return t.c(com.polidea.rxandroidble2.a.d.n(), BasicLocationStatusFactory.create(), m, n_3);
        }

        private Observable<Boolean> q() {
            return s.c(com.polidea.rxandroidble2.a.d.n(), o());
        }

        /**
         * Returns a new AdapterWrapper on each call; the device scope uses it when creating the
         * BluetoothDevice for a connect task.
         */
        private AdapterWrapper r() {
            return new AdapterWrapper(com.polidea.rxandroidble2.a.d.f());
        }

        /**
         * Chains q(), o() and p(), so each call constructs a new observable, watcher and status.
         */
        @Override
        public LocationEnabledObservable a() {
            return LocationEnabledObservableFactory.newInstance(q());
        }

        /**
         * Delegates to W, the provider assigned as the last step of n().
         */
        @Override
        public RxBleClient b() {
            return W.get();
        }

        /**
         * a_4 is set before n() runs, so the Context is in place before any provider is wired.
         */
        private c(Context context) {
            this.a_4 = context;
            n(context);
        }
    }

    /**
     * Per-device scope keyed by the string passed to its builder; it owns the device's connector,
     * state relay and timeout settings, and it creates a new connection builder for each
     * connection.
     */
    private static final class g implements DeviceSubcomponent {
        private Provider3<String> d;
        private Provider3<BluetoothDevice> e;
        private Provider3<ConnectionSubcomponent.Builder> f;
        private Provider3<DeviceConnector> g_3;
        private Provider3<StateRelay<RxBleConnection.RxBleConnectionState>> h;
        private Provider3 i;
        private Provider3<StateChangeListener> j;
        private Provider3<TimeoutSettings> k;
        /**
         * Passed to each connection builder so that connection scopes can read this device's
         * providers.
         */
        private final g c_3 = this;
        private final c b;
        /**
         * Same string that j() wraps in d; i() reads it directly to build a new BluetoothDevice.
         */
        private final String a;

        /**
         * Unlike the provider e, this always builds a new BluetoothDevice from the client's r(),
         * with no caching.
         */
        private BluetoothDevice i() {
            return BluetoothDeviceFactory.newInstance(a, b.r());
        }

        /**
         * Runs from the constructor after b and a are set, because the connection provider f reads
         * b when it is called.
         */
        private void j(String macAddress) {
            // d is assigned inside the call, so it is set before e and can later be read by
            // connection scopes as c_3.d.
            e = BluetoothDeviceFactory.create(d = ValueProvider.of(macAddress), b.q_2);
            // Each get() yields a new connection builder holding both this device scope and its
            // client.
            f = new Provider3<ConnectionSubcomponent.Builder>() {
                @Override
                public ConnectionSubcomponent.Builder get() {
                    return new d(g.this.b, g.this.c_3);
                }
            };
            // The connector depends on the client's operation queue u_2, on f for creating
            // connection scopes, and on the client's P.
            g_3 = DeviceConnectorFactory.create(b.u_2, f, b.P);
            // The same relay provider h is passed both to the device factory on the next line and
            // to the state change listener j, so both are built from one relay provider.
            Provider3 stateRelay = h = Memoizer.memoize(StateRelayFactory.create());
            i = Memoizer.memoize(BleDeviceFactory.create(e, (Provider3) g_3, stateRelay, b.U));
            j = Memoizer.memoize(StateChangeListenerFactory.create(h));
            // k uses g.a(), whereas k() uses g.c(); connection scopes read this field when they
            // build disconnect tasks.
            k = DefaultTimeoutSettingsFactory.create(com.polidea.rxandroidble2.g.a());
        }

        /**
         * Builds new timeout settings on each call; e.d() uses it for connect tasks.
         */
        private TimeoutSettings k() {
            return TimeoutSettingsFactory.newInstance(com.polidea.rxandroidble2.g.c());
        }

        /**
         * Casts the untyped provider's result; i was built by BleDeviceFactory in j().
         */
        @Override
        public k0 a() {
            return (k0) i.get();
        }

        /**
         * Fields are assigned before j() runs, since j() and the providers it creates read b.
         */
        private g(c clientComponent, String macAddress) {
            b = clientComponent;
            a = macAddress;
            j(macAddress);
        }
    }

    /**
     * Per-connection scope: f() wires the GATT holder, callback hub, task queue, operation sources
     * and the connection object, reading providers from both the device scope c_3 and the client
     * scope b.
     */
    private static final class e implements ConnectionSubcomponent {
        private Provider3<OperationChecker> A;
        private Provider3<DisconnectTask> B;
        private Provider3 C;
        private Provider3<GattHolder> e;
        private Provider3 f;
        private Provider3<GattCallbackHub> g_3;
        private Provider3<ConnectionTaskQueue> h;
        private Provider3<BluetoothGatt> i;
        private Provider3<CharacteristicPropertyParser> j;
        private Provider3<ConnectionTimeout> k_3;
        private Provider3<TimeoutSettings> l_3;
        private Provider3<RssiReadOperation> m_3;
        private Provider3<OperationsSource> n;
        private Provider3 o;
        private Provider3 p;
        private Provider3 q;
        private Provider3 r;
        private Provider3<GattConnection> s;
        private Provider3 t;
        private Provider3<LongWriteBuilder> u;
        private Provider3<Boolean> v;
        private Provider3<OperationMessageBuilder> w;
        private Provider3<LoggingCheckHandler> x;
        private Provider3<ThrowingCheckHandler> y;
        private Provider3<OperationCheckHandler> z_2;
        /**
         * Self reference held by this scope; no code in this scope reads it.
         */
        private final e d = this;
        private final z.c b;
        private final g c_3;
        /**
         * Auto-connect flag stored for d(), which passes it into each new ConnectTask.
         */
        private final Boolean a;

        /**
         * Built from the client's stored Context, so a_4 must still be set when a connect task is
         * created.
         */
        private BleConnectionCompat e() {
            return new BleConnectionCompat(b.a_4);
        }

        /**
         * The order resolves a dependency cycle: the payload size calculator t and the long write
         * builder u both need the connection provider s, while the connection itself needs u. s is
         * therefore created empty, passed into both of them, and only gets its delegate at the
         * end.
         */
        private void f(Boolean autoConnect, Boolean suppressChecks, ConnectionTimeout timeout) {
            // The holder e is shared by the callback hub, the BluetoothGatt provider i, disconnect
            // tasks and connect tasks.
            e = Memoizer.memoize(GattHolderFactory.create());
            f = Memoizer.memoize(DisconnectionMonitorFactory.create(c_3.d, b.q_2, b.v_2));
            // The callback hub reads the GATT holder e and the disconnection monitor f, so both
            // are assigned first.
            g_3 = Memoizer.memoize(GattCallbackHubFactory.create(b.P, e, f, CallbackDispatcherFactory.create()));
            h = Memoizer.memoize(ConnectionTaskQueueFactory.create(c_3.d, f, b.Q, b.s_2));
            i = GattFactory.create(e);
            j = CharacteristicPropertyParserFactory.create(CharacteristicPropertyMapFactory.create());
            k_3 = ValueProvider.of(timeout);
            // l_3 is built from the timeout given to this connection through k_3, and is shared by
            // the RSSI read and the operation sources.
            ConnectionTimeoutSettingsFactory timeoutSettingsFactory = (ConnectionTimeoutSettingsFactory) (l_3 = ConnectionTimeoutSettingsFactory.create(com.polidea.rxandroidble2.g.a(), k_3));
            m_3 = RssiReadOperationFactory.create(g_3, i, timeoutSettingsFactory);
            OperationsSourceFactory operationsSourceFactory = (OperationsSourceFactory) (n = OperationsSourceFactory.create(g_3, i, j, l_3, b.s_2, com.polidea.rxandroidble2.g.a(), m_3));
            o = Memoizer.memoize(ServiceDiscoveryFactory.create((Provider3) h, i, (Provider3) operationsSourceFactory));
            p = Memoizer.memoize(DescriptorWriterFactory.create((Provider3) h, (Provider3) n));
            q = Memoizer.memoize(NotificationSetupFactory.create(m.a(), l.a(), k.a(), i, g_3, p));
            r = Memoizer.memoize(MtuTrackerFactory.create(g_3, MinimumMtuFactory.create()));
            // the connection provider is created empty first and gets its delegate once its dependencies exist
            Provider3 payloadSizeProvider = t = Memoizer.memoize(PayloadSizeCalculatorFactory.create(s = new DeferredProvider<>(), WriteOverheadFactory.create()));
            u = LongWriteBuilderFactory.create((Provider3) h, payloadSizeProvider, (Provider3) s, (Provider3) n);
            v = ValueProvider.of(suppressChecks);
            x = LoggingCheckHandlerFactory.create(w = OperationMessageBuilderFactory.create(CharacteristicPropertyMapFactory.create()));
            ThrowingCheckHandlerFactory throwingHandlerFactory = (ThrowingCheckHandlerFactory) (y = ThrowingCheckHandlerFactory.create(w));
            // z_2 is chosen between the logging and throwing handlers using v, the suppress-checks
            // flag given to the builder; A then wraps z_2.
            A = OperationCheckerFactory.create(z_2 = OperationCheckHandlerFactory.create(v, x, throwingHandlerFactory));
            // After this line s is complete, so c() and the long write and payload providers can
            // resolve the connection.
            DeferredProvider.setDelegate(s, Memoizer.memoize(GattConnectionFactory.create((Provider3) h, g_3, i, o, q, r, p, (Provider3) n, (Provider3) u, b.s_2, A)));
            // Disconnect tasks take the device string provider d, the client's BluetoothManager
            // provider o_2, and the device's timeout settings k and state listener j.
            B = DisconnectTaskFactory.create(g_3, e, c_3.d, b.o_2, b.s_2, c_3.k, c_3.j);
            // Uses the client-wide operation queue u_2, so disconnects go through the same queue
            // that the connector uses.
            C = Memoizer.memoize(DisconnectHandlerFactory.create(b.u_2, B));
        }

        /**
         * Collects exactly three watchers, the MTU tracker r, the disconnect handler C and the
         * task queue h, which is why the set is sized with a capacity of 3.
         */
        @Override
        public Set<SubscriptionWatcher> a() {
            return SetCollector.<SubscriptionWatcher>withCapacity(3).add((SubscriptionWatcher) r.get()).add((SubscriptionWatcher) C.get()).add(h.get()).build();
        }

        @Override
        public GattCallbackHub b() {
            return g_3.get();
        }

        /**
         * Only valid after f() finishes, because s gets its delegate as the last step of the cycle
         * resolution.
         */
        @Override
        public RxBleConnection c() {
            return s.get();
        }

        /**
         * Creates a new ConnectTask on each call from a new BluetoothDevice, a new
         * BleConnectionCompat and new timeout settings. The hub and GATT holder come from this
         * scope's providers, and the state listener comes from the device scope.
         */
        @Override
        public ConnectTask d() {
            return ConnectTaskFactory.newInstance(c_3.i(), e(), g_3.get(), e.get(), c_3.k(), a, (StateChangeListener) c_3.j.get());
        }

        /**
         * The parent scopes and the flag are stored before f() runs, because f() reads b and c_3
         * and d() later reads a.
         */
        private e(z.c clientComponent, g deviceScope, Boolean autoConnect, Boolean suppressChecks, ConnectionTimeout timeout) {
            b = clientComponent;
            this.c_3 = deviceScope;
            a = autoConnect;
            f(autoConnect, suppressChecks, timeout);
        }
    }

    /**
     * Collects the three values a connection scope needs; all three setters must be called before
     * build().
     */
    private static final class d implements ConnectionSubcomponent.Builder {
        private Boolean c;
        private Boolean d;
        private ConnectionTimeout e;
        private final c a;
        private final g b;

        /**
         * Each of the three values is checked with Checks2.requirePresent before a new connection
         * scope is created.
         */
        @Override
        public ConnectionSubcomponent build() {
            Checks2.requirePresent(c, Boolean.class);
            Checks2.requirePresent(d, Boolean.class);
            Checks2.requirePresent(e, ConnectionTimeout.class);
            return new e(a, b, c, d, e);
        }

        /**
         * value is a primitive and is autoboxed to Boolean before the check; it becomes the
         * autoConnect argument of e.
         */
        @Override
        public d a(boolean value) {
            c = Checks2.requireNonNull(value);
            return this;
        }

        /**
         * The timeout becomes k_3 inside the connection scope.
         */
        @Override
        public d b(ConnectionTimeout timeout) {
            e = Checks2.requireNonNull(timeout);
            return this;
        }

        /**
         * Becomes the suppressChecks argument of e, which selects the operation check handler.
         */
        @Override
        public d c(boolean value) {
            d = Checks2.requireNonNull(value);
            return this;
        }

        private d(c clientComponent, g deviceScope) {
            a = clientComponent;
            b = deviceScope;
        }
    }

    /**
     * Builder for a device scope, created by the client's provider B; it needs only the string set
     * through a(String).
     */
    private static final class f implements DeviceSubcomponent.Builder {
        private String b;
        private final c a;

        /**
         * The string becomes the key that the new device scope stores in a and wraps in its
         * provider d.
         */
        @Override
        public f a(String macAddress) {
            b = Checks2.requireNonNull(macAddress);
            return this;
        }

        /**
         * Builds a new device scope on each call; the scope wires its providers in its
         * constructor.
         */
        @Override
        public DeviceSubcomponent build() {
            Checks2.requirePresent(b, String.class);
            return new g(a, b);
        }

        private f(c clientComponent) {
            a = clientComponent;
        }
    }

    /**
     * Entry builder returned by z.a(); holds only the Context until build() creates the client
     * scope.
     */
    private static final class b implements com.polidea.rxandroidble2.a.b {
        private Context a;

        @Override
        public b a(Context context) {
            a = Checks2.requireNonNull(context);
            return this;
        }

        /**
         * Construction of c runs all client wiring immediately, so every client provider exists
         * once build() returns.
         */
        @Override
        public com.polidea.rxandroidble2.a build() {
            Checks2.requirePresent(a, Context.class);
            return new c(a);
        }
    }
}
