/*
 * Shows a seven-column grid of the EMOJI strings followed by one delete key, and forwards taps to
 * the RouterHelper given through setEmoticonSelectedListener. Adapter positions map straight onto
 * EMOJI indices, and the one extra position, equal to EMOJI.length, is the delete key.
 */
package cn.lannenia.im.utils.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.session.input.RouterHelper;

/**
 * The emoji panel of the chat input: a grid of emoji and, last, a delete key. A tap goes to the
 * listener that the input bar sets.
 */
public class EmoticonPickerView extends RecyclerView {
    /**
     * The order here is the grid order; adding or removing an entry moves the delete key with it.
     */
    public static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25"};
    /**
     * Twenty entries plus the delete key make 21 items, three full rows of seven.
     */
    public static final int COLUMNS = 7;
    private RouterHelper listener;

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView key = new TextView(parent.getContext());
                key.setGravity(Gravity.CENTER);
                key.setTextSize(24);
                // 44 density-independent pixels: at density 3 this is 132 pixels.
                key.setMinHeight((int) (44 * parent.getResources().getDisplayMetrics().density));
                // The empty body is needed because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(key) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                TextView key = (TextView) holder.itemView;
                boolean delete = position == EMOJI.length;
                key.setText(delete ? "\u232B" : EMOJI[position]);
                // The tap reads the holder's current position instead of the bound one, and does
                // nothing while no listener is set.
                key.setOnClickListener(v -> {
                    if (listener == null) return;
                    if (delete) listener.deleteCharacter();
                    else listener.insertEmoji(EMOJI[holder.getAdapterPosition()]);
                });
            }

            @Override
            public int getItemCount() {
                return EMOJI.length + 1;
            }
        });
    }

    public void setEmoticonSelectedListener(RouterHelper listener) {
        this.listener = listener;
    }
}
