package com.solrolio.net.net;

import android.content.Context;
import android.text.TextUtils;

import com.solrolio.net.net.common.CommonApiService;
import com.solrolio.net.net.common.vo.LoginVO;
import com.solrolio.net.net.constants.FeatureEnum;
import com.solrolio.net.net.util.GsonUtil;
import com.solrolio.net.net.util.SharePreferenceUtils;

import java.util.Map;

/**
 * The login data and the app's config, as the server sent them, kept across restarts.
 */
public class CacheUtils {
    private static final String LOGIN_DATA = "login_data";
    private static volatile LoginVO loginData = new LoginVO();

    /**
     * Loads the stored login data and asks the server for the app's config.
     */
    public static void init(Context context) {
        LoginVO stored = GsonUtil.fromJson((String) SharePreferenceUtils.get(LOGIN_DATA, ""), LoginVO.class);
        loginData = stored == null ? new LoginVO() : stored;
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Map<String, String>> response = HttpUtils.getInstance().getService(CommonApiService.class).getAppConfig();
            if (response.success() && response.getData() != null) {
                loginData.setConfig(response.getData());
                save();
            }
        });
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(loginData.getToken());
    }

    /**
     * Never null: logged out, it holds the config alone.
     */
    public static LoginVO getLoginData() {
        return loginData;
    }

    /**
     * Keeps the config and stores the new login data.
     */
    public static void setLoginData(LoginVO data) {
        data.setConfig(loginData.getConfig());
        loginData = data;
        save();
    }

    private static void save() {
        SharePreferenceUtils.put(LOGIN_DATA, GsonUtil.toJson(loginData));
    }

    public static void exitLogin() {
        setLoginData(new LoginVO());
    }

    public static String getConfig(String key, String defaultValue) {
        return loginData.getConfig(key, defaultValue);
    }

    /**
     * Pay is needed unless the server's config says otherwise.
     */
    public static boolean isNeedPay() {
        return !"false".equals(getConfig("is_need_pay", "true"));
    }

    public static boolean isNeedLocPermission() {
        return "true".equals(getConfig("need_loc_permission", "false"));
    }

    /**
     * Only a logged-in account whose server data lists the feature unexpired can use it.
     */
    public static boolean canUse(FeatureEnum feature) {
        if (!isLogin() || loginData.getFeatures() == null) {
            return false;
        }
        for (LoginVO.UserFeature userFeature : loginData.getFeatures()) {
            if (userFeature.getFeature() == feature && userFeature.getExpireTime() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }
}
