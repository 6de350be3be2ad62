package perf.inject;

import checks.ProvisionChecks;
import com.google.firebase.perf.config.a_2;
import injection.InstanceProvider;

/**
 * Provider for the config resolver. get() and the static method use one path, so both go through
 * the same null check.
 */
public final class ConfigResolverFactory implements InstanceProvider {
  private final PerfDependencies module;

  public ConfigResolverFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public a_2 get() {
    return provideConfigResolver(module);
  }

  public static ConfigResolverFactory create(PerfDependencies module) {
    return new ConfigResolverFactory(module);
  }

  /**
   * The module's result goes through ProvisionChecks.checkNotNull. A null is not passed on to
   * callers.
   */
  public static a_2 provideConfigResolver(PerfDependencies instance) {
    return ProvisionChecks.checkNotNull(instance.getConfigResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
