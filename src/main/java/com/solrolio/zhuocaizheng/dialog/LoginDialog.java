/*
 * A login form built in code: two EditText fields inside a vertical LinearLayout, with Login and
 * Cancel buttons. The constructor assembles the form, and onCreate takes over the Login button
 * once the button exists. login validates the input, calls the server on the network executor,
 * then returns to the main thread to show the result. Only a successful response stores the login
 * data, closes the dialog and runs the optional success callback.
 */
package com.solrolio.zhuocaizheng.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrolio.net.net.AppExecutors;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.HttpUtils;
import com.solrolio.net.net.common.CommonApiService;
import com.solrolio.net.net.common.vo.LoginVO;

/**
 * User name and password, checked by the server; the login data is kept in CacheUtils.
 */
public class LoginDialog extends AlertDialog {
    private final EditText etUserName;
    private final EditText etPassword;
    private Runnable onLoginSuccess;

    public LoginDialog(Context context) {
        super(context);
        etUserName = new EditText(context);
        etUserName.setHint("用户名");
        etPassword = new EditText(context);
        etPassword.setHint("密码");
        // TYPE_TEXT_VARIATION_PASSWORD only takes effect together with TYPE_CLASS_TEXT, so both
        // flags are set.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(etUserName);
        content.addView(etPassword);
        setTitle("登录");
        setView(content);
        // These empty listeners make AlertDialog create both buttons; the Login listener is
        // replaced in onCreate, while Cancel keeps the default dismiss.
        setButton(BUTTON_POSITIVE, "登录", (dialog, which) -> {
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
        });
    }

    public void setOnLoginSuccess(Runnable onLoginSuccess) {
        this.onLoginSuccess = onLoginSuccess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dialog stays open until the login succeeds
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the user name is trimmed; the password is sent exactly as typed, so a password of
        // spaces alone passes the empty check.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs off the main thread; the result is posted back because Toast and
        // dismiss must run on the UI thread.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class).login(userName, password);
            AppExecutors.runMainThread(() -> {
                // On failure, the server's message is shown and the dialog stays open, so the user
                // can correct the input and retry.
                if (!response.success()) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The login data is cached before the callback runs, so the callback can read it
                // from CacheUtils.
                CacheUtils.setLoginData(response.getData());
                Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                dismiss();
                if (onLoginSuccess != null) {
                    onLoginSuccess.run();
                }
            });
        });
    }
}
