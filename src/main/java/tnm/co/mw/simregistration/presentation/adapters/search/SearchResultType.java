package tnm.co.mw.simregistration.presentation.adapters.search;

/**
 * Constant order defines the view type numbers used by SearchResultsAdapter.
 */
public enum SearchResultType {
    BUSINESS_TYPE, INDIVIDUAL_TYPE;

    private static SearchResultType[] cachedValues = null;

    // Maps a view type back to its enum constant, caching values() on first use
    public static SearchResultType fromIndex(int index) {
        if(cachedValues == null)
            cachedValues = values();

        // An index outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return cachedValues[index];
    }
}
