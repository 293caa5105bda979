/*
 * Turns each CrashEvent into a CrashReport and hands it to the callback given at construction.
 * report reads the app version from the Lazy, takes the application name from the StringPair's
 * first value and the OS release from Build, and pulls class, method and line from stack frames
 * chosen by bn.i_2.A. It adds the fatal and handled flags, the current time in raw and formatted
 * form, and a checksum of the formatted stack trace. initialize does nothing.
 */
package app.brabevik;

import android.os.Build;

import an.Lazy;
import app.crash.CrashListener;
import app.data2.StackTraceFormatter;
import app.data2.StackTraces;
import app.error.CrashEvent;
import app.format.DateFormatter;
import app.hash.StringPair;
import app.report.CrashReport;
import app.sync5.SyncCallback;
import app.util3.ChecksumFormatter;
import mn.Function1;

public final class CrashReporter implements CrashListener {
    public final StringPair logger;
    public final Lazy lazyAppVersion;
    public final Function1 callback;

    public CrashReporter(StringPair logger, SyncCallback callbac) {
        this.logger = logger;
        this.callback = callbac;
        // Built by an.m_2.b from AppVersionProvider.INSTANCE and read with getValue on every
        // report.
        this.lazyAppVersion = an.m_2.b(AppVersionProvider.INSTANCE);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void report(CrashEvent event) {
        Function1 callback = this.callback;
        StringPair logManager = this.logger;
        String appVersion = (String) this.lazyAppVersion.getValue();
        String formattedStackTrace = StackTraceFormatter.format(event.throwable);
        String applicationName = logManager.first;
        String osVersion = Build.VERSION.RELEASE;
        Throwable throwable = event.throwable;
        Lazy stackTraceCache = StackTraces.lazyValue;
        StackTraceElement classFrame = (StackTraceElement) bn.i_2.A(throwable.getStackTrace());
        String className;
        // A null frame or a null class name falls back to an empty class name, so the report never
        // carries null here.
        if (classFrame == null || (className = classFrame.getClassName()) == null) {
            className = "";
        }
        StackTraceElement methodFrame = (StackTraceElement) bn.i_2.A(event.throwable.getStackTrace());
        String methodName;
        if (methodFrame == null || (methodName = methodFrame.getMethodName()) == null) {
            methodName = "";
        }
        String errorSummary = StackTraces.describeThrowable(event.throwable);
        StackTraceElement lineFrame = (StackTraceElement) bn.i_2.A(event.throwable.getStackTrace());
        // -1 stands in for the line when no frame is available.
        int lineNumber = lineFrame != null ? lineFrame.getLineNumber() : -1;
        boolean isFatal = event.fatal;
        boolean handled = event.handled;
        // One timestamp feeds both the raw and the formatted time, so the two always agree.
        long timestamp = System.currentTimeMillis();
        // The checksum is taken from the formatted stack trace, not from the throwable itself.
        String formattedChecksum = ChecksumFormatter.formatChecksum(formattedStackTrace);
        String formattedTimestamp = DateFormatter.formatDate(timestamp);
        callback.invoke(new CrashReport(0L, "", appVersion, applicationName, osVersion, className, methodName, errorSummary, lineNumber, formattedStackTrace, isFatal, handled, timestamp, formattedTimestamp, formattedChecksum));
    }
}
