/*
 * Wraps a state and a message in a BaseEvent and posts it on EventBus's default bus.
 */
package app.util;

import com.branetor.txzkbsapp.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postEvent(int state, String msg) {

        BaseEvent event = new BaseEvent();

        event.setState(state);
        event.setMsg(msg);
        EventBus.getDefault().post(event);
    }
}
