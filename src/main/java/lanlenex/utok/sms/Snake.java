/*
 * Runs the snake game with gesture control: the inflated layout is wrapped in a GestureOverlayView
 * so strokes drawn anywhere over the game reach onGesturePerformed. That method matches each
 * stroke against a gesture library loaded from a raw resource and turns recognised names into
 * SnakeView calls. Game state is saved as a bundle under stateKey and read back in onCreate.
 */
package lanlenex.utok.sms;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Snake game activity; the SnakeView is steered by gestures drawn over it.
 */
public class Snake extends Activity implements GestureOverlayView.OnGesturePerformedListener {
    private static String stateKey = "snake-view";
	private GestureLibrary gestureLibrary;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        GestureOverlayView gestureOverlayView = new GestureOverlayView(this);
		View layout = getLayoutInflater().inflate(R.layout.snake_layout, null);
		gestureOverlayView.addView(layout);
		setContentView(gestureOverlayView);
		gestureOverlayView.addOnGesturePerformedListener(this);
        
        
        // These lookups must follow setContentView, since before it findViewById finds nothing.
        snakeView = (SnakeView) findViewById(R.id.snake);
        snakeView.setTextView((TextView) findViewById(R.id.text));
		gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
		if (!gestureLibrary.load()) {
			// finish() does not return early, so the rest of onCreate still runs.
			finish();
		}
        
	    // A fresh launch waits in READY; a recreation with no saved game bundle falls back to
	    // PAUSE.
	    if (savedInstanceState == null) {
	        snakeView.setMode(SnakeView.READY);
	    } else {
	    	Bundle map = savedInstanceState.getBundle(stateKey);
	        if (!(map == null))
	        	snakeView.restoreState(map);
	        else
	        	snakeView.setMode(SnakeView.PAUSE);
	    }
    }
    
    @Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
    	Prediction prediction;
        for ( int i=0; i < predictions.size(); i++ ) {
        	prediction = predictions.get(i);    	
	        // Every prediction scoring above 2.0 is acted on, not just the first, so one stroke
	        // can trigger several moves in list order.
	        if (prediction.score > 2.0) {
	        	snakeView.setGestOver(prediction.name);
	        	// Names match ignoring case; a name that matches none of these still reaches
	        	// setGestOver.
	        	if ( prediction.name.equalsIgnoreCase("start") ) {
	        		snakeView.startGame();
	        	} else if ( prediction.name.equalsIgnoreCase("left") ) {
	        		snakeView.moveLeft();
	        	} else if ( prediction.name.equalsIgnoreCase("right") ) {
	        		snakeView.moveRight();
	        	} else if ( prediction.name.equalsIgnoreCase("down") ) {
	        		snakeView.moveDown();
	        	} else if ( prediction.name.equalsIgnoreCase("up") ) {
	        		snakeView.moveUp();
	        	}
	        }    
        }
	}

	@Override
    protected void onPause() {
        super.onPause();
        snakeView.setMode(SnakeView.PAUSE);
    }
    
	private SnakeView snakeView;

	@Override
	public void onSaveInstanceState(Bundle map) {
		map.putBundle(stateKey, snakeView.saveState());
	}
}
