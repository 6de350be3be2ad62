package perf.inject;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.firebase.installations.FirebaseInstallationsApi;

/**
 * Provider for the module's FirebaseInstallationsApi. get() forwards to the static method, so both use
 * one null check.
 */
public final class ClockFactory implements Factory {
  private final PerfDependencies module;

  public ClockFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public FirebaseInstallationsApi get() {
    return provideClock(module);
  }

  public static ClockFactory create(PerfDependencies module) {
    return new ClockFactory(module);
  }

  /**
   * The stored FirebaseInstallationsApi goes through checkNotNull before it is returned.
   */
  public static FirebaseInstallationsApi provideClock(PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
