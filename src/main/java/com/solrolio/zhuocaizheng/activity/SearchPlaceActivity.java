/*
 * Searches places by keyword and shows the results in a paged list; tapping a result opens
 * PoiActivity. In domestic mode every text edit starts a search, while in international mode only
 * the keyboard's done or enter key does, and tvChange switches between the two modes. search sends
 * the request through BaiduPoiSearcher with a SearchDomesticListMessageEvent, and
 * processStreetViewListData, subscribed for that event type, fills or extends the adapter. The
 * loading flag allows one request at a time and searchAgain queues one new search behind it.
 * pageIndex is shared by refresh, load-more and the result handler to tell a first page from a
 * later one.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sskjjditu.R;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.zhuocaizheng.MyApplication;
import com.solrolio.zhuocaizheng.api.BaiduPoiSearcher;
import com.solrolio.zhuocaizheng.adapter.SearchResultAdapter;
import com.solrolio.zhuocaizheng.databinding.ActivitySearchAddressBinding;
import com.solrolio.zhuocaizheng.eventbus.StreetMessageEvent;
import com.solrolio.zhuocaizheng.model.PoiBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索地址
 **/
public class SearchPlaceActivity extends BaseActivity<ActivitySearchAddressBinding>
        implements View.OnClickListener, SearchResultAdapter.OnPoiClickListener, OnLoadMoreListener, OnRefreshListener {
    private SearchResultAdapter adapter;
    /**
     * True from the moment search sends a request until processStreetViewListData receives a
     * result; while it is set, search sends nothing.
     */
    private boolean loading;
    /**
     * Set when a new search had to wait for the request in flight. processStreetViewListData then
     * runs it.
     */
    private boolean searchAgain;
    /**
     * Toggled by tvChange. It is passed to the searcher and also decides whether typing or only
     * the editor action starts a search.
     */
    private boolean international = false;
    /**
     * Zero-based page to request. onLoadMore raises it before calling search(true), and search
     * lowers it again when that request is refused, so it only advances for pages actually sent.
     */
    private int pageIndex = 0;
    /**
     * Results per page, passed to the searcher and also used as the threshold for keeping
     * load-more enabled.
     */
    private int pageSize = 20;


    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_address;
    }

    @Override
    public void initView() {
        super.initView();
        // Guarded so that a repeated initView on the same instance does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdHelper.showBanner(binding.adContainer, this);

    }

    private void initViews() {
        binding.ivBack.setOnClickListener(this);
        binding.tvChange.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        bindInputListeners();
    }

    private void bindInputListeners() {
        binding.ivClear.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing to empty; a blank keyword reaching search
                // sends nothing but still ends any pull indicator.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 0) {
                    binding.tvTip.setText("还未输入地址信息");
                }
                if (!international) {
                    search(false);
                }

            }
        });
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the done action or an enter key event is handled; anything else returns false
            // so the framework processes it.
            if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))
                return false;

            PublicUtil.closeKeyboard(binding.etSearch, SearchPlaceActivity.this);
            // Domestic mode has already searched while the text changed, so only international
            // mode searches here; the keyboard closes in both modes.
            if (international) {
                search(false);
            }
            return true;
        });
    }

    /**
     * Starts a search for the current text. A new search resets pageIndex to 0, while isMore keeps
     * the page set by onLoadMore. Whitespace-only text or a request already in flight sends
     * nothing: a load-more gives its page back, a new search waits for the result in flight, and
     * the pull indicators finish.
     */
    private void search(boolean isMore) {
        String keyword = binding.etSearch.getText().toString();

        if (TextUtils.isEmpty(keyword.trim()) || loading) {
            if (isMore) {
                pageIndex--;
            } else {
                // searchAgain becomes true only when the refusal was caused by a request in
                // flight. A blank keyword sets it to false, which drops any search that was
                // queued.
                searchAgain = loading;
            }
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }
        if (!isMore) {
            pageIndex = 0;
        }

        loading = true;
        showLoading();
        // The city comes from MyApplication.poiBean, and the event instance is the type
        // processStreetViewListData subscribes to.
        BaiduPoiSearcher.searchPoi(international, keyword, MyApplication.poiBean.getCity(), pageIndex, pageSize, new StreetMessageEvent.SearchDomesticListMessageEvent());
    }

    /**
     * Starts the activity with no extras, so all state begins from the field defaults.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchPlaceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPoiClick(PoiBean poiBean) {
        // Called by SearchResultAdapter, which received this activity as its listener in
        // initViews.
        PoiActivity.start(this, poiBean);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                PublicUtil.closeKeyboard(binding.etSearch, binding.etSearch.getContext());
                finish();
                break;
            case R.id.btn_search:
                // Only a truly empty text returns early; whitespace-only text reaches search,
                // which refuses it there.
                if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    return;
                }
                PublicUtil.closeKeyboard(binding.etSearch, binding.etSearch.getContext());
                search(false);
                break;
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides this button and, in
                // domestic mode, calls search.
                binding.etSearch.setText("");
                break;
            case R.id.tvChange:
                // The label names the mode now in force: 全球 goes with international true and 国内
                // with false. Switching does not rerun the current search.
                if (binding.tvChange.getText().toString().equals("国内")) {
                    binding.tvChange.setText("全球");
                    international = true;
                } else {
                    binding.tvChange.setText("国内");
                    international = false;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before calling search, so the page is 0 even if search refuses the request and
        // queues it instead.
        pageIndex = 0;
        search(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with page 0 shown, this asks for page 1; if a request is already loading,
        // search lowers pageIndex back to 0.
        pageIndex++;
        search(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread so views can be updated. loading is cleared first so that an empty
     * or failed result still allows the next search. A search that waited replaces this result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processStreetViewListData(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        hideLoading();
        loading = false;
        if (searchAgain) {
            searchAgain = false;
            // The queued search starts again from page 0 with the current text, so this stale
            // result is dropped without changing the list.
            search(false);
            return;
        }

        if (event.success) {
            List<PoiBean> pois = event.response.getData();
            // An empty first page hides the list. An empty later page keeps the earlier results.
            if (pois == null || pois.isEmpty()) {
                if (pageIndex == 0) {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.tvTip.setText("没有检索到信息");
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();

                Toast.makeText(SearchPlaceActivity.this, "没有搜索到结果", Toast.LENGTH_SHORT).show();

                return;
            }
            // A first page replaces the adapter's items and ends the refresh animation; a later
            // page appends and ends the load-more animation.
            if (pageIndex == 0) {
                adapter.setPois(pois);
                binding.refreshLayout.finishRefresh();
            } else {
                adapter.addPois(pois);
                binding.refreshLayout.finishLoadMore();
            }
            binding.tvTip.setText("检索到以下信息");
            binding.refreshLayout.setVisibility(View.VISIBLE);
            // setEnableLoadMore receives whether this page was full. With pageSize 20, a page of 20
            // results gives true and a page of 19 gives false.
            binding.refreshLayout.setEnableLoadMore(pois.size() >= pageSize);
        } else {
            // A failed request leaves the list and tip as they were and only stops the indicators.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();

            Toast.makeText(SearchPlaceActivity.this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
        }
    }
}
