/*
 * Turns an uncaught exception into a prefilled email and then ends the process. The stack trace
 * and the device and firmware fields from Build are formatted into one plain-text body. A mail
 * chooser is started from the held context. The only state kept is that context, so each crash
 * builds its message from scratch.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter  implements Thread.UncaughtExceptionHandler  {

    public final Context context;

    public CrashReporter(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // printStackTrace writes into an in-memory writer, so the whole trace, including any
        // chained "Caused by" sections, becomes a single string for the body.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        String error = stringWriter.toString();

        // These are static Build constants read at crash time, so collecting them needs no
        // permission.
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String id = Build.ID;
        String product = Build.PRODUCT;

        // Build.VERSION.SDK is the API level as a string, for example "30".
        String sdk = Build.VERSION.SDK;
        String release = Build.VERSION.RELEASE;
        String incremental = Build.VERSION.INCREMENTAL;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The rfc822 MIME type narrows the chooser to apps that handle mail.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[Assistive Touch] Feedback app Assistive Touch");
        //email body
        String textMessage =
                "************ CAUSE OF ERROR ************\n\n" +
                        error +
                        "\n************ DEVICE INFORMATION ***********\n" +
                        "Brand: " + brand + "\n" +
                        "Device: " + device + "\n" +
                        "Model: " + model + "\n" +
                        "Id: " + id + "\n" +
                        "Product: " + product + "\n" +
                        "\n************ FIRMWARE ************\n" +
                        "SDK: " + sdk + "\n" +
                        "Release: " + release + "\n" +
                        "Incremental: " + incremental + "\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
        // If no app can handle the intent, the exception is only printed, and the code still falls
        // through to ending the process.
        try {
            // The context is the application, so the chooser needs a task of its own.
            Intent chooser = Intent.createChooser(sendIntent, "Send mail...");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The process is ended whether or not the chooser started, so the app never carries on
        // after a crash reaches this handler.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

}
