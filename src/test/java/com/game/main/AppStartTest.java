package com.game.main;

import static org.junit.Assert.assertEquals;

import com.xy.httpreq.AdReqUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** CmgameApplication reports START once per install and the application event on every start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startEventOncePerInstallApplicationEventEachStart() {
        // The runner created the application once before the test.
        assertEquals(1, count("setCommonEvent event_start"));
        assertEquals(1, count("setEventsOther activity application"));

        // Calling onCreate again stands for the next launch. The start event is kept to once per
        // install, so it stays at 1.
        RuntimeEnvironment.getApplication().onCreate(); // the next launch of the same install
        assertEquals(1, count("setCommonEvent event_start"));
        assertEquals(2, count("setEventsOther activity application"));
    }

    private static int count(String event) {
        return Collections.frequency(AdReqUtils.getInstance().getEvents(), event);
    }
}
