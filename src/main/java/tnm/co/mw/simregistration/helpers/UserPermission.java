/*
 * Names the permissions that can unlock extra drawer entries. Each name string equals its
 * constant's name, so the output of getAllNames can be turned back into constants with valueOf.
 * The names are listed in declaration order.
 */
package tnm.co.mw.simregistration.helpers;

import java.util.ArrayList;
import java.util.List;

public enum UserPermission {
    CAN_SEARCH_SUBSCRIBER("CAN_SEARCH_SUBSCRIBER"),
    CAN_EDIT_SUBSCRIBER("CAN_EDIT_SUBSCRIBER"),
    CAN_VIEW_REGISTERED_TOTAL("CAN_VIEW_REGISTERED_TOTAL");

    private String name = null;

    UserPermission(String name) {
        this.name = name;
    }

    public static List<String> getAllNames(){
        List<String> permissionNames = new ArrayList<>();
        for (UserPermission permission : UserPermission.values()){
            permissionNames.add(permission.getName());
        }
        return permissionNames;
    }

    public String getName() {
        return name;
    }
}//UserPermission
