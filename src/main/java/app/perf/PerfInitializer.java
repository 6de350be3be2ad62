package app.perf;

import android.content.Context;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

import z7.m_2;

public class PerfInitializer {
    public PerfInitializer(z7.e_2 app,
                           m_2 appStartTraceFetcher,
                           Executor executor) {
        Context context = app.j();
        com.google.firebase.perf.config.a_2.g().O(context);
        com.google.firebase.perf.application.a_2 appStateMonitor = com.google.firebase.perf.application.a_2.b();
        appStateMonitor.i(context);

        appStateMonitor.j(new AppStartCallback());

        // The start trace is set up and its task queued only when a fetcher is supplied; the
        // fetcher object itself is never called here.
        if (appStartTraceFetcher != null) {
            AppStartTrace appStartTrace = AppStartTrace.q();
            appStartTrace.A(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }

        SessionManager.getInstance().initializeGaugeCollection();
    }
}
