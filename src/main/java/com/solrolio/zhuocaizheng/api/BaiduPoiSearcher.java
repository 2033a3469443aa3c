/*
 * Searches for points of interest and reports the outcome asynchronously by filling in the
 * caller's BaseMessageEvent and posting it on the default EventBus. searchPoiWithRegion chooses
 * between two back ends. searchBaiduPoi does an HTTP GET of a URL built by Constant on the network
 * IO executor and parses the JSON into SearchBaiduPoiModel. searchDomesticPoi uses the map SDK's
 * PoiSearch and its callback. Both turn results into a PoiBean list inside a DataResponse, and
 * each path of a call posts the same event object once. This means a subscriber tells requests
 * apart by the event instance or type the caller supplied.
 */
package com.solrolio.zhuocaizheng.api;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.yingyongduoduo.ad.utils.HttpGetUtil;
import com.solrolio.net.net.AppExecutors;
import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.util.GsonUtil;
import com.solrolio.zhuocaizheng.eventbus.BaseMessageEvent;
import com.solrolio.zhuocaizheng.model.Constant;
import com.solrolio.zhuocaizheng.model.PoiBean;
import com.solrolio.zhuocaizheng.model.SearchBaiduPoiModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaiduPoiSearcher {

    /**
     * This overload passes an empty region, so only the keyword decides which search path is taken.
     */
    public static void searchPoi(boolean world, String keyword, String city, int page, int pageSize, BaseMessageEvent messageEvent) {
        searchPoiWithRegion(world, keyword, city, "", page, pageSize, messageEvent);
    }

    /**
     * If world is true, the web search is used. Otherwise, a keyword of Hong Kong, Macao or Taiwan,
     * or a Taiwan region, also goes to the web search with world false. Everything else uses the
     * map SDK's search for the keyword in the user's city, which is the only path that uses page
     * and pageSize.
     */
    public static void searchPoiWithRegion(boolean world, String keyword, String city, String region, int page, int pageSize, BaseMessageEvent messageEvent) {
        if (world) {
            searchBaiduPoi(true, keyword, city, messageEvent);
        } else {
            // With an empty region, any keyword other than the listed place names goes to
            // searchDomesticPoi. For example, keyword "香港" instead leads to searchBaiduPoi(false,
            // "香港", "台湾", ...).
            if (!("台湾".equals(region) || "台湾省".equals(region) || "澳门".equals(keyword) || "香港".equals(keyword) || "台湾".equals(keyword) || "台湾省".equals(keyword))) {
                searchDomesticPoi(city, keyword, page, pageSize, messageEvent);
            } else {
                // "台湾" becomes the default region here. searchBaiduPoi replaces it when the keyword
                // is "香港" or "澳门".
                searchBaiduPoi(false, keyword, "台湾", messageEvent);
            }

        }
    }

    /**
     * Runs on the network IO executor. Every path ends by handing messageEvent to EventBus.getDefault().post:
     * with a PoiBean list on success, or with success false and result "search" otherwise.
     */
    public static void searchBaiduPoi(boolean world, String city, String defaultRegion, BaseMessageEvent messageEvent) {
        // The whole body runs off the caller's thread. The caller learns the outcome only through
        // the posted event.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    if (world) {
                        // Spaces are stripped before the comparison, so this keyword also matches
                        // when it contains spaces. The event is posted without setting success,
                        // result or response, so it carries whatever values the caller left in it.
                        if ("钓鱼岛".equals(city.replace(" ", ""))) {
                            EventBus.getDefault().post(messageEvent);
                            return;
                        }
                    }
                    // The region passed in is only a default. For example, city "台湾省" sets region
                    // to "台湾", and city "澳门" overrides a default of "台湾" with "澳门".
                    String region = defaultRegion;
                    if ("香港".equals(city)) {
                        region = "香港";
                    } else if ("澳门".equals(city)) {
                        region = "澳门";
                    } else if ("台湾".equals(city) || "台湾省".equals(city)) {
                        region = "台湾";
                    }
                    // The world URL takes only the keyword, so region only affects the domestic
                    // URL.
                    String url = world ? Constant.getBaiduWorldSearchUrl(city) : Constant.getBaiduDomesticSearchUrl(city, region);
                    String result = HttpGetUtil.getString(url);
                    SearchBaiduPoiModel model = GsonUtil.fromJson(result, SearchBaiduPoiModel.class);
                    // A null parse result is reported as a failure straight away, before getStatus
                    // is read.
                    if(model == null) {
                        messageEvent.success = false;
                        messageEvent.result = "search";
                        EventBus.getDefault().post(messageEvent);
                        return;
                    }
                    // If the retry response parses to null, the getStatus call below throws. The
                    // catch then turns that into the same failure post at the end.
                    if (model.getStatus() == 302) {
                        // retry with the fallback search address
                        String fallbackUrl = world ? Constant.getBaiduWorldSearchUrl2(city) : Constant.getBaiduDomesticSearchUrl2(city, region);
                        String fallbackResult = HttpGetUtil.getString(fallbackUrl);
                        model = GsonUtil.fromJson(fallbackResult, SearchBaiduPoiModel.class);
                    }
                    // A status other than 0, or a null result list, falls through to the failure
                    // post after the try block.
                    if (model.getStatus() == 0) {
                        List<SearchBaiduPoiModel.ResultBean> results = model.getResult();
                        if (results != null) {
                            List<PoiBean> list = new ArrayList<>();
                            for (int i = 0; i < results.size(); i++) {
                                PoiBean bean = new PoiBean();
                                SearchBaiduPoiModel.ResultBean resultBean = results.get(i);
                                if (resultBean != null) {
                                    bean.setName(resultBean.getName());
                                    bean.setAddress(resultBean.getAddress());
                                    // Entries without a location are dropped. The list can
                                    // therefore be empty while success is still true.
                                    if (resultBean.getLocation() != null) {
                                        bean.setLatitude(resultBean.getLocation().getLat());
                                        bean.setLongitude(resultBean.getLocation().getLng());
                                        bean.setCity(resultBean.getCity());
                                        bean.setWorld(world);
                                        list.add(bean);
                                    }
                                }
                            }
                            messageEvent.success = true;
                            DataResponse<List<PoiBean>> dataResponse = new DataResponse<>();
                            dataResponse.setData(list);
                            messageEvent.response = dataResponse;
                            EventBus.getDefault().post(messageEvent);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only reached when no earlier path has returned, so the event is never posted
                // twice.
                messageEvent.success = false;
                messageEvent.result = "search";
                EventBus.getDefault().post(messageEvent);
            }
        });

    }

    /**
     * Each call creates its own PoiSearch. The only place it is destroyed is inside
     * onGetPoiResult, after the event is posted.
     */
    public static void searchDomesticPoi(final String city, String key, int page, int pageSize, final BaseMessageEvent messageEvent) {
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result, a null POI list or an empty POI list all produce the same failure
                // event.
                if (poiResult != null && poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()) {
                    List<PoiInfo> allPoi = poiResult.getAllPoi();
                    List<PoiBean> list = new ArrayList<>();
                    for (PoiInfo poi : allPoi) {
                        PoiBean bean = new PoiBean();
                        bean.setCity(poi.city);
                        bean.setUid(poi.uid);
                        bean.setAddress(poi.address);
                        bean.setName(poi.name);
                        bean.setInfo(poi.phoneNum);
                        // POIs without a location are skipped. As with the web search, success can
                        // be true with an empty list.
                        if(poi.location != null){
                            bean.setLatitude(poi.location.latitude);
                            bean.setLongitude(poi.location.longitude);
                            list.add(bean);
                        }
                    }
                    DataResponse<List<PoiBean>> dataResponse = new DataResponse<>();
                    dataResponse.setData(list);
                    messageEvent.success = true;
                    messageEvent.response = dataResponse;
                    EventBus.getDefault().post(messageEvent);
                } else {
                    messageEvent.success = false;
                    messageEvent.result = "search";
                    EventBus.getDefault().post(messageEvent);
                }
                poiSearch.destroy();
            }

            // The detail and indoor callbacks do nothing and do not destroy poiSearch.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(TextUtils.isEmpty(city) ? "全国" : city)
                .keyword(key)
                .pageNum(page)
                .pageCapacity(pageSize)
                .isReturnAddr(true));
    }
}
