/*
 * Builds the app's side navigation drawer with the MaterialDrawer library and sends item clicks to
 * the right screens. createDrawer is the entry point. buildMenu turns DrawerMenuItem values into
 * drawer items, creates the builder with an account header, and adds the fixed items. It then adds
 * extra items only for permissions granted in the settings store, builds the drawer, and the
 * requested identifier is selected. Clicks come back through DrawerItemClickListener to
 * handleMenuClick, which starts the matching activity. The context passed in must be an Activity,
 * because it is cast to one for the builder and the header.
 */
package tnm.co.mw.simregistration.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.DrawerBuilder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainView;
import tnm.co.mw.simregistration.presentation.ui.main.change_password.ChangePasswordActivity;
import tnm.co.mw.simregistration.presentation.ui.main.search.SearchActivity;
import tnm.co.mw.simregistration.presentation.ui.main.stats.DataStatsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.ManualUploadActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.FailedSubscribersActivity;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixWrongRegistrationsActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class NavigationDrawerManager {

    /**
     * Serves both as the Activity for the builder and header and as the context for every Intent
     * this class starts.
     */
    private Context context;
    /**
     * Handed to the builder so the drawer can restore its state after the activity is recreated.
     */
    private Bundle savedState;
    private Toolbar toolbar;
    /**
     * Supplies the permission flags read in addPermissionItems.
     */
    private SimRegPreferences settingsStore;
    /**
     * Set by buildMenu; createDrawer selects an item on it and returns it.
     */
    private com.mikepenz.materialdrawer.Drawer drawerResult;
    private DrawerBuilder drawerBuilder;
    private MainView mainView;

    public NavigationDrawerManager(Context context,
                                   Bundle savedState,
                                   Toolbar toolbar,
                                   SimRegPreferences settingsStore,
                                   MainView mainView) {
        this.context = context;
        this.savedState = savedState;
        this.toolbar = toolbar;
        this.settingsStore = settingsStore;
        this.mainView = mainView;
    }//NavigationDrawerManager()

    private com.mikepenz.materialdrawer.model.PrimaryDrawerItem createMenuItem(DrawerMenuItem menuItem, boolean selected){
        // Every DrawerMenuItem supplies an icon, so items get the title and icon. The badge
        // branches apply only to an entry without an icon.
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem item = menuItem.getIcon() != null ?
                new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(menuItem.getTitleRes())
                        .withIcon(menuItem.getIcon()) :
                menuItem.getBadgeCount() == 0 ? new com.mikepenz.materialdrawer.model.PrimaryDrawerItem() :
                        new com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                .withName(menuItem.getTitleRes())
                        .withBadge(menuItem.getBadgeCount());

        // handleMenuClick and setSelection both match on this identifier, so it must equal
        // DrawerMenuItem.getIdentifier.
        item = item.withIdentifier(((long) menuItem.getIdentifier()));
        // Only the item for the current screen is selectable and preselected. The others stay
        // unselectable, so tapping them opens their screen without moving the highlight.
        item.withSelectable(selected);

        item.withSetSelected(selected);
        item.withSelectedTextColorRes(R.color.colorPrimary);
        return item;
    }//createMenuItem()

    private void initDrawerBuilder(){
        // The cast fails unless the context is an Activity. withCloseOnClick(true) closes the
        // drawer after any item click, which is all the CLOSE item relies on.
        this.drawerBuilder = new DrawerBuilder((Activity) context)
                .withActivity((Activity) context)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withAccountHeader(createAccountHeader()).withCloseOnClick(true);
    }//initDrawerBuilder()

    //handle action when a menu item is clicked
    private void handleMenuClick(com.mikepenz.materialdrawer.model.interfaces.IDrawerItem menuItem){
        // Matching is by identifier: SEARCH is 1000, so an item with id 1000 opens SearchActivity.
        // CLOSE matches no branch and LOGOUT sets no intent, so neither starts an activity here.
        if(menuItem!=null) {
            Intent in = null;
            if(menuItem.getIdentifier()==DrawerMenuItem.HOME.getIdentifier()){
                in = new Intent(context,MainActivity.class);

            } else if(menuItem.getIdentifier()==DrawerMenuItem.SEARCH.getIdentifier()){
                in = new Intent(context,SearchActivity.class);

            }else if(menuItem.getIdentifier()==DrawerMenuItem.UPLOAD.getIdentifier()){
                in = new Intent(context,ManualUploadActivity.class);

            }else if(menuItem.getIdentifier()==DrawerMenuItem.FAILED_UPLOADS.getIdentifier()){
                in = new Intent(context,FailedSubscribersActivity.class);

            }else if(menuItem.getIdentifier()==DrawerMenuItem.LOGOUT.getIdentifier()){
                // Logout is handed to the main view instead of opening a screen from this class.
                this.mainView.showLogoutProgress();

            }else if(menuItem.getIdentifier()==DrawerMenuItem.CHANGE_PASSWORD.getIdentifier()){
                in = new Intent(context,ChangePasswordActivity.class);
            }else if(menuItem.getIdentifier()==DrawerMenuItem.FIX_WRONG_REG.getIdentifier()){
                in = new Intent(context,FixWrongRegistrationsActivity.class);
            }else if(menuItem.getIdentifier()==DrawerMenuItem.DATA_STATS.getIdentifier()){
                in = new Intent(context, DataStatsActivity.class);
            }else if(menuItem.getIdentifier()==DrawerMenuItem.VERIFY.getIdentifier()){
                in = new Intent(context, VerifySubscriberActivity.class);
            }

            if(in!=null) context.startActivity(in);
        }
    }//handleMenuClick()

    private class AccountHeaderListener implements com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderListener{
        @Override
        public boolean onProfileChanged(View profileMenuItem, com.mikepenz.materialdrawer.model.interfaces.IProfile profile, boolean current) {
            // Returning false leaves profile changes to the library's default handling.
            return false;
        }
    }//AccountHeaderListener

    private class DrawerItemClickListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener{

        @Override
        public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
            handleMenuClick(drawerItem);
            // Returning false does not consume the click, so the library still does its own
            // handling, including closing the drawer.
            return false;
        }

    }//DrawerItemClickListener

    //get account header
    private com.mikepenz.materialdrawer.AccountHeader createAccountHeader(){
        // The header shows a single profile built from the app name and launcher icon.
        return new com.mikepenz.materialdrawer.AccountHeaderBuilder()
                .withActivity((Activity)context)
                .withHeaderBackground(R.drawable.profile_cover)
                .addProfiles(new com.mikepenz.materialdrawer.model.interfaces.IProfile[]{createProfileItem()})
                .withOnAccountHeaderListener(new AccountHeaderListener())
                .build();
    }//createAccountHeader()

    //build the drawer menu
    private void buildMenu(long menuIdentifier){
        //build the menu
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem home = createMenuItem(DrawerMenuItem.HOME,
                menuIdentifier == DrawerMenuItem.HOME.getIdentifier());

        // Stats is preselected only when it is the current screen; upload and failed uploads are
        // never preselected.
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem stats = createMenuItem(DrawerMenuItem.DATA_STATS,
                menuIdentifier == DrawerMenuItem.DATA_STATS.getIdentifier());

        com.mikepenz.materialdrawer.model.PrimaryDrawerItem upload = createMenuItem(DrawerMenuItem.UPLOAD,false);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem failedUploads = createMenuItem(DrawerMenuItem.FAILED_UPLOADS,false);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem changePass = createMenuItem(DrawerMenuItem.CHANGE_PASSWORD,
                menuIdentifier == DrawerMenuItem.CHANGE_PASSWORD.getIdentifier());

        //create the menu divider
        com.mikepenz.materialdrawer.model.DividerDrawerItem menuDivider = new com.mikepenz.materialdrawer.model.DividerDrawerItem();

        //create the close item
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem closeItem = createMenuItem(DrawerMenuItem.CLOSE, false);

        //create the logout item
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem logout = createMenuItem(DrawerMenuItem.LOGOUT,
                menuIdentifier == DrawerMenuItem.LOGOUT.getIdentifier());

        //create the drawer builder
        initDrawerBuilder();

        // The order of these calls is the order on screen: home, stats, upload and failed uploads
        // first, then permission items, a divider, change password, logout, another divider and
        // close.
        drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{home})
                .addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{stats})
                .addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{upload});
        drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{failedUploads});
        //handlePermissions
        addPermissionItems(menuIdentifier);

        drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{menuDivider})
                .addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{changePass})
                .addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{logout})
                .addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{new com.mikepenz.materialdrawer.model.DividerDrawerItem()})
                .addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{closeItem})
                .withOnDrawerItemClickListener(new DrawerItemClickListener())
                .withSavedInstance(savedState)
                .withShowDrawerOnFirstLaunch(true);

        this.drawerResult = drawerBuilder.build();
    }//buildMenu()

    //create the profile item
    private com.mikepenz.materialdrawer.model.interfaces.IProfile createProfileItem(){
        return new com.mikepenz.materialdrawer.model.ProfileDrawerItem()
                .withName(context.getResources().getString(R.string.app_name))
                .withTextColor(context.getResources().getColor(R.color.primary_dark))
                .withIcon(R.mipmap.ic_launcher_round);
    }//createProfileItem()

    //add the subscriber allowed actions
    private void addPermissionItems(long menuIdentifier){

        com.mikepenz.materialdrawer.model.PrimaryDrawerItem search = createMenuItem(DrawerMenuItem.SEARCH,
                menuIdentifier == DrawerMenuItem.SEARCH.getIdentifier());
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem fixWrongReg = createMenuItem(DrawerMenuItem.FIX_WRONG_REG,
                menuIdentifier == DrawerMenuItem.FIX_WRONG_REG.getIdentifier());
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem verify = createMenuItem(DrawerMenuItem.VERIFY,
                menuIdentifier == DrawerMenuItem.VERIFY.getIdentifier());

        boolean hasPermissions = false;
        // Names arrive in UserPermission declaration order, so search is added before the edit
        // entries. valueOf works because each stored name equals its constant's name.
        for (String permissionName : UserPermission.getAllNames()){
            UserPermission permission = UserPermission.valueOf(permissionName);
            // A null or false flag means the permission is not granted.
            Boolean hasPermission = settingsStore.getBooleanOrNull(permissionName,
                    false
            );
            if(hasPermission!=null && hasPermission){
                // The divider is added only once, before the first granted permission.
                if(!hasPermissions){
                    hasPermissions = true;
                    drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{new com.mikepenz.materialdrawer.model.DividerDrawerItem()});
                }//!hasPermissions
                switch (permission){
                    case CAN_SEARCH_SUBSCRIBER:
                        drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{search});
                        break;
                    // The edit permission unlocks two entries: fixing wrong registrations and
                    // verifying subscribers.
                    case CAN_EDIT_SUBSCRIBER:
                        drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{fixWrongReg});
                        //add verify
                        drawerBuilder.addDrawerItems(new com.mikepenz.materialdrawer.model.interfaces.IDrawerItem[]{verify});
                        break;
                }//switch
            }//if
        } //for
    }//addPermissionItems()

    //build the menu
    public com.mikepenz.materialdrawer.Drawer createDrawer(long menuIdentifier){
        this.buildMenu(menuIdentifier);
        // Passing false selects the item without firing the click listener, so creating the drawer
        // does not launch the current screen again.
        drawerResult.setSelection(menuIdentifier,false);
        return drawerResult;
    }//createDrawer()

}//NavigationDrawerManager
