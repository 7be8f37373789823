/*
 * Row holder for a registration that failed with a conflict: a tap opens a one-item dialog, and
 * choosing that item marks the registration as not uploadable and removes the row. The tap stores
 * the adapter position. The dialog callback later reads the subscriber at that stored position
 * from the list shared with the adapter, puts it in FailedIndividualActivity.crashData, calls the
 * repository and then notifies the removal listener. ButterKnife.bind fills the text views, and
 * the adapter sets their text.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.individual;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.adapters.crashes.business.SwipeListener;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual.FailedIndividualActivity;

public class FailedIndividualsConflictVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<IndividualRegistration> subscribers;
    private RegistrationRepository store;
    private SwipeListener removalListener;
    private IndividualRegistration selectedSubscriber;
    /**
     * Captured at tap time; the dialog callback reads this field, not the current adapter
     * position.
     */
    private int selectedPosition;

    /**
     * name, phone, surname and reason are package-visible so that the binding class can assign
     * them and the adapter can set their text.
     */
    TextView name;

    TextView phone;

    TextView surname;

    TextView reason;

    public RelativeLayout foreground;

    public FailedIndividualsConflictVH(View view, List<IndividualRegistration> subscribers, RegistrationRepository store, SwipeListener removalListener) {
        super(view);

        this.subscribers= subscribers;
        this.store = store;
        this.removalListener = removalListener;

        // Found directly by id, not through ButterKnife.
        foreground = view.findViewById(R.id.view_foreground);

        ButterKnife.bind(this, view);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION means the row has no current adapter position, for example while it is being
        // removed, and then the tap opens nothing.
        selectedPosition = getAdapterPosition();

        if(selectedPosition != RecyclerView.NO_POSITION) {
            SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {
                    // The repository call runs before the listener is told, so the row is only
                    // signalled as removed after the store has been updated.
                    selectedSubscriber = subscribers.get(selectedPosition);
                    FailedIndividualActivity.crashData = selectedSubscriber;
                    store.markIndividualUnuploadable(selectedSubscriber);
                    removalListener.onItemRemoved(selectedPosition);

                    dialog.dismiss();
                }
            });

            // The dialog has a single delete entry, so the callback ignores its position and item
            // arguments.
            adapter.addItem(new ListItem.Builder(view.getContext())
                    .setTitleRes(R.string.delete_sub)
                    .setIconRes(R.drawable.ic_trash)
                    .setPadding(-1)
                    .build());

            new MaterialDialog.Builder(view.getContext())
                    .title(R.string.conflict_sub_content)
                    .adapter(adapter, null)
                    .show();
        }
    }
}
