/*
 * Formats the current moment with a new SimpleDateFormat per call, using the default time zone and
 * locale in effect at that call.
 */
package com.fentalix.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ClockFormatter {
    private ClockFormatter() {
    }

    // 当前时间 HH:mm
    public static String getTime() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    // 当前日期和星期
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd EEEE").format(new Date());
    }
}
