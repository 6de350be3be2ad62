package perf.inject;

import appcore.CoreApp;
import checks.ProvisionChecks;
import injection.InstanceProvider;

/**
 * Provider for the module's CoreApp. get() forwards to the static method, so both go through one
 * null check.
 */
public final class ExecutorFactory implements InstanceProvider {
  private final PerfDependencies module;

  public ExecutorFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public CoreApp get() {
    return provideExecutor(module);
  }

  public static ExecutorFactory create(PerfDependencies module) {
    return new ExecutorFactory(module);
  }

  /**
   * The module's stored CoreApp goes through checkNotNull before it is returned.
   */
  public static CoreApp provideExecutor(PerfDependencies instance) {
    return ProvisionChecks.checkNotNull(instance.getExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
