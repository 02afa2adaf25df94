/*
 * Confirmation dialog for leaving the user center. Confirm reports an analytics event, calls
 * logout in the inner implementation through UserCenterCallback, and closes both this dialog and
 * the registered user-center dialog. Cancel reports its own event and closes only this dialog. The
 * layout and both buttons are found by resource name in the host package.
 */
package com.evdelix.plugin_core.user_center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdelix.plugin_core.common.analysis.UmengProxyImpl;

public class LogoutDialog extends AlertDialog {


    private final View view;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private Activity mActivity;
    public final String VIEW_LOGOUT = "view_logout";
    public final String CLICK_LOGOUT_CANCEL = "click_logout_cancel";
    public final String CLICK_LOGOUT_CONFIRM = "click_logout_confirm";

    public LogoutDialog (Context context){
        super(context);
        // The context must be an Activity; any other Context fails this cast.
        mActivity  = (Activity)context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // 这里的view就是提示框的布局
        view = inflater.inflate(context.getResources().
                getIdentifier("evdelix_uc_dialog_logout", "layout", context.getPackageName()), null);
        //初始化控件
        tv_confirm = view.findViewById(context.getResources().getIdentifier("tv_comfir","id" ,context.getPackageName()));
        tv_cancel= view.findViewById(context.getResources().getIdentifier("tv_cancel","id" ,context.getPackageName()));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Taps outside the dialog do not close it, so the user must pick a button or press back.
        setCanceledOnTouchOutside(false);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengProxyImpl.newInstance().onEvent(mActivity,CLICK_LOGOUT_CONFIRM,null);
                UserCenterCallback.logout(mActivity,"注销成功");
                dismiss();
                // This needs a user-center dialog registered through UserCenterDialogManger; with
                // none registered, getDialog returns null and this call throws.
                UserCenterDialogManger.getDialog().dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengProxyImpl.newInstance().onEvent(mActivity,CLICK_LOGOUT_CANCEL,null);
                dismiss();
                // Makes the host activity's window visible again after the user declines.
                mActivity.setVisible(true);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
