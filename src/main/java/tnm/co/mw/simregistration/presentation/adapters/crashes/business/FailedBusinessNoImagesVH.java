/*
 * Row holder for a failed business registration of type NO_ID_IMAGES. A tap opens a MaterialDialog
 * with a single edit option. Choosing it puts the record at the tapped position into
 * FailedBusinessActivity.businessRecord and starts that activity with an intent that carries no
 * extras, so the record travels only through the static field. This callback does not dismiss the
 * dialog.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.business;

import android.content.Intent;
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

public class FailedBusinessNoImagesVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.reason)
    TextView reason;

    public RelativeLayout foreground;

    /**
     * Saved at tap time. The dialog callback reads it through FailedBusinessNoImagesVH.this
     * because its own position parameter shadows this field.
     */
    int position;

    BusinessRegistration subscriber;
    private List<BusinessRegistration> subscribers;

    public FailedBusinessNoImagesVH(View itemView, List<BusinessRegistration> subscribers) {
        super(itemView);
        this.subscribers = subscribers;
        foreground = itemView.findViewById(R.id.view_foreground);

        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        position = getAdapterPosition();
        // A position of NO_POSITION (-1) opens no dialog.
        if (position != RecyclerView.NO_POSITION) {
            final SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {
                    subscriber = subscribers.get(FailedBusinessNoImagesVH.this.position);
                    // The static field is set before startActivity, so the record is already in
                    // place when the activity is launched.
                    FailedBusinessActivity.businessRecord = subscriber;
                    Intent intent = new Intent(view.getContext(), FailedBusinessActivity.class);
                    view.getContext().startActivity(intent);
                }
            });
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
