/*
 * Builds a component container from registrar components plus extra ones, with the executor
 * wrapper registered first as a component of its own. The constructor checks the whole list for
 * cycles and wraps each component in a lazy provider. It then indexes value components by
 * interface for getProvider and groups the rest by interface into lazy set providers for
 * setProvider. initializeComponents then forces eager components, plus always-initialized ones
 * when asked, and shuts the executor wrapper down.
 */
package unnamed;

import com.google.firebase.components.MissingDependencyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Runtime for Components. */
public class ComponentRuntime extends ComponentContainer {

    private static final Provider<Set<Object>> EMPTY_SET_PROVIDER = SetProviderFactory.create();

    /**
     * Keyed by the component itself, so components that compare equal replace one another; the
     * other two maps reuse these provider instances.
     */
    private final Map<Component<?>, LazyProvider<?>> componentProviders = new HashMap<>();
    private final Map<Class<?>, LazyProvider<?>> providersByInterface = new HashMap<>();
    /**
     * Holds only non-value components, grouped per provided interface and resolved into a set on
     * demand.
     */
    private final Map<Class<?>, LazyProvider<Set<?>>> setProvidersByInterface = new HashMap<>();
    private final ExecutorWrapper executorWrapper;

    public ComponentRuntime(
            Executor defaultExecutor, Iterable<ComponentRegistrar> components, Component<?>... additionalComponents) {
        executorWrapper = new ExecutorWrapper(defaultExecutor);
        List<Component<?>> processedComponents = new ArrayList<>();
        processedComponents.add(
                Component.of(
                        executorWrapper,
                        ExecutorWrapper.class,
                        EventSubscriber.class,
                        EventPublisher.class
                ));

        for (ComponentRegistrar registrar : components) {
            processedComponents.addAll(registrar.getComponents());
        }

        for (Component<?> component : additionalComponents) {
            // Null entries in the varargs are skipped rather than registered.
            if (component != null) {
                processedComponents.add(component);
            }
        }

        // Runs over the complete list, wrapper and additional components included, before any
        // provider is built.
        CycleDetector.detect(processedComponents);

        for (Component<?> component : processedComponents) {
            componentProviders.put(component, new LazyProvider<>(ComponentFactory.create(this, component)));
        }
        // Order matters: eager registration also validates required dependencies, so a missing one
        // throws before any set provider is built.
        registerEagerProviders();
        registerSetProviders();
    }

    // Creates the instance of a component; called by the providers from ComponentFactory.
    static Object createInstance(ComponentRuntime runtime, Component component) {
        // The factory receives a RestrictedComponentContainer wrapping this component and the
        // runtime, not the runtime directly.
        return component.getFactory().create(new RestrictedComponentContainer(component, runtime));
    }

    // Resolves every provider of the set; called by the providers from SetProvider.
    static Set collectValues(Set providers) {
        // Results go into a HashSet, so equal values collapse into one; the returned view cannot
        // be modified.
        Set values = new HashSet<>();
        for (LazyProvider provider : (Set<LazyProvider>) providers) {
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }

    private void registerEagerProviders() {
        for (Map.Entry<Component<?>, LazyProvider<?>> componentProvider :
                componentProviders.entrySet()) {
            Component<?> component = componentProvider.getKey();
            if (!component.isValue()) {
                continue;
            }
            LazyProvider<?> provider = componentProvider.getValue();
            // The same provider is stored under every interface; if two value components share an
            // interface, the one iterated last wins, and HashMap iteration order is unspecified.
            for (Class<? super Object> intf : component.getProvidedInterfaces()) {
                providersByInterface.put(intf, provider);
            }
        }
        validateDependencies();
    }

    private void registerSetProviders() {
        Map<Class<?>, Set<LazyProvider<?>>> setsByInterface = new HashMap<>();
        for (Map.Entry<Component<?>, LazyProvider<?>> componentProvider :
                componentProviders.entrySet()) {
            Component<?> component = componentProvider.getKey();
            if (component.isValue()) {
                continue;
            }
            LazyProvider<?> provider = componentProvider.getValue();
            for (Class<? super Object> intf : component.getProvidedInterfaces()) {
                if (!setsByInterface.containsKey(intf)) {
                    setsByInterface.put(intf, new HashSet<>());
                }
                setsByInterface.get(intf).add(provider);
            }
        }
        for (Map.Entry<Class<?>, Set<LazyProvider<?>>> entry : setsByInterface.entrySet()) {
            Set<LazyProvider<?>> providersSet = entry.getValue();
            setProvidersByInterface.put(entry.getKey(), new LazyProvider<>(SetProvider.of(providersSet)));
        }
    }

    private void validateDependencies() {
        for (Component<?> component : componentProviders.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                // Only required dependencies are checked, and only against value components. A
                // required interface offered solely by set components still throws
                // MissingDependencyException.
                if (dependency.isRequired() && !providersByInterface.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(
                            String.format("Unsatisfied dependency for component %s: %s",
                                    component,
                                    dependency.getInterface()));
                }
            }
        }
    }

    @Override
    public <T> Provider<Set<T>> setProvider(Class<T> anInterface) {
        LazyProvider<Set<?>> provider = setProvidersByInterface.get(anInterface);
        if (provider != null) {
            return (Provider) provider;
        }
        // An unknown interface gets a shared empty-set provider instead of null.
        return (Provider<Set<T>>) (Provider) EMPTY_SET_PROVIDER;
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Unlike setProvider, an unregistered interface yields null here.
        return (Provider<T>) providersByInterface.get(anInterface);
    }

    /**
     * Initializes all eager components.
     */
    public void initializeComponents(boolean enableMetricsComponentRegistrar) {
        for (Map.Entry<Component<?>, LazyProvider<?>> componentProviderEntry :
                componentProviders.entrySet()) {
            Component<?> component = componentProviderEntry.getKey();
            LazyProvider<?> provider = componentProviderEntry.getValue();

            // Eager components are always forced, while always-initialized ones are forced only
            // when the flag is true.
            if (component.isEager() || (component.isAlwaysInitialized() && enableMetricsComponentRegistrar)) {
                provider.get();
            }
        }
        // The wrapper is shut down after the loop even when no component was forced.
        executorWrapper.shutdown();
    }
}
