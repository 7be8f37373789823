/*
 * Lists the two kinds of failed business row, whose ordinals serve as RecyclerView view types.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.business;

public enum FailedBusinessType {

    NO_ID_IMAGES,
    CONFLICT;

    private static FailedBusinessType[] cachedValues = null;

    public static FailedBusinessType fromOrdinal(int i) {
        if (cachedValues == null) {
            // values() returns a new array on each call, so the first result is cached. i must be
            // 0 or 1, or the array lookup throws.
            cachedValues = FailedBusinessType.values();
        }

        return cachedValues[i];
    }
}
