package cn.lannenia.maybe.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A media item shows its plain url and frame_url whenever the server sends them, ahead of the
 * encrypted ones; it has content only with a type and a plain url.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBeanTest {

    @Test
    public void plainUrlsComeFirst() {
        MediaBean video = JsonUtils.getGson().fromJson("{\"resource_type\":\"VIDEO\",\"url\":\"v.mp4\",\"encrypt_url\":\"x1\","
                + "\"frame_url\":\"v.jpg\",\"frame_encrypt_url\":\"x2\"}", MediaBean.class);
        assertTrue(video.isVideo());
        assertEquals("v.mp4", video.getVideoUrl());
        assertEquals("v.jpg", video.getPhotoUrl());
        assertEquals("v.jpg", video.getUrlPath());
        assertTrue(video.hasContent());

        MediaBean encryptedOnly = JsonUtils.getGson().fromJson("{\"resource_type\":\"PICTURE\",\"encrypt_url\":\"x1\"}", MediaBean.class);
        assertFalse(encryptedOnly.isVideo());
        assertFalse(encryptedOnly.hasContent());
        assertFalse(JsonUtils.getGson().fromJson("{\"url\":\"p.jpg\"}", MediaBean.class).hasContent());
    }
}
