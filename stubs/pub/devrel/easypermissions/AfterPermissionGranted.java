package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for EasyPermissions' @AfterPermissionGranted (pub.devrel.easypermissions): the
 * support-library versions of easypermissions (up to 2.0.1) are not served here, and 3.0.0 needs
 * AndroidX. Marks the no-argument method of a request's host that EasyPermissions runs once the
 * permissions of the request with this code are granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
