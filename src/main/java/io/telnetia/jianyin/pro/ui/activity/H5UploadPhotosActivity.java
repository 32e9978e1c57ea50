package io.telnetia.jianyin.pro.ui.activity;

import android.widget.TextView;

import com.squareup.otto.Subscribe;

import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.ui.extend.BaseActivity;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.event.ImageInfoEvent;
import io.telnetia.jianyin.pro.rquest.RequestData;
import io.telnetia.jianyin.pro.ui.tusdk.AlbumMultipleComponentSample;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Asked by the production page: picks photos in the album and uploads up to "num" of them to the
 * work "order_work_id", then answers RESULT_UPLOADED. Nothing picked closes it without an answer.
 */
public class H5UploadPhotosActivity extends BaseActivity {

    public static final int RESULT_UPLOADED = 101;
    private TextView tv_upload;
    private List<String> images;
    private int workId;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_h5_upload_photos);
    }

    @Override
    protected void initView() {
        tv_upload = (TextView) findViewById(R.id.tv_upload);
    }

    @Override
    protected void initListener() {
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void initData() {
        workId = getIntent().getIntExtra("order_work_id", 0);
        new AlbumMultipleComponentSample().showSample(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onImageInfo(ImageInfoEvent event) {
        int num = Integer.parseInt(getIntent().getStringExtra("num"));
        images = event.getImages().subList(0, Math.min(num, event.getImages().size()));
        if (images.isEmpty()) {
            finish();
        } else {
            upload(0);
        }
    }

    private void upload(final int index) {
        if (index == images.size()) {
            setResult(RESULT_UPLOADED);
            finish();
            return;
        }
        tv_upload.setText("正在上传 " + (index + 1) + "/" + images.size());
        HttpResponseYZListener listener = new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {
            }

            @Override
            public void onFailure(HttpResponse response) {
                UIHelper.toastMessage(H5UploadPhotosActivity.this, RequestData.messageOf(response));
            }

            @Override
            public void onFinish() {
                upload(index + 1);
            }
        };
        try {
            RequestData.saveOrderWorkImage(workId, new File(images.get(index)), listener);
        } catch (FileNotFoundException e) {
            listener.onFinish();
        }
    }
}
