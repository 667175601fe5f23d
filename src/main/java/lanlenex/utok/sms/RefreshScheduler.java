/*
 * On each refresh request, posts a RefreshRunnable on the drawer list to run 12 seconds later.
 */
package lanlenex.utok.sms;

class RefreshScheduler implements RefreshCallback {
	final MainActivity activity;
	
	RefreshScheduler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.drawerList.postDelayed(new RefreshRunnable(this), 12000);
	}
}
