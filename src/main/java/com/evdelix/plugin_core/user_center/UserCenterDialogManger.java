/*
 * Keeps a single user-center dialog and dismisses the previous one when a new one is set;
 * getDialog returns null until the first set.
 */
package com.evdelix.plugin_core.user_center;

public class UserCenterDialogManger {
    private static UserCenterDialog dialog;

    public static UserCenterDialog getDialog(){
        return  dialog;
    }
    public static void setDialog(UserCenterDialog userCenterDialog){
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = userCenterDialog;
    }
}
