/*
 * Shows the privacy policy string resource as black text on a white, scrollable page that is built
 * in code instead of from a layout file.
 */
package com.zenvavo.titlename.Mitcutler;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvavo.titlename.R;

public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        scroll.setBackgroundColor(Color.WHITE);
        // A clickable view consumes taps, so touches on the page do not reach views stacked
        // beneath the fragment.
        scroll.setClickable(true);
        TextView policy = new TextView(getActivity());
        policy.setPadding(32, 32, 32, 32);
        policy.setTextColor(Color.BLACK);
        policy.setText(R.string.privacy_policy);
        scroll.addView(policy);
        return scroll;
    }
}
