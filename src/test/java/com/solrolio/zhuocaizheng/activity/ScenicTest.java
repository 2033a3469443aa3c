/*
 * Robolectric tests of the scenic spot list screen as it is reached from three home entries: the
 * VR list, the global spots from the Scenic popup, and the hometown street view list. The spots
 * and card helpers wait until the RecyclerView has loaded or laid out what the test needs, and
 * then return the adapter items or the item view. Tests cover paging and refresh, keyword search
 * mode, the VIP gate and which screen a tapped card opens.
 */
package com.solrolio.zhuocaizheng.activity;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sskjjditu.R;
import com.solrolio.net.net.common.dto.OpenTypeEnum;
import com.solrolio.net.net.common.vo.ScenicSpotVO;
import com.solrolio.zhuocaizheng.AppTestCase;
import com.solrolio.zhuocaizheng.adapter.ListAdapter;
import com.solrolio.zhuocaizheng.model.Constant;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenicTest extends AppTestCase {

    /**
     * The helper polls until the adapter holds exactly count items, so it also waits out a load
     * that shrinks the list, such as a refresh back to 20.
     */
    private static List<ScenicSpotVO> spots(ViewListActivity list, int count) throws InterruptedException {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so reading the items before the count matches would see
        // an earlier page.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == count);
        return ((ListAdapter) recyclerView.getAdapter()).getItems();
    }

    /** The card of the spot, as the two-column grid shows it. */
    private static View card(ViewListActivity list, int position) throws InterruptedException {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // A row's view holder exists only once its row is laid out, so the list is scrolled to it
        // first and then polled.
        recyclerView.scrollToPosition(position);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private ViewListActivity openVrList() {
        HomeActivity home = launch();
        click(home.findViewById(R.id.llVR));
        return next(home, ViewListActivity.class);
    }

    @Test
    public void vrListPagesWithVipSpotsLastAndRefreshes() throws Exception {
        ViewListActivity list = openVrList();
        assertEquals("VR全景", text(list, R.id.tvTitle));
        List<ScenicSpotVO> page = spots(list, 20);
        for (int i = 0; i < 20; i++) {
            // In a full page of 20, the first 14 spots (indexes 0–13) are free and the last 6
            // (14–19) are VIP.
            assertEquals(i >= 14, page.get(i).isVip());
        }
        View first = card(list, 0);
        assertEquals(page.get(0).getTitle(), text(first, R.id.tv_name));
        // A free card keeps its VIP badge INVISIBLE, and the badge is VISIBLE on card 19.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ivVip).getVisibility());
        // The icon is loaded asynchronously, so the test waits for a drawable to be set.
        waitFor(() -> ((ImageView) first.findViewById(R.id.iv_icon)).getDrawable() != null);
        assertEquals(View.VISIBLE, card(list, 19).findViewById(R.id.ivVip).getVisibility());

        // the pull gestures of the refresh layout: a full page lets the list load more, a short one doesn't
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // mEnableLoadMore is private, so reflection is the only way to read whether load-more is
        // on.
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        loadMore.setAccessible(true);
        assertTrue(loadMore.getBoolean(refresh));
        list.onLoadMore(refresh);
        // Load-more appends only 2 spots (22 in all), a short page, which must switch load-more
        // off.
        spots(list, 22);
        assertFalse(loadMore.getBoolean(refresh));
        // A refresh replaces the list with the first page of 20 again.
        list.onRefresh(refresh);
        spots(list, 20);
    }

    @Test
    public void searchModeSearchesByKeywordAndCancelBringsTheListBack() throws Exception {
        ViewListActivity list = openVrList();
        spots(list, 20);
        click(list.findViewById(R.id.ivSearch));
        assertEquals(View.VISIBLE, list.findViewById(R.id.searchLayout).getVisibility());
        EditText input = list.findViewById(R.id.etSearch);
        input.setText("西湖");
        // The keyboard's search action starts the search without the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("杭州西湖VR全景", spots(list, 1).get(0).getTitle());
        assertEquals("检索到的内容", text(list, R.id.tvTip));

        // Whitespace-only input must not search, so the previous single result stays.
        input.setText("  ");
        click(list.findViewById(R.id.btn_search));
        assertEquals(1, spots(list, 1).size());
        input.setText("月球");
        click(list.findViewById(R.id.btn_search));
        spots(list, 0);
        // When nothing matches, the tip text changes and the empty view is shown.
        assertEquals("暂无相关的信息", text(list, R.id.tvTip));
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmpty).getVisibility());

        // Cancel restores the full page, shows the refresh layout, hides the empty view and leaves
        // the search bar INVISIBLE.
        click(list.findViewById(R.id.tvCancel));
        assertEquals(20, spots(list, 20).size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.searchLayout).getVisibility());
    }

    @Test
    public void aVipSpotNeedsThePaidFeatureAndAFreeOneOpensItsPage() throws Exception {
        ViewListActivity list = openVrList();
        // The spots are read before any click, so the last assertion can check that the VIP and
        // free cases really differ.
        ScenicSpotVO vip = spots(list, 20).get(19);
        click(card(list, 19).findViewById(R.id.item_layout));
        assertEquals("开通VIP", shadowOf(dialog()).getTitle());
        // A refused VIP spot starts no activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        ScenicSpotVO free = spots(list, 20).get(0);
        click(card(list, 0).findViewById(R.id.item_layout));
        WebActivity web = next(list, WebActivity.class);
        assertEquals(free.getTitle(), text(web, R.id.tvTitle));
        assertEquals(free.getUrl(), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // This is checked last, which confirms that the two taps exercised the VIP and the free
        // case.
        assertTrue(vip.isVip() && !free.isVip());
    }

    @Test
    public void worldSpotsOpenGoogleStreetViewAndHometownListsUploads() throws Exception {
        HomeActivity home = launch();
        click(home.findViewById(R.id.llScenic));
        // The Scenic popup's content view is itself the item list, so item 1 can be clicked
        // directly.
        AdapterView<?> items = (AdapterView<?>) shadowOf(app).getLatestPopupWindow().getContentView();
        items.performItemClick(null, 1, 1);
        ViewListActivity list = next(home, ViewListActivity.class);
        assertEquals("全球景点", text(list, R.id.tvTitle));
        ScenicSpotVO spot = spots(list, 6).get(0);
        assertEquals(OpenTypeEnum.GOOGLE, spot.getOpenType());
        click(card(list, 0).findViewById(R.id.item_layout));
        GoogleStreetActivity street = next(list, GoogleStreetActivity.class);
        assertEquals(spot.getTitle(), text(street, R.id.tvTitle));
        // A spot with the GOOGLE open type must load the URL built from its latitude, longitude
        // and pano id.
        assertEquals(Constant.getGoogleStreetUrl(spot.getLatitude(), spot.getLongitude(), spot.getPanoId()),
                shadowOf((WebView) street.findViewById(R.id.webView)).getLastLoadedUrl());

        click(home.findViewById(R.id.ivMyPanorama));
        ViewListActivity hometown = next(home, ViewListActivity.class);
        assertEquals("家乡街景", text(hometown, R.id.tvTitle));
        assertEquals("我家门前的胡同", spots(hometown, 3).get(0).getTitle());
    }
}
