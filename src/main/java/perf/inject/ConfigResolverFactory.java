/*
 * Dagger factory for ConfigResolver. create wraps a PerfDependencies, and get() delegates to the
 * static provider, so injected calls and direct calls behave the same.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.perf.config.ConfigResolver;
import dagger.internal.Factory;

public final class ConfigResolverFactory implements Factory {
  private final PerfDependencies module;

  /**
   * Keeps the module; nothing is read from it until get() is called.
   */
  public ConfigResolverFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public ConfigResolver get() {
    return provideConfigResolver(module);
  }

  public static ConfigResolverFactory create(PerfDependencies module) {
    return new ConfigResolverFactory(module);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull. A null is not passed on to
   * callers.
   */
  public static ConfigResolver provideConfigResolver(PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getConfigResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
