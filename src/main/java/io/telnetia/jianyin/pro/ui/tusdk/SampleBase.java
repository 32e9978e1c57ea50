/*
 * Base for SDK samples. Each sample stores its group and title string resource once, in the
 * constructor, and a subclass implements showSample to open the sample from an activity.
 * componentHelper is never set here.
 */
package io.telnetia.jianyin.pro.ui.tusdk;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 示例基础
 * 
 */
public abstract class SampleBase {
  public SampleBase(SampleGroup.GroupType groupType, int nameId) {
    this.groupId = groupType;
    this.titleResId = nameId;
  }
  
  /**
   * 组ID
   */
  public SampleGroup.GroupType groupId;
  
  /**
   * 示例名称ID
   */
  public int titleResId;
  
  /**
   * 组件助手类
   */
  public TuSdkHelperComponent componentHelper;
  
  /**
   * 展示Sample
   * 
   * @param activity 当前Activity
   */
  public abstract void showSample(Activity activity);

}
