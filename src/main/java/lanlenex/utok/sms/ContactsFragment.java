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

import lanlenex.utok.adapter.ItemAdapter;
import lanlenex.utok.model.ListItem;

/**
 * Contact list with search, plus a message box that sends to the number typed in the name field.
 */
@SuppressLint("ValidFragment")
public class ContactsFragment extends Fragment {

	SwipeListView swipeList;

	ArrayList items = new ArrayList();

	ItemAdapter adapter;

	List contactList;

	ImageButton sendButton;

	EditText messageInput;
	TextView nameText;
	EditText searchInput;

	/**
	 * items is filled only by the one-argument constructor. The system recreates the fragment
	 * with this one, and it lists nothing until the host shows a new one.
	 */
	public ContactsFragment() {
		// Required empty public constructor
	}

	@SuppressLint("ValidFragment")
	public ContactsFragment(ArrayList contactNames) {
		items = contactNames;

	}

	public int dpToPx(float dp) {
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		// densityDpi / 160 is the dp-to-px scale. At 320 dpi, 260 dp gives 520 px.
		int px = (int) (dp * (displaymetrics.densityDpi / 160f));
		return px;
	}

	// inflate method

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_contacts, container, false);
		
		// Buttons
		sendButton = (ImageButton) v.findViewById(R.id.NiubuttonSend);
		messageInput = (EditText) v.findViewById(R.id.editTextSMSNiu);
		// The nameTxt view is cast to EditText, and its text is used as the destination number.
		nameText = (EditText) v.findViewById(R.id.nameTxt);
		searchInput = (EditText) v.findViewById(R.id.SearchC);

		swipeList = (SwipeListView) v.findViewById(R.id.example_swipe_lv_list);

		contactList = new ArrayList();
		adapter = new ItemAdapter(v.getContext(), R.layout.custom_row, contactList);
		
		// SWIPE CHECKING:
		
		swipeList.setSwipeListViewListener(new ContactsSwipeListener(this));
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		sendButton.setOnClickListener(new SendClickListener(this));

		// The second call replaces the first, so swipe mode 1 is what stays in effect.
		swipeList.setSwipeMode(3);
		swipeList.setSwipeMode(1);
		swipeList.setSwipeActionLeft(0); // Left
											// swipe
											// action
		swipeList.setSwipeActionRight(0); // Right
											// swipe
											// action
		swipeList.setOffsetLeft(dpToPx(260f)); // Left swipe offset
		swipeList.setOffsetRight(dpToPx(0)); // Right swipe offset
		swipeList.setAnimationTime(10); // Animation time
		swipeList.setSwipeOpenOnLongPress(false); // Open backview
													// with
													// long press
		swipeList.setSwipeCloseAllItemsWhenMoveList(true);
		swipeList.setSwipeCloseAllItemsWhenMoveList(true); // Close all open
															// items when move
															// list
		swipeList.setAdapter(adapter);

		// items must hold ContactItem objects. Each one becomes a ListItem with type 1.
		for (int i = 0; i < items.size(); i++) {
			String displayName = ((ContactItem) items.get(i)).displayName;
			String photoUri = ((ContactItem) items.get(i)).photoUri;
			String number = ((ContactItem) items.get(i)).number;

			contactList.add(new ListItem(displayName, photoUri, number, 1));

		}

		// The adapter was built over contactList, so it must be told after the list is filled.
		adapter.notifyDataSetChanged();

		searchInput.setOnClickListener(new EmptyClickListener(this));

		return v;
	}
}
