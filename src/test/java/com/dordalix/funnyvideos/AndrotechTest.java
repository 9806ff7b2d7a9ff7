/*
 * Checks Androtech's time text on both sides of the one-hour boundary, and its listing of .mp4
 * files.
 */
package com.dordalix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndrotechTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void timerAddsHoursFromAnHourOn() {
        // 3,599,999 ms truncates to 3599 s, which is below 3600, so the short form gives 59 and
        // 59.
        assertEquals("59:59", Androtech.milliSecondsToTimer(3_599_999));
        assertEquals("1:00:00", Androtech.milliSecondsToTimer(3_600_000));
        // 3,723,000 ms is 3723 s: 3723/3600 = 1 hour, 3723/60 % 60 = 2 minutes, and 3723 % 60 = 3
        // seconds.
        assertEquals("1:02:03", Androtech.milliSecondsToTimer(3_723_000));
    }

    @Test
    public void listAllVideoGivesTheMp4FilesByNameAndNothingForAMissingFolder() throws Exception {
        for (String name : new String[]{"c.mp4", "a.mp4", "b.jpg"}) {
            tmp.newFile(name);
        }
        String folder = tmp.getRoot().getPath();
        // The .jpg is skipped, and the name sort puts a.mp4 before c.mp4 even though c.mp4 was
        // created first.
        assertEquals(Arrays.asList(folder + "/a.mp4", folder + "/c.mp4"), Androtech.listAllVideo(folder));
        assertTrue(Androtech.listAllVideo(new File(folder, "missing").getPath()).isEmpty());
    }
}
