/*
 * Checks that the trimmed feedback is not empty, then sends it with addFeedback on the network
 * pool while the loading dialog shows. Back on the main thread it thanks the user and closes on
 * success, or shows the answer's message otherwise.
 */
package com.solrolio.zhuocaizheng.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sskjjditu.R;
import com.solrolio.net.net.AppExecutors;
import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.HttpUtils;
import com.solrolio.net.net.common.CommonApiService;
import com.solrolio.zhuocaizheng.databinding.ActivityOpinionBinding;

/**
 * Feedback, sent to the server.
 */
public class FanKuiActivity extends BaseActivity<ActivityOpinionBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_opinion;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initListeners() {
        binding.btSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed so that whitespace alone counts as empty.
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        AppExecutors.runNetworkIO(() -> {
            // content was read on the main thread before this background call.
            DataResponse<Object> response = HttpUtils.getInstance().getService(CommonApiService.class).addFeedback(content);
            AppExecutors.runMainThread(() -> {
                hideLoading();
                if (response.success()) {
                    Toast.makeText(this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // After a network failure this is the message HttpUtils puts into its fallback
                    // answer.
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
