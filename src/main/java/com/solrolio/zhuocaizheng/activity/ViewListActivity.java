/*
 * Lists scenic spots in a two-column grid and lets the user search them by keyword, with both
 * modes sharing one RecyclerView, adapter and refresh layout. Browsing pages are requested by
 * loadScenicSpots with a StreetViewListMessageEvent and handled in getStreetListEvent, which
 * accumulates them in scenicSpots. Searches go through searchScenicSpots with a
 * SearchHometownListMessageEvent and land in getSearchStreetListEvent, which puts results straight
 * into the adapter. Whether searchLayout is visible decides which mode refresh and load-more act
 * on, and each mode keeps its own page counter. Leaving search mode puts scenicSpots back into the
 * adapter.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sskjjditu.R;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.PagedList;
import com.solrolio.net.net.common.dto.OpenTypeEnum;
import com.solrolio.net.net.common.dto.SearchScenicSpotDto;
import com.solrolio.net.net.common.vo.ScenicSpotVO;
import com.solrolio.net.net.constants.FeatureEnum;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.zhuocaizheng.api.ScenicSpotLoader;
import com.solrolio.zhuocaizheng.adapter.ListAdapter;
import com.solrolio.zhuocaizheng.databinding.ActivityViewListBinding;
import com.solrolio.zhuocaizheng.eventbus.StreetMessageEvent;
import com.solrolio.zhuocaizheng.model.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 景点列表页面
 */
public class ViewListActivity extends BaseActivity<ActivityViewListBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * Page of the browsing list. It is changed only by onRefresh and onLoadMore and is read in
     * getStreetListEvent to recognise a first page.
     */
    private int pageIndex = 0;
    /**
     * Page of the keyword search. searchScenicSpots resets it for a new search and lowers it again
     * when a load-more is refused.
     */
    private int searchPageIndex = 0;

    private boolean international = false;
    private boolean hometown = false;
    /**
     * Whether the last non-empty browsing page was full. switchSearchMode uses it to restore
     * load-more on leaving search mode, because search mode always enables load-more.
     */
    private boolean hasMore = true;
    /**
     * Guards search requests only; loadScenicSpots neither sets nor checks it.
     */
    private boolean loading;
    /**
     * All browsing pages loaded so far. switchSearchMode compares the adapter's list to this
     * object by reference to decide whether to hand it back.
     */
    private List<ScenicSpotVO> scenicSpots = new ArrayList<>();
    private ListAdapter adapter;
    /**
     * Sent as the tag of every request; the value 720yun also selects the title.
     */
    private String searchTag;

    /**
     * 共用一个界面
     *
     * @param context
     * @param international true全球，false国内
     */
    public static void start(Context context, boolean international, String searchTag, boolean hometown) {
        // initView reads international, hometown and searchTag back under these same keys.
        Intent intent = new Intent(context, ViewListActivity.class);
        intent.putExtra("isInternational", international);
        intent.putExtra("isHometown", hometown);
        intent.putExtra("searchTag", searchTag);
        context.startActivity(intent);
    }
    /**
     * Same as start with international and hometown both false.
     */
    public static void startWithTag(Context context, String searchTag) {
        Intent intent = new Intent(context, ViewListActivity.class);
        intent.putExtra("isInternational", false);
        intent.putExtra("isHometown", false);
        intent.putExtra("searchTag", searchTag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_view_list;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isStatusBarImmersive() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregister in onDestroy. Registration must happen before loadScenicSpots
        // below, so that both result handlers receive their events.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            international = getIntent().getBooleanExtra("isInternational", false);
            hometown = getIntent().getBooleanExtra("isHometown", false);
            searchTag = getIntent().getStringExtra("searchTag");
        }
        // hometown takes priority over the 720yun tag for the title; the tip below depends only on
        // international.
        if (hometown) {
            binding.tvTitle.setText("家乡街景");
        } else {
            if ("720yun".equals(searchTag)){
                binding.tvTitle.setText("VR全景");
            }else {
                binding.tvTitle.setText(international ? "全球景点" : "国内景点");
            }
        }

        binding.tvTip.setText(international ? "推荐全球景点" : "推荐国内景点");
        binding.ivSearch.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);

        initRecyclerView();
        initSearch();
        // Requests page 0 of the browsing list at once.
        loadScenicSpots();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdHelper.showBanner(binding.adContainer, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView() {
        adapter = new ListAdapter(vo -> {
            openScenicSpot(vo);
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        // Load-more is offered only once the list fills the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

    }

    private void initSearch() {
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
                // Editing never starts a search here; only the editor action or the search button
                // does.
                binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 0) {
                    binding.tvTip.setText("还未输入信息");
                }
            }
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the search or done action, or an enter key event; anything else returns
            // false so the framework handles it.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
                    && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) return false;
            PublicUtil.closeKeyboard(binding.etSearch, ViewListActivity.this);
            searchScenicSpots(false);
            return true;
        });
    }

    private void openScenicSpot(ScenicSpotVO entity) {
        // A VIP spot shows the VIP dialog only when payment is required and the MAP_VR feature
        // cannot be used yet; in every other case it opens.
        if (entity.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        // Google spots open GoogleStreetActivity with a street URL built from latitude, longitude
        // and pano id. Every other open type goes to WebActivity with the whole entity.
        if (entity.getOpenType() == OpenTypeEnum.GOOGLE) {
            String url = Constant.getGoogleStreetUrl(entity.getLatitude(), entity.getLongitude(), entity.getPanoId());
            GoogleStreetActivity.start(this, url, entity.getTitle());
        } else {
            WebActivity.start(this, entity);
        }
    }

    private void loadScenicSpots() {
        showLoading();
        // Browsing requests send an empty keyword and the current pageIndex. There is no loading
        // check here, so each call sends a request.
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setInternational(international);

        searchScenicSpotDto.setUserUpload(hometown);
        searchScenicSpotDto.setKeyword("");
        searchScenicSpotDto.setTag(searchTag);
        searchScenicSpotDto.setPageIndex(pageIndex);

        ScenicSpotLoader.loadScenicSpotsAsync(searchScenicSpotDto, new StreetMessageEvent.StreetViewListMessageEvent());
    }

    /**
     * 切换搜索显示
     */
    private void switchSearchMode(boolean search) {
        // INVISIBLE rather than GONE, because onRefresh and onLoadMore test for exactly
        // View.INVISIBLE to detect browsing mode.
        binding.searchLayout.setVisibility(search ? View.VISIBLE : View.INVISIBLE);
        binding.tvTip.setText(search ? "还未输入信息" : (international ? "推荐全球景点" : "推荐国内景点"));
        binding.titleLayout.setVisibility(!search ? View.VISIBLE : View.INVISIBLE);
        binding.etSearch.setText("");
        // Example: if the last browsing page held 12 items, hasMore is false, so cancelling search
        // turns load-more off again.
        if (search || hasMore) {
            binding.refreshLayout.setEnableLoadMore(true);
        } else {
            binding.refreshLayout.setEnableLoadMore(false);
        }
        if (!search) {
            // An empty search may have hidden the list behind the empty view.
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
            List<ScenicSpotVO> data = adapter.getItems();
            // Searching replaced the adapter's list with search results; handing scenicSpots back
            // restores the browsing pages without reloading.
            if (data != scenicSpots) {
                adapter.setItems(scenicSpots);
            }
        }
    }

    /**
     * 搜索场景
     *
     * @param isLoadMore 是否加载更多
     */
    private void searchScenicSpots(boolean isLoadMore) {
        String keyword = binding.etSearch.getText().toString();
        // A blank keyword sends nothing, but the same finishLoadMore() and finishRefresh() calls
        // made after a result still run.
        if (TextUtils.isEmpty(keyword.trim())) {
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
            return;
        }
        // One search at a time. The flag is cleared in getSearchStreetListEvent. A load-more that
        // has to wait gives its page back.
        if (loading) {
            if (isLoadMore) {
                searchPageIndex--;
            }
            return;
        }
        // A new search starts from page 0, while a load-more keeps the page that onLoadMore
        // already raised.
        if (!isLoadMore) {
            searchPageIndex = 0;
        }
        loading = true;
        showLoading();

        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setInternational(international);
        searchScenicSpotDto.setUserUpload(hometown);
        searchScenicSpotDto.setKeyword(keyword);
        searchScenicSpotDto.setTag(searchTag);
        searchScenicSpotDto.setPageIndex(searchPageIndex);

        // getSearchStreetListEvent subscribes to this event type.
        ScenicSpotLoader.loadScenicSpotsAsync(searchScenicSpotDto, new StreetMessageEvent.SearchHometownListMessageEvent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                // The browsing list stays in the adapter until a search result replaces it.
                switchSearchMode(true);
                break;
            case R.id.tvCancel:
                switchSearchMode(false);
                break;
            case R.id.iv_clear:
                binding.etSearch.setText("");
                break;
            case R.id.btn_search:
                searchScenicSpots(false);
                break;
        }
    }

    /**
     * Runs on the main thread. When the page or its content is missing, a first page clears the
     * list and a later page keeps the results already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(final StreetMessageEvent.SearchHometownListMessageEvent event) {
        hideLoading();
        loading = false;
        if (event != null) {
            // The handler only checks whether event is null; it does not check event.response.
            PagedList pagedList = event.response.getData();
            if (pagedList == null || pagedList.getContent() == null) {
                if (searchPageIndex == 0) {
                    adapter.setItems(null);
                }
            } else {
                List<ScenicSpotVO> list = pagedList.getContent();
                if (searchPageIndex == 0) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                // A page of 20 keeps load-more on, and 19 turns it off. The same threshold of 20
                // is written in getStreetListEvent.
                binding.refreshLayout.setEnableLoadMore(list.size() >= 20);
            }
        }
        // The tip, list and empty view follow the adapter's count after this update, not the size
        // of this page alone.
        binding.tvTip.setText(adapter.getItemCount() > 0 ? "检索到的内容" : "暂无相关的信息");
        binding.refreshLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.llEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(final StreetMessageEvent.StreetViewListMessageEvent event) {
        // Handles browsing pages only and leaves loading untouched, since loadScenicSpots never
        // sets it.
        hideLoading();
        if (event != null) {
            //  get list
            PagedList pagedList = event.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> list = pagedList.getContent();
                // A first page empties scenicSpots before adding, so a refresh replaces the list
                // instead of appending to it.
                if (pageIndex == 0) {
                    scenicSpots.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page leaves hasMore and load-more as they were.
                if (list != null && !list.isEmpty()) {
                    scenicSpots.addAll(list);
                    adapter.setItems(scenicSpots);
                    // hasMore and setEnableLoadMore get the same value, for example true for 20 items.
                    binding.refreshLayout.setEnableLoadMore(hasMore = list.size() >= 20);
                }
            }
            // finish loading
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {  // 刷新
        // Browsing mode is recognised by searchLayout being INVISIBLE, the value switchSearchMode
        // sets on cancel.
        if (binding.searchLayout.getVisibility() == View.INVISIBLE) {
            pageIndex = 0;
            loadScenicSpots();
        } else {
            // searchScenicSpots(false) resets this too when it sends; resetting here also covers a
            // refresh with a blank keyword, which sends nothing.
            searchPageIndex = 0;
            searchScenicSpots(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {  // 下一页
        if (binding.searchLayout.getVisibility() == View.INVISIBLE) {
            // Example: with page 0 shown, load-more requests page 1, and getStreetListEvent
            // appends it to scenicSpots.
            pageIndex++;
            loadScenicSpots();
        } else {
            // searchScenicSpots lowers this back if a search is already in flight.
            searchPageIndex++;
            searchScenicSpots(true);
        }
    }

}
