package tnm.co.mw.simregistration.presentation.adapters.crashes.individual;

/**
 * Ordinals double as RecyclerView view types, so reordering the constants changes which holder
 * each row gets.
 */
public enum FailedIndividualType {
    NO_ID_IMAGES, CONFLICT;

    // Cached so that each lookup does not allocate a new values() array
    private static FailedIndividualType[] cachedValues = null;

    public static FailedIndividualType fromOrdinal(int ordinal){
        if(cachedValues == null) {
            cachedValues = FailedIndividualType.values();
        }

        // Any ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
        return cachedValues[ordinal];
    }
}
