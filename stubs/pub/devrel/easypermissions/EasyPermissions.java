package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for EasyPermissions (pub.devrel.easypermissions): the support-library versions (up to
 * 2.0.1) are not served here, and 3.0.0 needs AndroidX. Built on ContextCompat and ActivityCompat:
 * permissions are checked and requested for real. When a request's permissions are already
 * granted, the host is told at once and its @AfterPermissionGranted methods for that request code
 * run, as in EasyPermissions. Otherwise the system is asked, and its answer goes to the host
 * activity's onRequestPermissionsResult. The rationale text is not shown.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host, perms)) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
            runAnnotatedMethods(host, requestCode);
            return;
        }
        // EasyPermissions also has onRequestPermissionsResult, which passes the system's answer on
        // to the callbacks and the annotated methods. This stub has no such method, so after the
        // system dialog a grant reaches onPermissionsGranted or the @AfterPermissionGranted
        // methods only if the host calls them itself.
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    /**
     * Runs every method of the object's class (and its superclasses) annotated with this request
     * code. Like EasyPermissions, it logs a method that fails instead of throwing.
     */
    private static void runAnnotatedMethods(Object object, int requestCode) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName()
                            + " because it is non-void method and/or has input parameters.");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(object);
                } catch (IllegalAccessException e) {
                    Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                } catch (InvocationTargetException e) {
                    Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                }
            }
        }
    }
}
