/*
 * Plain JUnit checks of three text helpers: pinyin as a sort key and section letter, bank names
 * looked up from card numbers, and two phone validators that must agree on every case.
 */
package com.alnelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TextRulesTest {
    @Test
    public void pinyinGivesSortKeyAndSectionLetter() {
        // Upper-casing makes the assertions independent of the case getPinyin returns. The
        // syllables are expected joined, with no separator or tone mark.
        assertEquals("ZHANGSAN", PinyinUtil.getPinyin("张三").toUpperCase());
        assertEquals('L', PinyinUtil.getPinyin("绿野农资").toUpperCase().charAt(0));
        // Latin input is expected to pass through, so its first letter still gives the section.
        assertEquals('T', PinyinUtil.getPinyin("tom").toUpperCase().charAt(0));
        List<String> keys = new ArrayList<>();
        for (String name : Arrays.asList("张三", "王五", "李四", "阿福")) {
            keys.add(PinyinUtil.getPinyin(name).toUpperCase());
        }
        // Natural String order on the keys orders the names by reading: AFU, LISI, WANGWU,
        // ZHANGSAN.
        Collections.sort(keys);
        assertEquals(Arrays.asList("AFU", "LISI", "WANGWU", "ZHANGSAN"), keys);
    }

    @Test
    public void bankNameIsCutAtTheDot() {
        String name = BankInfoUtil.getNameOfBank("6222021234567890123");
        // Only the part before the middle dot is checked here, while the next two cards are
        // compared whole.
        assertEquals("工商银行", name.substring(0, name.indexOf("·")));
        assertEquals("建设银行·借记卡", BankInfoUtil.getNameOfBank("6217001234567890123"));
        assertEquals("农业银行·借记卡", BankInfoUtil.getNameOfBank("9559912345678901234"));
        // An unmatched prefix must still give a name with the dot after at least one character, so
        // cutting at the dot never yields an empty name.
        assertTrue(BankInfoUtil.getNameOfBank("1234567890123456").indexOf("·") > 0);
    }

    @Test
    public void phoneRules() {
        for (String ok : new String[]{"13812345678", "19912345678", "15000000000"}) {
            assertTrue(ok, PhoneUtils.isValidPhone(ok));
            assertTrue(ok, PhoneUtils.checkMobilePhone(ok));
        }
        // Rejected cases: null, empty, second digit 2, 10 digits, 12 digits, a letter, and a
        // leading 2.
        for (String bad : new String[]{null, "", "12812345678", "1381234567", "138123456789", "1381234567a", "23812345678"}) {
            assertFalse(bad, PhoneUtils.isValidPhone(bad));
            assertFalse(bad, PhoneUtils.checkMobilePhone(bad));
        }
    }
}
