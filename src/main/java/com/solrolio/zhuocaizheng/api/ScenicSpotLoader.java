/*
 * Loads a page of scenic spots through CommonApiService, passing a SearchScenicSpotDto as the
 * query, and posts the caller's BaseMessageEvent on the default EventBus with the response
 * attached. loadScenicSpotsAsync moves the blocking call onto the network IO executor. When
 * CacheUtils.isNeedPay() is true, fetchScenicSpots reorders the page so that VIP spots come last.
 */
package com.solrolio.zhuocaizheng.api;

import com.solrolio.net.net.AppExecutors;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.HttpUtils;
import com.solrolio.net.net.PagedList;
import com.solrolio.net.net.common.CommonApiService;
import com.solrolio.net.net.common.dto.SearchScenicSpotDto;
import com.solrolio.net.net.common.vo.ScenicSpotVO;
import com.solrolio.zhuocaizheng.eventbus.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ScenicSpotLoader {
    /**
     * The service call runs on the calling thread. Only loadScenicSpotsAsync moves it to the
     * network IO executor.
     */
    private static void fetchScenicSpots(BaseMessageEvent messageEvent, SearchScenicSpotDto scenicSpotDto) {
        DataResponse<PagedList<ScenicSpotVO>> dataResponse =
                HttpUtils.getInstance().getService(CommonApiService.class).getSearchScenicSpotList(scenicSpotDto);
        messageEvent.success = dataResponse.success();
        if (dataResponse.getData() != null) {
            List<ScenicSpotVO> scenicSpots = dataResponse.getData().getContent();
            // Reordering only happens for a non-empty page while isNeedPay is true. Order inside
            // each group is kept: [A vip, B, C vip, D] becomes [B, D, A, C].
            if (scenicSpots != null && scenicSpots.size() > 0 && CacheUtils.isNeedPay()) {
                // non-VIP spots first, VIP spots after them
                List<ScenicSpotVO> vips = new ArrayList<>();
                List<ScenicSpotVO> list = new ArrayList<>();
                for (int i = 0; i < scenicSpots.size(); i++) {
                    ScenicSpotVO v = scenicSpots.get(i);
                    if (v.isVip()) {
                        vips.add(v);
                    } else {
                        list.add(v);
                    }
                }
                // The content list is rewritten in place and then set back on the page.
                scenicSpots.clear();
                scenicSpots.addAll(list);
                scenicSpots.addAll(vips);
                dataResponse.getData().setContent(scenicSpots);
            }
        }
        // The response is attached and posted even when success is false or the data is null.
        messageEvent.response = dataResponse;
        EventBus.getDefault().post(messageEvent);
    }

    public static void loadScenicSpotsAsync(SearchScenicSpotDto scenicSpotDto, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> fetchScenicSpots(event, scenicSpotDto));
    }
}
