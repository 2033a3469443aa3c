/*
 * Turns a layout resource id and the tag on an inflated root view into the matching generated
 * binding class for the 18 layouts of this module. getDataBinder maps the R.layout id to a dense
 * local id through INTERNAL_LAYOUT_ID_LOOKUP and then checks the view's tag against the one
 * accepted tag string for that layout. getLayoutId runs the opposite way, from a tag string back
 * to an R.layout id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup.
 * collectDependencies hands the caller one further mapper from the data binding base adapters
 * library, which it can consult for layouts this one does not know.
 */
package com.solrolio.zhuocaizheng;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrolio.zhuocaizheng.databinding.ActivityAboutBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityBaiduStreetBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityBuyBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityChichangBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityGradienterBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityHomeBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityMianjiBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityOpinionBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityPoiViewBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityProtocolBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityRouteCeliangBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivitySearchAddressBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityShareBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityViewListBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityWebBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityWelcomeBindingImpl;
import com.solrolio.zhuocaizheng.databinding.ActivityWoBindingImpl;
import com.solrolio.zhuocaizheng.databinding.FragmentShuipingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 18 and none is 0. SparseIntArray.get returns 0 for a missing
   * key, so 0 can only mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYBAIDUSTREET = 2;

  private static final int LAYOUT_ACTIVITYBUY = 3;

  private static final int LAYOUT_ACTIVITYCHICHANG = 4;

  private static final int LAYOUT_ACTIVITYGRADIENTER = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYMIANJI = 7;

  private static final int LAYOUT_ACTIVITYOPINION = 8;

  private static final int LAYOUT_ACTIVITYPOIVIEW = 9;

  private static final int LAYOUT_ACTIVITYPROTOCOL = 10;

  private static final int LAYOUT_ACTIVITYROUTECELIANG = 11;

  private static final int LAYOUT_ACTIVITYSEARCHADDRESS = 12;

  private static final int LAYOUT_ACTIVITYSHARE = 13;

  private static final int LAYOUT_ACTIVITYVIEWLIST = 14;

  private static final int LAYOUT_ACTIVITYWEB = 15;

  private static final int LAYOUT_ACTIVITYWELCOME = 16;

  private static final int LAYOUT_ACTIVITYWO = 17;

  private static final int LAYOUT_FRAGMENTSHUIPING = 18;

  /**
   * The initial capacity of 18 equals the number of entries put in the static block, so filling
   * the table does not force it to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each R.layout id maps to exactly one local constant. A layout that is added to the switch in
    // getDataBinder also needs an entry here, or the lookup returns 0 and its case can never be
    // reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_baidu_street, LAYOUT_ACTIVITYBAIDUSTREET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_buy, LAYOUT_ACTIVITYBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_chichang, LAYOUT_ACTIVITYCHICHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_gradienter, LAYOUT_ACTIVITYGRADIENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_mianji, LAYOUT_ACTIVITYMIANJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_opinion, LAYOUT_ACTIVITYOPINION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_poi_view, LAYOUT_ACTIVITYPOIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_protocol, LAYOUT_ACTIVITYPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_route_celiang, LAYOUT_ACTIVITYROUTECELIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_search_address, LAYOUT_ACTIVITYSEARCHADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_view_list, LAYOUT_ACTIVITYVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.activity_wo, LAYOUT_ACTIVITYWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sskjjditu.R.layout.fragment_shuiping, LAYOUT_FRAGMENTSHUIPING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table yields 0, which skips the whole block and reaches the
    // null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout is known to belong here, so foreign views without
      // a tag fall through to null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts one exact tag string and throws IllegalArgumentException for any other
        // tag. For example, the activity_home layout id gives local id 6, so a tag of
        // "layout/activity_home_0" yields a new ActivityHomeBindingImpl, while any other non-null
        // tag throws with that tag in the message.
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBAIDUSTREET: {
          if ("layout/activity_baidu_street_0".equals(tag)) {
            return new ActivityBaiduStreetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baidu_street is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUY: {
          if ("layout/activity_buy_0".equals(tag)) {
            return new ActivityBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHICHANG: {
          if ("layout/activity_chichang_0".equals(tag)) {
            return new ActivityChichangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chichang is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGRADIENTER: {
          if ("layout/activity_gradienter_0".equals(tag)) {
            return new ActivityGradienterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gradienter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIANJI: {
          if ("layout/activity_mianji_0".equals(tag)) {
            return new ActivityMianjiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mianji is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPINION: {
          if ("layout/activity_opinion_0".equals(tag)) {
            return new ActivityOpinionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opinion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOIVIEW: {
          if ("layout/activity_poi_view_0".equals(tag)) {
            return new ActivityPoiViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOCOL: {
          if ("layout/activity_protocol_0".equals(tag)) {
            return new ActivityProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTECELIANG: {
          if ("layout/activity_route_celiang_0".equals(tag)) {
            return new ActivityRouteCeliangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_celiang is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHADDRESS: {
          if ("layout/activity_search_address_0".equals(tag)) {
            return new ActivitySearchAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWLIST: {
          if ("layout/activity_view_list_0".equals(tag)) {
            return new ActivityViewListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWO: {
          if ("layout/activity_wo_0".equals(tag)) {
            return new ActivityWoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wo is invalid. Received: " + tag);
        }
        // This is the only layout in the table whose name starts with fragment_. The tag check
        // follows the same pattern as the activity cases.
        case  LAYOUT_FRAGMENTSHUIPING: {
          if ("layout/fragment_shuiping_0".equals(tag)) {
            return new FragmentShuipingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shuiping is invalid. Received: " + tag);
        }
      }
    }
    // Returning null rather than throwing tells the caller that this mapper has no binding for the
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first root view's tag is checked. Every path through this
    // method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both yield 0, which is never a real layout id here. For example,
    // "layout/activity_web_0" returns R.layout.activity_web.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so it maps to "_all". Any other id returns null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized by the JVM on first access, so these maps are only
   * filled when getLayoutId or convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings that getDataBinder accepts, one per layout, so that
     * getLayoutId and getDataBinder agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_about_0", com.sskjjditu.R.layout.activity_about);
      sKeys.put("layout/activity_baidu_street_0", com.sskjjditu.R.layout.activity_baidu_street);
      sKeys.put("layout/activity_buy_0", com.sskjjditu.R.layout.activity_buy);
      sKeys.put("layout/activity_chichang_0", com.sskjjditu.R.layout.activity_chichang);
      sKeys.put("layout/activity_gradienter_0", com.sskjjditu.R.layout.activity_gradienter);
      sKeys.put("layout/activity_home_0", com.sskjjditu.R.layout.activity_home);
      sKeys.put("layout/activity_mianji_0", com.sskjjditu.R.layout.activity_mianji);
      sKeys.put("layout/activity_opinion_0", com.sskjjditu.R.layout.activity_opinion);
      sKeys.put("layout/activity_poi_view_0", com.sskjjditu.R.layout.activity_poi_view);
      sKeys.put("layout/activity_protocol_0", com.sskjjditu.R.layout.activity_protocol);
      sKeys.put("layout/activity_route_celiang_0", com.sskjjditu.R.layout.activity_route_celiang);
      sKeys.put("layout/activity_search_address_0", com.sskjjditu.R.layout.activity_search_address);
      sKeys.put("layout/activity_share_0", com.sskjjditu.R.layout.activity_share);
      sKeys.put("layout/activity_view_list_0", com.sskjjditu.R.layout.activity_view_list);
      sKeys.put("layout/activity_web_0", com.sskjjditu.R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", com.sskjjditu.R.layout.activity_welcome);
      sKeys.put("layout/activity_wo_0", com.sskjjditu.R.layout.activity_wo);
      sKeys.put("layout/fragment_shuiping_0", com.sskjjditu.R.layout.fragment_shuiping);
    }
  }
}
