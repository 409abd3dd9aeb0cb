/*
 * Checks AdHandler's processMessage by message number. Message 1 fills a_3 with an object built
 * from the given context and parameters. Message 8 sets its flag, message 3 releases it, and
 * messages 9 and 4 change static fields of as and m.
 */
package com.fsn.cauly.blackdragoncore;

import static org.junit.Assert.*;

import android.content.Context;

import com.fsn.cauly.Y.as;
import com.fsn.cauly.blackdragoncore.utils.m;
import com.fsn.cauly.blackdragoncore.utils.o;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHandlerTest {

    @Test
    public void messagesReachTheCoreUntilItIsReleased() {
        Context context = RuntimeEnvironment.getApplication();
        AdHandler handler = new AdHandler();
        HashMap<String, String> params = new HashMap<>();
        handler.processMessage(1, params, context);
        a core = handler.a_3;
        assertSame(context, core.a_3.b);
        assertSame(params, core.a_3.params);
        assertSame(context, as.context);
        assertNotNull(core.n);
        handler.processMessage(8, true, null);
        assertTrue(core.a_3.t);

        handler.processMessage(3, null, null);
        assertNull(handler.a_3);
        // Once released, message 1 returns null instead of building a new one.
        assertNull(handler.processMessage(1, null, null));
        as.a = false;
        handler.processMessage(9, null, null);
        assertTrue(as.a);
        handler.processMessage(4, 2, null);
        assertEquals(o.values()[2], m.level);
    }
}
