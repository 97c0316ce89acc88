/*
 * Shows five fixed role cards, each with an image and a label, and opens the replay list for a
 * role when its card is tapped. onCreateView inflates the scroll layout and wires each card
 * through addRoleCard with a position index from 0 to 4. The search action is hidden on this page,
 * and each resume reports a screen view to analytics.
 */
package com.weldabex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RoleListFragment extends Fragment {

    /**
     * Fills one card's image and text and attaches the click handler. The card must contain the
     * role_layout, role_image and role_text ids. The string resource id goes to the handler as
     * well, so the opened screen shows the same label.
     */
    private void addRoleCard(CardView cardView, int position, int imageRes, int stringRes) {
        LinearLayout layout = (LinearLayout) cardView.findViewById(R.id.role_layout);
        ImageView imageView = (ImageView) cardView.findViewById(R.id.role_image);
        TextView text = (TextView) cardView.findViewById(R.id.role_text);
        imageView.setImageResource(imageRes);
        text.setText(stringRes);
        layout.setOnClickListener(new RoleClickListener(this, position, stringRes));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment, and the search
        // item would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem search = menu.findItem(R.id.action_search);
        // The search item may be missing from the menu, so it is hidden only when found.
        if (search != null) search.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scrollview_role, container, false);

        CardView topCardView = (CardView) view.findViewById(R.id.top_cardview);
        CardView jungleCardView = (CardView) view.findViewById(R.id.jungle_cardview);
        CardView midCardView = (CardView) view.findViewById(R.id.mid_cardview);
        CardView adcCardView = (CardView) view.findViewById(R.id.adc_cardview);
        CardView supportCardView = (CardView) view.findViewById(R.id.support_cardview);

        // These indexes become part of the request url in RoleClickListener. Changing or
        // reordering them changes which role each card requests.
        addRoleCard(topCardView, 0, R.drawable.top, R.string.role_top);
        addRoleCard(jungleCardView, 1, R.drawable.jungler, R.string.role_jungle);
        addRoleCard(midCardView, 2, R.drawable.mid, R.string.role_mid);
        addRoleCard(adcCardView, 3, R.drawable.adc, R.string.role_adc);
        addRoleCard(supportCardView, 4, R.drawable.support, R.string.role_support);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Get tracker.
        Tracker t = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();

        // The class name serves as the screen name, so renaming or moving the class changes what
        // analytics reports.
        t.setScreenName(getClass().getName());

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
