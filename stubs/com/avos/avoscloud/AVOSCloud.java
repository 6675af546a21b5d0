// Stand-in for the LeanCloud SDK (no registry here serves it, and its cloud can't be had):
// initialize keeps the application context, and the other stand-ins store their records as
// lines in files of that context's files directory.
package com.avos.avoscloud;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AVOSCloud {

    private static Context applicationContext;

    /**
     * applicationId and clientKey are ignored in this stub, unlike the LeanCloud SDK, which uses
     * them to connect to the app's cloud.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }

    /** Appends one line to the named file in the files directory of the initialized context. */
    static synchronized void appendLine(String fileName, String line) {
        File file = new File(applicationContext.getFilesDir(), fileName);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
