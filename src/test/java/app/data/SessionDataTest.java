/*
 * Checks in one test that UserInfoCache.clear() drops profile data such as the nickname but keeps
 * token, salt and user id, and that AccountManager.clearUserInfo() then ends the session while
 * keeping the device id.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.pref.UserPrefKeys;

import com.branetor.txzkbsapp.AppTest;

import org.junit.Test;

/** LoginActivity stores the login and then calls UserInfoCache.clear(); a logout ends the session. */
public class SessionDataTest extends AppTest {

    @Test
    public void loginSurvivesClearAndLogoutEndsSession() {
        AccountManager am = AccountManager.getInstance();
        // A value left by a prior user, which clear() has to remove.
        am.putString(UserPrefKeys.nicknameKey, "previous user");
        UserInfoCache.getInstance().saveLoginInfo("T1", "S1", "42");
        UserInfoCache.getInstance().clear();
        assertEquals("T1", am.getString("token"));
        assertEquals("S1", am.getString("salt"));
        assertEquals("42", am.getString("user-id"));
        assertNull(am.getString(UserPrefKeys.nicknameKey));
        assertTrue(UserInfoCache.getInstance().isLoggedIn());

        // Stored just before the logout to show that this key survives clearUserInfo.
        am.putString("uniqueDeviceId", "dev");
        am.clearUserInfo();
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
        assertNull(am.getString("salt"));
        assertNull(am.getString("user-id"));
        assertEquals("dev", am.getString("uniqueDeviceId"));
    }
}
