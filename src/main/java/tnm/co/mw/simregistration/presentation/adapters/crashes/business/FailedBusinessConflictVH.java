/*
 * Row holder for a failed business registration of type CONFLICT. A tap opens a MaterialDialog
 * with a single delete option. Choosing that option looks up the record at the position saved at
 * tap time and stores it in FailedBusinessActivity.businessRecord. It then deletes the record from
 * the repository by its getCurrentTime value and marks it unuploadable through the
 * RealmRegistrationRepository instance. Finally it calls the SwipeListener and dismisses the
 * dialog. FailedBusinessAdapter fills the text fields.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business.FailedBusinessActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class FailedBusinessConflictVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.reason)
    TextView reason;

    public RelativeLayout foreground;

    private BusinessRegistration subscriber;
    private List<BusinessRegistration> subscribers;
    private RegistrationRepository store;
    /**
     * Set on each tap and read later by the dialog callback, so the record chosen is the one
     * tapped. The callback's own position argument is the dialog row index, which is 0 for the
     * single option.
     */
    private int position;
    private SwipeListener listener;

    public FailedBusinessConflictVH(View itemView, List<BusinessRegistration> subscribers, RegistrationRepository store, SwipeListener listener) {
        super(itemView);
        this.subscribers = subscribers;
        this.store = store;
        this.listener = listener;
        foreground = itemView.findViewById(R.id.view_foreground);

        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        position = getAdapterPosition();
        // A position of NO_POSITION (-1) opens no dialog.
        if (position != RecyclerView.NO_POSITION) {
            final SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {

                    // The qualified FailedBusinessConflictVH.this.position is needed because the
                    // callback's parameter of the same name shadows the field.
                    subscriber = subscribers.get(FailedBusinessConflictVH.this.position);
                    FailedBusinessActivity.businessRecord = subscriber;

                    store.deleteBusiness(subscriber.getCurrentTime());
                    //Mark un-uploadable
                    RealmRegistrationRepository.getInstance().markBusinessUnuploadable(subscriber);

                    // The adapter is told to drop the row at the saved position only after the
                    // delete and the unuploadable mark have run.
                    listener.onItemRemoved(FailedBusinessConflictVH.this.position);
                    dialog.dismiss();
                }
            });
            // A padding of -1 is passed through ListItem, and SimpleListAdapter applies it to each
            // side of the trash icon.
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
