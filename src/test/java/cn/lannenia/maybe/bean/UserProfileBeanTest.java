/*
 * Builds one profile from JSON that fills every nested bean, writes it to a Parcel, rewinds, and
 * reads it back through CREATOR. At least one field from each nested part is then checked on the
 * copy, so a bean that writes and reads in different orders shows up as a mismatch.
 */
package cn.lannenia.maybe.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile is parsed from the API's JSON and handed to the profile page through its arguments:
 * the parcel written by each nested bean must be the one UserProfileBean's CREATOR reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileBeanTest {

    @Test
    public void profileParsedFromJsonSurvivesTheParcel() {
        // Every value differs from its type's default (uid 7, level 5, voice_room_id 9, delay 3),
        // so a field the parcel drops or shifts cannot pass by accident.
        String json = "{\"user_info\":{\"uid\":7,\"nick_name\":\"Ann\",\"vip\":1},"
                + "\"achievement\":{\"achievement_tags\":[{\"bg_url\":\"a.png\",\"id\":3,\"name\":\"first\"}],"
                + "\"last_achievement\":{\"bg_url\":\"b.png\",\"id\":4,\"name\":\"last\"}},"
                + "\"wealth\":{\"name\":\"rich\",\"level\":5,\"badge_with_bg\":\"w.png\",\"name_color\":\"#fff\"},"
                + "\"voice_room_id\":9,\"online_status\":\"LIVING\","
                + "\"recent_trends\":[{\"resource_type\":\"PICTURE\",\"url\":\"p.jpg\",\"frame_url\":\"f.jpg\"}],"
                + "\"total_trend_count\":1,\"mute_button\":1,\"delay_report_seconds\":3}";
        UserProfileBean bean = JsonUtils.getGson().fromJson(json, UserProfileBean.class);

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        UserProfileBean copy = UserProfileBean.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy is built, because createFromParcel reads from it.
        parcel.recycle();

        assertEquals(7, copy.getUser_info().uid);
        assertTrue("vip 1 parses as true", copy.getUser_info().vip);
        assertEquals("first", copy.getAchievement().getAchievement_tags().get(0).getName());
        assertEquals(4, copy.getAchievement().getLast_achievement().getId());
        assertEquals("rich", copy.getWealth().getName());
        assertEquals(5, copy.getWealth().getLevel());
        assertEquals("#fff", copy.getWealth().getName_color());
        assertEquals(9, copy.getVoice_room_id());
        // Expects "f.jpg" from frame_url, not "p.jpg" from url, so getPhotoUrl returns the frame
        // even for a picture.
        assertEquals("f.jpg", copy.getRecent_trends().get(0).getPhotoUrl());
        assertEquals(1, copy.getTotal_trend_count());
        assertEquals(3, copy.getDelay_report_seconds());
        // online_status LIVING is expected to count as online after the round trip.
        assertTrue(copy.isOnline());
    }
}
