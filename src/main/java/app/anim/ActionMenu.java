package app.anim;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.chat2.ActionItem;

/**
 * Long-press menu of a list row: a popup anchored at the row that lists each action's title and
 * runs the chosen action.
 */
public class ActionMenu {

    public static PopupMenu showMenu(Context context, View anchor, ActionItem... items) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, items[i].getTitle());
        }
        menu.setOnMenuItemClickListener(item -> {
            items[item.getItemId()].getAction().run();
            return true;
        });
        menu.show();
        return menu;
    }
}
