/*
 * Loads the product list on the network pool. Back on the main thread it hides the loading dialog
 * and either shows a failure toast or fills the horizontal list with the first product selected.
 * Paying only checks that a product is selected and then opens WXPayEntryActivity.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sskjjditu.R;
import com.sskjjditu.wxapi.WXPayEntryActivity;
import com.solrolio.net.net.AppExecutors;
import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.HttpUtils;
import com.solrolio.net.net.common.CommonApiService;
import com.solrolio.net.net.common.vo.ProductVO;
import com.solrolio.zhuocaizheng.adapter.VipAdapter;
import com.solrolio.zhuocaizheng.databinding.ActivityBuyBinding;

import java.util.List;

/**
 * The VIP products from the server; the chosen one is paid through the pay entry.
 */
public class BuyActivity extends BaseActivity<ActivityBuyBinding> {
    private VipAdapter adapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_buy;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        adapter = new VipAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.btPay.setOnClickListener(v -> pay());
        showLoading();
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<ProductVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).getProductList();
            // Views and toasts need the main thread, so the result is handed back here.
            AppExecutors.runMainThread(() -> {
                hideLoading();
                List<ProductVO> products = response.getData();
                // A failed request also ends here, because HttpUtils turns it into an answer that
                // has a message but no code 200.
                if (!response.success() || products == null || products.isEmpty()) {
                    Toast.makeText(this, "获取套餐失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first product starts selected, so pay can go ahead without a tap.
                adapter.setSelectedPosition(0).setSelectedProduct(products.get(0)).setProducts(products);
            });
        });
    }

    private void pay() {
        // Covers the case where nothing is selected, such as after a failed load.
        if (adapter.getSelectedProduct() == null) {
            Toast.makeText(this, "请选择要开通的套餐", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, WXPayEntryActivity.class));
    }
}
