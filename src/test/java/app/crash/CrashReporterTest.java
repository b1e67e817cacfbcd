/*
 * Checks that the app's start installs a CrashReporter as the default uncaught-exception handler,
 * and that a crash opens a chooser around a mail intent carrying the exception's text before the
 * reporter ends the process with status 10.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornerio.launcher.views.LayoutSettingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void installedHandlerOffersTheTraceByMailThenEndsTheProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Read without any setup of its own, so the application's start must have installed it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReporter);
        // The exit that ends the report is refused, so the mail can be checked.
        assertEquals("exit 10", LayoutSettingActivityTest.exitOf(
                () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("broken widget"))));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail is the chooser's EXTRA_INTENT; its type message/rfc822 offers it to mail apps.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The text must include the exception's class and message as its toString prints them.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: broken widget"));
    }
}
