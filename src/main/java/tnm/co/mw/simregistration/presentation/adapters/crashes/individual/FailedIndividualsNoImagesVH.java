/*
 * Row holder for a registration that failed because its ID images are missing: a tap opens a
 * one-item dialog, and choosing that item opens FailedIndividualActivity so images can be added.
 * The selected registration is passed through the static FailedIndividualActivity.crashData field,
 * because the intent carries no extras. Like the conflict holder, it stores the tapped adapter
 * position and reads the shared subscribers list at that position only when the dialog choice is
 * made.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.individual;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual.FailedIndividualActivity;

public class FailedIndividualsNoImagesVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<IndividualRegistration> subscribers;
    IndividualRegistration selectedSubscriber;
    /**
     * Package-visible; keeps the position captured in onClick for the dialog callback to use.
     */
    int selectedPosition;

    TextView name;

    TextView phone;

    TextView surname;

    TextView reason;

    public RelativeLayout foreground;

    public FailedIndividualsNoImagesVH(View view, List<IndividualRegistration> subscribers) {
        super(view);

        this.subscribers = subscribers;
        foreground = view.findViewById(R.id.view_foreground);

        ButterKnife.bind(this, view);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        selectedPosition = getAdapterPosition();

        // A tap on a row without a valid adapter position opens no dialog.
        if(selectedPosition != RecyclerView.NO_POSITION) {
            SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {
                    selectedSubscriber = subscribers.get(selectedPosition);
                    // Has to be set before startActivity because the intent below holds no
                    // subscriber data.
                    FailedIndividualActivity.crashData = selectedSubscriber;

                    Intent intent = new Intent(view.getContext(), FailedIndividualActivity.class);
                    // As in the conflict row, the dialog is dismissed first.
                    dialog.dismiss();
                    view.getContext().startActivity(intent);
                }
            });

            // The dialog has a single entry, so the callback ignores its position and item
            // arguments.
            adapter.addItem(new ListItem.Builder(view.getContext())
                    .setTitle("Add images and register")
                    .setIconRes(R.drawable.ic_edit)
                    .setPadding(-1)
                    .build());

            new MaterialDialog.Builder(view.getContext())
                    .title("Edit Subscriber")
                    .adapter(adapter, null)
                    .show();
        }
    }
}
