/*
 * Lists the navigation drawer entries, each with a title string resource and a FontAwesome icon.
 * NavigationDrawerManager builds drawer items from these entries and maps clicks back to them
 * through getIdentifier. An entry's position in this list therefore fixes its drawer id.
 */
package tnm.co.mw.simregistration.helpers;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import tnm.co.mw.simregistration.R;

public enum  DrawerMenuItem {

    HOME(R.string.nav_menu_home, FontAwesome.Icon.faw_home),
    SEARCH(R.string.nav_search_menu, FontAwesome.Icon.faw_search),
    UPLOAD(R.string.nav_upload_menu, FontAwesome.Icon.faw_upload),
    FAILED_UPLOADS(R.string.nav_failed_uploads_menu, FontAwesome.Icon.faw_exclamation_triangle),
    CHANGE_PASSWORD(R.string.change_password, FontAwesome.Icon.faw_exchange),
    FIX_WRONG_REG(R.string.fix_wrong_reg, FontAwesome.Icon.faw_pencil_square_o),
    VERIFY(R.string.verify_menu, FontAwesome.Icon.faw_check),
    DATA_STATS(R.string.total_stats, FontAwesome.Icon.faw_line_chart),
    CLOSE(R.string.nav_close_menu, FontAwesome.Icon.faw_window_close),
    LOGOUT(R.string.nav_logout_menu, FontAwesome.Icon.faw_sign_out);

    private FontAwesome.Icon icon = null;
    /**
     * No shown code changes this, so it stays 0 for every entry.
     */
    private int badgeCount = 0;
    private int titleRes;

    DrawerMenuItem(int title, FontAwesome.Icon icon) {
        this.titleRes = title;
        this.icon = icon;
    }

    public FontAwesome.Icon getIcon() {
        return icon;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIdentifier(){
        // The id is ordinal times 1000: HOME is 0, SEARCH is 1000 and LOGOUT is 9000. Reordering
        // or inserting constants changes the ids of every constant after the change.
        return this.ordinal() * 1000;
    }//getIdentifier()

}//DrawerMenuItem
