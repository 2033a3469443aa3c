/*
 * Asks the server, on the network executor, to delete the logged-in user, then on the main thread
 * dismisses itself and either shows the server's failure message or clears the local login, shows
 * a toast and runs the done callback.
 */
package com.solrolio.zhuocaizheng.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.solrolio.net.net.AppExecutors;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.HttpUtils;
import com.solrolio.net.net.common.CommonApiService;

/**
 * Deletes the logged-in account on the server while it shows, then logs out.
 */
public class LogoutDialog extends AlertDialog {
    private Runnable onLogoutDone;

    public LogoutDialog(Context context) {
        super(context);
        setMessage("正在注销账号...");
        // The user cannot back out of the dialog while the deletion is in flight.
        setCancelable(false);
    }

    public void setOnLogoutDone(Runnable onLogoutDone) {
        this.onLogoutDone = onLogoutDone;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent from onStart, so each time the dialog is shown it sends one deletion request.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = HttpUtils.getInstance().getService(CommonApiService.class).deleteUser();
            AppExecutors.runMainThread(() -> {
                dismiss();
                // On failure the login stays cached and the done callback is not run.
                if (!response.success()) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                CacheUtils.exitLogin();
                Toast.makeText(getContext(), "账号已注销", Toast.LENGTH_SHORT).show();
                if (onLogoutDone != null) {
                    onLogoutDone.run();
                }
            });
        });
    }
}
