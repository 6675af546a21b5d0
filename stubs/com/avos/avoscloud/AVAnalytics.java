// Stand-in for the LeanCloud SDK's analytics: each app open is one line in AppOpened.log.
package com.avos.avoscloud;

import android.content.Intent;

public class AVAnalytics {

    public static void trackAppOpened(Intent intent) {
        AVOSCloud.appendLine("AppOpened.log", System.currentTimeMillis() + " " + intent.getAction());
    }
}
