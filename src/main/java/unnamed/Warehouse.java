/*
 * Process-wide static registries for routing: group classes and route metadata by string key,
 * provider instances by class and provider metadata by key, and interceptor classes by priority
 * plus interceptor instances. clearAll empties all six collections together, so none is left
 * pointing at entries from cleared state.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Warehouse {

    static Map<String, Class<? extends RouteGroup>> groupClasses = new HashMap<>();

    static Map<String, RouteInfo> routeMetas = new HashMap<>();

    /**
     * Keyed by the provider's Class, so each class maps to at most one instance.
     */
    static Map<Class, BaseListener> providerInstances = new HashMap<>();

    static Map<String, RouteInfo> providerMetas = new HashMap<>();

    // Keyed by priority; a second interceptor with the same priority is rejected.
    static Map<Integer, Class<? extends RouteInterceptor>> prioritizedInterceptorClasses = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");

    static List<RouteInterceptor> interceptorInstances = new ArrayList<>();

    static void clearAll() {
        routeMetas.clear();
        groupClasses.clear();

        providerInstances.clear();
        providerMetas.clear();

        interceptorInstances.clear();
        prioritizedInterceptorClasses.clear();
    }
}
