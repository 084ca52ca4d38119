/*
 * Shows the end-of-round payout screen for a three-seat table, reading the room state that Playing
 * keeps in its static roomInfo field. onCreate first checks that the app is still in the process
 * it recorded, then inflates the layout and reads the "hitornot" extra. When room state exists,
 * layoutResults sizes every view from GameUtils.scaleWidth, fills each seat's avatar, name and
 * coins, and builds one PayoutRow per label for PayoutAdapter to show in the list. hideSystemUi
 * and onWindowFocusChanged keep the window in immersive fullscreen. The close button ends the
 * activity.
 */
package com.dorlario.tongits;

import app.match.RoomInfo;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import utility.GamePreferences;
import utility.GameUtils;
import utility.Hand;
import utility.SoundManager;
import utility.UserImageView;

public class Payout extends Activity {

    /**
     * Set only in hideSystemUi and read in onWindowFocusChanged; if onCreate returns early it
     * stays 0, which is below KITKAT, so the focus handler then does nothing.
     */
    private int sdkVersion;
    /**
     * Room snapshot taken from Playing.roomInfo in onCreate; when it is null layoutResults never
     * runs, and PayoutAdapter also reads it to fill the total row.
     */
    RoomInfo result = null;
    /**
     * Comes from the "hitornot" intent extra (default false) and only chooses which icon the
     * pulsing hit image shows.
     */
    boolean hit = false;
    /**
     * Repeats forever once started in layoutResults, so onDestroy must cancel it; stays null when
     * no layout was done.
     */
    private ObjectAnimator animator;
    /**
     * The first seven labels line up by index with each hand's breakdown array, so every breakdown
     * must hold at least seven values; the last label is the total row, whose numbers the adapter
     * reads from each hand's getTotal instead.
     */
    private String[] labels = {"Normal Win","Tongits","Secret Melds","Bonus Cards","Burned Points","Challengers", "Jackpot","Total"};

    /**
     * A stored pid of 0 means none has been recorded yet and never forces a restart; any other
     * value that differs from the current process (say 1234 stored, 5678 now) closes every
     * activity in the task, opens Splash and returns true. Callers return right away on true, so
     * no layout or state work runs on a task being torn down.
     */
    private boolean restartIfProcessChanged() {
        Log.d("PIDS","onResume: GamePreferences.getPid()-------->   "+GamePreferences.getPid());
        Log.d("PIDS","onResume: android.os.Process.myPid()-------->   "+ android.os.Process.myPid());

        if (GamePreferences.getPid()!=0 && (GamePreferences.getPid() != android.os.Process.myPid())) {
            Log.d("PIDS","GamePreferences.getPid() != android.os.Process.myPid(): -------->   "+android.os.Process.myPid());
            finishAffinity();
            Intent intent = new Intent(getApplicationContext(), Splash.class);
            startActivity(intent);

            return true;
        }
        return false;
    }

    /**
     * Every size comes from GameUtils.scaleWidth, so the panel keeps its proportions on any
     * screen; the steps then set the hit icon, start its pulse, fill the seats and hand the rows
     * to the list adapter.
     */
    private void layoutResults(RoomInfo result) {
        // Set main panel dimensions (344x600 = 0.573x ratio)
        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.mainPanel).getLayoutParams();
        int baseWidth = GameUtils.scaleWidth(344);
        // Worked example: if scaleWidth(344) gives 344, baseHeight is 600; the next two lines then
        // give a height of (int)(344*0.9)=309 and a width of 600*0.9=540.
        int baseHeight = (baseWidth * 600) / 344;
        panelParams.height =  (int) (baseWidth * 0.9);
        panelParams.width = (int) (baseHeight * 0.9);

        // Set top border image dimensions (211x50 = 4.22x ratio)
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.titleImage).getLayoutParams();
        int imageSize = GameUtils.scaleWidth(50);
        imageParams.height = imageSize;
        // Multiplying before dividing keeps integer precision; for a 50px image this gives a width
        // of 211 and a top margin of -25, so half the image rises above its slot.
        imageParams.width = (imageSize * 211) / 50;
        imageParams.topMargin = -(imageSize / 2);

        // Set title text size
        ((TextView) findViewById(ResourceIds2.titleText)).setTypeface(GamePreferences.typeface);
        ((TextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        // Set payout table margins
        LinearLayout.LayoutParams tableParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.payoutTable).getLayoutParams();
        tableParams.leftMargin = tableParams.rightMargin = GameUtils.scaleWidth(50);

        // Set divider height
        FrameLayout.LayoutParams dividerParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.divider).getLayoutParams();
        dividerParams.height = GameUtils.scaleWidth(75);

        // Set hit frame dimensions (76x50 = 1.52x ratio)
        FrameLayout.LayoutParams hitParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.hitFrame).getLayoutParams();
        // The chained assignment first sets both sides to the scaled 50, and the next line widens
        // only the width, so 50 becomes 76 wide by 50 high.
        hitParams.height = hitParams.width = GameUtils.scaleWidth(50);
        hitParams.width = (hitParams.height * 76) / 50;

        // Set player 1 avatar
        int avatarSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.avatar1).getLayoutParams();
        avatarParams.height = avatarSize;
        avatarParams.width = avatarSize;
        findViewById(ResourceIds2.avatar1).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        // Set player 1 score bar size and top margin (50x24 ratio)
        FrameLayout.LayoutParams nameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.scoreBar1).getLayoutParams();
        int nameSize = GameUtils.scaleWidth(24);
        nameParams.height = nameSize;
        // For a scaled height of 24 the bar is 50 wide and sits 40 down; the same formula is
        // repeated for seats two and three so all three bars match.
        nameParams.width = (nameSize * 50) / 24;
        nameParams.topMargin = (nameSize * 40) / 24;

        // Set player 1 score text padding
        findViewById(ResourceIds2.scoreText1).setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(3));

        // Set player 2 score text padding
        findViewById(ResourceIds2.scoreText2).setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(3));

        // Set player 3 score text padding
        findViewById(ResourceIds2.scoreText3).setPadding(GameUtils.scaleWidth(10), 0, 0, GameUtils.scaleWidth(3));

        // Set player 2 avatar
        int p2AvatarSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams p2AvatarParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.avatar2).getLayoutParams();
        p2AvatarParams.height = p2AvatarSize;
        p2AvatarParams.width = p2AvatarSize;
        findViewById(ResourceIds2.avatar2).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        // Set player 2 score bar size and top margin (50x24 ratio)
        FrameLayout.LayoutParams nameParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.scoreBar2).getLayoutParams();
        nameSize = GameUtils.scaleWidth(24);
        nameParams2.height = nameSize;
        nameParams2.width = (nameSize * 50) / 24;
        nameParams2.topMargin = (nameSize * 40) / 24;



        // Set player 3 avatar
        int p3AvatarSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams p3AvatarParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.avatar3).getLayoutParams();
        p3AvatarParams.height = p3AvatarSize;
        p3AvatarParams.width = p3AvatarSize;
        findViewById(ResourceIds2.avatar3).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        // Set player 3 score bar size and top margin (50x24 ratio)
        FrameLayout.LayoutParams nameParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.scoreBar3).getLayoutParams();
        nameSize = GameUtils.scaleWidth(24);
        nameParams3.height = nameSize;
        nameParams3.width = (nameSize * 50) / 24;
        nameParams3.topMargin = (nameSize * 40) / 24;

        // The icon is chosen before the animator is built, because the animator targets this same
        // ImageView.
        if (hit) {
            ((ImageView) findViewById(ResourceIds2.hitImage)).setImageResource(DrawableResources.hitIcon);
        } else {
            ((ImageView) findViewById(ResourceIds2.hitImage)).setImageResource(DrawableResources.noHitIcon);
        }

        // Fades the icon between 10% and full opacity every 300 ms, reversing each cycle, until
        // onDestroy cancels it.
        animator = ObjectAnimator.ofFloat((ImageView) findViewById(ResourceIds2.hitImage), View.ALPHA, 0.1f, 1f);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(300);
        animator.start();

        TextView resultName1 = (TextView) findViewById(ResourceIds2.nameText1);
        resultName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(9));
        resultName1.setTypeface(GamePreferences.typeface);
        GameUtils.enableMarquee(resultName1);
        TextView resultName2 = (TextView) findViewById(ResourceIds2.nameText2);
        resultName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(9));
        resultName2.setTypeface(GamePreferences.typeface);
        GameUtils.enableMarquee(resultName2);
        TextView resultName3 = (TextView) findViewById(ResourceIds2.nameText3);
        resultName3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(9));
        resultName3.setTypeface(GamePreferences.typeface);
        GameUtils.enableMarquee(resultName3);

        TextView resultText1 = (TextView) findViewById(ResourceIds2.scoreText1);
        resultText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));
        resultText1.setTypeface(GamePreferences.typeface);

        TextView resultText2 = (TextView) findViewById(ResourceIds2.scoreText2);
        resultText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));
        resultText2.setTypeface(GamePreferences.typeface);

        TextView resultText3 = (TextView) findViewById(ResourceIds2.scoreText3);
        resultText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));
        resultText3.setTypeface(GamePreferences.typeface);


        View scrollContainer = findViewById(ResourceIds2.scrollContainer);
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollContainer.getLayoutParams();
        scrollParams.topMargin = GameUtils.scaleWidth(5);

        // Set close button dimensions (100x43 ratio)
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
        int buttonHeight = GameUtils.scaleWidth(43);
        buttonParams.height = buttonHeight;
        buttonParams.width = (buttonHeight * 100) / 43;
        // A negative bottom margin (43 high gives -10) pulls the button down past its parent's
        // lower edge.
        buttonParams.bottomMargin = (buttonHeight * -10) / 43;
        ((Button) findViewById(ResourceIds2.closeButton)).setTypeface(GamePreferences.typeface);
        ((Button) findViewById(ResourceIds2.closeButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));

        // The chip sound plays before finish; overridePendingTransition is called after finish so
        // the exit animation replaces the default one.
        findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(Payout.this).playSound(SoundManager.soundChip);
                finish();
                overridePendingTransition(0, R.anim.exitTransition);
            }
        });

        // Set player names, scores, and avatars
        for (int i = 0; i < 3; i++) {
            // Empty seats are skipped and their views keep their layout defaults; each branch
            // wires seat index 0, 1 or 2 to its own views. The score shown is coins plus the hand
            // total, so 1000 coins with a total of -200 shows the compact form of 800.
            if (result.getSeats()[i] != null) {
                if (i == 0) {
                    setSlotBackground(((ImageView) findViewById(ResourceIds2.avatar1)), ((LinearLayout) findViewById(ResourceIds2.scoreBar1)), result.getSeats()[i].getPlayerType());
                    ((ImageView) findViewById(ResourceIds2.avatar1)).setImageResource(result.getSeats()[i].getAvatarRes());
                    ((TextView) findViewById(ResourceIds2.nameText1)).setText(result.getSeats()[i].getName());
                    ((TextView) findViewById(ResourceIds2.scoreText1)).setText(GameUtils.formatCompact(result.getSeats()[i].getCoins() + result.getHands()[i].getTotal()));
                } else if (i == 1) {
                    setSlotBackground(((ImageView) findViewById(ResourceIds2.avatar2)), ((LinearLayout) findViewById(ResourceIds2.scoreBar2)), result.getSeats()[i].getPlayerType());
                    ((ImageView) findViewById(ResourceIds2.avatar2)).setImageResource(result.getSeats()[i].getAvatarRes());
                    ((TextView) findViewById(ResourceIds2.nameText2)).setText(result.getSeats()[i].getName());
                    ((TextView) findViewById(ResourceIds2.scoreText2)).setText(GameUtils.formatCompact(result.getSeats()[i].getCoins() + result.getHands()[i].getTotal()));
                } else if (i == 2) {
                    setSlotBackground(((ImageView) findViewById(ResourceIds2.avatar3)), ((LinearLayout) findViewById(ResourceIds2.scoreBar3)), result.getSeats()[i].getPlayerType());
                    ((ImageView) findViewById(ResourceIds2.avatar3)).setImageResource(result.getSeats()[i].getAvatarRes());
                    ((TextView) findViewById(ResourceIds2.nameText3)).setText(result.getSeats()[i].getName());
                    ((TextView) findViewById(ResourceIds2.scoreText3)).setText(GameUtils.formatCompact(result.getSeats()[i].getCoins() + result.getHands()[i].getTotal()));
                }

                // Load the user's own picture into their slot
                if(result.getSeats()[i].getPlayerType()==0){
                    // Player type 0 is the same value setSlotBackground maps to the user
                    // backgrounds; that seat's picture is reloaded from GamePreferences over the
                    // resource set above, which needs the avatar view to be a UserImageView.
                    if (i==0){
                        ((UserImageView)findViewById(ResourceIds2.avatar1)).loadAvatar(this,GamePreferences.getAvatar());
                    }else if (i==1){
                        ((UserImageView)findViewById(ResourceIds2.avatar2)).loadAvatar(this,GamePreferences.getAvatar());
                    }
                    else if (i==2){
                        ((UserImageView)findViewById(ResourceIds2.avatar3)).loadAvatar(this,GamePreferences.getAvatar());
                    }
                }
            }
        }


        // Reads hands 0 to 2 without checking their seats, so getHands must return three non-null
        // hands even when a seat was skipped above.
        ArrayList<PayoutRow> payoutRows = new ArrayList<>();
        Hand[] hands=result.getHands();
        long[] longs1 = hands[0].getBreakdown();
        long[] longs2 = hands[1].getBreakdown();
        long[] longs3 = hands[2].getBreakdown();
        for (int i =0; i < labels.length;i++) {
            // The total row is stored as zeros; the adapter never shows these values for its last
            // position.
            if(i==labels.length-1){
                payoutRows.add(new PayoutRow(labels[i],0, 0, 0));
            }else {
                payoutRows.add(new PayoutRow(labels[i], longs1[i], longs2[i], longs3[i]));
            }
        }
        PayoutAdapter bookAdapter = new PayoutAdapter(payoutRows);
        ListView list = (ListView) findViewById(ResourceIds2.payoutList);
        list.setAdapter(bookAdapter);
    }

    /**
     * The value passed as isOnline is the seat's player type: 0, 1 and 2 each pick a matching
     * avatar and bar background, and any other value clears both, since resource id 0 removes a
     * background.
     */
    private void setSlotBackground(ImageView imageView, LinearLayout textView, int isOnline) {
        int imgResId = 0;
        int textResId = 0;

        switch (isOnline) {
            case 0:
                imgResId = DrawableResources.userAvatarBg;
                textResId = DrawableResources.userBarBg;
                break;
            case 1:
                imgResId = DrawableResources.onlineAvatarBg;
                textResId = DrawableResources.onlineBarBg;
                break;
            case 2:
                imgResId = DrawableResources.botAvatarBg;
                textResId = DrawableResources.botBarBg;
                break;
            default:
                // Unknown types clear both backgrounds
                imgResId = 0;
                textResId = 0;
                break;
        }

        imageView.setBackgroundResource(imgResId);
        textView.setBackgroundResource(textResId);
    }

    /**
     * Stores the SDK level for onWindowFocusChanged and turns on sticky immersive mode. The
     * listener puts the same flags back whenever the FULLSCREEN bit is cleared, for example after
     * the system bars are swiped in.
     */
    private void hideSystemUi() {
        // Set current sdk version
        sdkVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Detect when the system exits from IMMERSIVE mode.
        final View decorView = getWindow().getDecorView();
        decorView
            .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

              @Override
              public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                  decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
              }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style has to be applied before super.onCreate so it is already in the theme when the
        // window is built; it is used only on API 26 and later.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.fullscreenStyle, true);
        }
        super.onCreate(savedInstanceState);
        // Stops here while the restart to Splash runs, so neither the layout nor any field gets
        // set.
        if (restartIfProcessChanged()) return;

        setContentView(LayoutResources.payoutLayout);
        hit = getIntent().getBooleanExtra("hitornot", false);

        // Read once; a later change to Playing.roomInfo does not refresh this screen, and if it is
        // null the screen stays unfilled.
        result = Playing.roomInfo;
        hideSystemUi();
        // Set in both onCreate and onResume so GameUtils points at this screen again whenever it
        // returns to the foreground.
        GameUtils.currentActivity = this;
        if (result != null) {
            layoutResults(result);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the process check, because the screen can be resumed after onCreate has already
        // passed it.
        if (restartIfProcessChanged()) return;
        GameUtils.currentActivity=this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Without this the infinite animator would keep running after the activity is gone; the
        // null check covers the case where layoutResults never ran.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Puts the immersive flags back whenever the window regains focus, for example after a
      // dialog closes.
      if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

      }
    }
    /**
     * One payout line: a label and one value for each of the three seats, in seat order.
     */
    class PayoutRow {
      long getFirst(){
        return first;
      }
      long getSecond(){
        return second;
      }
      long getThird(){
        return third;
      }
      String getLabel(){
        return label;
      }
        long first;
        long second;
        long third;
        String label;
        PayoutRow(String label, long first, long second, long third) {
          this.label = label;
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
    /**
     * Holds an untyped list of PayoutRow objects and casts each one on use; count() returns the
     * same size as getCount(), and getView uses it to find the last position.
     */
    private class PayoutAdapter extends BaseAdapter {

      // Declare Variables
      ArrayList rows;
      PayoutAdapter(ArrayList rows) {
        this.rows = rows;
      }

      public int count() {
        return rows.size();
      }

      @Override
      public int getCount() {
        return rows.size();
      }

      @Override
      public Object getItem(int position) {
        return rows.get(position);
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Styling is done only when a row view is first inflated; the ViewHolder saved in the
        // view's tag lets recycled views skip both the lookups and the styling.
        if (convertView == null) {
          convertView = getLayoutInflater().inflate(LayoutResources.payoutRowLayout, parent, false);
          LinearLayout indicator = (LinearLayout) convertView.findViewById(ResourceIds2.rowIndicator);
          holder = new ViewHolder();
          holder.firstView = (TextView) convertView.findViewById(ResourceIds2.rowValue1);
          holder.firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
          holder.firstView.setTypeface(GamePreferences.typeface);

          holder.secondView = (TextView) convertView.findViewById(ResourceIds2.rowValue2);
          holder.secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
          holder.secondView.setTypeface(GamePreferences.typeface);

          holder.thirdView = (TextView) convertView.findViewById(ResourceIds2.rowValue3);
          holder.thirdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
          holder.thirdView.setTypeface(GamePreferences.typeface);


          ((LinearLayout.LayoutParams)indicator.getLayoutParams()).height = GameUtils.scaleWidth(20);
          ((TextView) convertView.findViewById(ResourceIds2.rowLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
          ((TextView) convertView.findViewById(ResourceIds2.rowLabel)).setTypeface(GamePreferences.typeface);

          GameUtils.scaleHeight(60);
          LinearLayout.LayoutParams firstLL = (LinearLayout.LayoutParams) holder.firstView
            .getLayoutParams();
          LinearLayout.LayoutParams secondLL = (LinearLayout.LayoutParams) holder.secondView
            .getLayoutParams();
          LinearLayout.LayoutParams thirdLL = (LinearLayout.LayoutParams) holder.thirdView
            .getLayoutParams();

          convertView.setTag(holder);
        } else {
          holder = (ViewHolder) convertView.getTag();
        }
        ((TextView) convertView.findViewById(ResourceIds2.rowLabel)).setText( ((PayoutRow) rows.get(position)).getLabel() + "");
        // The last position is the total row, so its numbers come straight from each hand's
        // getTotal in result rather than from the zeros stored in its PayoutRow. Its text color is
        // not set here, so it keeps whatever color its view already has.
        if(position==count()-1)
        {

          long a =0;

            a = result.getHands()[0].getTotal();
            holder.firstView.setText( GameUtils.formatCompact( a)+"" );
          long b =0;

          b = result.getHands()[1].getTotal();
          holder.secondView.setText( GameUtils.formatCompact(b) +"");
          long c =0;


          c = result.getHands()[2].getTotal();
          holder.thirdView.setText( GameUtils.formatCompact( c)+"" );
        }else {

          // Other rows show the stored breakdown values, and the color is set on every bind
          // because a recycled view may have last shown a different row.
          long a = ((PayoutRow) this.getItem(position)).getFirst();
          long b = ((PayoutRow) this.getItem(position)).getSecond();
          long c = ((PayoutRow) this.getItem(position)).getThird();
          holder.firstView.setText(GameUtils.formatCompact( a)+"");
          holder.secondView.setText(GameUtils.formatCompact( b)+"");
          holder.thirdView.setText(GameUtils.formatCompact( c)+"");
          holder.firstView.setTextColor(getResources().getColor(R.color.rowText));
          holder.secondView.setTextColor(getResources().getColor(R.color.rowText));
          holder.thirdView.setTextColor(getResources().getColor(R.color.rowText));
        }


        return convertView;
      }

      /**
       * Keeps the three value views of one inflated row, so binding a recycled row needs no
       * findViewById for them.
       */
      class ViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;
      }

    }

}
