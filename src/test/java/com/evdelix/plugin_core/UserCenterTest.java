/*
 * Opens the user center through the loaded SDK and drives its dialog, web view and page bridge the
 * way the page and the user would. Views are found by id name in the host package, and
 * ShadowDialog.getLatestDialog yields each newly shown dialog. The tests cover loading and title,
 * replacement of an earlier dialog, the two-step logout, the real-name result, and the back
 * arrow's response to vertical swipes.
 */
package com.evdelix.plugin_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_core.user_center.LogoutDialog;
import com.evdelix.plugin_core.user_center.UserCenterDialog;
import com.evdelix.plugin_core.user_center.UserCenterJsInterface;
import com.evdelix.plugin_core.user_center.UserCenterWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends HostTestBase {

    private UserCenterDialog showUserCenter() {
        sdk.showUsercenter(activity, new UnionUserInfo(), "device", "game");
        // showUsercenter returns nothing, so the dialog is taken to be the last one Robolectric
        // recorded as shown.
        return (UserCenterDialog) ShadowDialog.getLatestDialog();
    }

    private <T extends View> T view(android.app.Dialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void showsPageSetsTitleAndReplacesEarlierDialog() {
        UserCenterDialog first = showUserCenter();
        assertTrue(first.isShowing());
        UserCenterWebView webView = view(first, "uc_webview");
        assertEquals("https://m.sdkhost.example/sdk/ucenter", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Robolectric loads no page, so onPageFinished is called directly; the title bar must then
        // show the web view's title.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        assertEquals(webView.getTitle(), ((TextView) view(first, "tv_title")).getText().toString());

        UserCenterDialog second = showUserCenter();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        // The main looper is idled so that posted work runs before the check.
        // usercenter_first_guidance must then read false rather than the getter's default of true.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSharedPreferences("evdelix_plugin_core", Context.MODE_PRIVATE)
                .getBoolean("usercenter_first_guidance", true));
    }

    @Test
    public void pageLogoutAsksFirstConfirmLogsOutAtHostAndUserCenterReopensSignedOut() {
        UserCenterDialog userCenter = showUserCenter();
        UserCenterJsInterface bridge = (UserCenterJsInterface) shadowOf((UserCenterWebView) view(userCenter, "uc_webview"))
                .getJavascriptInterface(UserCenterWebView.JS_INTERFACE_NAME);
        assertEquals("token-42", bridge.getAccess_token());

        bridge.logout();
        LogoutDialog cancelled = (LogoutDialog) ShadowDialog.getLatestDialog();
        // Cancel must close only the confirmation, keep the user center open, and log no logout at
        // the host.
        view(cancelled, "tv_cancel").performClick();
        assertFalse(cancelled.isShowing());
        assertTrue(userCenter.isShowing());
        assertFalse(logs("UserCenterCallbackInner").contains("logout 注销成功"));

        bridge.logout();
        LogoutDialog confirmed = (LogoutDialog) ShadowDialog.getLatestDialog();
        // Confirming must log the logout at the host and close both dialogs.
        view(confirmed, "tv_comfir").performClick();
        assertTrue(logs("UserCenterCallbackInner").contains("logout 注销成功"));
        assertFalse(confirmed.isShowing());
        assertFalse(userCenter.isShowing());

        UserCenterDialog signedOut = showUserCenter();
        assertTrue(signedOut.isShowing());
        // A user center opened after logout must carry an empty access token.
        assertEquals("", signedOut.getAccess_token());
    }

    @Test
    public void realNameResultReachesHost() {
        // The host log must name request code 7.
        showUserCenter().onActivityResult(7, Activity.RESULT_OK, null);
        assertTrue(logs("UserCenterCallbackInner").contains("realNameCallback 7"));
    }

    @Test
    public void swipeUpHidesBackArrowAndSwipeDownShowsIt() {
        UserCenterDialog userCenter = showUserCenter();
        UserCenterWebView webView = view(userCenter, "uc_webview");
        View back = view(userCenter, "iv_back");
        back.setVisibility(View.VISIBLE);

        // Each gesture is a down at y=400 followed by a move. Going from 400 to 350 is an upward
        // swipe of 50 pixels, and going from 350 to 420 is a downward one.
        touch(webView, MotionEvent.ACTION_DOWN, 400);
        touch(webView, MotionEvent.ACTION_MOVE, 350);
        assertEquals("no history: the arrow stays", View.VISIBLE, back.getVisibility());

        // Only once the web view has back history does an upward swipe hide the arrow.
        shadowOf(webView).setCanGoBack(true);
        touch(webView, MotionEvent.ACTION_DOWN, 400);
        touch(webView, MotionEvent.ACTION_MOVE, 350);
        assertEquals(View.GONE, back.getVisibility());
        touch(webView, MotionEvent.ACTION_MOVE, 420);
        assertEquals(View.VISIBLE, back.getVisibility());
    }

    private static void touch(View view, int action, float y) {
        // Builds a single-pointer event at x=10 with both down time and event time set to now, and
        // dispatches it straight to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
