package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {

    /**
     * 格式化日期为天
     *
     * @param timestamp 时间戳
     * @return 当月的日期字符串
     */
    public static String formatDay(long timestamp) {

        // Returns only the day of month, e.g. "07". A new SimpleDateFormat is made per call
        // because instances are not thread-safe.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(timestamp));

        if (date == null) {
            return "1"; // 如果格式化结果为空，返回默认值
        }

        String[] parts = date.split("-"); // 按 '-' 拆分年、月、日


        if (parts.length > 2) {

            return parts[2];
        }

        // "1" is the fallback when the day part is missing.
        return "1"; // 如果拆分失败，返回默认值
    }

    /**
     * 格式化日期时间
     *
     * @param timestamp 时间戳
     * @param pattern 格式模式
     * @return 格式化后的时间字符串
     */
    public static String formatDate(long timestamp, String pattern) {

        // 0 means unset and gives "", not the epoch.
        if (timestamp == 0) {

            return "";
        }

        // 创建简单日期格式化对象，使用中国区域设置
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);

        // 将时间戳转换为Date对象并格式化
        return dateFormat.format(new Date(timestamp));
    }

}
