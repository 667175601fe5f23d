package lanlenex.utok.sms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import lanlenex.utok.adapter.DrawerAdapter;
import lanlenex.utok.model.ListItem;

/**
 * Shows the messages of conversations.get(0) only, oldest last reversed into display order, with a
 * send box prefilled from the draft.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {

	SwipeListView swipeList; // The swipe list to show the clickable message
								// options

	List items; // variable to store the messages and times and contacts to the
				// current conversation

	DrawerAdapter adapter; // Adaptor to update the list

	ImageButton sendButton;

	EditText messageInput;

	int conId;

	ArrayList conversations = new ArrayList();

	TextView titleText;
	TextView idText;

	String draft;

	int index;

	public HomeFragment() {
		// required empty public constructor
	}

	@SuppressLint("ValidFragment")
	public HomeFragment(int position, ArrayList smsList, String draft) {
		// The constructor arguments are kept only when this constructor is used. The system
		// recreates the fragment with the empty one, and it shows no conversation until the host
		// shows a new one.
		index = position;

		this.conversations = smsList;
		this.draft = draft;
	}

	public int dpToPx(float dp) {
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int px = (int) (dp * (displaymetrics.densityDpi / 160f));
		return px;
	}

	// inflate method - enables us to create the visualisation from a xml file

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home, container, false);

		this.items = new ArrayList();

		swipeList = (SwipeListView) v.findViewById(R.id.example_swipe_lv_list);

		adapter = new DrawerAdapter(v.getContext(), R.layout.cus_row, items);

		sendButton = (ImageButton) v.findViewById(R.id.buttonSend);

		messageInput = (EditText) v.findViewById(R.id.editTextSMS);

		titleText = (TextView) v.findViewById(R.id.titleTop);
		idText = (TextView) v.findViewById(R.id.conId);

		// Restores any unsent draft into the input.
		messageInput.setText(draft);

		swipeList.setSwipeListViewListener(new HomeSwipeListener(this));

		sendButton.setOnClickListener(new HomeSendClickListener(this));

		swipeList.setSwipeMode(0);
		swipeList.setSwipeActionLeft(3); // Left
											// swipe
											// action
		swipeList.setSwipeActionRight(3); // Right
											// swipe
											// action
		swipeList.setOffsetLeft(dpToPx(260f)); // Left swipe offset
		swipeList.setOffsetRight(dpToPx(0)); // Right swipe offset
		swipeList.setAnimationTime(0); // Animation time
		swipeList.setSwipeOpenOnLongPress(true); // Open backview with long
													// press
		swipeList.setAdapter(adapter);

		if (conversations.isEmpty()) {
			return v;
		}
		ArrayList list = buildItems();

		// buildItems keeps the conversation's stored order, and this loop adds the entries in
		// reverse.
		for (int i = list.size() - 1; i >= 0; i--) {

			items.add(new ListItem(((SmsEntry) list.get(i)).body,
					((Conversation) conversations.get(0)).photoUri,
					((SmsEntry) list.get(i)).date, ((SmsEntry) list.get(i)).typeCode));
		}

		adapter.notifyDataSetChanged();

		titleText.setText(((Conversation) conversations.get(0)).title);
		idText.setText(String.valueOf(index));

		return v;
	}

	// build list from loaded messages
	public ArrayList buildItems() {
		Conversation con = (Conversation) conversations.get(0);

		ArrayList toReturn = new ArrayList();

		for (int i = 0; i < con.messageCount(); i++) {
			String message = con.getMessage(i);

			String extracted = "";
			String extracted2 = "";
			String toUse = message;

			// A message without ":::" keeps its full text as the body, with an empty date and
			// type, so SmsEntry gives it typeCode 0.
			if (message.contains(":::")) {
				// "hi:::05-03-2014: 09:41:::1" gives the date "05-03-2014: 09:41", the type "1"
				// and the body "hi". The date is the 17 characters before the last delimiter, so
				// the body may hold ":::" itself.
				int typeAt = message.lastIndexOf(":::");
				extracted = message.substring(typeAt - 17, typeAt);
				extracted2 = message.substring(typeAt + 3);
				toUse = message.substring(0, typeAt - 20);
			}

			toReturn.add(new SmsEntry(extracted, toUse, extracted2));

		}

		return toReturn;
	}
}
