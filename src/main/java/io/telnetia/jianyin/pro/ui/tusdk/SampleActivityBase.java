/*
 * Sample type that holds an activity class in activityClazz; its own showSample does nothing, so
 * any launch is left to code that reads that field.
 */
package io.telnetia.jianyin.pro.ui.tusdk;

import android.app.Activity;

/**
 * Activity 示例
 * 
 */
public class SampleActivityBase extends SampleBase {

    public SampleActivityBase(SampleGroup.GroupType groupType, int nameId) {
        super(groupType, nameId);
    }

    /**
     * activity 的类
     */
    public Class<?> activityClazz;

    @Override
    public void showSample(Activity activity) {
    }
}
