// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served): switches the fragment's
// PanelSwitchLayout between none, the keyboard (a tap on its input field) and one panel (a tap on
// that panel's trigger view; a second tap goes to the keyboard), moving the content up by the
// measurer's distance and telling the listeners.
package com.effective.android.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {
    public static class Builder {
        private final Fragment fragment;
        private final List<ContentScrollMeasurer> measurers = new ArrayList<>();
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelListeners = new ArrayList<>();

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            measurers.add(measurer);
            return this;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }

    private static final int NONE = 0;
    private static final int KEYBOARD = 1;
    private static final int PANEL = 2;

    private final Builder config;
    private final View root;
    private final List<PanelView> panels = new ArrayList<>();
    private EditText input;
    private int state = NONE;

    PanelSwitchHelper(Builder config) {
        this.config = config;
        View view = config.fragment.getView();
        root = view != null ? view : config.fragment.requireActivity().getWindow().getDecorView();
        collect(root);
        for (PanelView panel : panels) {
            panel.setVisibility(View.GONE);
            View trigger = root.findViewById(panel.getBindingTriggerViewId());
            if (trigger != null) {
                trigger.setOnClickListener(v -> {
                    if (panel.getVisibility() == View.VISIBLE) {
                        toKeyboard();
                    } else {
                        toPanel(panel);
                    }
                });
            }
        }
        if (input != null) {
            input.setOnClickListener(v -> toKeyboard());
            input.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && state != KEYBOARD) {
                    toKeyboard();
                }
            });
        }
    }

    private void collect(View view) {
        if (view instanceof PanelView) {
            panels.add((PanelView) view);
        } else if (view instanceof EditText && input == null) {
            input = (EditText) view;
        }
        if (view instanceof ViewGroup && !(view instanceof PanelView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    public boolean isPanelState() {
        return state == PANEL;
    }

    public boolean isResetState() {
        return state == NONE;
    }

    public void resetState() {
        if (state == NONE) {
            return;
        }
        boolean wasKeyboard = state == KEYBOARD;
        state = NONE;
        hidePanels();
        showKeyboard(false);
        scrollContent(0);
        if (wasKeyboard) {
            for (OnKeyboardStateListener l : config.keyboardListeners) {
                // The keyboard height is always reported as 0 in this stub, where the library
                // reports the measured height of the keyboard.
                l.onKeyboardChange(false, 0);
            }
        }
        for (OnPanelChangeListener l : config.panelListeners) {
            l.onNone();
        }
    }

    private void toKeyboard() {
        state = KEYBOARD;
        hidePanels();
        showKeyboard(true);
        // The content never moves for the keyboard in this stub. The library moves it by the
        // keyboard height through the measurers.
        scrollContent(0);
        for (OnKeyboardStateListener l : config.keyboardListeners) {
            l.onKeyboardChange(true, 0);
        }
        for (OnPanelChangeListener l : config.panelListeners) {
            l.onKeyboard();
        }
    }

    private void toPanel(PanelView panel) {
        boolean wasKeyboard = state == KEYBOARD;
        state = PANEL;
        hidePanels();
        showKeyboard(false);
        panel.setVisibility(View.VISIBLE);
        panel.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        scrollContent(panel.getMeasuredHeight());
        if (wasKeyboard) {
            for (OnKeyboardStateListener l : config.keyboardListeners) {
                l.onKeyboardChange(false, 0);
            }
        }
        // Only onPanel is sent when a panel opens. This stub never calls onPanelSizeChange, which
        // the library sends when a panel's size changes.
        for (OnPanelChangeListener l : config.panelListeners) {
            l.onPanel(panel);
        }
    }

    private void hidePanels() {
        for (PanelView panel : panels) {
            panel.setVisibility(View.GONE);
        }
    }

    private void showKeyboard(boolean show) {
        if (input == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            input.requestFocus();
            imm.showSoftInput(input, 0);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    private void scrollContent(int panelHeight) {
        for (ContentScrollMeasurer measurer : config.measurers) {
            View content = root.findViewById(measurer.getScrollViewId());
            if (content != null) {
                content.setTranslationY(panelHeight == 0 ? 0 : -measurer.getScrollDistance(panelHeight));
            }
        }
    }
}
