/*
 * Dagger factory for RemoteConfigManager. get() calls the static provider, which asks the module
 * for the library's shared instance and throws through checkNotNull if it is null.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.perf.config.RemoteConfigManager;
import dagger.internal.Factory;

public final class RemoteConfigManagerFactory implements Factory {
  private final PerfDependencies module;

  public RemoteConfigManagerFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager(module);
  }

  public static RemoteConfigManagerFactory create(PerfDependencies module) {
    return new RemoteConfigManagerFactory(module);
  }

  public static RemoteConfigManager provideRemoteConfigManager(
      PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
