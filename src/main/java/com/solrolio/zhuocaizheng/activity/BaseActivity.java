/*
 * Also offers the shared dialogs: a confirm dialog, the VIP purchase dialogs that go through login
 * when needed, and one reused loading dialog. onDestroy dismisses the loading dialog and disposes
 * the RxJava subscriptions added through getDisposables, so subclasses need not clear them.
 */
package com.solrolio.zhuocaizheng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sskjjditu.R;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.zhuocaizheng.dialog.ConfirmDialog;
import com.solrolio.zhuocaizheng.dialog.LoginDialog;
import com.solrolio.zhuocaizheng.utils.StatusBarHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds the screen's layout, then runs initView and initListeners. A screen with a title bar goes back from
 * its ivBack and shows its title in tvTitle.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected B binding;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarImmersive()) {
            StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        }
        // binding is null before this line, so subclasses may use it only from initView onward,
        // not in field initializers.
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        // This lookup runs after setContentView so it searches the bound layout. A screen whose
        // hasTitleBar is false, or whose layout has no ivBack, gets no back handler.
        View back = findViewById(R.id.ivBack);
        if (hasTitleBar() && back != null) {
            back.setOnClickListener(v -> finish());
        }
        initView();
        initListeners();
    }

    /**
     * Receives the same bundle as onCreate, which is null on a first start.
     */
    protected abstract int getLayoutId(Bundle savedInstanceState);

    public void initView() {
    }

    public void initListeners() {
    }

    public boolean hasTitleBar() {
        return false;
    }

    /**
     * The layout reaches under a transparent status bar.
     */
    public boolean isStatusBarImmersive() {
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The view is looked up on each call, so setTitle works on any layout; without tvTitle
        // only the window title changes.
        TextView titleView = findViewById(R.id.tvTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void showConfirmDialog(String title, String message, String confirmText, String cancelText, ConfirmDialog.DialogCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButtonText(confirmText, cancelText);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * A feature that needs VIP: the dialog leads to buying it.
     */
    public void showPayDialog(boolean cancelable) {
        showBuyDialog("该功能需要开通VIP后使用，是否开通？", cancelable);
    }

    /**
     * A VIP scenic spot: the dialog leads to buying VIP.
     */
    public void showVipDialog() {
        showBuyDialog("该景点为VIP景点，开通VIP后即可观看，是否开通？", true);
    }

    /**
     * Both VIP dialogs share this, differing only in message and cancelable. The confirm button
     * leads to openBuy.
     */
    private void showBuyDialog(String message, boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("开通VIP");
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setButtonText("去开通", "取消");
        dialog.setCallback(this::openBuy);
        dialog.show();
    }

    /**
     * Buying needs an account: logged out, the login dialog comes first.
     */
    private void openBuy() {
        if (CacheUtils.isLogin()) {
            startActivity(new Intent(this, BuyActivity.class));
        } else {
            LoginDialog loginDialog = new LoginDialog(this);
            // After a successful login the purchase screen opens without another tap.
            loginDialog.setOnLoginSuccess(() -> startActivity(new Intent(this, BuyActivity.class)));
            loginDialog.show();
        }
    }

    public void showLoading() {
        // The dialog is created once and reused, so repeated showLoading calls share it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog from staying attached to a destroyed window. Disposing
        // stops subscriptions from calling back into this screen.
        hideLoading();
        disposables.dispose();
        super.onDestroy();
    }
}
