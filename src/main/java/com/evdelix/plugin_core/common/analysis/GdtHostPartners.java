/*
 * Reports app events to the GDT action SDK. init keeps the context and reads a key and an
 * action-set id from the XML config. It also reads the GDT_SWITCH boolean from meta-data, then
 * calls GDTAction.init. active logs START_APP only when its first flag matches that switch.
 * register logs REGISTER, and payComplete logs PURCHASE with the amount, the product name and the
 * user id. The lifecycle and login hooks are empty.
 */
package com.evdelix.plugin_core.common.analysis;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_core.utils.LogUtil;
import com.evdelix.plugin_core.utils.XmlUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class GdtHostPartners implements IHostAnalysisPartners {


    /**
     * Holds false until init reads the meta-data, so before init, active logs only when params[0]
     * is false.
     */
    private boolean gdtSwitch = false;

    private static final String PAY_REPORT_FLAG = "pay_report_flag";

    private static final String GDT_SWITCH = "GDT_SWITCH";

    private static final String APP_SECRET_KEY = "APP_SECRET_KEY";

    private static final String USER_ACTION_SET_ID = "USER_ACTION_SET_ID";

    private static final String TAG = GdtHostPartners.class.getName();
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;

        String appSecretKey = XmlUtils.getXmlTagWithKey(context, APP_SECRET_KEY);

        String appUserActionId = XmlUtils.getXmlTagWithKey(context, USER_ACTION_SET_ID);

        gdtSwitch = XmlUtils.getBooleanMetaData(context, GDT_SWITCH);
        GDTAction.init(context, appUserActionId, appSecretKey);
        LogUtil.d(TAG + " init ,gdtSwitch = " + gdtSwitch);
        LogUtil.d(TAG + " gdt Proxy init");
    }


    @Override
    public void active(Context context,boolean... params) {
        // 仅当params[0]与GDT开关取值一致时才上报
        if ((params[0] && gdtSwitch) || (!params[0] && !gdtSwitch)) {
            GDTAction.logAction("START_APP");
            LogUtil.d(TAG + " gdt Proxy active");
        }

    }

    @Override
    public void register(String... params) {
        LogUtil.d(TAG + " gdt Proxy register");
        GDTAction.logAction("REGISTER");
    }

    @Override
    public void login(String... args) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void payComplete(PayInfo payInfo, UnionUserInfo unionUserInfo) {

        // A null payInfo skips reporting entirely. A null unionUserInfo only leaves out
        // outer_action_id.
        if (payInfo != null) {
            try {
                JSONObject actionParam = new JSONObject();

                actionParam.put("value", payInfo.getTotal_charge());

                actionParam.put("name", payInfo.getProduct_name());

                if (unionUserInfo != null) {
                    actionParam.put("outer_action_id", unionUserInfo.getUnion_user_id());
                }

                GDTAction.logAction("PURCHASE", actionParam);

                LogUtil.d("gdt proxy payComplete");
            } catch (Exception e) {
                // Catches Exception, so both JSON errors and SDK errors during the purchase report
                // are printed and swallowed.
                e.printStackTrace();
            }
        }
    }

}
