package garteto.report;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import garteto.api.BirdlandApi;

public class ErrorReporter {

    public static void report(Context context, Throwable e, String data) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        BirdlandApi.reportException(trace + "\n" + data, context);
    }
}
