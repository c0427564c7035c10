/*
 * Robolectric tests that pin the outputs of DateUtil, StringUtil and JSONUtils on fixed inputs:
 * Chinese relative-time labels and dates, the leap-year rule, string trimming, money and character
 * checks, and JSON getters that fall back to their defaults when a key, an index or the JSON
 * itself is missing.
 */
package com.zennelia.developer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennelia.developer.utils.DateUtil;
import com.zennelia.developer.utils.JSONUtils;
import com.zennelia.developer.utils.StringUtil;

import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules of the helper library's DateUtil, StringUtil and JSONUtils that the app leans on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {

    @Test
    public void dateRelatNowDescribesTheTimeRelativeToNow() {
        // All cases are measured from the current clock, so the guards below skip cases that would
        // cross midnight or a year boundary.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.dateRelatNow(now - 30_000));
        Calendar c = Calendar.getInstance();
        // 1 500 000 ms is 25 minutes; from 00:10 that would land yesterday, so the case runs only
        // from 01:00 on.
        if (c.get(Calendar.HOUR_OF_DAY) > 0) {
            assertEquals("25分钟前", DateUtil.dateRelatNow(now - 1500_000));
        }
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 31);
        // On 1 January, yesterday belongs to last year and would get another label, so the "昨天"
        // case is skipped then.
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals("昨天上午 08:31", DateUtil.dateRelatNow(c.getTimeInMillis()));
        }
        // A date in a past year is expected to be shown as a full date; the 08:31 left in c does
        // not appear.
        c.set(2013, Calendar.APRIL, 12);
        assertEquals("2013年4月12日", DateUtil.dateRelatNow(c.getTimeInMillis()));
    }

    @Test
    public void leapYearsFollowTheGregorianRule() {
        assertFalse(DateUtil.isLeapYear(1900));
        assertTrue(DateUtil.isLeapYear(2000));
        assertTrue(DateUtil.isLeapYear(2024));
        assertFalse(DateUtil.isLeapYear(2023));
        // 0 is expected to be no leap year, although 0 is divisible by 400.
        assertFalse(DateUtil.isLeapYear(0));
    }

    @Test
    public void stringRules() {
        // The limit of 3 keeps 画框很 and appends the suffix; the 2-character string is under the
        // limit and comes back unchanged.
        assertEquals("画框很…", StringUtil.setMaxLen(3, "画框很好看", "…"));
        assertEquals("画框", StringUtil.setMaxLen(3, "画框", "…"));
        // A ".00" fraction is dropped but 12.5 is kept, while isMoney accepts at most two
        // decimals.
        assertEquals("12", StringUtil.money("12.00"));
        assertEquals("12.5", StringUtil.money("12.5"));
        assertEquals("", StringUtil.money(""));
        assertTrue(StringUtil.isMoney("12.50"));
        assertFalse(StringUtil.isMoney("12.505"));
        // Full-width letters and digits, and the ideographic space U+3000, become their ASCII
        // forms.
        assertEquals("AB 1", StringUtil.ToDBC("ＡＢ\u3000１"));
        assertTrue(StringUtil.isHaveChina("mk画框"));
        assertFalse(StringUtil.isNumber("12a"));
    }

    @Test
    public void jsonGettersFallBackToTheirDefaults() {
        String json = "{\"n\":\"12\",\"d\":3.7,\"s\":5,\"b\":\"true\",\"a\":[\"x\",\"y\"]}";
        // The string "12" reads as a long, 3.7 is cut to 3, the number 5 reads as "5" and the
        // string "true" as a boolean.
        assertEquals(12L, JSONUtils.getLong(json, "n", 0L));
        assertEquals(3, JSONUtils.getInt(json, "d", 0));
        assertEquals("5", JSONUtils.getString(json, "s", null));
        assertEquals("none", JSONUtils.getString(json, "missing", "none"));
        // Text that is not JSON returns the default, here 7, instead of throwing.
        assertEquals(7, JSONUtils.getInt("not json", "n", 7));
        assertTrue(JSONUtils.getBoolean(json, "b", false));
        assertArrayEquals(new String[] {"x", "y"}, JSONUtils.getStringArray(json, "a", null));
        // Index 2 of an empty array gives the default, here null.
        assertEquals(null, JSONUtils.getJSONObject(new JSONArray(), 2, null));
    }
}
