package game.chat;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

/**
 * A chat dialog UI component for displaying messages and controlling a send panel.
 * Delegates UI interactions to {@link Listener} and handles layout and styling.
 */
public class ChatDialog extends Dialog {
    private Activity activity;
    private ArrayList<ChatMessage> messages;
    private MessageAdapter adapter;
    private RecyclerView messageList;
    private EditText inputField;
    private TextView badge;
    ArrayList<Button> quickMessages;
    private int unreadCount;
    private InputMethodManager inputMethodManager;
    private Listener listener;

    /**
     * Listener for chat events like send and close.
     */
    public interface Listener {
        /** Triggered when a message is sent */
        void onSend(String message);
        /** Triggered when the dialog is closed */
        void onClosed();
    }

    /**
     * The badge is a view outside the dialog that shows the unread count; it starts hidden at 0.
     */
    public ChatDialog(Activity context, TextView chatBadge, Listener listener) {
        super(context, R.style.chatDialogTheme);
        this.activity = context;
        this.listener = listener;
        this.badge = chatBadge;
        quickMessages = new ArrayList<>();

        // Must come before setContentView; the window feature cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogChat);
        setCancelable(true);

        // Needs the content view set above, since it looks every view up by id.
        initViews();
        setBadgeCount(0);
    }

    /**
     * Sets the unread message count and updates the badge.
     */
    private void setBadgeCount(int count) {
        // A count of 0 hides the badge entirely.
        unreadCount = count;
        badge.setText(String.valueOf(count));
        badge.setTypeface(GamePreferences.typefaceRegular);
        badge.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Initializes and styles views and sets up listeners.
     */
    private void initViews() {
        messageList = findViewById(R.id.rvMessages);
        messages = new ArrayList<>();

        ImageView sendBackground = findViewById(R.id.ivChatBackground);
        GameUtils.applyDefaultImage(sendBackground);

        // Header bar and close button sizing
        LinearLayout.LayoutParams chatTitleBtn = (LinearLayout.LayoutParams) findViewById(R.id.chatHeader).getLayoutParams();
        // Sizes are given at a reference scale and passed through scaleWidth so the dialog scales
        // with screen width.
        chatTitleBtn.height = GameUtils.scaleWidth(75);

        FrameLayout.LayoutParams cross = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        cross.width = cross.height = GameUtils.scaleWidth(50);

        FrameLayout.LayoutParams send = (FrameLayout.LayoutParams) findViewById(R.id.tvChatTitle).getLayoutParams();
        send.height = GameUtils.scaleWidth(50);
        // Keeps the 211:50 aspect ratio; a height of 100 gives a width of 422.
        send.width = (send.height * 211) / 50;

        ((TextView) findViewById(R.id.tvChatTitle)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.tvChatTitle)).setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams chats = (LinearLayout.LayoutParams) findViewById(R.id.tvChatsLabel).getLayoutParams();
        chats.height = GameUtils.scaleWidth(36);
        chats.width = (chats.height * 152) / 36;

        ((TextView) findViewById(R.id.tvChatsLabel)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.tvChatsLabel)).setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams sendSkew = (LinearLayout.LayoutParams) findViewById(R.id.btnSend).getLayoutParams();
        sendSkew.height = GameUtils.scaleWidth(31);
        // Width is twice the height, and each margin is 5/31 of it; a height of 62 gives a width
        // of 124 and margins of 10.
        sendSkew.width = (sendSkew.height * 62) / 31;
        sendSkew.bottomMargin = sendSkew.rightMargin =
                sendSkew.topMargin = sendSkew.leftMargin = (sendSkew.height * 5) / 31;

        ((LinearLayout.LayoutParams) findViewById(R.id.tvChatsLabel).getLayoutParams()).height = GameUtils.scaleWidth(36);

        // Fixed quick replies; each becomes one button in the quick message container, in this
        // order.
        final ArrayList<String> messageTexts = new ArrayList<>();
        messageTexts.add("I love Tongits Plus.");
        messageTexts.add("This game is Awesome.");
        messageTexts.add("Please play fast.");
        messageTexts.add("I'll take all the jackpot.");
        messageTexts.add("I always get bonus cards.");
        messageTexts.add("Let's Play one more game.");
        messageTexts.add("Don't layoff your cards here.");
        messageTexts.add("Win with tongits is my favorite move.");
        messageTexts.add("This round is Mine, Try next time.");
        messageTexts.add("I Won, As usual.");
        messageTexts.add("Beat me, If you can.");
        messageTexts.add("I'm pro in this game.");

        for (int i = 0; i < messageTexts.size(); i++) {
            final Button button = new Button(activity);
            button.setGravity(Gravity.CENTER);
            // Full width, a scaled height of 33, and a layout weight of 17.
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    GameUtils.scaleWidth(33), 17f);
            int m = GameUtils.scaleWidth(5);
            btnParam.bottomMargin = btnParam.topMargin = btnParam.leftMargin = btnParam.rightMargin = m;

            button.setBackgroundResource(R.drawable.quickMessageBg);
            button.setText(messageTexts.get(i));
            button.setTypeface(GamePreferences.typefaceRegular);
            button.setShadowLayer(1f, 1.2f, 1.2f, Color.BLACK);
            button.setTextColor(Color.WHITE);
            button.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            button.setTextSize(0, GameUtils.scaleWidth(12));

            LinearLayout qlist = findViewById(R.id.quickMessageContainer);
            qlist.addView(button, btnParam);
            quickMessages.add(button);

            // Tapping a quick reply fills the input and clicks Send. It then goes through the same
            // path as typed text: sound, trim, onSend, then dismiss.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputField.setText(button.getText().toString());
                    findViewById(R.id.btnSend).performClick();
                    clearInputFocus();
                }
            });
        }

        // Set after the quick reply buttons are built; their handlers only read it on click, when
        // it is already assigned.
        inputField = findViewById(R.id.etMessage);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(inputField, 0);
        }

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.soundChip);
                // Whitespace-only input only plays the sound; nothing is sent and the dialog stays
                // open.
                String msg = inputField.getText().toString().trim();
                if (msg.length() > 0) {
                    inputField.setText("");
                    inputField.clearFocus();
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
                    }
                    if (listener != null) {
                        listener.onSend(msg);
                    }
                    // A successful send always closes the dialog and also fires onClosed.
                    dismissWithCallback();
                }
            }
        });

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.soundChip);
                dismissWithCallback();
            }
        });

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done, or an Enter key-down all send. Shift+Enter does not, and neither
                // does an Enter key-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || !event.isShiftPressed()) {
                        findViewById(R.id.btnSend).performClick();
                    }
                }
                // Returning false lets the default editor handling still run after the send.
                return false;
            }
        });

        // The adapter shares the messages list, so messages added later are the same items it
        // renders.
        messageList.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter(messages);
        messageList.setAdapter(adapter);
    }

    /**
     * Dismisses dialog and triggers listener callback.
     */
    public void dismissWithCallback() {
        // Replaces any earlier dismiss listener. onClosed fires even when the dialog was not
        // showing.
        clearInputFocus();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearInputFocus();
            }
        });
        if (isShowing()) dismiss();
        if (listener != null) listener.onClosed();
    }

    /**
     * Scrolls message list to the most recent message.
     */
    public void scrollToLatest() {
        // Skipped when hidden or empty. The scroll goes through runOnUiThread so that callers off
        // the UI thread can use it.
        if (isShowing() && adapter != null && adapter.getItemCount() > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.scrollTo(adapter.getItemCount() - 1);
                }
            });
        }
    }

    /**
     * Shows the dialog without focus first, so it takes over the activity's
     * system UI visibility before becoming focusable.
     */
    public void showDialog() {
        // Runs before the early return, so opening the chat clears the unread count even if the
        // dialog is already showing.
        setBadgeCount(0);
        if (activity != null) {
            if (activity.isFinishing() || isShowing()) return;
            if (getWindow() != null) getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            inputField.clearFocus();
            if (getWindow() != null) {
                // The activity's system UI flags must be copied before the not-focusable flag is
                // cleared. Swapping these two lines would let the dialog take focus with its own
                // system UI.
                getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            scrollToLatest();
        } else {
            show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Adds a new message and updates badge and scroll.
     */
    public void addMessage(ChatMessage msg) {
        messages.add(msg);
        // Own messages, and messages arriving while the dialog is open, are not counted as unread.
        if (!msg.isSelf() && !isShowing()) {
            setBadgeCount(unreadCount + 1);
        }
        scrollToLatest();
    }

    /**
     * RecyclerView adapter for chat messages.
     */
    public class MessageAdapter extends RecyclerView.Adapter {
        private final ArrayList<ChatMessage> items;

        MessageAdapter(ArrayList<ChatMessage> list) {
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is used for the local player's messages and 0 for others; onCreateViewHolder
            // picks the layout by the same values.
            return items.get(position).isSelf() ? 1 : 0;
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            UserImageView avatar;
            TextView nameView, messageView;

            MessageViewHolder(View container2) {
                super(container2);
                container = (LinearLayout) container2.findViewById(R.id.messageContainer);
                avatar = (UserImageView) container2.findViewById(R.id.ivAvatar);
                nameView = (TextView) container2.findViewById(R.id.tvUserName);
                messageView = (TextView) container2.findViewById(R.id.tvMessage);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatMessage msg = items.get(position);
            MessageViewHolder vh = (MessageViewHolder) holder;

            LinearLayout.LayoutParams img = (LinearLayout.LayoutParams) vh.avatar.getLayoutParams();
            img.height = GameUtils.scaleWidth(50);
            img.width = img.height;

            // The sender's relative seat picks the avatar background. Values other than 0–2 set
            // none, so a recycled holder keeps its previous background.
            switch (GameUtils.relativeSeat(msg.getType())) {
                case 0:
                    vh.avatar.setBackgroundResource(R.drawable.avatarBgSeat0);
                    break;
                case 1:
                    vh.avatar.setBackgroundResource(R.drawable.avatarBgSeat1);
                    break;
                case 2:
                    vh.avatar.setBackgroundResource(R.drawable.avatarBgSeat2);
                    break;
            }

            vh.nameView.setTextSize(0, GameUtils.scaleWidth(15));
            vh.nameView.setTypeface(GamePreferences.typefaceRegular);
            vh.messageView.setTextSize(0, GameUtils.scaleWidth(14));
            vh.messageView.setTypeface(GamePreferences.typefaceRegular);
            vh.avatar.loadImage(activity, msg.getUserId());

            int m = GameUtils.scaleWidth(5);
            vh.avatar.setPadding(m, m, m, m);
            vh.nameView.setText(msg.getUserName());
            vh.messageView.setText(msg.getMessage());
            GameUtils.enableMarquee(vh.nameView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = viewType == 1 ?
                    inflater.inflate(R.layout.itemChatSelf, parent, false) :
                    inflater.inflate(R.layout.itemChatOther, parent, false);
            return new MessageViewHolder(view);
        }

        /** Smoothly scrolls to a message position */
        void scrollTo(int position) {
            // Position 0 is skipped; with a single message the list is already at the top.
            if (position > 0) {
                messageList.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Clears focus from input field.
     */
    public void clearInputFocus() {
        inputField.clearFocus();
    }
}
