/*
 * Maps layout resource ids to generated data-binding classes for four layouts. getDataBinder turns
 * the resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks that the
 * root view's tag equals the expected "layout/<name>_0" string before building the matching
 * binding. getLayoutId does the reverse, from tag to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns binding variable ids into names. collectDependencies adds the mappers
 * of the base adapters library and com.chad.library alongside this one.
 */
package com.dorremex.sukao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorremex.sukao.databinding.ActivityStudyBindingImpl;
import com.dorremex.sukao.databinding.ActivityVideoDetailBindingImpl;
import com.dorremex.sukao.databinding.FragmentDetailBindingImpl;
import com.dorremex.sukao.databinding.FragmentKeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYSTUDY = 1;

  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 2;

  private static final int LAYOUT_FRAGMENTDETAIL = 3;

  private static final int LAYOUT_FRAGMENTKE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorremex.sukao.R.layout.activity_study, LAYOUT_ACTIVITYSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorremex.sukao.R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorremex.sukao.R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorremex.sukao.R.layout.fragment_ke, LAYOUT_FRAGMENTKE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout id not registered in the static block gets 0 here and falls through to return
    // null.
    if(localizedLayoutId > 0) {
      // The generated root tag tells which layout variant was inflated, so a view without one
      // cannot be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSTUDY: {
          if ("layout/activity_study_0".equals(tag)) {
            return new ActivityStudyBindingImpl(component, view);
          }
          // A registered layout whose tag differs from the single known variant string is rejected
          // with an exception rather than returning null.
          throw new IllegalArgumentException("The tag for activity_study is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODETAIL: {
          if ("layout/activity_video_detail_0".equals(tag)) {
            return new ActivityVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKE: {
          if ("layout/fragment_ke_0".equals(tag)) {
            return new FragmentKeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ke is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a registered layout with a tagged first view ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Returns 0 for an unknown tag instead of unboxing a null Integer, which would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id not listed in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only on first use, by Java's class initialisation
   * rules; id 0 is "_all" and 1 is "page".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "page");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These keys must match the tag strings checked in getDataBinder, or getLayoutId and
     * getDataBinder disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_study_0", com.dorremex.sukao.R.layout.activity_study);
      sKeys.put("layout/activity_video_detail_0", com.dorremex.sukao.R.layout.activity_video_detail);
      sKeys.put("layout/fragment_detail_0", com.dorremex.sukao.R.layout.fragment_detail);
      sKeys.put("layout/fragment_ke_0", com.dorremex.sukao.R.layout.fragment_ke);
    }
  }
}
