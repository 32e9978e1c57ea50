/*
 * Opens the SDK's multi-select album component from the given activity and passes the picked
 * images on by posting an ImageInfoEvent on the Otto bus. The component closes itself once the
 * selection is completed.
 */
package io.telnetia.jianyin.pro.ui.tusdk;

import android.app.Activity;

import io.ganguo.library.core.event.BusProvider;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.event.ImageInfoEvent;
import io.telnetia.jianyin.pro.utils.LogUtil;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * 组件示例：相册多选
 * 
 * 
 */
public class AlbumMultipleComponentSample extends SampleBase {

    public AlbumMultipleComponentSample() {
        super(SampleGroup.GroupType.ComponentSample, R.string.sample_AlbumMultipleComponent);
    }

    /**
     * 示例入口，打开SDK可用的相册多选组件
     * 
     * @param activity
     */
    @Override
    public void showSample(Activity activity) {
        // 上下文为空时跳过
        if (activity == null) return;

        TuSdkGeeV1.albumMultipleCommponent(activity, new TuSdkComponent.TuSdkComponentDelegate() {


            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                LogUtil.d("dddd","dddd"+result.images);
                // The selected images reach other code only through this bus post, because
                // showSample returns before the component finishes.
                BusProvider.getInstance().post(new ImageInfoEvent(result.images));

            }
        }, 200).setAutoDismissWhenCompleted(true).showComponent();
    }
}
