/*
 * MainActivity passes a RefreshScheduler, and no further pull fires before onRefreshComplete.
 */
package lanlenex.utok.sms;

/**
 * Called by PullToRefreshListView when the list is pulled down at its top.
 */
interface RefreshCallback {
	void onRefresh();
}
