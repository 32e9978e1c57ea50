/*
 * Covers TelnetiaUtils helpers, each checked against worked inputs: date arithmetic, age and
 * year-month texts, width-aware text length, newline replacement, address building, bounded random
 * numbers, device info, folder deletion, view and padded bitmaps, and image location tags.
 */
package io.telnetia.jianyin.pro.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class TelnetiaUtilsTest {

    /**
     * Takes a 1-based month and turns it into Calendar's 0-based one.
     */
    private static Calendar cal(int y, int m, int d) {
        return new GregorianCalendar(y, m - 1, d);
    }

    private static Date date(int y, int m, int d) {
        return cal(y, m, d).getTime();
    }

    @Test
    public void neturalAgeBorrowsAMonthAcrossMonthEnds() {
        // The result is years, months, days. Going from the 31st to the 15th two months on gives 1
        // month and 16 days, the days being borrowed across a month end.
        assertArrayEquals(new int[]{0, 1, 16}, TelnetiaUtils.getNeturalAge(cal(2021, 1, 31), cal(2021, 3, 15)));
        assertArrayEquals(new int[]{0, 1, 25}, TelnetiaUtils.getNeturalAge(cal(2021, 3, 10), cal(2021, 5, 5)));
        // The same day on both sides counts as one day, not zero.
        assertArrayEquals(new int[]{0, 0, 1}, TelnetiaUtils.getNeturalAge(cal(2021, 3, 10), cal(2021, 3, 10)));
        // Going from the 31st to the 28th, one year and one month on, gives exactly 1 year and 1
        // month, with 0 days.
        assertArrayEquals(new int[]{1, 1, 0}, TelnetiaUtils.getNeturalAge(cal(2020, 1, 31), cal(2021, 2, 28)));
    }

    @Test
    public void prettyAgeTexts() {
        Date now = date(2021, 3, 20);
        // Age text is years plus months; the true flag drops the months, and an exact number of
        // years shows no month part.
        assertEquals("2岁2个月", TelnetiaUtils.getPrettyAge(date(2019, 1, 10), now, false));
        assertEquals("2岁", TelnetiaUtils.getPrettyAge(date(2019, 1, 10), now, true));
        assertEquals("2岁", TelnetiaUtils.getPrettyAge(date(2019, 3, 20), now, false));
        assertEquals("1个月", TelnetiaUtils.getPrettyAge(date(2021, 3, 10), now, false));
        // A birth after now gives 0 months, and a null birth gives an empty string.
        assertEquals("0个月", TelnetiaUtils.getPrettyAge(date(2021, 4, 1), now, false));
        assertEquals("", TelnetiaUtils.getPrettyAge(null, now, false));
        assertEquals("二岁二个月", TelnetiaUtils.getPrettyAgeChinese(date(2019, 1, 10), now));
        assertEquals("二岁", TelnetiaUtils.getPrettyAgeChinese(date(2019, 3, 20), now));
        assertEquals("一个月", TelnetiaUtils.getPrettyAgeChinese(date(2021, 3, 10), now));
        assertEquals("零个月", TelnetiaUtils.getPrettyAgeChinese(date(2021, 4, 1), now));
        // Twenty years stays in digits while the months are written in Chinese numerals.
        assertEquals("20岁二个月", TelnetiaUtils.getPrettyAgeChinese(date(2001, 1, 10), now));
    }

    @Test
    public void yearMonthRollsOverTheYear() {
        // The count includes the given month: month 11 with 3 walks 11, 12, 1, giving January of
        // the next year. A count of 1 keeps the month, and any day part is ignored.
        assertEquals("2021年1月", TelnetiaUtils.getYearMonth("2020-11", 3));
        assertEquals("2020年12月", TelnetiaUtils.getYearMonth("2020-12-05", 1));
        // Month 11 with 14 reaches December of the following year.
        assertEquals("2021年12月", TelnetiaUtils.getYearMonth("2020-11", 14));
    }

    @Test
    public void lengthCountsFullWidthCharsTwice() {
        // A full-width character counts twice, so two letters plus one such character make 4; a
        // half-width form counts once.
        assertEquals(4, TelnetiaUtils.getLength("ab中"));
        assertEquals(1, TelnetiaUtils.getLength("\uff71"));
        // The limit is inclusive: length 4 passes at 4 and fails at 3.
        assertTrue(TelnetiaUtils.checkTextLengthIsOk("ab中", 4));
        assertFalse(TelnetiaUtils.checkTextLengthIsOk("ab中", 3));
        assertFalse(TelnetiaUtils.hasChineseChar("abc ~"));
        assertTrue(TelnetiaUtils.hasChineseChar("a中"));
        // A newline also makes this check return true, even though there is no CJK character in
        // the string.
        assertTrue(TelnetiaUtils.hasChineseChar("a\n"));
    }

    @Test
    public void replaceNewlines() {
        // Only newlines become spaces; a carriage return stays, and null gives an empty string.
        assertEquals("a b\r", TelnetiaUtils.replaceBlank("a\nb\r"));
        assertEquals("", TelnetiaUtils.replaceBlank(null));
        // Each newline, the trailing one included, becomes a full-width comma.
        assertEquals("a，b，", TelnetiaUtils.replaceComma("a\nb\n"));
        assertEquals("", TelnetiaUtils.replaceComma(""));
    }

    @Test
    public void buildUrlPrefixesOnlyRelativePaths() {
        // Only a path without an http, https or file scheme gets the app's base prefixed; null
        // passes through as null.
        assertEquals("https://app-host.example/app/img/a.png", TelnetiaUtils.buildUrl("img/a.png"));
        assertEquals("http://x.example/a", TelnetiaUtils.buildUrl("http://x.example/a"));
        assertEquals("https://x.example/a", TelnetiaUtils.buildUrl("https://x.example/a"));
        assertEquals("file:///sdcard/a", TelnetiaUtils.buildUrl("file:///sdcard/a"));
        assertNull(TelnetiaUtils.buildUrl(null));
    }

    @Test
    public void randomHitsBothInclusiveBounds() {
        boolean low = false, high = false;
        for (int i = 0; i < 2000; i++) {
            // The upper bound comes first. Over 2000 draws from 4 values, missing a bound has a
            // chance of 0.75 to the power 2000, so both bounds should be hit.
            int r = TelnetiaUtils.random(5, 2);
            assertTrue(r >= 2 && r <= 5);
            low |= r == 2;
            high |= r == 5;
        }
        assertTrue(low && high);
        // Equal bounds return that value.
        assertEquals(3, TelnetiaUtils.random(3, 3));
    }

    @Test
    public void versionListsDeviceAndApp() {
        // Key:value pairs joined by ampersands: the device model, the Android release, the app
        // name, then the app version.
        assertEquals("ProductModel:" + Build.MODEL + "&AndroidVersion:" + Build.VERSION.RELEASE
                        + "&AppName:jianyin&AppVersion:1.0.0",
                TelnetiaUtils.getVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void workImageFolderIsDeletedWithItsContents() throws Exception {
        File dir = TelnetiaUtils.getWorkImageRawPathFile("w1");
        // Work images live under the app's files directory, in images/ followed by the given id.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/w1"), dir);
        // Nested folders, files at two levels and an empty folder must all go, then the folder
        // itself.
        File nested = new File(dir, "a/b");
        assertTrue(nested.mkdirs());
        new FileOutputStream(new File(nested, "x.jpg")).close();
        new FileOutputStream(new File(dir, "y.jpg")).close();
        assertTrue(new File(dir, "empty").mkdir());
        TelnetiaUtils.deleteFileOrDirectory(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void viewBitmapsTakeTheViewSize() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // With fixed layout params, the bitmap takes exactly that size.
        text.setLayoutParams(new FrameLayout.LayoutParams(120, 40));
        Bitmap fixed = TelnetiaUtils.convertViewToBitmap(text);
        assertEquals(120, fixed.getWidth());
        assertEquals(40, fixed.getHeight());

        // Without layout params, the size comes from measuring the view, here its minimum size;
        // getBitmapFromView agrees with it.
        View free = new View(RuntimeEnvironment.getApplication());
        free.setMinimumWidth(30);
        free.setMinimumHeight(20);
        Bitmap measured = TelnetiaUtils.convertViewToBitmap(free);
        assertEquals(30, measured.getWidth());
        assertEquals(20, measured.getHeight());
        Bitmap fromView = TelnetiaUtils.getBitmapFromView(free);
        assertEquals(30, fromView.getWidth());
        assertEquals(20, fromView.getHeight());
    }

    @Test
    public void paddingGrowsTheBitmapLeftAndTop() {
        Bitmap src = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Padding 5 and 7 grows 30 by 20 to 35 by 27.
        Bitmap padded = TelnetiaUtils.addPaddindToBitmap(src, 5, 7);
        assertEquals(35, padded.getWidth());
        assertEquals(27, padded.getHeight());
    }

    @Test
    public void latLongIsZeroWithoutTagsAndNullForMissingFile() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A JPEG with no location tags reads as 0, 0, while a missing file gives null.
        assertArrayEquals(new float[]{0f, 0f}, new TelnetiaUtils().getLatLong(jpg.getPath()), 0f);
        assertNull(new TelnetiaUtils().getLatLong(new File(jpg.getParent(), "none.jpg").getPath()));
    }
}
