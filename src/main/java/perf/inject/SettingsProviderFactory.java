/*
 * Supplies the TransportFactory provider stored in PerfDependencies. The static method can be
 * called without a factory instance, and a module holding null makes it throw rather than return
 * null.
 */
package perf.inject;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.firebase.inject.Provider;
import com.google.android.datatransport.TransportFactory;

/**
 * Provider for the TransportFactory component provider. get() and the static method share one
 * null-checked path.
 */
public final class SettingsProviderFactory implements Factory {
  /**
   * Read on every get(); the factory caches nothing.
   */
  private final PerfDependencies module;

  public SettingsProviderFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public Provider<TransportFactory> get() {
    return provideSettingsProvider(module);
  }

  public static SettingsProviderFactory create(PerfDependencies module) {
    return new SettingsProviderFactory(module);
  }

  public static Provider<TransportFactory> provideSettingsProvider(
      PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getSettingsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
