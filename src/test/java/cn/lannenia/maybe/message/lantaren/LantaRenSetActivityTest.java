package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.VRBaseInfo;
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The voice room's settings page shows the room it is opened with; its manager list holds the
 * permanent managers only, and a "未设置" row when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSetActivityTest {

    private static IMUserInfo manager(String nick, String role) {
        IMUserInfo user = new IMUserInfo();
        user.nick_name = nick;
        user.manager_role = role;
        return user;
    }

    private static LantaRenSetActivity open(ArrayList<IMUserInfo> managers) {
        VRBaseInfo room = new VRBaseInfo(9L, "夜聊", null, false, null, null, "公告", null, "欢迎", "FREEDOM",
                managers, null, 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenSetActivity.class)
                .putExtra("voice_room_info", room);
        return Robolectric.buildActivity(LantaRenSetActivity.class, intent).setup().get();
    }

    private static String managers(LantaRenSetActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_manager);
        StringBuilder names = new StringBuilder();
        for (IMUserInfo user : ((LantaRenManagerAdapter) list.getAdapter()).getData()) {
            names.append(user.nick_name).append(';');
        }
        return names.toString();
    }

    @Test
    public void onlyPermanentManagersAreListed() {
        ArrayList<IMUserInfo> all = new ArrayList<>();
        all.add(manager("阿青", "VIP"));
        all.add(manager("临时", "TEMP"));
        LantaRenSetActivity page = open(all);
        assertEquals("夜聊", ((EditText) page.findViewById(R.id.et_room_name)).getText().toString());
        assertEquals("阿青;", managers(page));

        ArrayList<IMUserInfo> temporaryOnly = new ArrayList<>();
        temporaryOnly.add(manager("临时", "TEMP"));
        assertEquals("未设置;", managers(open(temporaryOnly)));
    }
}
