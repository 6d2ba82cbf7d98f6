/*
 * Builds a fresh PopupWindow on each bind call. The listener first decides whether to show it.
 * Then one TextView per item goes into a horizontal LinearLayout, the layout is measured, and the
 * window is placed centred above the anchor. The anchor's position is captured once, before
 * showing, and passed back with the tapped index.
 */
package com.valtetor.loveart.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Long-press menu: a dark row of text items shown right away above the pressed view. A tap on
 * an item closes the menu and reports the item's index.
 */
public class PopupList {
    private Context context;

    public PopupList(Context context) {
        this.context = context;
    }

    /**
     * Shows the items above anchorView when the listener's showPopupList agrees. contextPosition is
     * the anchor's position in its AdapterView, or 0 when it is not in one.
     */
    public void bind(final View anchorView, List<String> popupItemList, final PopupListListener popupListListener) {
        ViewParent parent = anchorView.getParent();
        // adapterView is the anchor's parent when that parent is a View, and otherwise the anchor
        // itself. It is only handed to showPopupList.
        View adapterView = parent instanceof View ? (View) parent : anchorView;
        // For example, a row at index 5 of a ListView gives contextPosition 5, while an anchor
        // inside a plain LinearLayout gives 0.
        final int contextPosition = parent instanceof AdapterView ? ((AdapterView<?>) parent).getPositionForView(anchorView) : 0;
        if (!popupListListener.showPopupList(adapterView, anchorView, contextPosition)) {
            return;
        }
        LinearLayout menu = new LinearLayout(context);
        menu.setBackgroundColor(0xE0333333);
        // focusable is true so the window takes touches and the back key. Together with the
        // transparent background and setOutsideTouchable below, this lets a tap outside dismiss
        // it.
        final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < popupItemList.size(); i++) {
            // Copied into a final local so each item's listener reports its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupListListener.onPopupListClick(anchorView, contextPosition, position);
                }
            });
            menu.addView(item);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The menu is measured before it is shown because it has no size yet, and the offsets
        // below need its width and height.
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the window below the anchor, so the y offset lifts it by the anchor
        // height plus the menu height to sit just above. For example, a 100px-wide anchor and a
        // 160px-wide menu give an x offset of -30, which centres the menu.
        popupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - menu.getMeasuredWidth()) / 2,
                -(anchorView.getHeight() + menu.getMeasuredHeight()));
    }

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
