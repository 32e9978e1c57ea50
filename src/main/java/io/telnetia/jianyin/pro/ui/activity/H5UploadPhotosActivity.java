/*
 * Runs one photo-upload round for a work. It registers on the bus and opens the album. When the
 * picked-images event arrives, it trims the list to the "num" extra, asks about mobile data when
 * needed, then uploads the files one after another. Each upload's onFinish starts the next, so the
 * index walks from 0 to the list's size. uploaded counts the successes and decides the result once
 * the walk ends. The bus registration from initListener is undone in onDestroy.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.ui.extend.BaseActivity;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.Settings;
import io.telnetia.jianyin.pro.event.ImageInfoEvent;
import io.telnetia.jianyin.pro.rquest.RequestData;
import io.telnetia.jianyin.pro.ui.dialog.TipDialog;
import io.telnetia.jianyin.pro.ui.tusdk.AlbumMultipleComponentSample;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Asked by the production page: picks photos in the album and uploads up to "num" of them to the
 * work "order_work_id", then answers RESULT_UPLOADED when the server stored at least one. Nothing
 * picked, nothing stored or mobile data declined under the Wi-Fi-only setting closes it without an
 * answer.
 */
public class H5UploadPhotosActivity extends BaseActivity {

    /**
     * The result code the caller checks to know that at least one photo was stored.
     */
    public static final int RESULT_UPLOADED = 101;
    private TextView tv_upload;
    /**
     * The picks to upload, already cut to at most "num" entries; upload walks it by index.
     */
    private List<String> images;
    private int workId;
    /**
     * Counts successful uploads only. Failures and missing files are skipped without counting, so
     * 3 picks with 1 failure give 2.
     */
    private int uploaded;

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
        // With no "order_work_id" extra the work id is 0, and the uploads are still sent with it.
        workId = getIntent().getIntExtra("order_work_id", 0);
        // The picks come back as an ImageInfoEvent, handled by onImageInfo. That is why the bus
        // registration happens before this call.
        new AlbumMultipleComponentSample().showSample(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onImageInfo(ImageInfoEvent event) {
        // parseInt throws if the "num" extra is missing or not a number. The cut keeps the first
        // picks: num 3 with 5 picked keeps 3, and num 9 with 2 picked keeps both.
        int num = Integer.parseInt(getIntent().getStringExtra("num"));
        images = event.getImages().subList(0, Math.min(num, event.getImages().size()));
        if (images.isEmpty()) {
            finish();
        } else if (Settings.isUseWifi() && !isWifi() && !Settings.isAskedUseWifi()) {
            askUseMobileData();
        } else {
            upload(0);
        }
    }

    private boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, info is null and this counts as not Wi-Fi, so the question is
        // shown.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void askUseMobileData() {
        TipDialog tipDialog = new TipDialog(this, new TipDialog.TipDialogListener() {
            @Override
            public void clickL() {
                finish();
            }

            @Override
            public void clickM() {
            }

            @Override
            public void clickR() {
                // Records the agreement, so later rounds on mobile data upload without asking
                // again.
                Settings.setIsAskToUseWifi(true);
                upload(0);
            }
        }, TipDialog.CountBtn.TWO);
        tipDialog.show();
        tipDialog.setBtnContent("取消", "上传");
        tipDialog.setMessage("当前不是Wi-Fi网络，是否使用移动数据上传照片？");
    }

    private void upload(final int index) {
        // The end of the walk. The result is set only if something was stored, and the activity
        // closes either way.
        if (index == images.size()) {
            if (uploaded > 0) {
                setResult(RESULT_UPLOADED);
            }
            finish();
            return;
        }
        // Shows the position being sent, starting at 1. The second of three reads "正在上传 2/3".
        tv_upload.setText("正在上传 " + (index + 1) + "/" + images.size());
        HttpResponseYZListener listener = new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                uploaded++;
            }

            @Override
            public void onFailure(HttpResponse response) {
                UIHelper.toastMessage(H5UploadPhotosActivity.this, RequestData.messageOf(response));
            }

            @Override
            public void onFinish() {
                // The next upload starts only here, so uploads run one at a time and in the order
                // picked, whether or not this one succeeded.
                upload(index + 1);
            }
        };
        try {
            RequestData.saveOrderWorkImage(workId, new File(images.get(index)), listener);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is skipped by moving straight to the next index,
            // without counting it as uploaded.
            listener.onFinish();
        }
    }
}
