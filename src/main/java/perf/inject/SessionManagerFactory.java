/*
 * Dagger factory for SessionManager. get() delegates to the static provider, which takes the
 * library's shared instance from the module and throws through checkNotNull on null.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.perf.session.SessionManager;
import dagger.internal.Factory;

public final class SessionManagerFactory implements Factory {
  private final PerfDependencies module;

  public SessionManagerFactory(PerfDependencies module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }

  public static SessionManagerFactory create(PerfDependencies module) {
    return new SessionManagerFactory(module);
  }

  public static SessionManager provideSessionManager(PerfDependencies instance) {
    return Preconditions.checkNotNull(instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
