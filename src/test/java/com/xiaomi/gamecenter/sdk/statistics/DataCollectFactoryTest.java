package com.xiaomi.gamecenter.sdk.statistics;

import static org.junit.Assert.assertEquals;

import com.xiaomi.onetrack.util.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCollectFactoryTest {

    @Test
    public void fuidSignsTheUserInAndAnEmptyOneSignsOut() {
        DataCollectFactory.getInstance().updateFuid("3150");
        assertEquals("3150", ConfigPrefs.getUserId());
        assertEquals(DataCollectFactory.USER_KEY_FUID, ConfigPrefs.getUserKey());
        DataCollectFactory.getInstance().updateFuid("");
        assertEquals("", ConfigPrefs.getUserId());
    }
}
