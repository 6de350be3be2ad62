package perf.inject;

import checks.ProvisionChecks;
import injection.InstanceProvider;
import providers.ComponentProvider;
import transport.TransportSource;

/**
 * Provider for the TransportSource component provider. get() and the static method share one
 * null-checked path.
 */
public final class SettingsProviderFactory implements InstanceProvider {
  private final PerfDependencies module;

  public SettingsProviderFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public ComponentProvider<TransportSource> get() {
    return provideSettingsProvider(module);
  }

  public static SettingsProviderFactory create(PerfDependencies module) {
    return new SettingsProviderFactory(module);
  }

  /**
   * Returns the module's stored provider itself, checked for null. Nothing is resolved from it
   * here.
   */
  public static ComponentProvider<TransportSource> provideSettingsProvider(
      PerfDependencies instance) {
    return ProvisionChecks.checkNotNull(instance.getSettingsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
