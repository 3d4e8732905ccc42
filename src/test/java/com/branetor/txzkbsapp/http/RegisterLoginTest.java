package com.branetor.txzkbsapp.http;

import static org.junit.Assert.assertEquals;

import app.data.AccountManager;
import app.data.UserInfoCache;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.event.RegistImgCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** A member registered through HttpManager (captcha, SMS code, register) logs in against the stand-in. */
public class RegisterLoginTest extends AppTest {
    private RegistImgCodeEvent captcha;
    private String done;

    @Subscribe
    public void onCaptcha(RegistImgCodeEvent e) {
        captcha = e;
    }

    private HttpCallBack<String> step(String name) {
        return new HttpCallBack<String>() {
            public void onSuccess(String data, String msg) { done = name; }
            public void failed(int code, String msg) { done = name + " failed: " + msg; }
        };
    }

    @Test
    public void registeredMemberLogsIn() {
        String phone = newPhone();
        HttpManager http = HttpManager.getInstance();
        EventBus.getDefault().register(this);
        http.getCreateAuthcode();
        waitUntil(() -> captcha != null);
        EventBus.getDefault().unregister(this);
        Map<String, String> p = new HashMap<>();
        p.put("authcode", code("captcha"));
        p.put("mobile", phone);
        p.put("use_type", "login");
        http.getRegistSmsCode(p, step("sms"));
        waitUntil(() -> done != null);
        assertEquals("sms", done);
        p = new HashMap<>();
        p.put("username", phone);
        p.put("password", "secret88");
        p.put("mobileac", code(phone));
        done = null;
        http.getRegistInfos(p, step("register"));
        waitUntil(() -> done != null);
        assertEquals("register", done);
        p = new HashMap<>();
        p.put("username", phone);
        p.put("password", "secret88");
        http.accountLogin(p);
        waitUntil(() -> UserInfoCache.getInstance().isLoggedIn());
        assertEquals(phone, state().members.get(Integer.valueOf(AccountManager.getInstance().getString("user-id"))).username);
    }
}
