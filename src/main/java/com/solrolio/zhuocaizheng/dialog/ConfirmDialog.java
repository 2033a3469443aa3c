/*
 * An AlertDialog with two buttons that forward clicks to a single optional callback. The
 * constructor installs default labels; setButtonText can relabel both buttons later. The callback
 * field is read only at click time, so it can be set before or after the labels.
 */
package com.solrolio.zhuocaizheng.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog extends AlertDialog {
    private DialogCallback callback;

    public ConfirmDialog(Context context) {
        super(context);
        setButtonText("确定", "取消");
    }

    /**
     * Replaces both buttons' labels and listeners at once; AlertDialog still dismisses the dialog
     * after either click.
     */
    public void setButtonText(String confirmText, String cancelText) {
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            if (callback != null) {
                callback.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {
        void onConfirm();

        /**
         * A default no-op, so callers only need to implement onConfirm.
         */
        default void onCancel() {
        }
    }
}
