/*
 * Implements the SDK protocol for payments, the user center and analytics. startAlipay and
 * startMiniProgram store the caller's UnionCallBack, then start an asynchronous payment whose
 * result handler later reads that field and reports success or failure. showUsercenter opens a
 * UserCenterDialog and registers it with UserCenterDialogManger. The analytics methods pass init
 * parameters, activity pause and resume, register, login and purchase data to TeaAgent and
 * EventUtils.
 */
package com.evdelix.plugin_core.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.pay.PayResult;
import com.evdelix.plugin_common_classes.protocol.IHostAnalysisProtocol;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.plugin_common_classes.protocol.IUmengProtocol;
import com.evdelix.plugin_core.common.analysis.HostAnalysisProxyImpl;
import com.evdelix.plugin_core.common.analysis.PgyFeebackManager;
import com.evdelix.plugin_core.common.analysis.UmengProxyImpl;
import com.evdelix.plugin_core.user_center.UserCenterDialog;
import com.evdelix.plugin_core.user_center.UserCenterDialogManger;
import com.evdelix.plugin_core.utils.LogUtil;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONObject;

public class ProxyImpl implements ISdkProtocol {

    private Context mContext;
    /**
     * Holds the callback of the most recent startAlipay or startMiniProgram call, and both
     * asynchronous result paths read it. If a second payment starts before the first reports, both
     * results go to the newer callback.
     */
    private UnionCallBack mUnionCallBack;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs ProxyImpl. The Alipay result posted from the pay thread is handled there, and the
     * callback runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay, which PayResult parses to
                    // get the status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    LogUtil.d("alipay payResult: " + payResult);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.d("alipay success");
                        mUnionCallBack.onSuccess(null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        LogUtil.d("alipay in process");
                        mUnionCallBack.onFailure(null);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogUtil.d("cancel");
                        mUnionCallBack.onFailure(null);
                    } else {
                        // 其他值就可以判断为支付失败
                        LogUtil.d("alipay fail");
                        mUnionCallBack.onFailure(null);
                    }
                    break;
                }
                // This case only logs; invokeAlipay posts SDK_PAY_FLAG and nothing else.
                case SDK_CHECK_FLAG: {
                    LogUtil.d("alipay, check result");
                    break;
                }
                default:
                    LogUtil.d("alipay fail.");
                    break;
            }
        }
    };

    @Override
    public void startAlipay(final Activity context, String payInfo, UnionCallBack payCallback) {
        // The callback is stored before the pay thread starts, because the handler reads it when
        // the result arrives.
        mUnionCallBack = payCallback;
        LogUtil.e(this.getClass().getSimpleName() + " startAlipay, payInfo: " + payInfo);
        invokeAlipay(context, payInfo);

    }

    @Override
    public void startMiniProgram(Activity context,String payInfo, UnionCallBack payCallback) {
        // The Ipaynow result reaches mUnionCallBack; the install and empty-order prompts are toasts.
        mUnionCallBack = payCallback;
        invokeMiniProgramPay(context, payInfo);
    }

    @Override
    public void showUsercenter(Activity context, UnionUserInfo userInfo, String deviceInfo, String gameInfo) {
        // The dialog style is looked up by name in the host package. If it is absent,
        // getIdentifier gives 0 and the dialog falls back to its default theme.
        UserCenterDialog userCenterDialog = new UserCenterDialog(context, context.getResources().getIdentifier("inputDialog", "style", context.getPackageName()));
        // Registering through the manager dismisses any user-center dialog still open.
        // LogoutDialog later reaches this dialog through the manager.
        UserCenterDialogManger.setDialog(userCenterDialog);
        userCenterDialog.setUnionUserInfo(userInfo);
        userCenterDialog.show();
    }

    private void invokeMiniProgramPay(final Activity context, String payInfo) {
        // The plugin is initialised with the current activity on every payment.
        final IpaynowPlugin ipaynowPlugin = IpaynowPlugin.getInstance().init(context);
        LogUtil.d(payInfo);
        // A null or empty order string gets only a toast, and the stored callback is never called
        // in that case.
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                // The loading view and result receiver are set before pay is called; the receiver
                // handles the outcome of this payment.
                ipaynowPlugin.setMiniProgramEnv(0)
                        .setCustomLoading(ipaynowPlugin.getDefaultLoading())
                        .setCallResultReceiver(new ReceivePayResult() {
                            @Override
                            public void onIpaynowTransResult(ResponseParams responseParams) {
                                String respCode = responseParams.respCode;
                                String errorCode = responseParams.errorCode;

                                // Response 01 with error PE007 shows the install toast in addition
                                // to the failure callback below.
                                if (respCode.equals("01") && errorCode.equals("PE007")) {
                                    Toast.makeText(context, "请先安装微信", Toast.LENGTH_LONG).show();
                                }
                                // 00 is a completed payment; every other code reaches the caller
                                // as a failure.
                                if (respCode.equals("00")) {
                                    mUnionCallBack.onSuccess(null);
                                } else {
                                    mUnionCallBack.onFailure(null);
                                }
                                // The plugin is released after each result, and the next payment
                                // re-initialises it at the top of this method.
                                ipaynowPlugin.onActivityDestroy();
                            }
                        })
                        .pay(payInfo);
            } catch (Exception e) {
                // If setup or pay throws, only the toast is shown and the caller's callback is
                // never called.
                Toast.makeText(context, "请先安装微信", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }


    private void invokeAlipay(final Activity context, final String payInfo) {
        LogUtil.i(this.getClass().getSimpleName() + " invokeAlipay, payInfo: " + payInfo);
        LogUtil.e(this.getClass().getSimpleName() + " invokeAlipay, payInfo: " + payInfo);
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
        // result to payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void initAnalysis(Context context, JSONObject params) {
        // optString and optInt give an empty string and 0 for absent keys, so TeaAgent is still
        // initialised when params lack them.
        String appName = params.optString("appName");
        String unionChannel = params.optString("unionChannel");
        int aid = params.optInt("aid");

        LogUtil.d("ProxyImpl initAnalysis:" + appName + "," + unionChannel + "," + aid);
        TeaAgent.init(TeaConfigBuilder.create(context)
                .setAppName(appName)
                .setChannel(unionChannel)
                .setAid(aid)
                .createTeaConfig());
    }


    @Override
    public void activeAnalysis(Context context) {

    }


    @Override
    public void register(String... args) {
        LogUtil.d("ProxyImpl register:" + args);
        // args must hold at least one element, or this throws ArrayIndexOutOfBoundsException. The
        // first element is reported together with a success flag of true.
        EventUtils.setRegister(args[0], true);
    }


    @Override
    public void login(String... args) {
        LogUtil.d("ProxyImpl login:" + args);
        // As in register, args must be non-empty; only the first element is sent.
        EventUtils.setLogin(args[0], true);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.d("ProxyImpl onPause");
        // This pairs with onResume below; both only pass the activity to TeaAgent.
        TeaAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.d("ProxyImpl onResume:");
        TeaAgent.onResume(activity);
    }

    @Override
    public void payComplete(JSONObject params, PayInfo payInfo) {
        LogUtil.d("ProxyImpl payComplete");
        // payType is sent in both the first and fifth positions. The total charge is divided by
        // 100 before reporting, so 600 becomes 6.
        String payType = params.optString("payType");
        EventUtils.setPurchase(payType, payInfo.getProduct_name(),
                payInfo.getProduct_id(), payInfo.getProduct_amount(),
                payType, payInfo.getCurrency_code(), true, payInfo.getTotal_charge()/100);
    }


    @Override
    public IHostAnalysisProtocol getHostAnalysisProtocol() {
        return HostAnalysisProxyImpl.newInstance();
    }

    @Override
    public IUmengProtocol getUmengAnalysisProtocol() {
        return UmengProxyImpl.newInstance();
    }

    @Override
    public void pgyFeedbackReigster(Context context) {
        PgyFeebackManager.getInstance().register(context);
    }

}
