/*
 * Account tests that run through the app's own screens against the server started by AppTestCase.
 * They open the me screen from the home menu and log in through its header dialog, then cover
 * logging out, deleting the account, feedback, the policy and about pages, sharing, buying VIP and
 * feature rights in CacheUtils. They rely on accounts and config the server holds: demo with
 * 123456, guest with 654321, and a download URL under app_download_url.
 */
package com.solrolio.zhuocaizheng.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sskjjditu.R;
import com.sskjjditu.wxapi.WXPayEntryActivity;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.common.vo.LoginVO;
import com.solrolio.net.net.constants.FeatureEnum;
import com.solrolio.net.net.util.GsonUtil;
import com.solrolio.zhuocaizheng.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Launches home and follows the settings icon to WoActivity, so each test starts from the real
     * navigation path.
     */
    private WoActivity openMe() {
        HomeActivity home = launch();
        click(home.findViewById(R.id.ivMenuSetting));
        return next(home, WoActivity.class);
    }

    /** Fills the login dialog and sends it: the dialog stays open until the server accepts. */
    private static AlertDialog logIn(String userName, String password) {
        // Uses the most recent dialog, so the login dialog must be the last one shown; its fields
        // are found by their hint text.
        AlertDialog login = dialog();
        ((EditText) find(login.getWindow().getDecorView(), "用户名")).setText(userName);
        ((EditText) find(login.getWindow().getDecorView(), "密码")).setText(password);
        confirm(login);
        return login;
    }

    /** The me screen, logged in through its header. */
    private WoActivity openMeLoggedIn(String userName, String password) throws InterruptedException {
        WoActivity me = openMe();
        click(me.findViewById(R.id.llHeadContainer));
        logIn(userName, password);
        // Waits on CacheUtils.isLogin because the server's answer arrives on another thread.
        waitFor(CacheUtils::isLogin);
        return me;
    }

    private static int vipIcon(WoActivity me) {
        // Compares the resource id the drawable was created from, since the drawable carries no id
        // of its own.
        return shadowOf(((ImageView) me.findViewById(R.id.ivVipState)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void logInShowsTheAccountAndLogOutAsksFirst() throws Exception {
        WoActivity me = openMe();
        assertEquals(View.GONE, me.findViewById(R.id.llAccount).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ivBuyVip).getVisibility());
        click(me.findViewById(R.id.llHeadContainer));
        AlertDialog login = logIn("demo", "");
        // An empty password is refused before any request, so the toast is checked without
        // waiting.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        logIn("demo", "wrong");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        logIn("demo", "123456");
        waitFor(() -> !login.isShowing());
        assertEquals("demo", text(me, R.id.tvUserName));
        assertEquals(View.VISIBLE, me.findViewById(R.id.llAccount).getVisibility());
        // its feature has expired
        assertEquals(R.mipmap.ic_vip_nomarl, vipIcon(me));

        // The logout checks follow the confirm with no waitFor, so logging out finishes within the
        // click's own looper pass.
        click(me.findViewById(R.id.llSetting6));
        assertEquals("是否退出登录状态？", shadowOf(dialog()).getMessage());
        confirm(dialog());
        assertFalse(CacheUtils.isLogin());
        assertEquals("", text(me, R.id.tvUserName));
        assertEquals(View.GONE, me.findViewById(R.id.llAccount).getVisibility());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() throws Exception {
        WoActivity me = openMeLoggedIn("guest", "654321");
        // After confirmation the deletion runs on the network thread, and the toast marks its end.
        click(me.findViewById(R.id.llSetting7));
        confirm(dialog());
        waitFor(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.isLogin());
        assertEquals("", text(me, R.id.tvUserName));

        // Logging in again with the same details must fail, which shows the account is gone on the
        // server and not only in the local cache.
        click(me.findViewById(R.id.llHeadContainer));
        logIn("guest", "654321");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        WoActivity me = openMe();
        // An empty submit is refused locally without waiting; the filled one goes to the server,
        // and the screen finishes when it is accepted.
        click(me.findViewById(R.id.llSetting1));
        FanKuiActivity feedback = next(me, FanKuiActivity.class);
        click(feedback.findViewById(R.id.btSubmit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("地图很清楚");
        click(feedback.findViewById(R.id.btSubmit));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policiesAndAboutShowTheAppsTexts() {
        WoActivity me = openMe();
        click(me.findViewById(R.id.llSetting2));
        PolicyActivity agreement = next(me, PolicyActivity.class);
        assertEquals("用户协议", text(agreement, R.id.tvTitle));
        assertEquals(app.getString(R.string.user_agreement), text(agreement, R.id.tvContent));
        // The same me screen starts both pages in turn, and next consumes one started intent each
        // time.
        click(me.findViewById(R.id.llSetting3));
        PolicyActivity privacy = next(me, PolicyActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.tvTitle));
        assertEquals(app.getString(R.string.privacy_policy), text(privacy, R.id.tvContent));

        click(me.findViewById(R.id.llSetting5));
        GuanYuActivity about = next(me, GuanYuActivity.class);
        assertEquals("卫星地图", text(about, R.id.tvAppName));
        assertEquals("版本号：1.0", text(about, R.id.tvVersion));
    }

    private static String qrCode(ShareActivity share) throws Exception {
        // Reads the QR image back into ARGB pixels and decodes it with ZXing, so the test checks
        // the encoded content and not just that an image exists.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private String sharedText(ShareActivity share) {
        click(share.findViewById(R.id.btShare));
        // The share button starts a chooser, and the shared text is inside the ACTION_SEND intent
        // it wraps.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareUsesTheConfiguredDownloadUrlOrElseTheAppName() throws Exception {
        String url = "https://example.com/download/satellite-map.apk";
        // Waits for the config fetched at app start to be cached before any screen is opened.
        waitFor(() -> url.equals(CacheUtils.getConfig("app_download_url", "")));
        WoActivity me = openMe();
        click(me.findViewById(R.id.llSetting4));
        ShareActivity share = next(me, ShareActivity.class);
        assertEquals(url, qrCode(share));
        assertTrue(sharedText(share).contains(url));

        // Emptying the cached config removes the URL, so the QR carries the app name and the
        // shared text has no link.
        CacheUtils.getLoginData().setConfig(new HashMap<>());
        click(me.findViewById(R.id.llSetting4));
        ShareActivity withoutUrl = next(me, ShareActivity.class);
        assertEquals("卫星地图", qrCode(withoutUrl));
        assertFalse(sharedText(withoutUrl).contains("http"));
    }

    @Test
    public void buyingVipListsTheProductsAndPayingStaysUnpaid() throws Exception {
        WoActivity me = openMeLoggedIn("demo", "123456");
        click(me.findViewById(R.id.ivBuyVip));
        BuyActivity buy = next(me, BuyActivity.class);
        RecyclerView products = buy.findViewById(R.id.recyclerView);
        // Products load from the server, and exactly three rows are expected: one month, one
        // priced 48.0, and the VR feature.
        waitFor(() -> products.getChildCount() == 3);
        assertNotNull(find(products.getChildAt(0), "1个月"));
        assertNotNull(find(products.getChildAt(1), "48.0"));
        assertNotNull(find(products.getChildAt(2), "VR全景不限次数"));
        // Selecting a row marks its wrapper as selected and clears the first row's selection.
        click(products.getChildAt(1));
        assertTrue(products.getChildAt(1).findViewById(R.id.ll_product_wrapper).isSelected());
        assertFalse(products.getChildAt(0).findViewById(R.id.ll_product_wrapper).isSelected());

        click(buy.findViewById(R.id.btPay));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // Built from the started intent, the pay screen finishes at once and the toast reports an
        // unfinished payment, so MAP_VR stays unusable.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get().isFinishing());
        assertEquals("支付未完成，未开通VIP", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void onlyAnUnexpiredFeatureOfTheLoggedInAccountCanBeUsed() {
        // Login data is built directly, without the server: no features, a feature that expired a
        // second ago, then one valid for another minute. Only the last one grants MAP_VR.
        long now = System.currentTimeMillis();
        assertFalse(CacheUtils.isLogin());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        CacheUtils.setLoginData(GsonUtil.fromJson("{token:'t',features:[]}", LoginVO.class));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        CacheUtils.setLoginData(GsonUtil.fromJson("{token:'t',features:[{feature:'MAP_VR',expireTime:" + (now - 1000) + "}]}", LoginVO.class));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        CacheUtils.setLoginData(GsonUtil.fromJson("{token:'t',features:[{feature:'MAP_VR',expireTime:" + (now + 60000) + "}]}", LoginVO.class));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        WoActivity me = openMe();
        // The me screen opened after that shows the VIP icon for the valid feature.
        assertEquals(R.mipmap.ic_vip_vip, vipIcon(me));

        // Logging out drops the features, so the right is gone and payment is needed again.
        CacheUtils.exitLogin();
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertTrue(CacheUtils.isNeedPay());
    }
}
