package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the SlidingMenu library, which no registry serves: a frame whose menu covers the content while shown. */
public class SlidingMenu extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private View menu;
    private OnOpenListener openListener;

    public SlidingMenu(Context context) { super(context); }
    public void setContent(View content) { addView(content, 0); }
    public void setOnOpenListener(OnOpenListener openListener) { this.openListener = openListener; }
    public boolean isMenuShowing() { return menu.getVisibility() == VISIBLE; }
    public void showContent() { menu.setVisibility(GONE); }

    public void setMenu(View menu) {
        addView(this.menu = menu);
        showContent();
    }

    public void showMenu() {
        menu.setVisibility(VISIBLE);
        // Unlike the library, which checks for a null listener before calling it, this stub throws
        // if showMenu runs before any open listener is set.
        openListener.onOpen();
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
