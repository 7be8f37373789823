/*
 * Lets a row holder tell its adapter that the row at a given adapter position was removed.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.business;

public interface SwipeListener {
    void onItemRemoved(int position);
}
