package com.solrolio.zhuocaizheng.eventbus;

import com.solrolio.net.net.PagedList;
import com.solrolio.net.net.common.vo.ScenicSpotVO;
import com.solrolio.zhuocaizheng.model.PoiBean;

import java.util.List;

/**
 * One event type for each screen that waits for a list, so each result reaches its own subscriber.
 */
public class StreetMessageEvent {
    public static class SearchDomesticListMessageEvent extends BaseMessageEvent<List<PoiBean>> {
    }

    public static class StreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class SearchHometownListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }
}
