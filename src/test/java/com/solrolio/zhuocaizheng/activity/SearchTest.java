/*
 * Robolectric tests of the place search screen and of the two request paths under it,
 * BaiduPoiSearcher.searchPoi and HttpHelper.requestAsync. Both paths report by posting the event
 * object they were given on the default EventBus. The test subscribes itself for each test,
 * collects the posted events in received, and await polls until the exact event it sent shows up.
 * StandInServer's per-key quotas are changed in a single test and restored in its finally block.
 */
package com.solrolio.zhuocaizheng.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sskjjditu.R;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.zhuocaizheng.AppTestCase;
import com.solrolio.zhuocaizheng.api.BaiduPoiSearcher;
import com.solrolio.zhuocaizheng.api.HttpHelper;
import com.solrolio.zhuocaizheng.eventbus.BaseMessageEvent;
import com.solrolio.zhuocaizheng.eventbus.StreetMessageEvent.SearchDomesticListMessageEvent;
import com.solrolio.zhuocaizheng.model.PoiBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestCase {
    /**
     * Events are added from the subscriber methods and polled by await. A new list is made for
     * each test instance.
     */
    private final List<Object> received = new ArrayList<>();

    /**
     * Registering before each test and unregistering after keeps an old test instance from
     * collecting events posted by later tests.
     */
    @Before
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each subscriber method only records its event type, so any event a test awaits must be one
     * of these two types.
     */
    @Subscribe
    public void onSearch(SearchDomesticListMessageEvent event) {
        received.add(event);
    }

    @Subscribe
    public void onPage(PageEvent event) {
        received.add(event);
    }

    /**
     * An event type with no data of its own lets requestAsync results be told apart from search
     * events.
     */
    public static class PageEvent extends BaseMessageEvent<Object> {
    }

    /**
     * The test passes in the event it created and the request posts that object back, so contains
     * finds it once it has been posted.
     */
    private <T> T await(T event) throws InterruptedException {
        waitFor(() -> received.contains(event));
        return event;
    }

    /**
     * Launching at a known fix gives the screen a position to measure result distances from.
     */
    private SearchPlaceActivity openSearch() {
        HomeActivity home = launchLocated(39.9075, 116.39723);
        click(home.findViewById(R.id.searchCard));
        return next(home, SearchPlaceActivity.class);
    }

    /**
     * The adapter count and the laid-out child count must both match, so getChildAt and find see
     * rows that are really drawn.
     */
    private static RecyclerView results(SearchPlaceActivity search, int count) throws InterruptedException {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void typingSearchesTheCountryAndListsPlacesWithTheirDistance() throws Exception {
        SearchPlaceActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearch)).setText("天安门");
        // Setting the text is enough to start a search, with no key or button press.
        RecyclerView list = results(search, 2);
        assertNotNull(find(list, "天安门广场"));
        assertNotNull(find(list, "北京市东城区东长安街"));
        // The first result is 224 away from the launch fix at 39.9075, 116.39723.
        assertEquals("224", text(list.getChildAt(0), R.id.tvDistance));
        assertEquals("检索到以下信息", text(search, R.id.tvTip));

        ((EditText) search.findViewById(R.id.etSearch)).setText("没有这个地方");
        // A query with no results only shows a toast, which is polled because the search is
        // asynchronous.
        waitFor(() -> "没有搜索到结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aResultOpensThePlaceOnTheMap() throws Exception {
        SearchPlaceActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearch)).setText("天安门");
        click(results(search, 2).getChildAt(1));
        PoiActivity poi = next(search, PoiActivity.class);
        assertEquals("天安门城楼", text(poi, R.id.tvName));
        assertEquals("北京市东城区景山前街", text(poi, R.id.tvAddress));
        assertEquals("天安门城楼", text(poi, R.id.tvTitle));
        MapView mapView = poi.findViewById(R.id.mapView);
        assertEquals(39.9087, mapView.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(1, mapView.getMap().getOverlays().size());
    }

    @Test
    public void worldModeSearchesOnDoneAndBlankInputSendsNothing() throws Exception {
        SearchPlaceActivity search = openSearch();
        EditText input = search.findViewById(R.id.etSearch);
        input.setText("   ");
        // Whitespace-only input must not bring up a loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());

        // The change button switches the screen to world mode, which its label confirms.
        click(search.findViewById(R.id.tvChange));
        assertEquals("全球", text(search, R.id.tvChange));
        input.setText("东京");
        // In world mode typing alone does not search, so the list stays empty until the keyboard
        // action below.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNotNull(find(results(search, 1), "东京塔"));
    }

    @Test
    public void textTypedWhileASearchIsOutIsSearchedNextAndABlankPullFinishes() throws Exception {
        SearchPlaceActivity search = openSearch();
        EditText input = search.findViewById(R.id.etSearch);
        input.setText("东方");
        // The second text is typed while the first search is still running, and the assertion
        // below expects its results, not those of "东方".
        input.setText("天安门");
        assertNotNull(find(results(search, 2), "天安门广场"));

        // Single-space input gives the pulls below nothing to search, and each pull must still end
        // back in the None state.
        input.setText(" ");
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // The looper runs three seconds of queued time, enough for the finish animation to
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
    }

    private SearchDomesticListMessageEvent search(boolean world, String keyword, String city) throws InterruptedException {
        SearchDomesticListMessageEvent event = new SearchDomesticListMessageEvent();
        // false picks the domestic path and true the world one. The keyword and city go along, and
        // 0 and 20 are passed through as given.
        BaiduPoiSearcher.searchPoi(world, keyword, city, 0, 20, event);
        return await(event);
    }

    /**
     * Each result is written as name@city, so one list compares both fields at once.
     */
    private static List<String> names(SearchDomesticListMessageEvent event) {
        List<String> names = new ArrayList<>();
        for (PoiBean poi : event.response.getData()) {
            names.add(poi.getName() + "@" + poi.getCity());
        }
        return names;
    }

    @Test
    public void keywordIsTheQueryOnEveryPathAndRegionsCitiesAndQuotasRoute() throws Exception {
        // the map SDK's search for the keyword within the user's city
        assertEquals(List.of("天安门广场@北京市", "天安门城楼@北京市"), names(search(false, "天安门", "北京市")));
        // The same keyword with a different city gives a failed event.
        assertFalse(search(false, "天安门", "上海市").success);
        // Hong Kong, Macao and Taiwan go to the web search with that region
        assertEquals(List.of("维多利亚港@香港特别行政区", "香港迪士尼乐园@香港特别行政区"), names(search(false, "香港", "北京市")));
        // A region keyword such as 台湾 is answered even with an empty city.
        assertEquals(List.of("台北101@台北市", "日月潭@南投县"), names(search(false, "台湾", "")));
        // the world search, with its exception
        assertEquals(List.of("东京塔@东京"), names(search(true, "东京", "北京市")));
        // This world search fails and carries a null result, and is checked alongside the
        // successful one.
        SearchDomesticListMessageEvent island = search(true, "钓 鱼岛", "");
        assertFalse(island.success);
        assertNull(island.result);
        // a key over its daily quota: once more with the second key, then a failure
        try {
            // With the first key out of quota, the same search must still succeed by retrying once
            // with the second key.
            StandInServer.setQuota("YOUR_BAIDU_AK", 0);
            assertEquals(List.of("东京塔@东京"), names(search(true, "东京", "")));
            StandInServer.setQuota("YOUR_BAIDU_AK_2", 0);
            SearchDomesticListMessageEvent failed = search(true, "东京", "");
            assertFalse(failed.success);
            // When both keys are out of quota, the event fails and carries "search" as its result.
            assertEquals("search", failed.result);
        } finally {
            // Quotas are restored in finally, so later tests start with working keys even if an
            // assertion above throws.
            StandInServer.setQuota("YOUR_BAIDU_AK", 10000);
            StandInServer.setQuota("YOUR_BAIDU_AK_2", 10000);
        }
    }

    @Test
    public void requestAsyncPostsTheBodyOrTheEventUnchanged() throws Exception {
        PageEvent page = new PageEvent();
        // The server address comes from the SERVER_URL manifest metadata, and the body must come
        // back in the event's result.
        HttpHelper.getInstance().requestAsync(PublicUtil.metadata(app, "SERVER_URL") + "pano/1", page);
        assertTrue(await(page).success);
        assertTrue(page.result, page.result.contains("故宫VR全景"));

        PageEvent failed = new PageEvent();
        // A request that cannot connect still posts the same event, with success false and a null
        // result.
        HttpHelper.getInstance().requestAsync("http://127.0.0.1:1/", failed);
        assertFalse(await(failed).success);
        assertNull(failed.result);
    }
}
