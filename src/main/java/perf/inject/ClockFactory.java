package perf.inject;

import checks.ProvisionChecks;
import injection.InstanceProvider;
import installations.InstallationsService;

/**
 * Provider for the module's InstallationsService. get() forwards to the static method, so both use
 * one null check.
 */
public final class ClockFactory implements InstanceProvider {
  private final PerfDependencies module;

  public ClockFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public InstallationsService get() {
    return provideClock(module);
  }

  public static ClockFactory create(PerfDependencies module) {
    return new ClockFactory(module);
  }

  /**
   * The stored InstallationsService goes through checkNotNull before it is returned.
   */
  public static InstallationsService provideClock(PerfDependencies instance) {
    return ProvisionChecks.checkNotNull(instance.getClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
