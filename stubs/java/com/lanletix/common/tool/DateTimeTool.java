// Stand-in for the lanletix common library (tool part): formats Unix timestamps given in seconds,
// written from the app's calls.
package com.lanletix.common.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeTool {

    public static String getYYYYMMDDHHMMSS(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getYYYYMMDDHHMM(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
