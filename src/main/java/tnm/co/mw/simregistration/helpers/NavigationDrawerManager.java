package tnm.co.mw.simregistration.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.d_2;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainView;
import tnm.co.mw.simregistration.presentation.ui.main.change_password.ChangePasswordActivity;
import tnm.co.mw.simregistration.presentation.ui.main.search.SearchActivity;
import tnm.co.mw.simregistration.presentation.ui.main.stats.DataStatsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.ManualUploadActivity;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixWrongRegistrationsActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class NavigationDrawerManager {

    private Context context;
    private Bundle savedState;
    private Toolbar toolbar;
    private SimRegPreferences settingsStore;
    private com.mikepenz.materialdrawer.c_2 drawerResult;
    private d_2 drawerBuilder;
    private MainView presenter;

    public NavigationDrawerManager(Context context,
                                   Bundle savedState,
                                   Toolbar toolbar,
                                   SimRegPreferences settingsStore,
                                   MainView presenter) {
        this.context = context;
        this.savedState = savedState;
        this.toolbar = toolbar;
        this.settingsStore = settingsStore;
        this.presenter = presenter;
    }//NavigationDrawerManager()

    private com.mikepenz.materialdrawer.d.j createMenuItem(DrawerMenuItem menuItem, boolean selected){
        com.mikepenz.materialdrawer.d.j item = menuItem.getIcon() != null ?
                new com.mikepenz.materialdrawer.d.j().b(menuItem.getTitleRes())
                        .a(menuItem.getIcon()) :
                menuItem.getBadgeCount() == 0 ? new com.mikepenz.materialdrawer.d.j() :
                        new com.mikepenz.materialdrawer.d.j()
                .b(menuItem.getTitleRes())
                        .a(menuItem.getBadgeCount());

        item = item.a(((long) menuItem.getIdentifier()));
        item.d(selected);

        item.b(selected);
        item.c(R.color.colorPrimary);
        return item;
    }//createMenuItem()

    private void initDrawerBuilder(){
        this.drawerBuilder = new d_2((Activity) context)
                .a((Activity) context)
                .a(toolbar)
                .a(true)
                .a(createAccountHeader()).b(true);
    }//initDrawerBuilder()

    //handle action when a menu item is clicked
    private void handleMenuClick(com.mikepenz.materialdrawer.d.a.a_2 menuItem){
        if(menuItem!=null) {
            Intent in = null;
            if(menuItem.d()==DrawerMenuItem.HOME.getIdentifier()){
                in = new Intent(context,MainActivity.class);

            } else if(menuItem.d()==DrawerMenuItem.SEARCH.getIdentifier()){
                in = new Intent(context,SearchActivity.class);

            }else if(menuItem.d()==DrawerMenuItem.UPLOAD.getIdentifier()){
                in = new Intent(context,ManualUploadActivity.class);

            }else if(menuItem.d()==DrawerMenuItem.LOGOUT.getIdentifier()){
                this.presenter.showLogoutProgress();

            }else if(menuItem.d()==DrawerMenuItem.CHANGE_PASSWORD.getIdentifier()){
                in = new Intent(context,ChangePasswordActivity.class);
            }else if(menuItem.d()==DrawerMenuItem.FIX_WRONG_REG.getIdentifier()){
                in = new Intent(context,FixWrongRegistrationsActivity.class);
            }else if(menuItem.d()==DrawerMenuItem.DATA_STATS.getIdentifier()){
                in = new Intent(context, DataStatsActivity.class);
            }else if(menuItem.d()==DrawerMenuItem.VERIFY.getIdentifier()){
                in = new Intent(context, VerifySubscriberActivity.class);
            }

            if(in!=null) context.startActivity(in);
        }
    }//handleMenuClick()

    private class AccountHeaderListener implements com.mikepenz.materialdrawer.a_2.b_2{
        @Override
        public boolean a(View profileMenuItem, com.mikepenz.materialdrawer.d.a.b_2 profile, boolean current) {
            return false;
        }
    }//AccountHeaderListener

    private class DrawerItemClickListener implements com.mikepenz.materialdrawer.c_2.a_2{

        @Override
        public boolean a(View view, int position, com.mikepenz.materialdrawer.d.a.a_2 drawerItem) {
            handleMenuClick(drawerItem);
            return false;
        }

    }//DrawerItemClickListener

    //get account header
    private com.mikepenz.materialdrawer.a_2 createAccountHeader(){
        return new com.mikepenz.materialdrawer.b_2()
                .a((Activity)context)
                .a(R.drawable.profile_cover)
                .a(new com.mikepenz.materialdrawer.d.a.b_2[]{createProfileItem()})
                .a(new AccountHeaderListener())
                .a();
    }//createAccountHeader()

    //build the drawer menu
    private void buildMenu(long menuIdentifier){
        //build the menu
        com.mikepenz.materialdrawer.d.j home = createMenuItem(DrawerMenuItem.HOME,
                menuIdentifier == DrawerMenuItem.HOME.getIdentifier());

        com.mikepenz.materialdrawer.d.j stats = createMenuItem(DrawerMenuItem.DATA_STATS,
                menuIdentifier == DrawerMenuItem.DATA_STATS.getIdentifier());

        com.mikepenz.materialdrawer.d.j upload = createMenuItem(DrawerMenuItem.UPLOAD,false);
        com.mikepenz.materialdrawer.d.j changePass = createMenuItem(DrawerMenuItem.CHANGE_PASSWORD,
                menuIdentifier == DrawerMenuItem.CHANGE_PASSWORD.getIdentifier());

        //create the menu divider
        com.mikepenz.materialdrawer.d.g menuDivider = new com.mikepenz.materialdrawer.d.g();

        //create the close item
        com.mikepenz.materialdrawer.d.j closeItem = createMenuItem(DrawerMenuItem.CLOSE, false);

        //create the logout item
        com.mikepenz.materialdrawer.d.j logout = createMenuItem(DrawerMenuItem.LOGOUT,
                menuIdentifier == DrawerMenuItem.LOGOUT.getIdentifier());

        //create the drawer builder
        initDrawerBuilder();

        drawerBuilder.a(new com.mikepenz.materialdrawer.d.a.a_2[]{home})
                .a(new com.mikepenz.materialdrawer.d.a.a_2[]{stats})
                .a(new com.mikepenz.materialdrawer.d.a.a_2[]{upload});
        //handlePermissions
        addPermissionItems(menuIdentifier);

        drawerBuilder.a(new com.mikepenz.materialdrawer.d.a.a_2[]{menuDivider})
                .a(new com.mikepenz.materialdrawer.d.a.a_2[]{changePass})
                .a(new com.mikepenz.materialdrawer.d.a.a_2[]{logout})
                .a(new com.mikepenz.materialdrawer.d.a.a_2[]{new com.mikepenz.materialdrawer.d.g()})
                .a(new com.mikepenz.materialdrawer.d.a.a_2[]{closeItem})
                .a(new DrawerItemClickListener())
                .a(savedState)
                .c(true);

        this.drawerResult = drawerBuilder.e();
    }//buildMenu()

    //create the profile item
    private com.mikepenz.materialdrawer.d.a.b_2 createProfileItem(){
        return new com.mikepenz.materialdrawer.d.k()
                .a(context.getResources().getString(R.string.app_name))
                .b(context.getResources().getColor(R.color.primary_dark))
                .a(R.mipmap.ic_launcher_round);
    }//createProfileItem()

    //add the subscriber allowed actions
    private void addPermissionItems(long menuIdentifier){

        com.mikepenz.materialdrawer.d.j search = createMenuItem(DrawerMenuItem.SEARCH,
                menuIdentifier == DrawerMenuItem.SEARCH.getIdentifier());
        com.mikepenz.materialdrawer.d.j fixWrongReg = createMenuItem(DrawerMenuItem.FIX_WRONG_REG,
                menuIdentifier == DrawerMenuItem.FIX_WRONG_REG.getIdentifier());
        com.mikepenz.materialdrawer.d.j verify = createMenuItem(DrawerMenuItem.VERIFY,
                menuIdentifier == DrawerMenuItem.VERIFY.getIdentifier());

        boolean hasPermissions = false;
        for (String permissionName : UserPermission.getAllNames()){
            UserPermission permission = UserPermission.valueOf(permissionName);
            Boolean hasPermission = settingsStore.getBooleanOrNull(permissionName,
                    false
            );
            if(hasPermission!=null && hasPermission){
                if(!hasPermissions){
                    hasPermissions = true;
                    drawerBuilder.a(new com.mikepenz.materialdrawer.d.a.a_2[]{new com.mikepenz.materialdrawer.d.g()});
                }//!hasPermissions
                switch (permission){
                    case CAN_SEARCH_SUBSCRIBER:
                        drawerBuilder.a(new com.mikepenz.materialdrawer.d.a.a_2[]{search});
                        break;
                    case CAN_EDIT_SUBSCRIBER:
                        drawerBuilder.a(new com.mikepenz.materialdrawer.d.a.a_2[]{fixWrongReg});
                        //add verify
                        drawerBuilder.a(new com.mikepenz.materialdrawer.d.a.a_2[]{verify});
                        break;
                }//switch
            }//if
        } //for
    }//addPermissionItems()

    //build the menu
    public com.mikepenz.materialdrawer.c_2 createDrawer(long menuIdentifier){
        this.buildMenu(menuIdentifier);
        drawerResult.a(menuIdentifier,false);
        return drawerResult;
    }//createDrawer()

}//NavigationDrawerManager
