package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listeners.DialogButtonListener;
import logging.LogKey;
import messaging.MessageDispatcher;
import timing.DelayedRunner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.Card;
import utility.CardGroup;
import utility.GameUtils;
import utility.GamePreferences;
import utility.MeldManager;

public class Playing extends Activity implements View.OnClickListener {
	public static Playing instance;

	MeldManager deck;
	float[] cardSpacings;
	Animation animation;
	MessageDispatcher messageQueue;
	public DelayedRunner uiHandler;
	Popups.RewardPopup popup;
	final int seatCount;
	private final int turnLimit;
	private final int baseX;
	private final int baseY;
	private final int cardSpacing;

	public boolean bottomTurn;

	public ArrayList handCards,meldCards;
	public ArrayList discards;

	public String[] playerNames;
	float animSpeed;
	TextView messageView;
	int lastWinner;
	boolean dealing;
	ArrayList dialogs;
	private boolean cardTakenFromDeck;
	private boolean cardTakenFromDiscarded;
	private long lastClickTime;
	View.OnClickListener clickListener;

	private JSONArray serializeCardGroups() {
		JSONArray groupsJson = new JSONArray();
		for (CardGroup group : (ArrayList<CardGroup>) deck.getGroups()) {
			JSONObject groupJson = new JSONObject();
			try {
				groupJson.put("cardType", group.getCardType());
				int size = group.getCards().size();
				JSONArray cardsJson = new JSONArray();
				for (int i = 0; i < size; i++) {
					JSONObject cardJson = new JSONObject();
					Card card = (Card) group.getCards().get(i);
					cardJson.put("card", card.toString());
					// A null tag is stored as "normal", so every card entry always has a TAG.
					cardJson.put("TAG", card.getTag() != null ? card.getTag() : "normal");
					cardsJson.put(cardJson);
				}
				groupJson.put("Cards", cardsJson);
				groupJson.put("Seat", group.getSeatIndex());
				groupJson.put("LastHitter", group.getLastHitterSeat());
				groupJson.put("CardsAreWhite", group.areCardsWhite());
				groupJson.put("CountForLastTurn", group.getCountForLastTurn());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			groupsJson.put(groupJson);
		}
		return groupsJson;
	}

	private ArrayList jsonArrayToStringList(JSONArray array) {
		ArrayList list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			try {
				// Entries that throw are skipped, so the list can be shorter than the array and
				// later items shift down.
				list.add(array.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static Playing getInstance(){
		return instance;
	}

	// Slides the 40 decorative cards in from (isOpen) or out to the four screen corners
	private void animateCardsEntrance(final boolean isOpen) {
		findViewById(R.id.cardIntroLayer).setVisibility(View.VISIBLE);
		if (uiHandler != null) {
			// The work runs 10 ms later, and view positions and sizes are read at that time, not
			// at the call. If uiHandler is null nothing animates, but the layer above has already
			// been made visible.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					final ImageView views[] = new ImageView[] {
							(ImageView) findViewById(R.id.cornerCard01),
							(ImageView) findViewById(R.id.cornerCard02),
							(ImageView) findViewById(R.id.cornerCard03),
							(ImageView) findViewById(R.id.cornerCard04),
							(ImageView) findViewById(R.id.cornerCard05),
							(ImageView) findViewById(R.id.cornerCard06),
							(ImageView) findViewById(R.id.cornerCard07),
							(ImageView) findViewById(R.id.cornerCard08),
							(ImageView) findViewById(R.id.cornerCard09),
							(ImageView) findViewById(R.id.cornerCard10),
							(ImageView) findViewById(R.id.cornerCard11),
							(ImageView) findViewById(R.id.cornerCard12),
							(ImageView) findViewById(R.id.cornerCard13),
							(ImageView) findViewById(R.id.cornerCard14),
							(ImageView) findViewById(R.id.cornerCard15),
							(ImageView) findViewById(R.id.cornerCard16),
							(ImageView) findViewById(R.id.cornerCard17),
							(ImageView) findViewById(R.id.cornerCard18),
							(ImageView) findViewById(R.id.cornerCard19),
							(ImageView) findViewById(R.id.cornerCard20),
							(ImageView) findViewById(R.id.cornerCard21),
							(ImageView) findViewById(R.id.cornerCard22),
							(ImageView) findViewById(R.id.cornerCard23),
							(ImageView) findViewById(R.id.cornerCard24),
							(ImageView) findViewById(R.id.cornerCard25),
							(ImageView) findViewById(R.id.cornerCard26),
							(ImageView) findViewById(R.id.cornerCard27),
							(ImageView) findViewById(R.id.cornerCard28),
							(ImageView) findViewById(R.id.cornerCard29),
							(ImageView) findViewById(R.id.cornerCard30),
							(ImageView) findViewById(R.id.cornerCard31),
							(ImageView) findViewById(R.id.cornerCard32),
							(ImageView) findViewById(R.id.cornerCard33),
							(ImageView) findViewById(R.id.cornerCard34),
							(ImageView) findViewById(R.id.cornerCard35),
							(ImageView) findViewById(R.id.cornerCard36),
							(ImageView) findViewById(R.id.cornerCard37),
							(ImageView) findViewById(R.id.cornerCard38),
							(ImageView) findViewById(R.id.cornerCard39),
							(ImageView) findViewById(R.id.cornerCard40)
					};
					ObjectAnimator animatorX;
					ObjectAnimator animatorY;
					AnimatorSet temp;
					final ArrayList<AnimatorSet> list = new ArrayList<>();
					// Cards 0-9 use the top-left corner, 10-19 top-right, 20-29 bottom-left and
					// 30-39 bottom-right. The views array must hold exactly 40 entries.
					for (int i = 0; i < 40; i++) {
						final ImageView view = views[i];
						if (isOpen) {
							if (i<10) {
								// When opening, each card flies from off-screen and rotation 0 to
								// the position and rotation it has in the layout at the moment
								// this runs.
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i<20) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() + view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 30) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 40) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() - view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							}
						} else {
							findViewById(R.id.cardIntroLayer).setBackgroundColor(getResources().getColor(R.color.introLayerBackground));
							findViewById(R.id.cardIntroShade).setVisibility(View.GONE);
							if (i<10) {
								// Single-value animators start from the current value. Rotation
								// therefore stays put while the card leaves toward its corner.
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i<20) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() + view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 30) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 40) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() - view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							}
						}
					}
					for(int i=0; i<list.size(); i++) {
						list.get(i).start();
						// Only once the last set has started are the shade and cover hidden. The
						// layer itself goes 1000 ms later, matching the animation duration, so
						// cards stay visible while they leave.
						if (!isOpen && list.size() - 1 == i) {
							findViewById(R.id.cardIntroShade).setVisibility(View.GONE);
							findViewById(R.id.cardIntroCover).setVisibility(View.GONE);
							if (uiHandler != null) {
								uiHandler.post(new Runnable() {
									@Override
									public void run() {
										findViewById(R.id.cardIntroLayer).setVisibility(View.GONE);
									}
								}, 1000);
							}
						}
					}
				}
			}, 10);
		}
	}

	private void queueResultMessages(int no){
		// Each call replaces the previous dispatcher with a fresh one.
		messageQueue = new MessageDispatcher(this);

		JSONObject temp = new JSONObject();
		Message msg = null;
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		// The four messages are queued in this order, 98, 100, 103, 104, each carrying the same
		// seat under "si", and are dispatched only after all are added.
		msg.what = 98;
		messageQueue.getQueue().add(msg);

		temp = new JSONObject();
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 100;
		messageQueue.getQueue().add(msg);

		temp = new JSONObject();
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 103;
		messageQueue.getQueue().add(msg);

		temp = new JSONObject();
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 104;
		messageQueue.getQueue().add(msg);

		messageQueue.dispatch();
	}

	// winType: 0 = zero cards of user, 1 = zero cards on stack, 2 = draw and fight, other = none
	public static String buildWinnerLog(String details, int winType) {
		JSONObject object = new JSONObject();
		try {
			// details must not be null. An empty string omits the Details key altogether.
			if (!details.isEmpty()) {
				object.put(LogKey.Details.name(), " " + details + " ");
			}
			// Any winType outside 0-2 is logged as NULL_TYPE.
			if (winType == 0) {
				object.put(LogKey.WinnerType.name(), " -- " + WinType.ZERO_CARDS_OF_USER + " -- ZERO_CARDS_OF_USER ");
			} else if (winType == 1) {
				object.put(LogKey.WinnerType.name(), " -- " + WinType.ZERO_CARD_ON_STACK + " -- ZERO_CARD_ON_STACK");
			} else if (winType == 2) {
				object.put(LogKey.WinnerType.name(), " -- " + WinType.DRAW_AND_FIGHT + " -- DRAW_AND_FIGHT");
			} else {
				object.put(LogKey.WinnerType.name(), " -- " + WinType.NULL_TYPE + " -- NULL_TYPE");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public static String buildWinnerLogForType(String details, WinType winType) {
		JSONObject object = new JSONObject();
		try {
			if (!details.isEmpty()) {
				object.put(LogKey.Details.name(), " " + details + " ");
			}
			WinType zeroCardsOfUser = WinType.ZERO_CARDS_OF_USER;
			// Same output as the int version. A null winType falls through to NULL_TYPE.
			if (winType == zeroCardsOfUser) {
				object.put(LogKey.WinnerType.name(), " -- " + zeroCardsOfUser + " -- ZERO_CARDS_OF_USER ");
			} else {
				WinType zeroCardOnStack = WinType.ZERO_CARD_ON_STACK;
				if (winType == zeroCardOnStack) {
					object.put(LogKey.WinnerType.name(), " -- " + zeroCardOnStack + " -- ZERO_CARD_ON_STACK");
				} else {
					WinType drawAndFight = WinType.DRAW_AND_FIGHT;
					if (winType == drawAndFight) {
						object.put(LogKey.WinnerType.name(), " -- " + drawAndFight + " -- DRAW_AND_FIGHT");
					} else {
						object.put(LogKey.WinnerType.name(), " -- " + WinType.NULL_TYPE + " -- NULL_TYPE");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	// Restarts from the splash screen when the saved process id belongs to another process
	private boolean restartIfForeignProcess() {
		Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   "+GamePreferences.getPid());
		Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   "+android.os.Process.myPid());

		// A saved pid of 0 counts as "none recorded" and never triggers a restart.
		if (GamePreferences.getPid()!=0 && GamePreferences.getPid() != android.os.Process.myPid()) {
			Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   "+android.os.Process.myPid());
			// Closes every activity in the task before the splash screen starts. A true return
			// tells the caller to stop its own resume work.
			finishAffinity();
			startActivity(new Intent(getApplicationContext(), Splash.class));
			return true;
		}
		return false;
	}

	private void showQuitDialog() {
		Popups.MessageDialog dialog = new Popups.MessageDialog(this)
				.setMessage("ALERT")
				.setTitle("You will lose your bet value if you quit without save this game, are you sure?")
				.setSecondaryButton("SAVE & EXIT", R.drawable.btnSaveExit, new DialogButtonListener() {
					@Override
					public void onClick(Dialog dialog2) {
						// Nothing is saved or closed unless the game is flagged as saved;
						// otherwise the dialog is only dismissed. Only the saveGameState call
						// depends on bottomTurn. The lines after it run either way.
						if (GamePreferences.isGameSaved()) {
							if (bottomTurn)
							saveGameState();
							HomeScreen.resumeFlag = false;
							HomeScreen.adCheckFlag = true;
							releaseHandlers();
							finish();
							overridePendingTransition(0, R.anim.screenExit);
						}
						dialog2.dismiss();
					}
				}).setPrimaryButton("EXIT", R.drawable.btnExit, new DialogButtonListener() {
					@Override
					public void onClick(Dialog dialog2) {
						// Each counter is reset to zero only when it is below its threshold, so
						// larger values survive the exit.
						if (GamePreferences.getCoins() < 3) {
							GamePreferences.saveGamesCount(0);
						}
						if (GamePreferences.getSpins() < 5) {
						GamePreferences.saveSpins(0);
						}
						if (GamePreferences.getWager() < 10) {
							GamePreferences.saveWager(0);
						}
						HomeScreen.resumeFlag = true;
						GamePreferences.setGameSaved(false);
						dialog2.dismiss();
						// Handlers are released before finish so no posted work runs against the
						// closing activity.
						releaseHandlers();
						finish();
						overridePendingTransition(0, R.anim.screenExit);
					}
				}).setActionListener(new DialogButtonListener() {
					@Override
					public void onClick(Dialog dialog2) {
						dialog2.dismiss();
					}
				});
		// The dialog is only collected here; it is not shown by this method.
		dialogs.add(dialog);
	}

	// Horizontal card offsets, centred on zero
	private ArrayList computeCardOffsets(int totalCards) {
		ArrayList list = new ArrayList();
		float maxHalfWidth = GameUtils.scaleHeight(550);
		float offset;
		// Below 13 cards the spacing is a fixed 40 scaled units; from 13 up it shrinks to
		// 550/(n+1), so the outermost cards sit (n-1)*550/(n+1) apart, always under 550. For
		// example, 14 cards give about 36.7 per step and end at about ±238.
		if (totalCards % 2 == 0) {
			if (totalCards < 13) {
				offset = GameUtils.scaleHeight(40);
			} else {
				offset = maxHalfWidth / (totalCards + 1);
			}
			List<Float> positiveOffsets = new ArrayList<>();
			List<Float> negativeOffsets = new ArrayList<>();
			// With an even count no card sits on zero, so offsets run at half steps. Four cards at
			// 40 give -60, -20, 20, 60.
			for(int i = 0;i < totalCards/2;i++){
				float val =  (i*offset+offset/2);
				positiveOffsets.add(val);
				// Inserting at the front builds the negative side already in ascending order.
				negativeOffsets.add(0, -1* val);
			}

			int insertAt = 0;
			for(Float val : negativeOffsets){
				list.add(insertAt++, val);
			}
			for(Float val : positiveOffsets){
				list.add(val);
			}
		} else {
			if (totalCards < 13) {
				offset = GameUtils.scaleHeight(40);
			} else {
				offset = maxHalfWidth / (totalCards + 1);
			}
			List<Float> positiveOffsets = new ArrayList<>();
			List<Float> negativeOffsets = new ArrayList<>();
			int insertAt = 0;
			// With an odd count the middle card takes zero and the rest are whole steps. Three
			// cards at 40 give -40, 0, 40. One card gives just 0, and zero cards give an empty
			// list.
			for(int i = 0;i<totalCards/2;i++) {
				float val = (float)((float)((i+1)*offset));
				positiveOffsets.add(val);
				negativeOffsets.add(0, -1*val);
			}

			list.add(0f);
			for(Float val : negativeOffsets){
				// Negatives go in ahead of the 0f added above, keeping the whole list in ascending
				// order.
				list.add(insertAt++, val);
			}
			for(Float val : positiveOffsets){
				list.add(val);
			}
		}
		return list;
	}
}
