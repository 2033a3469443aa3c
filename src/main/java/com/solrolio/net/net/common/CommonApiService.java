/*
 * Each method's name becomes the request path and its arguments become the JSON array body.
 * Renaming a method or reordering its parameters therefore changes what the server receives. Every
 * answer comes wrapped in DataResponse.
 */
package com.solrolio.net.net.common;

import com.solrolio.net.net.DataResponse;
import com.solrolio.net.net.PagedList;
import com.solrolio.net.net.common.dto.SearchScenicSpotDto;
import com.solrolio.net.net.common.vo.LoginVO;
import com.solrolio.net.net.common.vo.ProductVO;
import com.solrolio.net.net.common.vo.ScenicSpotVO;

import java.util.List;
import java.util.Map;

/**
 * The maker's server, through HttpUtils.getService: each call blocks.
 */
public interface CommonApiService {
    DataResponse<Map<String, String>> getAppConfig();

    DataResponse<PagedList<ScenicSpotVO>> getSearchScenicSpotList(SearchScenicSpotDto dto);

    DataResponse<LoginVO> login(String userName, String password);

    DataResponse<Object> deleteUser();

    DataResponse<Object> addFeedback(String content);

    DataResponse<List<ProductVO>> getProductList();
}
