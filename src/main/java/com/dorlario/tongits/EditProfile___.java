/*
 * Lets the player change their display name and pick an avatar: either a built-in picture, some of
 * which cost chips, or a cropped image from the device's photo picker. onCreate first checks the
 * stored process id, then sizes the views, wires the listeners and builds two avatar lists that a
 * single grid adapter switches between by gender mode. Every choice is written straight into
 * GamePreferences: avatar name, owned flags, chip balance, the list of cropped image paths and the
 * user name. saveName stores the name and closes the screen, but refuses an empty name; a
 * successful crop also ends in saveName.
 */
package com.dorlario.tongits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import utility.Callback;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class EditProfile___ extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name field, assigned in setupLayout; setupListeners, saveName, hideKeyboard and onTouchEvent
     * all need setupLayout to have run first.
     */
    private EditText etName;
    /**
     * Fetched again from the system service each time it is used, so it is assigned before every
     * use.
     */
    private InputMethodManager imm;
    /**
     * Assigned in setupAvatarGrid and null before that, which is why refreshAvatarGrid and the
     * gender listener check it.
     */
    private RecyclerView recyclerView;
    /**
     * Values for AvatarAdapter.mode; getItem and getItemCount treat any value other than MODE_MAN
     * as the female list.
     */
    final int MODE_MAN = 1, MODE_FEMALE = 2;
    /**
     * Avatar catalogues. Index 0 of each is the gallery entry, and built-in avatars follow in
     * drawable-number order. Both lists are filled together, so their sizes stay equal.
     */
    private final ArrayList<AvatarItem> manDp = new ArrayList<>(), femaleDp = new ArrayList<>();
    /**
     * Preference key for the list of cropped image paths; the list's size also numbers the next
     * crop output file.
     */
    private final String CAMERA_GALLERY_AVATAR = "cameraGalleryAvatar";
    /**
     * Photo picker launcher, registered at field initialisation because registerForActivityResult
     * has to be called before the activity starts.
     */
    ActivityResultLauncher<PickVisualMediaRequest> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(@Nullable Uri uri) {
                    // The overlay shown when the picker opened is hidden on every return,
                    // including a cancelled one.
                    findViewById(R.id.loadingOverlay).setVisibility(View.GONE);
                    // uri is null when the user leaves the picker without choosing an image.
                    if (uri != null) {
                        startCrop(uri);
                    }
                }
            }
    );

    /**
     * Only plays the chip sound, so any view that uses this activity as its click listener just
     * gets that sound.
     */
    @Override
    public void onClick(View v) {
        SoundManager.getInstance(this).playSound(SoundManager.soundChip);
    }

    /**
     * Source image passed to startCrop when a result with request code 2 comes back.
     */
    private Uri cameraUri;
    /**
     * Time of the last accepted save press, taken from elapsedRealtime, used for the 1000 ms
     * debounce.
     */
    private long lastClickTime = 0;

    /**
     * Returns true after clearing this task's activities and starting Splash, so callers must stop
     * their own setup when it does.
     */
    private boolean redirectIfProcessChanged() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        // A stored value of 0 means no pid was saved; any other value that differs from this
        // process's pid sends the app back through Splash.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    /**
     * Redraws every cell and scrolls back to the first row; it does nothing until the grid and its
     * adapter exist.
     */
    private void refreshAvatarGrid() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void resetPendingState() {

    }

    /**
     * The output name counts the saved crops, e.g. with two paths already stored the file is
     * cache/cropped2, so a new crop does not overwrite an avatar file still in use. The crop is
     * square and at most scaleHeight(80) on each side, and its result comes back through
     * onActivityResult with Crop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUri) {
        ArrayList<String> cam = GamePreferences.loadStringList(CAMERA_GALLERY_AVATAR);
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped" + cam.size()));
        Crop.of(sourceUri, outputUri)
                .asSquare()
                .withMaxSize(GameUtils.scaleHeight(80), GameUtils.scaleHeight(80))
                .start(this);

    }

    /**
     * On RESULT_OK it appends the cropped file path to the saved list, makes it the avatar (flag
     * false, whereas built-in picks pass true) and then calls saveName, which closes the screen if
     * the name is not empty. RESULT_ERROR shows the crop error; any other code, such as a cancel,
     * does nothing.
     */
    private void handleCropResult(int i, Intent data) {
        if (i == RESULT_OK) {
            Uri ur = Crop.getOutput(data);
            String path = ur.getPath();
            // Guards against an output URI that has no file path.
            if (path == null) return;
            ArrayList<String> cameraGallery = GamePreferences.loadStringList(CAMERA_GALLERY_AVATAR);
            cameraGallery.add(path);
            GamePreferences.saveStringList(cameraGallery, CAMERA_GALLERY_AVATAR);
            GamePreferences.setAvatar(path, false);
            saveName();
        } else if (i == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    private void setupFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int flags) {
                        // A cleared FULLSCREEN bit means the status bar is visible again.
                        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // Re-apply immersive mode when the system bars come back
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                });

        // Work only for version > Android 8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Popups.WindowUtil.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }

        // Keeps the keyboard hidden when the screen opens; it only appears through the edit
        // toggle.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Each list starts with a gallery entry priced -1. Built-in avatars are added while drawable
     * a_man_N exists for the next index N, and a female entry with the same index is added
     * alongside each one.
     */
    private void setupAvatarGrid() {
        manDp.add(new AvatarItem("gallery_image", -1));
        femaleDp.add(new AvatarItem("gallery_image", -1));
        int st = 0;
        int[] s = {0, 100, 250, 500, 1000, 1200, 1500};
        while (getResources().getIdentifier("a_man_" + manDp.size(), "drawable", getPackageName()) != 0) {
            // The price tier steps up whenever the index is a multiple of 5, so indices 1–4 cost
            // 0, 5–9 cost 100, 10–14 cost 250, 15–19 cost 500, and so on through the table.
            if (manDp.size() % 5 == 0) {
                ++st;
            }
            manDp.add(new AvatarItem("a_man_" + manDp.size(), s[st]));
            femaleDp.add(new AvatarItem("a_female_" + femaleDp.size(), s[st]));
        }
        recyclerView = findViewById(R.id.avatarGrid);
        // Five columns, so the gallery cell and the first four free avatars fill the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));


        // Adds only vertical spacing between cells; left and right offsets stay zero.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.left = 0;
                outRect.right = 0;
                outRect.top = GameUtils.scaleWidth(2);
                outRect.bottom = GameUtils.scaleWidth(2);
            }
        });

        // The grid starts in MODE_MAN; the gender tabs switch it later.
        recyclerView.setAdapter(new AvatarAdapter(manDp, femaleDp, MODE_MAN));
    }

    private void setupListeners() {
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done or Next counts as a tap on the edit toggle. If the toggle was checked this
                // unchecks it, which disables the field and hides the keyboard.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    ((CheckBox) findViewById(R.id.editNameToggle)).performClick();
                }

                // Returning true consumes every editor action, so the keyboard's default handling
                // never runs for this field.
                return true;
            }
        });

        ((CheckBox) findViewById(R.id.editNameToggle)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the toggle enables the field, puts the cursor after the last character
                // and opens the keyboard; unchecking reverses this.
                if (isChecked) {
                    etName.setEnabled(true);
                    etName.requestFocus();
                    etName.setSelection(etName.length());
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etName, 0);
                } else {
                    etName.setEnabled(false);
                    hideKeyboard();
                }
            }
        });

        ((RadioGroup) findViewById(R.id.genderGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);

                // Switches the adapter to the other list, then redraws and scrolls to the top,
                // because positions now refer to different items.
                if (checkedId == R.id.maleTab) {
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        ((AvatarAdapter) recyclerView.getAdapter()).setMode(MODE_MAN);
                        refreshAvatarGrid();
                    }
                } else if (checkedId == R.id.femaleTab) {
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        ((AvatarAdapter) recyclerView.getAdapter()).setMode(MODE_FEMALE);
                        refreshAvatarGrid();
                    }
                }
            }
        });
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses within 1000 ms of the last accepted one are ignored, e.g. presses at
                // 5000 ms and 5600 ms save only once.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(EditProfile___.this).playSound(SoundManager.soundChip);
                saveName();
            }
        });
    }

    /**
     * Every size comes from GameUtils.scale* and keeps the artwork's aspect ratio, so the layout
     * scales with the screen.
     */
    private void setupLayout() {
        FrameLayout.LayoutParams llEditParams = (FrameLayout.LayoutParams) findViewById(R.id.closeButton).getLayoutParams();
        llEditParams.height = llEditParams.width = GameUtils.scaleWidth(60);

        llEditParams = (FrameLayout.LayoutParams) findViewById(R.id.avatarFrame).getLayoutParams();
        llEditParams.height = GameUtils.scaleWidth(325);
        // Width keeps the 518:325 ratio and each margin is 17/325 of the height, e.g. a height of
        // 650 gives width 1036 and margins of 34.
        llEditParams.width = (llEditParams.height * 518) / 325;
        llEditParams.rightMargin = llEditParams.leftMargin = llEditParams.topMargin = llEditParams.bottomMargin = llEditParams.height * 17 / 325;

        llEditParams = (FrameLayout.LayoutParams) findViewById(R.id.titleText).getLayoutParams();
        llEditParams.height = GameUtils.scaleWidth(50);
        // The title keeps a 211:50 width-to-height ratio.
        llEditParams.width = llEditParams.height * 211 / 50;

        llEditParams = (FrameLayout.LayoutParams) findViewById(R.id.saveButton).getLayoutParams();
        llEditParams.height = llEditParams.width = GameUtils.scaleWidth(50);

        llEditParams = (FrameLayout.LayoutParams) findViewById(R.id.nameContainer).getLayoutParams();
        llEditParams.setMargins(GameUtils.scaleHeight(50), GameUtils.scaleWidth(40), GameUtils.scaleHeight(50), GameUtils.scaleWidth(40));


        ((TextView) findViewById(R.id.nameLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.nameLabel)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.titleText)).setTypeface(GamePreferences.typefaceRegular);

        etName = findViewById(R.id.nameField);
        etName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        etName.setTypeface(GamePreferences.typefaceRegular);

        // The field starts with the saved name and disabled, with the toggle unchecked, so editing
        // needs a tap on the toggle.
        etName.setText(GamePreferences.getUserName());
        etName.setEnabled(false);
        ((CheckBox) findViewById(R.id.editNameToggle)).setChecked(false);


        LinearLayout.LayoutParams llEdidLLParams = (LinearLayout.LayoutParams) findViewById(R.id.nameRow).getLayoutParams();
        llEdidLLParams.height = GameUtils.scaleWidth(30);

        llEdidLLParams = (LinearLayout.LayoutParams) findViewById(R.id.editNameToggle).getLayoutParams();
        llEdidLLParams.height = GameUtils.scaleWidth(30);
        // The toggle keeps a 65:30 width-to-height ratio.
        llEdidLLParams.width = llEdidLLParams.height * 65 / 30;

        (findViewById(R.id.avatarGrid)).setPadding(0, GameUtils.scaleWidth(40), 0, GameUtils.scaleWidth(5));

        llEditParams = (FrameLayout.LayoutParams) findViewById(R.id.genderGroup).getLayoutParams();
        llEditParams.height = GameUtils.scaleWidth(35);

        ((TextView) findViewById(R.id.maleTab)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.maleTab)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.femaleTab)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.femaleTab)).setTypeface(GamePreferences.typefaceRegular);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is already in place when the window is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.noActionBarTheme, true);
        }


        super.onCreate(savedInstanceState);

        // Stops before inflating the layout when the app is being sent back to Splash.
        if (redirectIfProcessChanged()) return;

        setContentView(R.layout.activityEditProfile);
        GameUtils.currentActivity = this;

        // setupLayout must come before setupListeners because it assigns etName, which the
        // listeners use.
        setupFullscreen();
        setupLayout();
        setupListeners();
        setupAvatarGrid();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The process check runs again on every resume, not only on creation.
        if (redirectIfProcessChanged()) return;

        GameUtils.currentActivity = this;
    }

    /**
     * Receives touches that no child view consumed, hides the keyboard if the name field can take
     * focus, and always reports the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (etName.isFocusableInTouchMode()) {
            hideKeyboard();
        }
        return true;
    }

    /**
     * A name with at least one character is stored and the screen closes with the exit animation;
     * an empty name only shows a toast and the screen stays open.
     */
    void saveName() {
        String name = etName.getText().toString();
        if (name.length() > 0) {
            hideKeyboard();
            GamePreferences.setUserName(name);
            resetPendingState();
            finish();
            overridePendingTransition(0, R.anim.exitAnim);
        } else {
            Toast.makeText(EditProfile___.this, "Enter name", Toast.LENGTH_SHORT).show();
        }
    }

    public void hideKeyboard() {
        // Hiding through the field's window token works whether or not the field currently has
        // focus.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }


    /**
     * Returns early only when the result is not OK and the request is not a crop. A cancelled crop
     * therefore still reaches handleCropResult, which ignores it, while a cancelled pick stops
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK && requestCode != Crop.REQUEST_CROP) return;
        // A REQUEST_PICK result carries the chosen image URI in its data, and that image is sent
        // straight to cropping.
        if (requestCode == Crop.REQUEST_PICK) {
            Uri ur = data.getData();
            startCrop(ur);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        } else if (requestCode == 2) {
            startCrop(cameraUri);
        }
    }

    public void donothing(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * The name serves as the drawable name, the preference key for ownership and the value saved
     * as the current avatar. The gallery entry uses price -1.
     */
    class AvatarItem {
        private final String name;
        private final long price;


        public AvatarItem(String name, long price) {
            this.name = name;
            this.price = price;
        }

        /**
         * Compares with the saved avatar; a cropped image path never equals a built-in name, so
         * after a crop no built-in cell is marked in use.
         */
        public boolean isInUse() {
            return name.equals(GamePreferences.getAvatar());
        }

        public long getPrice() {
            return price;
        }

        /**
         * Looks up the drawable by name on every bind and returns 0 when no drawable has that
         * name.
         */
        @SuppressLint("DiscouragedApi")
        public int getImageResId() {
            return getResources().getIdentifier(
                    name,
                    "drawable",
                    getPackageName()
            );

        }


        /**
         * Only a price of exactly 0 counts as free, so the gallery entry at -1 is not free.
         */
        public boolean isFree() {
            return price == 0;
        }

        /**
         * Ownership is a boolean preference stored under the avatar's name.
         */
        public boolean isOwned() {
            return GamePreferences.getBooleanPref(name);
        }

        public String getImageName() {
            return name;
        }

        /**
         * Callers check that chips >= price before calling; this method deducts without checking,
         * then marks the item owned and selects it. Owned items return at once, so they are never
         * charged twice.
         */
        public void purchase() {

            if (isOwned()) return;

            GamePreferences.setChips(GamePreferences.getChips() - price);
            GamePreferences.saveBoolean(name, true);
            GamePreferences.setAvatar(name, true);
        }
    }

    /**
     * Shows one of the two avatar lists depending on mode. The click handler on each cell selects,
     * buys or routes the player to get more chips.
     */
    class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {

        /**
         * The result depends on the current mode, so after setMode the grid has to be notified
         * before positions are used again.
         */
        AvatarItem getItem(int p) {
            return mode == MODE_MAN ? manDp.get(p) : femaleDp.get(p);
        }

        /**
         * The same list objects as the activity's, received through the constructor.
         */
        ArrayList<AvatarItem> manDp, femaleDp;
        /**
         * The adapter's own debounce clock, separate from the save button's; cell clicks read this
         * field.
         */
        long lastClickTime = 0;
        int mode;
        /**
         * Scratch layout params reused on every bind; they hold no state between cells.
         */
        FrameLayout.LayoutParams llParams;
        LinearLayout.LayoutParams llPriceParams;
        int padding;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public AvatarAdapter(ArrayList<AvatarItem> manItems, ArrayList<AvatarItem> femaleItems, int mode) {
            this.manDp = manItems;
            this.femaleDp = femaleItems;
            this.mode = mode;
        }

        @Override
        public int getItemCount() {
            return mode == MODE_MAN ? manDp.size() : femaleDp.size();
        }

        @NonNull
        @Override
        public AvatarAdapter.AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemAvatar, parent, false);

            return new AvatarAdapter.AvatarHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull AvatarHolder holder, @SuppressLint("RecyclerView") int position) {
            bindItem(holder, position);
        }

        /**
         * Sizes every child view of the cell, then sets the image, price label, in-use badge and
         * click action for the item at this position in the current mode.
         */
        public void bindItem(AvatarAdapter.AvatarHolder holder, int position) {

            llParams = (FrameLayout.LayoutParams) holder.avatarFrame.getLayoutParams();
            llParams.width = llParams.height = GameUtils.scaleWidth(90);

            llParams = (FrameLayout.LayoutParams) holder.avatarImage.getLayoutParams();
            llParams.width = llParams.height = GameUtils.scaleWidth(64);
            // Padding is 4/64 of the image side, e.g. a 128 px image gets 8 px on each side.
            padding = llParams.height * 4 / 64;
            holder.avatarImage.setPadding(padding, padding, padding, padding);

            llParams = (FrameLayout.LayoutParams) holder.inUseBadge.getLayoutParams();
            llParams.width = llParams.height = GameUtils.scaleWidth(64);


            llPriceParams = (LinearLayout.LayoutParams) holder.priceRow.getLayoutParams();
            llPriceParams.height = GameUtils.scaleWidth(19);
            llPriceParams.width = (llPriceParams.height * 60) / 19;
            // The price row is 60:19 wide and gets a negative top margin of 10/19 of its height,
            // e.g. height 38 gives width 120 and margin -20, which pulls it up into the cell above
            // it.
            llPriceParams.topMargin = llPriceParams.height * -10 / 19;

            llPriceParams = (LinearLayout.LayoutParams) holder.coinIcon.getLayoutParams();
            llPriceParams.width = llPriceParams.height = GameUtils.scaleWidth(13);
            // The margin uses the icon's own scaled height with a 2/19 factor, e.g. 26 px gives 2
            // px.
            llPriceParams.rightMargin = llPriceParams.height * 2 / 19;

            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));
            holder.priceText.setTypeface(GamePreferences.typefaceRegular);

            holder.avatarImage.setImageResource(getItem(position).getImageResId());

            // ---- Price Row Logic ----
            if (position == 0) {
                // First item: gallery
                holder.coinIcon.setVisibility(View.GONE);
                holder.priceText.setText("Gallery");

            } else if (!getItem(position).isFree() && !getItem(position).isOwned()) {
                // Paid item
                holder.coinIcon.setVisibility(View.VISIBLE);
                // Unowned paid items show the formatted price next to the coin icon.
                holder.priceText.setText(" " + GameUtils.formatAmount(true, getItem(position).getPrice()));
            } else {
                // Free / owned
                holder.coinIcon.setVisibility(View.GONE);
                holder.priceText.setText("Free");
            }

            // ---- In-Use Badge ----
            if (getItem(position).isInUse()) {
                holder.inUseBadge.setVisibility(View.VISIBLE);
                // Set after the price text so that IN USE replaces whatever label the price logic
                // chose.
                holder.priceText.setText("IN USE");
            } else {
                holder.inUseBadge.setVisibility(View.GONE);
            }

            // ---- Click Logic ----
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long ts = SystemClock.elapsedRealtime();
                    // Clicks within 500 ms of the last accepted cell click are ignored.
                    if (ts - lastClickTime <= 500) return;
                    lastClickTime = SystemClock.elapsedRealtime();

                    SoundManager.getInstance(EditProfile___.this).playSound(SoundManager.soundChip);

                    // First item → open gallery picker
                    if (position == 0) {
                        // The overlay blocks the screen until the picker callback hides it again.
                        findViewById(R.id.loadingOverlay).setVisibility(View.VISIBLE);
                        activityResultLauncher.launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build());
                        return;
                    }

                    // Already in use? do nothing
                    if (GamePreferences.getAvatar().equals(getItem(position).getImageName())) return;

                    // Already owned? direct set
                    if (getItem(position).isOwned()) {
                        // Selecting an owned avatar only changes the saved name; redrawing every
                        // cell moves the in-use badge.
                        GamePreferences.setAvatar(getItem(position).getImageName(), true);
                        notifyDataSetChanged();
                        return;
                    }

                    // Check if user has enough coins
                    if (GamePreferences.getChips() >= getItem(position).getPrice()) {
                        getItem(position).purchase();
                        GamePreferences.setAvatar(getItem(position).getImageName(), true);
                        notifyDataSetChanged();

                    } else {
                        // Not enough coins
                        int st = GameUtils.computeRequiredSteps(getItem(position).getPrice());
                        // A positive step count opens the coin conversion dialog with that count;
                        // otherwise the player goes straight to the store.
                        if (st > 0) {
                            new Popups.CoinConvertDialog(EditProfile___.this)
                                    .setCoinCount(st)
                                    .setDismissCallback(new Callback() {
                                        @Override
                                        public void onComplete() {
                                            // The balance is read again after the dialog closes,
                                            // because the conversion may have raised it; if it is
                                            // still too low, the store opens.
                                            long coins = GamePreferences.getChips();
                                            if (coins >= getItem(position).getPrice()) {
                                                getItem(position).purchase();
                                                GamePreferences.setAvatar(getItem(position).getImageName(), true);
                                                notifyDataSetChanged();
                                            } else {
                                                // Opens the store with a boolean extra set to true
                                                // under the key GameUtils.signatureScheme.
                                                startActivity(new Intent(getApplicationContext(), SuperMarket.class).putExtra(GameUtils.signatureScheme,true));
                                                overridePendingTransition(R.anim.enterAnim, 0);
                                            }
                                        }

                                    });
                        } else {
                            // Otherwise go to SuperMarket
                            startActivity(new Intent(getApplicationContext(), SuperMarket.class).putExtra(GameUtils.signatureScheme,true));
                            overridePendingTransition(R.anim.enterAnim, 0);
                        }
                    }
                }
            });
        }

        /**
         * Looks up each child view once when a cell is inflated, so bindItem can reuse the
         * references when the cell is recycled.
         */
        public class AvatarHolder extends RecyclerView.ViewHolder {

            ImageView avatarImage;
            LinearLayout priceRow;
            TextView priceText;
            ImageView coinIcon;
            FrameLayout avatarFrame;
            ImageView inUseBadge;

            public AvatarHolder(@NonNull View v) {
                super(v);

                avatarImage = v.findViewById(R.id.avatarImage);
                priceRow = v.findViewById(R.id.priceRow);
                priceText = v.findViewById(R.id.priceText);
                coinIcon = v.findViewById(R.id.coinIcon);
                avatarFrame = v.findViewById(R.id.avatarFrame);
                inUseBadge = v.findViewById(R.id.inUseBadge);

            }
        }
    }
}
