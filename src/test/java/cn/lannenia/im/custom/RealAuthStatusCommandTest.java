package cn.lannenia.im.custom;

import static org.junit.Assert.assertEquals;

import cn.lannenia.im.custom.command.RealAuthStatusMsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealAuthStatusCommandTest {

    /** The real-name auth status command reaches the main screen as that command, carrying the new status. */
    @Test
    public void theRealAuthCommandCarriesItsStatus() {
        CommandAttachment command = (CommandAttachment) new CustomAttachParser()
                .parse("{\"msg_type\":\"REAL_AUTH_STATUS\",\"msg_data\":{\"status\":\"PASS\"}}");

        assertEquals("PASS", ((RealAuthStatusMsgAttachment) command.getData()).getStatus());
    }
}
