/*
 * Runs a delayed refresh: restarts the inbox load when the service is bound, then closes the
 * drawer and ends the list's refresh state.
 */
package lanlenex.utok.sms;

class RefreshRunnable implements Runnable {
	final RefreshScheduler owner;
	
	RefreshRunnable(RefreshScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.isBound) {
			owner.activity.inbox.startLoading();
		
		}

		owner.activity.drawerLayout.closeDrawer(owner.activity.drawerList);
		owner.activity.drawerList.onRefreshComplete();
	}

}
