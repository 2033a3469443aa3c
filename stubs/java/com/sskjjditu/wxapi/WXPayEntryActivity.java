/* Stand-in for the WeChat pay entry (the billing SDK is not served): nothing through it is ever paid; it
   tells the user and returns unpaid. */
package com.sskjjditu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "支付未完成，未开通VIP", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
