/*
 * Full-screen dialog that hosts the user-center web page. All views are inflated, wired and loaded
 * in show() rather than onCreate, so they exist only after the first show. The web view receives
 * the UnionUserInfo from setUnionUserInfo before the page URL is loaded. The back arrow appears
 * only when the web view has history, and keyboard visibility and vertical drags also toggle it.
 * Back presses step through that history before dismissing, and any dismissal clears a stored
 * first-guidance flag.
 */
package com.evdelix.plugin_core.user_center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_core.common.analysis.UmengProxyImpl;
import com.evdelix.plugin_core.utils.LogUtil;
import com.evdelix.plugin_core.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterDialog extends AlertDialog implements View.OnClickListener,View.OnTouchListener ,SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    private final String USER_CENTER_URL = "https://m.sdkhost.example/sdk/ucenter";

    private String userId;
    private String userAccount;
    private String accessToken;
    private String appId;
    private ImageView iv_back;
    private UserCenterWebView uc_webview;
    private LinearLayout ll_evdelix_usercenter_root;
    private final Activity context;
    private TextView tv_title;
    private View root_view;
    private ProgressBar webview_pb;
    private ImageView darkhorse_img_native_close;
    private TextView tv_loading ;
    private TextView tv_load_error;
    /**
     * Set by setUnionUserInfo before show(); initView passes it to the web view.
     */
    private UnionUserInfo unionUserInfo;
    /**
     * Preference key that is written as false whenever the dialog is dismissed.
     */
    private final String NEED_USERCENTER_FIRST_GUIDANCE_KEY = "usercenter_first_guidance";
    private final String VIEW_SDK_MENU = "view_sdk_menu";

    public UserCenterDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public UserCenterDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is applied only on KitKat and later. onCreate runs inside the first
        // show(), before that method sets the content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 对话框铺满整个窗口
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Fills the token and account fields from the inner callback's JSON; no JSON or a parse error
     * leaves them unchanged.
     */
    private void initUnionUserInfo(){
        // UserCenterCallback returns null here when the loader or inner class is unavailable, as
        // well as when there is no info.
        String unionUserInfoJson = UserCenterCallback.getUnionUserInfo();
        if (unionUserInfoJson == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(unionUserInfoJson);
            // optString yields an empty string for an absent key, so a successful parse overwrites
            // all four fields.
            accessToken = jsonObject.optString("accessToken");
            appId = jsonObject.optString("appId");
            userAccount = jsonObject.optString("userAccount");
            userId = jsonObject.optString("userId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // This must run after show() has inflated root_view; every view is resolved by resource
        // name in the host package.
        ll_evdelix_usercenter_root = root_view.findViewById(context.getResources().getIdentifier("ll_evdelix_usercenter_root","id" ,context.getPackageName()));
        uc_webview = root_view.findViewById(context.getResources().getIdentifier("uc_webview","id" ,context.getPackageName()));
        // The user info is given to the web view before the page load starts.
        uc_webview.setUserInfo(unionUserInfo);
        uc_webview.loadUrl(USER_CENTER_URL);

        webview_pb = root_view.findViewById(context.getResources().getIdentifier("wb_progressbar","id" ,context.getPackageName()));
        tv_loading = root_view.findViewById(context.getResources().getIdentifier("tv_loading","id" ,context.getPackageName()));
        tv_load_error = root_view.findViewById(context.getResources().getIdentifier("tv_load_error","id" ,context.getPackageName()));
        tv_title = root_view.findViewById(context.getResources().getIdentifier("tv_title","id" ,context.getPackageName()));

        iv_back = root_view.findViewById(context.getResources().getIdentifier("iv_back","id" ,context.getPackageName()));
        darkhorse_img_native_close = root_view.findViewById(context.getResources().getIdentifier("darkhorse_img_native_close","id" ,context.getPackageName()));

    }

    private void initListener(){
        // initListener runs after initView because every listener here uses the views that
        // initView found.
        uc_webview.setProgressCallback(new IWebViewProgressCallback() {
            @Override
            public void onProgressFinish() {
                // The first finish hides the bar and the loading text; later calls skip this block
                // while the bar stays hidden.
                if (webview_pb.getVisibility() == View.VISIBLE) {
                    tv_loading.setVisibility(View.GONE);
                    webview_pb.setVisibility(View.GONE);
                    webview_pb.setProgress(100);
                }
            }

            @Override
            public void onPageFinished(String title) {
                tv_title.setText(title);
                if (uc_webview != null && uc_webview.canGoBack()) {
                    iv_back.setVisibility(View.VISIBLE);
                } else {
                    iv_back.setVisibility(View.GONE);
                }
            }
        });
        uc_webview.setTextView(tv_load_error);

        iv_back.setOnClickListener(this);
        darkhorse_img_native_close.setOnClickListener(this);
        // The root layout also gets this listener, but onClick has no branch for it, so a click
        // there has no effect.
        ll_evdelix_usercenter_root.setOnClickListener(this);
        SoftKeyBoardListener.setListener(context,this);

        uc_webview.setOnTouchListener(this);

    }

    @Override
    public void onClick(View view) {

        // Views are matched by id. Back only moves through web history, so with no history the
        // arrow does nothing.
        if (view.getId() == iv_back.getId()) {
            if (uc_webview != null && uc_webview.canGoBack()) {
                uc_webview.goBack();
            }
        } else if (view.getId() == darkhorse_img_native_close.getId()) {
            dismiss();

        }

    }

    public void setContentViewVisible(int visibility){
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("返回");
        // Back steps through web history first and closes the dialog only when no history is left.
        if (uc_webview != null && uc_webview.canGoBack()) {
            uc_webview.goBack();
        } else {
            dismiss();
        }
    }


    /**
     * The JSON is re-read on every call rather than taken from the accessToken field that
     * initUnionUserInfo fills.
     */
    public String getAccess_token() {
        LogUtil.i("UserCenterJsInterface JS 调起 getAccess_token");
        String unionUserInfoJson = UserCenterCallback.getUnionUserInfo();
        // Returns an empty string when there is no JSON or it cannot be parsed.
        String accessToken = "";
        if (unionUserInfoJson == null) {
            return accessToken;
        }
        try {
            accessToken = new JSONObject(unionUserInfoJson).optString("accessToken");
            LogUtil.i("getAccess_token done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accessToken;
    }

    @Override
    public void keyBoardShow(int height) {
        // The arrow is hidden whenever the keyboard opens, whatever the history.
        iv_back.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {
        // As after a page load, the arrow comes back only when the web view has history.
        iv_back.setVisibility(uc_webview.canGoBack() ? View.VISIBLE : View.GONE);
    }



    @Override
    public void show() {
        super.show();
        // The flag is cleared after super.show() so the page's input fields can bring up the soft
        // keyboard. Pan mode keeps the focused field visible above the keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated anew on every show(), so showing again replaces all views and
        // listeners and reloads the page.
        root_view = inflater.inflate(context.getResources().getIdentifier("activity_usercenter", "layout", context.getPackageName()), null);
        setContentView(root_view);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every dismissal stores false under the first-guidance key, whether it comes from
                // the close button, a back press or LogoutDialog.
                PreferenceUtil.putBoolean(context, NEED_USERCENTER_FIRST_GUIDANCE_KEY, false);
            }
        });
        AndroidBug5497Workaround.assistActivity(context);
        initView();
        initListener();
        initUnionUserInfo();
        // Reports the view_sdk_menu event once per show().
        UmengProxyImpl.newInstance().onEvent(context,VIEW_SDK_MENU,null);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first show() the web view is null and the result is dropped.
        if(uc_webview!=null){
            uc_webview.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void setUnionUserInfo(UnionUserInfo unionUserInfo) {
        this.unionUserInfo = unionUserInfo;
    }

    private int oldY;
    private int newY ;
    private int oldX;
    private int newX ;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Drags are tracked only when the web view has history; otherwise the arrow is left as it
        // is.
        if (uc_webview != null && uc_webview.canGoBack() ) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    oldY = (int) motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a press at y=500 then a move to 480 gives -20 and hides the arrow.
                    // A move to 520 gives 20 and shows it, and equal values also show it.
                    newY = (int) motionEvent.getY();
                    LogUtil.e("oldY = " + oldY + " newY = " + newY);
                    // 向上滑动时隐藏返回按钮
                    if (newY - oldY < 0) {
                        iv_back.setVisibility(View.GONE);
                    } else  {
                        iv_back.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        // Returning false lets the web view still receive every touch, so the page scrolls
        // normally.
        return false;
    }
}
