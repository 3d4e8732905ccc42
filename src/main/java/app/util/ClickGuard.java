/*
 * A single shared throttle: after an allowed click, every caller is refused for the next 3000 ms
 * (shortTimeoutMs).
 */
package app.util;

import android.os.SystemClock;

import app.ad.AdEventKeys;

public class ClickGuard {

    // 点击拦截实例 - 静态内部类实现单例模式
    private static class  ClickThrottleHolder{
        private static final ClickGuard INSTANCE = new ClickGuard();
    }

    public static ClickGuard getInstance(){
        return ClickThrottleHolder.INSTANCE;
    }

    // 点击间隔常量 - 用于防止重复点击的时间间隔
    private static final long throttleInterval = AdEventKeys.shortTimeoutMs;
    private  long lastTriggerTime = 0;

    /**
     * 检查是否允许触发点击事件
     * 基于系统运行时间实现的点击拦截功能，防止用户快速重复点击
     *
     * @return boolean 是否允许触发点击事件
     * true - 允许触发
     * false - 点击过于频繁，不允许触发
     */
    public boolean allowTrigger() {

        long now = SystemClock.elapsedRealtime();

        // elapsedRealtime is not affected by wall-clock changes, and refused calls don't move the
        // window; for example, a call at 10000 is allowed, 11000 refused, 13000 allowed.
        if (now - lastTriggerTime >= throttleInterval) {

            lastTriggerTime = now;

            return true;
        }

        return false;
    }
}
