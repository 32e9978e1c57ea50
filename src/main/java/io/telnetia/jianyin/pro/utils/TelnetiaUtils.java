/*
 * Static helpers that render a View into a Bitmap, format an age from two dates, open OnekeyShare
 * dialogs for several social platforms, and handle small string, URL, file and bitmap tasks. The
 * age formatters depend on getNeturalAge, which uses getMonthsOfAge and isEndOfMonth to split the
 * gap between two Calendars into years, months and days. Each view-to-bitmap method measures and
 * then lays out the view before drawing, because a view not yet laid out has no size until both
 * steps run. The text-length helpers count half-width characters as one unit and all others as
 * two.
 */
package io.telnetia.jianyin.pro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import io.ganguo.library.Config;
import io.ganguo.library.util.AndroidUtils;
import io.ganguo.library.util.Benchmark;
import io.ganguo.library.util.FileUtils;
import io.ganguo.library.util.StringUtils;
import io.ganguo.library.util.log.GLog;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;
import io.telnetia.jianyin.pro.entity.Conection;
import io.telnetia.jianyin.pro.image.GGlide;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelnetiaUtils {

    private static final Logger logger = LoggerFactory.getLogger(TelnetiaUtils.class);

    /**
     * Numeral words for 0 to 12, indexed by value; getPrettyAgeChinese picks its year and month
     * words from here.
     */
    private static final String[] NUMERIC = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final String[] NUMERIC_TWO = new String[]{"零", "一", "两", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * meta_data:
     * ProductModel:机型
     * AndroidVersion:系统版本
     * AppName:jianyin
     * AppVersion:应用版本
     */
    public static String getVersion(Context context) {
        // Builds key:value pairs joined by '&' holding the device model, the Android version, a
        // fixed app name and the app version from the package.
        return "ProductModel:" + AndroidUtils.getDriverModel() + "&AndroidVersion:" + AndroidUtils.getDriverVersionName() + "&AppName:jianyin&AppVersion:" + AndroidUtils.getAppVersionName(context);
    }

    /**
     * 从参数filename指定的图片中获取经纬度
     */
    public float[] getLatLong(String filename) {
        float floats[];
        try {
            ExifInterface exif = new ExifInterface(filename);
            floats = new float[2];
            // The boolean result of getLatLong is not checked, so an image without location tags
            // returns {0, 0} rather than null; latitude is index 0 and longitude index 1.
            exif.getLatLong(floats);
        } catch (IOException e) {
            logger.e("getLatLong failed:", e);
            // Null only when ExifInterface cannot open the file, such as a missing path.
            floats = null;
        }
        return floats;
    }

    /**
     * 转换View到Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // A null view gives null without touching anything.
        Bitmap bitmap = null;
        if (view == null) return bitmap;
        //获取View的缓存视图
        view.destroyDrawingCache();//销毁上次的缓存
        view.setDrawingCacheEnabled(true);

        int width = -1, height = -1;
        // MATCH_PARENT and WRAP_CONTENT are negative, so only explicit pixel sizes in the layout
        // params take the first branch below.
        if (view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
            height = view.getLayoutParams().height;
        }
        GLog.v("convertViewToBitmap", "width:" + width + " height:" + height);

        Benchmark.start("measure");
        //需要获取准确的高度,必须放在draw之前通过measure测量
        if (width > 0 && height > 0) {// 已经指定宽高
            // In this branch the layout-param sizes, not the measured ones, set the bounds used
            // for layout and for the bitmap.
            view.measure(width, height);
        } else {// 未指定宽高,则按内容自行测量
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // With unbounded specs the view reports its content size, so a wrap_content view gets
            // exactly the room its content needs.
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        Benchmark.end("measure");

        Benchmark.start("layout");
        // Places the view and its children in a width × height box at the origin, which draw()
        // then paints.
        view.layout(0, 0, width, height);
        Benchmark.end("layout");

        // The bitmap matches the box used for layout, so the whole view fits without scaling.
        bitmap = GGlide.getBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the same measure and layout steps as convertViewToBitmap, but copies the pixels out of
     * the view's drawing cache instead of drawing onto a new Canvas.
     */
    public static Bitmap convertViewToBitmapCreatBitmap(View view) {
        Bitmap bitmap = null;
        if (view == null) return bitmap;
        //获取View的缓存视图
        view.setDrawingCacheEnabled(true);

        int width = -1, height = -1;
        if (view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
            height = view.getLayoutParams().height;
        }
        GLog.v("convertViewToBitmap", "width:" + width + " height:" + height);

        Benchmark.start("measure");
        //需要获取准确的高度,必须放在draw之前通过measure测量
        if (width > 0 && height > 0) {// 已经指定宽高
            view.measure(width, height);
        } else {// 未指定宽高,则按内容自行测量
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        Benchmark.end("measure");

        Benchmark.start("layout");
        view.layout(0, 0, width, height);
        Benchmark.end("layout");

        // getDrawingCache(true) asks for the high-quality cache, built at the laid-out size.
        bitmap = Bitmap.createBitmap(view.getDrawingCache(true));
        return bitmap;
    }

    /**
     * Renders the view as a square whose side is 0.45 of the screen width; the measured size does
     * not set the bounds.
     */
    public static Bitmap curlCreatBitmap(View view) {
        Bitmap bitmap = null;
        if (view == null) return bitmap;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 以屏幕宽度的0.45作为正方形边长
        float singleSize = AndroidUtils.getScreenWidth(view.getContext()) * 0.45f;
        // A 1080-pixel-wide screen gives 486.0, so the view is laid out at 486 × 486; the cast
        // drops any fraction.
        view.layout(0, 0, (int) singleSize, (int) singleSize);

        view.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(view.getDrawingCache(true));

        return bitmap;
    }

    //生成bitmap
    public static Bitmap getBitmapFromView(View view) {

        // The view must be non-null; it is measured unbounded and laid out at its own content
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A view that measures 0 wide or tall makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Turns a server-relative path into a full URL by prefixing the app's base address; absolute
     * http, https and file URLs, and null, pass through unchanged.
     */
    public static String buildUrl(String url) {
        // The prefix checks are case-sensitive, so a value starting with "HTTP:" is treated as
        // relative and gets the prefix.
        if (url != null && !url.startsWith("file:") && !(url.startsWith("http:") || url.startsWith("https:"))) {
            url = "https://app-host.example/app/" + url;
        }
        logger.d(url);
        return url;
    }

    public static int random(int n1, int n2) {
        // x is the count of integers in the inclusive range, whatever the order of n1 and n2.
        int x = Math.abs(n2 - n1) + 1;
        // Math.random() is below 1, so the offset runs from 0 to x − 1 above the smaller bound;
        // random(5, 2) gives x = 4 and a result from 2 to 5.
        return ((int) (Math.random() * x)) + ((n1 > n2) ? n2 : n1);
    }

    /**
     * @param hasMonth 为true时满一岁后只显示岁数
     */
    public static String getPrettyAge(Date birth, Date now, boolean hasMonth) {
        String ageStr = "";
        // A null birth or now yields an empty string.
        if (birth != null && now != null) {
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(now);
            Calendar cal = Calendar.getInstance();
            cal.setTime(birth);
            // A birth after now is shown as zero months rather than as a negative age.
            if (birth.getTime() > now.getTime()) {
                ageStr = "0个月";
            } else {
                int[] neturalAge = getNeturalAge(cal, nowCal);
                // Leftover days with no full month round up to one month, so 2 years 0 months 3
                // days becomes 2 years 1 month.
                if (neturalAge[1] == 0 && neturalAge[2] > 0) {
                    neturalAge[1]++;
                }
                if (neturalAge[0] > 0 && neturalAge[1] > 0) {
                    // With hasMonth set, the month part is dropped once a year is reached, so 2
                    // years 1 month prints as 2岁.
                    if (hasMonth) {
                        ageStr = neturalAge[0] + "岁";
                    } else {
                        ageStr = neturalAge[0] + "岁" + neturalAge[1] + "个月";
                    }
                } else {
                    if (neturalAge[0] > 0 && neturalAge[1] <= 0) {
                        ageStr = neturalAge[0] + "岁";
                    } else {
                        // Below one year the month count is floored at 1, so a newborn reads 1个月.
                        if (neturalAge[1] <= 0) {
                            neturalAge[1] = 1;
                        }
                        ageStr = neturalAge[1] + "个月";
                    }
                }
            }

        }
        return ageStr;
    }

    /**
     * Uses the same rounding and cases as getPrettyAge with hasMonth false, but writes the numbers
     * as numeral words.
     */
    public static String getPrettyAgeChinese(Date birth, Date now) {
        String ageStr = "";
        if (birth != null && now != null) {
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(now);
            Calendar cal = Calendar.getInstance();
            cal.setTime(birth);
            if (birth.getTime() > now.getTime()) {
                ageStr = "零个月";
            } else {
                int[] neturalAge = getNeturalAge(cal, nowCal);
                if (neturalAge[1] == 0 && neturalAge[2] > 0) {
                    neturalAge[1]++;
                }
                // NUMERIC holds 0 to 12, so more years are written in digits. Months are 1 to 11
                // here.
                String years = neturalAge[0] < NUMERIC.length ? NUMERIC[neturalAge[0]] : String.valueOf(neturalAge[0]);
                // 3 years 2 months gives NUMERIC[3] + 岁 + NUMERIC[2] + 个月.
                if (neturalAge[0] > 0 && neturalAge[1] > 0) {
                    ageStr = years + "岁" + NUMERIC[neturalAge[1]] + "个月";
                } else {
                    if (neturalAge[0] > 0 && neturalAge[1] <= 0) {
                        ageStr = years + "岁";
                    } else {
                        if (neturalAge[1] <= 0) {
                            neturalAge[1] = 1;
                        }
                        ageStr = NUMERIC[neturalAge[1]] + "个月";
                    }
                }
            }

        }
        return ageStr;
    }

    // 计算精确年龄
    // calendarBirth: 生日Calendar
    // calendarNow: 现在Calendar
    // 返回: 整数组, 0-年, 1-月, 2-日
    public static int[] getNeturalAge(Calendar calendarBirth,
                                      Calendar calendarNow) {
        int years; // 计算结果: 年
        int months; // 计算结果: 月
        int days; // 计算结果: 日

        // Compares the days of the month first to decide whether a month must be borrowed; the
        // month total is then split into years and remaining months.
        final int dayOfBirth = calendarBirth.get(Calendar.DAY_OF_MONTH);
        final int dayOfNow = calendarNow.get(Calendar.DAY_OF_MONTH);

        if (dayOfBirth <= dayOfNow) {
            // 生日的"日"小于等于现在的"日" : 只相减即可
            months = getMonthsOfAge(calendarBirth, calendarNow);
            days = dayOfNow - dayOfBirth;
            // Within the first month the birth day itself counts, so the same date gives 0 months
            // 1 day.
            if (months == 0)
                days++; // 生日当月不満1个月
        } else {
            // "日"不足減, 要借"月"
            if (isEndOfMonth(calendarBirth)) {
                // A month-end birth reaching a month-end now counts as whole months: born on the
                // 31st of January, now the 28th of February gives 1 month 0 days.
                if (isEndOfMonth(calendarNow)) {

                    months = getMonthsOfAge(calendarBirth, calendarNow);
                    days = 0; // 相减后天数是0天
                } else {

                    // 现在如果不是月末日, 把月份退回一个月
                    calendarNow.add(Calendar.MONTH, -1); // 月数-1
                    // This moves the calendarNow passed in by the caller back one month, and it
                    // stays changed after the call returns.
                    months = getMonthsOfAge(calendarBirth, calendarNow); // 计算月数
                    // Born on the 31st of January, now the 15th of March: now is rolled to
                    // February, so months = 1 and days = 15 + 1 = 16.
                    days = dayOfNow + 1; // 日数是现在日+1天
                }
            } else {
                if (isEndOfMonth(calendarNow)) {
                    // 现在是月末日, 直接相减
                    months = getMonthsOfAge(calendarBirth, calendarNow);
                    days = 0; // 相减后天数是0天
                } else {
                    // 現在如果不是月末日, 把月份退回一个月
                    calendarNow.add(Calendar.MONTH, -1); // 月数-1
                    months = getMonthsOfAge(calendarBirth, calendarNow); // 计算月数

                    // Read after the roll-back, so this is the length of the month before now's
                    // month.
                    int maxDayOfLastMonth = calendarNow
                            .getActualMaximum(Calendar.DAY_OF_MONTH);
                    // 如果上个月的天数大于生日的"日", 日数: 上个月剩余天数+现在的"日"
                    // 否则日数为现在的"日"
                    if (maxDayOfLastMonth > dayOfBirth) {
                        // Born on the 20th of January, now the 10th of March of a non-leap year:
                        // now becomes February with 28 days, so months = 1 and days = 28 − 20 + 10
                        // = 18.
                        days = maxDayOfLastMonth - dayOfBirth + dayOfNow;
                    } else {
                        days = dayOfNow;
                    }
                }
            }
        }
        // The month total splits into years and leftover months, so 27 gives 2 years 3 months.
        years = months / 12;
        months = months % 12;

        return new int[]{years, months, days};
    }

    // 计算两个月之间相差多少个月
    // months = 12years + 1months
    public static int getMonthsOfAge(Calendar calendarBirth,
                                     Calendar calendarNow) {
        int months;
        int yearOfBirth = calendarBirth.get(Calendar.YEAR);
        int yearOfNow = calendarNow.get(Calendar.YEAR);
        // Only the year and month fields are compared; days are left to getNeturalAge.
        months = yearOfNow - yearOfBirth; // 把年的差额换算成月
        months *= 12;
        // Calendar.MONTH is zero-based in both calendars, so the offset cancels: November of year
        // Y to February of year Y+2 gives 24 + (1 − 10) = 15.
        months += calendarNow.get(Calendar.MONTH)
                - calendarBirth.get(Calendar.MONTH);
        return months;
    }

    // 是否月末
    public static boolean isEndOfMonth(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // getActualMaximum follows the calendar, so the 28th of February in a non-leap year counts
        // as month end and the 30th of a 31-day month does not.
        return (day == calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }


    public static String getYearMonth(String date, int position) {
        // Expects at least two '-'-separated numeric fields, year then month; further fields are
        // ignored, and fewer throw ArrayIndexOutOfBoundsException.
        String[] tempStr = date.split("\\-");
        // position is a 1-based month offset, so position 1 keeps the given month.
        int year = Integer.valueOf(tempStr[0]), month = Integer.valueOf(tempStr[1]) + position - 1;
        // Wraps through years on the 1-based month: month 11 with position 3 gives 13, so the year
        // rises by 1 and the month becomes (12 % 12) + 1 = 1.
        year += (month - 1) / 12;
        month = (month - 1) % 12 + 1;
        return year + "年" + month + "月";

    }


    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Get the size in pixels of the navigation bar
     *
     * @param activity Activity
     * @return Size in pixels
     */
    public static int getNavigationBarSize(Activity activity) {
        // getRealMetrics exists from API 17, so earlier versions report no navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics appUsableMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(appUsableMetrics);

            // Read before the next call, because getRealMetrics overwrites the same DisplayMetrics
            // object.
            int usableHeight = appUsableMetrics.heightPixels;

            activity.getWindowManager().getDefaultDisplay().getRealMetrics(appUsableMetrics);

            int realHeight = appUsableMetrics.heightPixels;

            // The gap between the full display height and the app-usable height is taken as the
            // bar size.
            return realHeight > usableHeight ? realHeight - usableHeight : 0;
        }

        return 0;
    }


    /**
     * Only '\n' is replaced with a space; '\r' and tabs stay, and null or empty input gives an
     * empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (StringUtils.isNotEmpty(str)) {
            Pattern p = Pattern.compile("\n");
            Matcher m = p.matcher(str);

            dest = m.replaceAll(" ");
        }
        return dest;
    }

    public static String replaceComma(String str) {
        String dest = "";
        if (StringUtils.isNotEmpty(str)) {
            // Works like replaceBlank, but each newline becomes a full-width comma; momentShare
            // uses it for the title.
            Pattern p = Pattern.compile("\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("，");
        }
        return dest;
    }

    public static File getWorkImageRawPathFile(String workLocalId) {
        // Only builds the path of that work's image folder under the data directory; nothing is
        // created on disk.
        String images = Config.getDataPath() + Config.IMAGES_PATH + File.separator + workLocalId;
        File fileDir = new File(images);
        return fileDir;
    }

    /**
     * 递归删除文件夹下的文件
     */
    public static void deleteFileOrDirectory(File file) {
        // Deletes depth first, since File.delete() fails on a non-empty directory; a missing path
        // does nothing.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File childFiles[] = file.listFiles();
                // listFiles() gives null when the directory cannot be read; in that case a delete
                // of the directory is still tried.
                if (childFiles == null || childFiles.length == 0) {
                    file.delete();
                    return;
                }

                for (int i = 0; i < childFiles.length; i++) {
                    deleteFileOrDirectory(childFiles[i]);
                }
                // Runs after the children are handled; the results of delete() are not checked, so
                // failures pass silently.
                file.delete();
            }
        }
    }

    /**
     * 微信分享
     */
    public static void weChatShare(Context mContext, Conection.Share share, boolean isShowTitle) {
        // Opens a share dialog preset to the Wechat platform; the title is set only when
        // isShowTitle is true.
        OnekeyShare oks = new OnekeyShare();
        if (isShowTitle)
            oks.setTitle(share.title);
        // Without a remote image, the launcher icon asset, resolved to a path by FileUtils, is
        // used instead.
        if (StringUtils.isNotEmpty(share.image)) {
            oks.setImageUrl(share.image);
        } else
            oks.setImagePath(FileUtils.getAssetsToPath(mContext, "ic_launcher.png"));
        oks.setText(share.content);
        oks.setUrl(share.url);
        oks.setSilent(false);
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME);
        }
        oks.show(mContext);
    }


    /**
     * 微信朋友圈分享
     */
    public static void momentShare(Context mContext, Conection.Share share) {
        OnekeyShare oks = new OnekeyShare();
        // The title is the content with the URL-plus-newline removed and the remaining newlines
        // turned into full-width commas; the text keeps the whole content.
        String mUrl = share.url + "\n";
        String content = share.content;
        String mContent;
        if (content.contains(mUrl))
            mContent = content.replace(mUrl, "");
        else
            mContent = content;
        String result = replaceComma(mContent);
        oks.setTitle(result);
        oks.setText(share.content);
        if (StringUtils.isNotEmpty(share.image)) {
            oks.setImageUrl(share.image);
        } else
            oks.setImagePath(FileUtils.getAssetsToPath(mContext, "ic_launcher.png"));
        oks.setUrl(share.url);
        oks.setSilent(false);
        if (WechatMoments.NAME != null) {
            oks.setPlatform(WechatMoments.NAME);
        }
        oks.show(mContext);

    }

    /**
     * 微博分享
     */
    public static void weiBoShare(Context mContext, Conection.Share share) {
        OnekeyShare oks = new OnekeyShare();
        String url = share.url;
        String content = share.content;
        String mContent;
        if (content.contains(url))
            mContent = content.replace(url, "");
        else
            mContent = content;
        // The URL is stripped wherever it occurs and appended once at the end, so "see URL now"
        // becomes "see  nowURL" with no separator.
        mContent = mContent + url;
        oks.setText(mContent);
        // This share uses the launcher icon whatever share.image holds.
        oks.setImagePath(FileUtils.getAssetsToPath(mContext, "ic_launcher.png"));
        oks.setSilent(false);
        if (SinaWeibo.NAME != null) {
            oks.setPlatform(SinaWeibo.NAME);
        }
        oks.show(mContext);
    }


    /**
     * qq分享
     */
    public static void qqShare(Context mContext, Conection.Share share, boolean isShowTitle) {
        OnekeyShare oks = new OnekeyShare();
        String content = share.content;
        int rulen = 34;
        // Content over 35 characters is cut to its first 34 plus an ellipsis, so 35 characters
        // stay whole and 40 become 34 plus "……".
        if (content.length() > 35)
            content = content.substring(0, rulen) + "……";
        if (isShowTitle) {
            oks.setTitle(share.title);
        }
        oks.setText(content);
        oks.setTitleUrl(share.url);
        oks.setImageUrl(share.image);
        oks.setSilent(false);
        if (QQ.NAME != null) {
            oks.setPlatform(QQ.NAME);
        }
        oks.show(mContext);
    }


    /**
     * 在原有bitmap基础上增加宽高，并绘制原图
     */
    public static Bitmap addPaddindToBitmap(Bitmap src, int paddingLeft, int paddingTop) {
        // Integer.MIN_VALUE marks "no color", so the padding area is left as the new bitmap
        // provides it.
        return addPaddindToBitmap(src, paddingLeft, paddingTop, Integer.MIN_VALUE);
    }

    /**
     * 在原有bitmap基础上增加宽高，并绘制原图
     */
    public static Bitmap addPaddindToBitmap(Bitmap src, int paddingLeft, int paddingTop, int paddingColor) {
        // Padding grows only the left and top, and the source sits at the bottom right: 100 × 50
        // with paddings 10 and 20 gives 110 × 70.
        Bitmap outputimage = GGlide.getBitmap(src.getWidth() + paddingLeft, src.getHeight() + paddingTop, Bitmap.Config.ARGB_8888);//创建一个加上边距大小的透明图

        Canvas can = new Canvas(outputimage);//在空白透明图的基础上绘图
        // Because MIN_VALUE is the sentinel, that one ARGB value cannot be used as a fill color.
        if (paddingColor != Integer.MIN_VALUE)
            can.drawColor(paddingColor);//设置背景颜色,
        can.drawBitmap(src, paddingLeft, paddingTop, null);//将源图绘制到透明图中，指定左边距和上边距
        return outputimage;
    }

    public static boolean checkTextLengthIsOk(String str, int replyMax) {
        return getLength(str) <= replyMax;
    }

    public static int getLength(String s) {
        // Counts display width: half-width characters add 1 and others add 2, so "ab中" gives 4;
        // checkTextLengthIsOk compares this total against replyMax.
        int valueLength = 0;
        /* 获取field的length */
        for (int i = 0; i < s.length(); i++) {
            /* 获取一个字符 */
            char temp = s.charAt(i);
            if (isDbcCase(temp))
                valueLength++;
            else valueLength += 2;
        }
        return valueLength;
    }

    public static boolean hasChineseChar(String s) {
        for (int i = 0; i < s.length(); i++) {
            char temp = s.charAt(i);
            // Returns true at the first character outside the half-width ranges, which covers
            // Chinese but also full-width punctuation and newlines.
            if (!isDbcCase(temp))
                return true;
        }
        return false;
    }

    // 是否为半角字符
    public static boolean isDbcCase(char c) {
        // Half-width means printable ASCII 0x20–0x7F or the half-width forms 0xFF61–0xFF9F;
        // control characters such as '\n' fall outside and count as wide.
        return (c >= 0x0020 && c <= 0x007f) || (c >= 0xff61 && c <= 0xff9f);
    }
}
