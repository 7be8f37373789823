/*
 * Callbacks StatsPresenter uses to hand the screen three counts or an error.
 */
package tnm.co.mw.simregistration.presentation.ui.main.stats;

public interface StatsContractView {

    void showStats(Integer todayCount, Integer userCount, Integer totalCount);

    void showError(String message);

}
