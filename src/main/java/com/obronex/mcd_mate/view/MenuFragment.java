/*
 * Builds its whole view in code: a TextView showing the argument text parsed as HTML, set inside a
 * ScrollView. Create it with newInstance, because onCreateView reads every value from the
 * arguments bundle and fails on a fragment made without one.
 */
package com.obronex.mcd_mate.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a text as HTML in a scrolling view. Its values are kept as arguments, so the fragment is
 * shown the same way when it is re-created.
 */
public class MenuFragment extends Fragment {
    private static final String ARG_TEXT = "text";
    private static final String ARG_GRAVITY = "gravity";
    private static final String ARG_TEXT_SIZE_ID = "text_size_id";
    private static final String ARG_TEXT_COLOR = "text_color";
    private static final String ARG_BACKGROUND_ID = "background_id";

    /**
     * textSizeId and backgroundId are resource ids that onCreateView resolves. gravity and
     * textColor are applied as given, so textColor must be a color value, not a color resource id.
     */
    public static MenuFragment newInstance(String text, int gravity, int textSizeId,
                                           int textColor, int backgroundId) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(ARG_GRAVITY, gravity);
        args.putInt(ARG_TEXT_SIZE_ID, textSizeId);
        args.putInt(ARG_TEXT_COLOR, textColor);
        args.putInt(ARG_BACKGROUND_ID, backgroundId);

        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();

        TextView textView = new TextView(getActivity());
        textView.setText(Html.fromHtml(args.getString(ARG_TEXT)));
        textView.setGravity(args.getInt(ARG_GRAVITY));
        // getDimension returns pixels already scaled for the screen, so the size is set in pixel
        // units. The default unit would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(args.getInt(ARG_TEXT_SIZE_ID)));
        textView.setTextColor(args.getInt(ARG_TEXT_COLOR));

        ScrollView scrollView = new ScrollView(getActivity());
        // Stretches the text view to at least the visible height, so gravity can place a short
        // text anywhere on the page.
        scrollView.setFillViewport(true);
        scrollView.setBackgroundResource(args.getInt(ARG_BACKGROUND_ID));
        scrollView.addView(textView);
        return scrollView;
    }
}
