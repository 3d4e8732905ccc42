/*
 * Drives the profile screen and its two editor screens against the test server's shared member
 * state. It then checks both the values stored on the server and what the screens show. Each
 * editor test logs a member in through profile(), which also sets the field m that the assertions
 * read. The editor tests reach each editor through a profile row. The refusal tests start an
 * editor directly, with the original value as an extra, and read back the toast.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.UserBaseInfosActivity;
import com.branetor.txzkbsapp.mine.detail.UserNicknameModifyActivity;
import com.branetor.txzkbsapp.mine.detail.UserRealNameModifyActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubState;

/** The profile and its nickname and real-name editors. */
public class ProfileTest extends AccountScreens {
    /**
     * Set by profile(), so it only holds the current member after profile() has run in the same
     * test.
     */
    private StubState.Member m;

    private UserBaseInfosActivity profile() {
        m = loggedIn("0");
        // The server thread reads these same objects, so writes take the state's lock. They happen
        // before start() so the screen's first request already returns them.
        synchronized (state()) {
            m.email = "a" + m.id + "@campus.cn";
            m.realName = "张三";
        }
        UserBaseInfosActivity p = start(UserBaseInfosActivity.class);
        // The name text appearing is the sign that the profile request has answered; asserting
        // earlier would read the layout's initial text.
        waitUntil(() -> m.username.equals(text(p, R.id.tv_name)));
        return p;
    }

    /** Whether Glide has put the stand-in's image of that name into the view. */
    static boolean served(ImageView v, String name) {
        // Glide keeps its current request as a view tag under its own id. When no request is
        // tagged, r is null and the check is false.
        Request r = (Request) v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return r != null && r.isComplete() && v.getDrawable() != null
                && ReflectionHelpers.getField(r, "model").toString().endsWith("/img/" + name + ".png");
    }

    @Test
    public void profileShowsTheServersValues() {
        UserBaseInfosActivity p = profile();
        assertEquals("帐号：" + m.id, text(p, R.id.tv_acount_num));
        assertEquals(m.nick, text(p, R.id.tv_nickname));
        assertEquals("张三", text(p, R.id.tv_real_name));
        assertEquals(m.mobile, text(p, R.id.tv_phone));
        assertEquals(m.email, text(p, R.id.tv_email));
        // Images load asynchronously, so this polls instead of asserting once.
        waitUntil(() -> served(p.avatarImage, "avatar" + m.id) && served(p.qrCodeImage, "qrcode" + m.id));
    }

    @Test
    public void newNicknameIsSavedAndShown() {
        UserBaseInfosActivity p = profile();
        click(p, R.id.rel_nickname);
        UserNicknameModifyActivity e = follow(p, UserNicknameModifyActivity.class);
        assertEquals(m.nick, text(e, R.id.et_nickname));
        type(e, R.id.et_nickname, "小明");
        click(e, R.id.tv_confirm_btn);
        // The editor's confirm button opens a dialog whose own confirm button sends the change, so
        // both clicks are needed.
        dialogClick(R.id.tv_confirm_btn);
        waitUntil(e::isFinishing);
        // Once the editor is finishing, the server-side member already holds the new nick, so it
        // is read directly.
        assertEquals("小明", m.nick);
        // The profile's label changes asynchronously after the editor closes.
        waitUntil(() -> "小明".equals(text(p, R.id.tv_nickname)));
    }

    @Test
    public void newRealNameIsSavedAndShown() {
        UserBaseInfosActivity p = profile();
        click(p, R.id.rel_realname);
        UserRealNameModifyActivity e = follow(p, UserRealNameModifyActivity.class);
        // The real-name editor uses the et_nickname id for its input field.
        type(e, R.id.et_nickname, "李四");
        click(e, R.id.tv_confirm_btn);
        dialogClick(R.id.tv_confirm_btn);
        waitUntil(e::isFinishing);
        assertEquals("李四", m.realName);
        waitUntil(() -> "李四".equals(text(p, R.id.tv_real_name)));
    }

    private String nicknameCheck(String original, String typed) {
        loggedIn("0");
        UserNicknameModifyActivity e = start(UserNicknameModifyActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserNicknameModifyActivity.class).putExtra("nick_name", original));
        type(e, R.id.et_nickname, typed);
        click(e, R.id.tv_confirm_btn);
        // toast() is read right after the click, so the refusal must be shown before any wait.
        return toast();
    }

    private String realNameCheck(String original, String typed) {
        loggedIn("0");
        UserRealNameModifyActivity e = start(UserRealNameModifyActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserRealNameModifyActivity.class).putExtra("real_name", original));
        type(e, R.id.et_nickname, typed);
        click(e, R.id.tv_confirm_btn);
        return toast();
    }

    @Test
    public void emptyNicknameIsRefused() {
        // Empty input gives the empty-nickname message.
        assertEquals("请输入昵称", nicknameCheck("小明", ""));
    }

    @Test
    public void unchangedNicknameIsRefused() {
        // Typed text equal to the original gives the unchanged-nickname message.
        assertEquals("您没有修改昵称哦", nicknameCheck("小明", "小明"));
    }

    @Test
    public void emptyRealNameIsRefused() {
        assertEquals("请输入真实姓名", realNameCheck("张三", ""));
    }

    @Test
    public void unchangedRealNameIsRefused() {
        assertEquals("您没有修改真实姓名哦", realNameCheck("张三", "张三"));
    }
}
