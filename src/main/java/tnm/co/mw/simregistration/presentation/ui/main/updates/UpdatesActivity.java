/*
 * Shows a fixed notice that the installed app must be updated, with a button that opens the app's
 * store listing. onCreate fills the layout's error panel with the update title and message and
 * makes it visible. Taps on the button reach updateNow through the view binding.
 */
package tnm.co.mw.simregistration.presentation.ui.main.updates;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tnm.co.mw.simregistration.R;

public class UpdatesActivity extends AppCompatActivity {

    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.subTextView)
    TextView subTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);

        // Binding must come after setContentView, because it looks up views in the layout just
        // set. Without that order, the setText calls below would meet null fields.
        ButterKnife.bind(this);

        messageTextView.setText(R.string.update_expire_title);
        subTextView.setText(R.string.update_message);
        errorLayout.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.updateNowButton)
    public void updateNow(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=tnm.co.mw.simregistration"));
        // startActivity throws ActivityNotFoundException when no installed app handles market:
        // URIs; the user then stays on this notice, which says to install from the Play Store.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
