/*
 * Shows a help screen of connection instructions in which six radio buttons pick one of six text
 * pages and a ListView shows the chosen page through the inner HelpAdapter. onCreate applies a
 * theme on API 26, sets the layout, records this activity in AppUtils, hides the system bars,
 * sizes the views and then wires the list, so view lookups happen only after setContentView. Sizes
 * come from AppUtils.scaleWidth, so the layout scales with screen width. Full-screen flags are set
 * again when the bars reappear and when the window regains focus.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import utility.AppUtils;
import utility.GamePreferences;
import utility.SoundPlayer;
import utility.SoundManager;

public class HowToConnect extends Activity {

    private SoundManager soundManager;
    Button closeButton;


    private void initViews() {
        soundManager = SoundPlayer.getInstance(getApplicationContext());
        closeButton = (Button) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the click sound, then closes; overridePendingTransition comes after finish
                // so it styles this closing, with 0 meaning no enter animation for the screen
                // below and intoright as the exit animation.
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        //Background
        ImageView acivBG = (ImageView) findViewById(R.id.acivBG);

        AppUtils.setScreenBackground(acivBG);
        // 1. Layout
        LinearLayout.LayoutParams lpl = (LinearLayout.LayoutParams) findViewById(R.id.frmTitleHTC).getLayoutParams();
        // Title bar height is 75 design units scaled to the screen width.
        lpl.height = AppUtils.scaleWidth(75);
        // 2. Buttons
        FrameLayout.LayoutParams lpb = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Close button is a square of 50 scaled units.
        lpb.height = lpb.width = AppUtils.scaleWidth(50);
        FrameLayout.LayoutParams lptv = (FrameLayout.LayoutParams) findViewById(R.id.TitleText).getLayoutParams();
        lptv.height = lptv.width = AppUtils.scaleWidth(50);
        // The square width set just above is replaced so the title keeps a 211:50 aspect ratio;
        // e.g. a height of 100 px gives a width of 211*100/50 = 422 px.
        lptv.width=211*lptv.height/50;
        ((TextView)findViewById(R.id.TitleText)).setTypeface(GamePreferences.typefaceBold);
        ((TextView)findViewById(R.id.TitleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(20));
        // 3. Choose btns
        RadioGroup.LayoutParams lprg = (RadioGroup.LayoutParams) findViewById(R.id.rb_help1).getLayoutParams();
        // Each choose button is 43 scaled units high, 100/43 as wide and has margins of 3/43 of
        // its height; e.g. a height of 86 px gives a width of 200 and margins of 6, with integer
        // division dropping any fraction.
        lprg.height = AppUtils.scaleWidth(43);
        lprg.width=100*lprg.height/43;
        lprg.setMargins(3*lprg.height/43,3*lprg.height/43,3*lprg.height/43,3*lprg.height/43);
        lprg = (RadioGroup.LayoutParams) findViewById(R.id.rb_help2).getLayoutParams();
        lprg.height = AppUtils.scaleWidth(43);
        lprg.width=100*lprg.height/43;
        lprg.setMargins(3*lprg.height/43,3*lprg.height/43,3*lprg.height/43,3*lprg.height/43);
        lprg = (RadioGroup.LayoutParams) findViewById(R.id.rb_help3).getLayoutParams();
        lprg.height = AppUtils.scaleWidth(43);
        lprg.width=100*lprg.height/43;
        lprg.setMargins(3*lprg.height/43,3*lprg.height/43,3*lprg.height/43,3*lprg.height/43);
        lprg = (RadioGroup.LayoutParams) findViewById(R.id.rb_help4).getLayoutParams();
        lprg.height = AppUtils.scaleWidth(43);
        lprg.width=100*lprg.height/43;
        lprg.setMargins(3*lprg.height/43,3*lprg.height/43,3*lprg.height/43,3*lprg.height/43);
        lprg = (RadioGroup.LayoutParams) findViewById(R.id.rb_help5).getLayoutParams();
        lprg.height = AppUtils.scaleWidth(43);
        lprg.width=100*lprg.height/43;
        lprg.setMargins(3*lprg.height/43,3*lprg.height/43,3*lprg.height/43,3*lprg.height/43);
        lprg = (RadioGroup.LayoutParams) findViewById(R.id.rb_help6).getLayoutParams();
        lprg.height = AppUtils.scaleWidth(43);
        lprg.width=100*lprg.height/43;
        lprg.setMargins(3*lprg.height/43,3*lprg.height/43,3*lprg.height/43,3*lprg.height/43);


        LinearLayout.LayoutParams lplv = (LinearLayout.LayoutParams) findViewById(R.id.listView).getLayoutParams();
        // The list gets the same scaled 5-unit margin on all four sides.
        lplv.rightMargin=lplv.bottomMargin=lplv.topMargin=lplv.leftMargin=AppUtils.scaleWidth(5);

        // 4. Text Settings
        ((RadioButton)findViewById(R.id.rb_help1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((RadioButton)findViewById(R.id.rb_help2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((RadioButton)findViewById(R.id.rb_help3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((RadioButton)findViewById(R.id.rb_help4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((RadioButton)findViewById(R.id.rb_help5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((RadioButton)findViewById(R.id.rb_help6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(12));
        ((RadioButton)findViewById(R.id.rb_help1)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton)findViewById(R.id.rb_help2)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton)findViewById(R.id.rb_help3)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton)findViewById(R.id.rb_help4)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton)findViewById(R.id.rb_help5)).setTypeface(GamePreferences.typefaceBold);
        ((RadioButton)findViewById(R.id.rb_help6)).setTypeface(GamePreferences.typefaceBold);

    }


    private void setupHelpList() {


        // Rows 0 to 4 hold one step string each and row 5 holds four bullet notes; the row index
        // is the page number passed to updateItems and, for 0 to 4, the index into
        // HelpAdapter.images.
        final String[][] data = {
                {"1. From the beginning, Make sure you and your friends are connected with same Hotspot or Wi-fi.",
                },


                {"2. Click on Create Room To create a new room and tell your friends to join your room from search room option."

                },


                {"3. To join a room click on search room button and you can see available device name in select room screen."

                },


                {"4. All the available rooms are shows here, Click on the room name with whom you want to play."},

                {"5. Now you are connected with the room you select. \n "},


                {
                        "\u2022 After everyone joins the room, if the player who had created the room leaves in any phase of the game then the game will end at that time and In this situation, only His/Her coins get deducted.\n",

                        "\u2022 If any user leave in any phase of the game, Coins get deducted of that user. After that robot seats on his/her place and the game run continuously.\n",

                        "\u2022 Make sure there are at least 2 real players are in the table to play multiplayer game, Otherwise game will be end if there are less than 2 real players are in the table.\n",

                        "\u2022 No real player can join the room in the middle of the game/round.\n",

                }

        };

        final ListView listView = (ListView) findViewById(R.id.listView);
        // The list starts on page 0 with selectedIndex 0, whatever button the layout checks at
        // first.
        listView.setAdapter(new HelpAdapter(this, data[0], listView));
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_help);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundButtonClick);
                // arg1 is the id of the newly checked button; each case hands its data row and
                // matching page index to the adapter, and an unknown id leaves the list as it was,
                // though the click sound has already played.
                switch (arg1) {
                    case R.id.rb_help1:
                        ((HelpAdapter) listView.getAdapter()).updateItems(data[0], 0);
                        break;

                    case R.id.rb_help2:
                        ((HelpAdapter) listView.getAdapter()).updateItems(data[1], 1);
                        break;
                    case R.id.rb_help3:
                        ((HelpAdapter) listView.getAdapter()).updateItems(data[2], 2);
                        break;
                    case R.id.rb_help4:
                        ((HelpAdapter) listView.getAdapter()).updateItems(data[3], 3);
                        break;
                    case R.id.rb_help5:
                        ((HelpAdapter) listView.getAdapter()).updateItems(data[4], 4);
                        break;
                    case R.id.rb_help6:
                        ((HelpAdapter) listView.getAdapter()).updateItems(data[5], 5);
                        break;
                    default:
                        // Nothing
                        break;
                }
            }
        });
    }


    private void enableImmersiveMode() {
        // The flags, including IMMERSIVE_STICKY, are applied only from KitKat on; older devices
        // keep the normal system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the full-screen bit is cleared, for example after the user swipes the
                    // bars in, the same flag set is applied again to hide them.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before the window and
        // content are built; this happens only on API 26.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_connect);

        // Records this screen in AppUtils.currentActivity; onResume repeats it so the field points
        // here again after another activity has been in front.
        AppUtils.currentActivity = this;

        enableImmersiveMode();
        initViews();
        setupHelpList();
    }

    /**
     * Holds the current page's strings and page number; getView picks text and picture by that
     * page number, and updateItems swaps both at once.
     */
    public class HelpAdapter extends BaseAdapter {

        private Context context;
        private Activity activity;
        private ListView listView;
        private ArrayList<String> items;
        private int selectedIndex = 0;
        /**
         * Five pictures, one for each of pages 0 to 4; page 5 has none, so getView hides the image
         * there instead of reading past the end of this array.
         */
        private int[] images = {R.drawable.img_1, R.drawable.img_2, R.drawable.img_3, R.drawable.img_4, R.drawable.img_5,};

        HelpAdapter(Activity activity, String[] data, ListView listView) {
            this.activity = activity;
            context = activity.getApplicationContext();
            // The strings are copied into a new list, so the adapter works on its own list rather
            // than writing through to the caller's array.
            this.items = new ArrayList<>(Arrays.asList(data));
            this.listView = listView;
        }

        void updateItems(String[] data, int selected) {
            // The page number is set before notifyDataSetChanged so that rows rebuilt after the
            // change read the new page; setSelection(0) then scrolls back to the top.
            selectedIndex = selected;
            this.items = new ArrayList<>(Arrays.asList(data));
            notifyDataSetChanged();
            listView.setSelection(0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so nothing can tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call and the recycled view is ignored, so each row
            // is sized and styled from scratch.
            view = LayoutInflater.from(context).inflate(R.layout.item_howtoconnect, null, false);
            TextView desc = (TextView) view.findViewById(R.id.textViewDesc);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(20));
            desc.setTypeface(GamePreferences.typefaceBold);
            ImageView image = (ImageView) view.findViewById(R.id.textViewContent);
            ((LinearLayout.LayoutParams)image.getLayoutParams()).height = AppUtils.designWidth/2;
            ((LinearLayout.LayoutParams)image.getLayoutParams()).setMargins(AppUtils.scaleWidth(10), AppUtils.scaleWidth(10), AppUtils.scaleWidth(10),0);

            // On pages 0 to 4 only position 0 receives its text and picture; those pages hold a
            // single string, so that is their only row, and the missing break just falls into the
            // empty default.
            if (selectedIndex == 0) {
                switch (position) {
                    case 0:
                        desc.setText(items.get(position));
                        image.setImageResource(images[selectedIndex]);
                    default:
                        //nothing;
                }
            } else if (selectedIndex == 1) {
                switch (position) {
                    case 0:
                        desc.setText(items.get(position));
                        image.setImageResource(images[selectedIndex]);
                    default:
                        //nothing;
                }
            } else if (selectedIndex == 2) {
                switch (position) {
                    case 0:
                        desc.setText(items.get(position));
                        image.setImageResource(images[selectedIndex]);
                    default:
                        //nothing;
                }
            } else if (selectedIndex == 3) {
                switch (position) {
                    case 0:
                        desc.setText(items.get(position));
                        image.setImageResource(images[selectedIndex]);

                    default:
                        //nothing;
                }
            } else if (selectedIndex == 4) {
                switch (position) {
                    case 0:
                        desc.setText(items.get(position));
                        image.setImageResource(images[selectedIndex]);
                    default:
                        //nothing;
                }
            } else if (selectedIndex == 5) {
                // Page 5 shows each bullet note as its own row, and GONE removes the picture so it
                // takes up no space.
                desc.setText(items.get(position));
                image.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position makes all rows non-clickable and non-selectable;
            // the list is for reading only.
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.currentActivity = this;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen flags are set again whenever the window regains focus, for example after a
        // dialog closes or the app returns from the background, and only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
