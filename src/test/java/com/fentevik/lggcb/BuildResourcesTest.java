package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources that the build links keep the ids the code names by number. */
@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {

    @Test
    public void numericIdsInTheCodeNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("network_security_config",
                context.getResources().getResourceEntryName(com.zenvovex.crash.R.xml.network_security_config));
        // RingtoneUtil plays android.resource://<package>/2131689474
        assertEquals("raw/yhq_voice", context.getResources().getResourceName(2131689474).split(":")[1]);
    }
}
