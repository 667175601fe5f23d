/*
 * Drives a SnakeView tick loop: each handled message updates the view's state and then redraws it.
 */
package lanlenex.utok.sms;

import android.os.Handler;
import android.os.Message;

class SnakeTickHandler extends Handler {
  final SnakeView view;

  SnakeTickHandler(SnakeView view) {
	  this.view = view;
  }
  
  public void scheduleTick(long delayMillis) {
	// Removing pending message 0 first keeps at most one tick queued, so repeated calls reschedule
	// rather than stack.
	removeMessages(0);
	sendMessageDelayed(obtainMessage(0), delayMillis);
  }

  @Override
  public void handleMessage(Message message) {
	  view.update();
	  view.invalidate();
  }
}
