/*
 * Routes host analytics callbacks to one ad-attribution partner chosen by the ANALYSIS_SDK_TYPE
 * config value. "gdt" selects GdtHostPartners, "baidu" selects BaiduHostPartners, and any other
 * value or none selects neither. init must run first because it sets mAnalysisType; before that,
 * both checks return false and no call reaches a partner. Partners are created lazily on first use
 * and cached. init also initialises Umeng regardless of the type. Exceptions from partners are
 * caught and printed.
 */
package com.evdelix.plugin_core.common.analysis;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_common_classes.protocol.IHostAnalysisProtocol;
import com.evdelix.plugin_core.utils.XmlUtils;

public class HostAnalysisProxyImpl implements IHostAnalysisProtocol {

    /**
     * Shared instance returned by newInstance, created on the first call.
     */
    private static HostAnalysisProxyImpl mInstance;
    private static final String ANALYSIS_SDK_TYPE = "ANALYSIS_SDK_TYPE";

    private static final String GDT = "gdt";
    private static final String BAIDU = "baidu";


    public enum AnalysisType {
        GDT, BAIDU;
    }

    private IHostAnalysisPartners mGdtPartners;

    private IHostAnalysisPartners mBaiduPartners;

    private String mAnalysisType;

    public static synchronized HostAnalysisProxyImpl newInstance() {
        if (mInstance == null) {
            mInstance = new HostAnalysisProxyImpl();
        }
        return mInstance;
    }


    @Override
    public void init(Context context) {
        // Re-read on every init, so a later init can switch the partner, while an already created
        // partner object stays cached.
        mAnalysisType = XmlUtils.getXmlTagWithKey(context, ANALYSIS_SDK_TYPE);

        try {

            if (useGdtSdk()) {

                getGdtPartners().init(context);
            }

            if (useBaiduSdk()) {
                getBaiduPartners().init(context);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so Umeng is initialised even when a partner's init threw.
        UmengProxyImpl.newInstance().init(context);
    }

    @Override
    public void active(Context context, boolean... params) {
        try {
            // Only GDT receives active, and it passes along the flags that GdtHostPartners
            // compares with its switch.
            if (useGdtSdk()) {

                getGdtPartners().active(context, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register(String... params) {
        try {

            if (useGdtSdk()) {

                // GDT's register is called without the params, which GdtHostPartners ignores.
                getGdtPartners().register();
            }

            if (useBaiduSdk()) {

                getBaiduPartners().register(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String... args) {

    }

    @Override
    public void onPause(Activity activity) {
        try {
            // Only GDT receives onPause, and its implementation is empty.
            if (useGdtSdk()) {

                getGdtPartners().onPause(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        try {


            if (useGdtSdk()) {

                getGdtPartners().onResume(activity);
            }


            if (useBaiduSdk()) {
                getBaiduPartners().onResume(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payComplete(PayInfo payInfo, UnionUserInfo unionUserInfo) {
        try {

            // mAnalysisType holds one value, so at most one partner branch runs per call.
            if (useGdtSdk()) {

                getGdtPartners().payComplete(payInfo, unionUserInfo);
            }


            if (useBaiduSdk()) {

                getBaiduPartners().payComplete(payInfo, unionUserInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean useGdtSdk() {

        // The constant is the receiver, so a null mAnalysisType gives false rather than
        // NullPointerException. The comparison is case-sensitive, so "GDT" does not match.
        return GDT.equals(mAnalysisType);
    }


    public boolean useBaiduSdk() {
        return BAIDU.equals(mAnalysisType);
    }


    public static IHostAnalysisPartners productPartners(AnalysisType type) {
        // Returns null only for a null type, since each of the two enum constants maps to a
        // partner class.
        return type == AnalysisType.GDT ? new GdtHostPartners() : type == AnalysisType.BAIDU ? new BaiduHostPartners() : null;
    }

    public IHostAnalysisPartners getGdtPartners() {
        // The lazy creation is not synchronized; concurrent first calls could each build a
        // partner.
        if (mGdtPartners == null) {
            mGdtPartners = productPartners(AnalysisType.GDT);
        }
        return mGdtPartners;
    }

    private IHostAnalysisPartners getBaiduPartners() {

        if (mBaiduPartners == null) {
            mBaiduPartners = productPartners(AnalysisType.BAIDU);
        }
        return mBaiduPartners;
    }


}
