package com.branetor.txzkbsapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.CommonWebActivity;
import com.branetor.txzkbsapp.mine.detail.PrivacyProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web pages load their page, follow links in place and go back through their history. */
public class WebPageTest extends AppTest {

    /**
     * Follows a link to url, then BACK returns to the first page and a second BACK closes the
     * screen. The shadow WebView has no engine: the test records each loaded page in its history.
     */
    private void followAndGoBack(Activity a, String first, String url) {
        WebView view = a.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(view);
        assertEquals(first, web.getLastLoadedUrl());
        web.pushEntryToHistory(first);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, url));
        assertEquals(url, web.getLastLoadedUrl());
        web.pushEntryToHistory(url);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(first, view.getUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void commonWebLoadsLinkAndGoesBack() {
        consent();
        String page = server().mainBase().replace("/api", "/page/b1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("linkUrl", page);
        CommonWebActivity a = Robolectric.buildActivity(CommonWebActivity.class, i).setup().get();
        followAndGoBack(a, page, page.replace("b1", "b2"));
    }

    @Test
    public void privacyPolicyLoadsItsPageAndGoesBack() {
        consent();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrivacyProtocolActivity.class).putExtra("type", 2);
        PrivacyProtocolActivity a = Robolectric.buildActivity(PrivacyProtocolActivity.class, i).setup().get();
        assertEquals("隐私政策", a.titleView.getText().toString());
        followAndGoBack(a, a.pageUrl, a.pageUrl + "#more");
    }
}
