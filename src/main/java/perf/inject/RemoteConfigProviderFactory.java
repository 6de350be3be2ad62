/*
 * Dagger factory for the module's stored RemoteConfigComponent provider. get() delegates to the
 * static method, which throws if the module holds null. It returns the provider itself, so the
 * caller calls get() on it to obtain the component.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import dagger.internal.Factory;
import com.google.firebase.inject.Provider;

public final class RemoteConfigProviderFactory implements Factory {
  private final PerfDependencies module;

  public RemoteConfigProviderFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public Provider<RemoteConfigComponent> get() {
    return provideRemoteConfigProvider(module);
  }

  public static RemoteConfigProviderFactory create(PerfDependencies module) {
    return new RemoteConfigProviderFactory(module);
  }

  public static Provider<RemoteConfigComponent> provideRemoteConfigProvider(
      PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
