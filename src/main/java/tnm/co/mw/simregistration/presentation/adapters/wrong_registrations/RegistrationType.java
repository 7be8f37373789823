package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

// View types of the search results list; the ordinal is used as the view type.
public enum RegistrationType {
    BUSINESS_TYPE, INDIVIDUAL_TYPE;

    /**
     * values() returns a new array on each call, so one copy is kept.
     */
    private static RegistrationType[] cachedValues = null;

    public static RegistrationType fromOrdinal(int index) {
        if (cachedValues == null) {
            cachedValues = RegistrationType.values();
        }

        // An index outside 0..1 throws ArrayIndexOutOfBoundsException.
        return cachedValues[index];
    }
}
