package perf.inject;

import checks.ProvisionChecks;
import com.google.firebase.remoteconfig.c_2;
import injection.InstanceProvider;
import providers.ComponentProvider;

/**
 * Provider for the component provider of c_2. get() and the static method share one null-checked
 * path.
 */
public final class RemoteConfigProviderFactory implements InstanceProvider {
  private final PerfDependencies module;

  public RemoteConfigProviderFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public ComponentProvider<c_2> get() {
    return provideRemoteConfigProvider(module);
  }

  public static RemoteConfigProviderFactory create(PerfDependencies module) {
    return new RemoteConfigProviderFactory(module);
  }

  /**
   * Returns the module's stored provider itself, checked for null. It does not return a c_2
   * resolved from that provider.
   */
  public static ComponentProvider<c_2> provideRemoteConfigProvider(
      PerfDependencies instance) {
    return ProvisionChecks.checkNotNull(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
