/* Stand-in for ShareSDK's OnekeyShare: hands the share to Android's share sheet (ACTION_SEND), titled
   with the platform name. */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imagePath;
    private String platform;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Kept only: the share sheet takes local files, not remote images. */
    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Kept only: the share sheet always lets the user choose and edit. */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Subject = title; text = text, then a newline and the url (or title url) unless the text holds it. */
    public void show(Context context) {
        String link = url != null ? url : titleUrl;
        String body = text;
        if (link != null && (body == null || !body.contains(link))) {
            body = body == null ? link : body + "\n" + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (imagePath != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body);
        send.putExtra(Intent.EXTRA_TITLE, platform);
        Intent chooser = Intent.createChooser(send, platform);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
