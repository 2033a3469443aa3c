/*
 * Drives a profile and settings screen whose user name, VIP badge, account section and buy button
 * all follow the login and payment state read from CacheUtils. refreshLoginState is the single
 * place that maps that state onto the views. It runs on every onResume and again from each dialog
 * callback that can change the state: login success, logout confirmation and the end of account
 * deletion. onClick dispatches each registered view by id, either opening another activity or
 * chaining dialogs. A view reacts only if initListeners attached this activity as its click
 * listener.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sskjjditu.R;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.constants.FeatureEnum;
import com.solrolio.zhuocaizheng.dialog.ConfirmDialog;
import com.solrolio.zhuocaizheng.dialog.LoginDialog;
import com.solrolio.zhuocaizheng.dialog.LogoutDialog;
import com.solrolio.zhuocaizheng.databinding.ActivityWoBinding;

public class WoActivity extends BaseActivity<ActivityWoBinding> implements View.OnClickListener {

    /**
     * Reads CacheUtils on every call rather than keeping a copy, so it reflects whatever a dialog
     * or another activity changed; when logged out the name is blank and the account section is
     * removed.
     */
    private void refreshLoginState() {
        binding.tvUserName.setText(CacheUtils.isLogin() ? CacheUtils.getLoginData().getUserName() : "");
        // The VIP badge appears only when payment is required and the MAP_VR feature is usable;
        // when payment is off it always shows the normal icon.
        binding.ivVipState.setImageResource(CacheUtils.isNeedPay() && CacheUtils.canUse(FeatureEnum.MAP_VR) ? R.mipmap.ic_vip_vip : R.mipmap.ic_vip_nomarl);
        // Disabling the header once logged in stops a tap from reaching the login dialog; onClick
        // also checks the login state again for the same view.
        binding.llHeadContainer.setEnabled(!CacheUtils.isLogin());
        binding.llAccount.setVisibility(CacheUtils.isLogin() ? View.VISIBLE : View.GONE);
        binding.ivBuyVip.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSetting1:
                startActivity(new Intent(this, FanKuiActivity.class));
                break;
            case R.id.llSetting2:
                PolicyActivity.start(this, 2);
                break;
            case R.id.llSetting3:
                PolicyActivity.start(this, 1);
                break;
            case R.id.llSetting4:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.llSetting5:
                startActivity(new Intent(this, GuanYuActivity.class));
                break;
            // After a successful login started from here, BuyActivity is not opened; the callback
            // only refreshes the screen, so the user has to tap again.
            case R.id.ivBuyVip:
                if (CacheUtils.isLogin()) {
                    startActivity(new Intent(this, BuyActivity.class));
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    LoginDialog buyLoginDialog = new LoginDialog(this);
                    buyLoginDialog.setOnLoginSuccess(this::refreshLoginState);
                    buyLoginDialog.show();
                }
                break;
            case R.id.llSetting6:
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage("是否退出登录状态？");
                // Logout happens only on confirm; cancel leaves the state untouched.
                confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // exitLogin must run before refreshLoginState, or the refresh would still
                        // read the logged-in state.
                        CacheUtils.exitLogin();
                        refreshLoginState();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                break;
            case R.id.llSetting7:
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage("是否确定注销该账号？\n注销后将会清除该账号所有数据！");
                confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
                    // Declared inside the anonymous callback so the method reference in onConfirm
                    // can point at it; it only refreshes the outer activity.
                    private void onLogoutDone() {
                        refreshLoginState();
                    }

                    @Override
                    public void onConfirm() {
                        // WoActivity.this is needed because a plain this here is the callback
                        // object, not a Context.
                        LogoutDialog logoutDialog = new LogoutDialog(WoActivity.this);
                        // The refresh is tied to LogoutDialog's done callback and does not run
                        // straight after show, because show returns at once.
                        logoutDialog.setOnLogoutDone(this::onLogoutDone);
                        logoutDialog.show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                break;
            case R.id.llHeadContainer:
                if (!CacheUtils.isLogin()) {
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.setOnLoginSuccess(() -> {
                        refreshLoginState();
                    });
                    loginDialog.show();
                }
                break;
        }
    }

    /**
     * Coming back from BuyActivity or any other screen re-syncs the views here, so a purchase or
     * login made elsewhere shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLoginState();
    }

    /**
     * Every id handled in onClick is registered here; a case added to the switch without a
     * matching line here never receives clicks.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        binding.llSetting1.setOnClickListener(this);
        binding.llSetting2.setOnClickListener(this);
        binding.llSetting3.setOnClickListener(this);
        binding.llSetting4.setOnClickListener(this);
        binding.llSetting5.setOnClickListener(this);
        binding.llSetting6.setOnClickListener(this);

        binding.llSetting7.setOnClickListener(this);
        binding.ivBuyVip.setOnClickListener(this);

        binding.llHeadContainer.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_wo;
    }
}
