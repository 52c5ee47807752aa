/*
 * Builds the background-features settings screen: it inflates the layout, restores the switches,
 * radio groups, slider and labels from PrefsHelper, sizes the texts from DisplayConfig, and may
 * scroll to a section named by the launching intent. The inflated view is cached in rootView and
 * handed back on later view creations. onDestroyView detaches it from its old parent so that it
 * can be attached again. Each select and toggle handler writes the new value to PrefsHelper first
 * and then updates the matching buttons. Word-of-day times go through wordHistoryStore, which
 * rejects a time it already contains.
 */
package app.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import app.adapters.WordOfDayAdapter;
import prefs.PrefsHelper;
import androidx.fragment.app.Fragment;

public class BackgroundFeaturesFragment extends Fragment{

    /**
     * Stays null until the first inflation succeeds; after that every onCreateView returns this
     * same view, so the state set up on the first build carries over.
     */
    View rootView;

    /**
     * After the first successful onCreateView these hold pixel counts rather than dp, because the
     * conversion is skipped whenever rootView is already cached.
     */
    int oneDp;
    int sixDp;
    /**
     * Loaded in setupViews and null until then, so animateVisibility can only be asked to animate
     * after setupViews has run.
     */
    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * Set in onCreate and read all through onCreateView for the pixel text sizes, so it relies on
     * onCreate having run first.
     */
    DisplayConfig featureTextSizes;
    /**
     * The four word-time methods use this without a null check, so it must be set before any of
     * them is called.
     */
    WordOfDayAdapter wordHistoryStore;


    public BackgroundFeaturesFragment() {
        // These are dp amounts. O replaces them with the dpToPx result the first time it
        // inflates.
        this.sixDp = 6;
        this.oneDp = 1;
    }



    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        featureTextSizes = DisplayConfig.getInstance(getActivity());
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Does nothing; all view setup happens in onCreateView and setupViews.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).setBackgroundFeatures(this);
        // The activity registration above runs on every call, even when the cached view comes
        // back, so the activity always holds this fragment. The early return also skips the dp
        // conversion and setup.
        if (this.rootView != null) {
            return this.rootView;
        }
        // The conversion sits after the cache check so that it runs only while rootView is null;
        // converting again would treat the pixel result as dp and scale it twice.
        this.sixDp = DictionaryUtils.dpToPx(getResources(), this.sixDp);
        this.oneDp = DictionaryUtils.dpToPx(getResources(), this.oneDp);
        // If inflation throws, null is returned and rootView stays null, so the next onCreateView
        // tries the whole build again.
        try {
            this.rootView = layoutInflater.inflate(R.layout.background_features_fragment, viewGroup, false);
        }
        catch (Exception ignored) {
            return null;
        }
        // setupViews needs rootView to be set, and it fills in texts, checked states and the
        // slider before the text-size pass below.
        setupViews();

        // Titles use settingScreenItemTitleSize and descriptions use settingScreenItemDescriptionSize,
        // both in pixel units. Each lookup below is used without a null check, so every id must
        // exist in this layout.
        TextView backgroundFeatureTitle = (TextView) rootView.findViewById(R.id.background_feature_title);
        backgroundFeatureTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        
        TextView keepRunningAppByNotification = (TextView) rootView.findViewById(R.id.keep_running_app_by_notification);
        TextView keepRunningHint = (TextView) rootView.findViewById(R.id.keep_running_hint);
        TextView showFloatingIcon = (TextView) rootView.findViewById(R.id.show_floating_icon);
        TextView floatingexpandableTop7 = (TextView) rootView.findViewById(R.id.floatingexpandable_top7);
        
        keepRunningAppByNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        keepRunningHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        showFloatingIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        floatingexpandableTop7.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView openWithCopiedText = (TextView) rootView.findViewById(R.id.open_with_copied_text);
        TextView quickRemoverIcon = (TextView) rootView.findViewById(R.id.quick_remover_icon);
        TextView floatingIconAction = (TextView) rootView.findViewById(R.id.floating_icon_action);
        TextView floatingIconActionApplication = (TextView) rootView.findViewById(R.id.floating_icon_action_application);
        TextView floatingIconActionWindow = (TextView) rootView.findViewById(R.id.floating_icon_action_window);
        TextView transparency = (TextView) rootView.findViewById(R.id.transparency);
        
        openWithCopiedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        quickRemoverIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        floatingIconAction.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        floatingIconActionApplication.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        floatingIconActionWindow.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        transparency.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        
        TextView tvInappDescription = (TextView) rootView.findViewById(R.id.tv_inapp_description);
        TextView launchWithKeyboardAlways = (TextView) rootView.findViewById(R.id.launch_with_keyboard_always);
        TextView launchWithKeyboardNever = (TextView) rootView.findViewById(R.id.launch_with_keyboard_never);
        TextView launchWithNoCopyText = (TextView) rootView.findViewById(R.id.launch_with_no_copy_text);
        TextView moveOnTouch = (TextView) rootView.findViewById(R.id.move_on_touch);
        
        tvInappDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        launchWithKeyboardAlways.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        launchWithKeyboardNever.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        launchWithNoCopyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        moveOnTouch.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        
        TextView instantScanningText = (TextView) rootView.findViewById(R.id.instant_scanning_text);
        TextView tvInstantCopyAction = (TextView) rootView.findViewById(R.id.tv_instant_copy_action);
        TextView instantCopyActionWindow = (TextView) rootView.findViewById(R.id.instant_copy_action_windows);
        TextView instantCopyActionApplication = (TextView) rootView.findViewById(R.id.instant_copy_action_application);
        TextView instantCopyActionNotification = (TextView) rootView.findViewById(R.id.instant_copy_action_notification);
        
        instantScanningText.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        tvInstantCopyAction.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        instantCopyActionWindow.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        instantCopyActionApplication.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        instantCopyActionNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView reactOnSingleword = (TextView) rootView.findViewById(R.id.react_on_singleWord);
        TextView hideWindowWhileStartReading = (TextView) rootView.findViewById(R.id.hide_window_while_start_reading);
        TextView singleWordHistory = (TextView) rootView.findViewById(R.id.single_word_history);
        TextView paragraphWordToHistory = (TextView) rootView.findViewById(R.id.paragraph_word_to_history);
        TextView expandableTop7Single = (TextView) rootView.findViewById(R.id.expandable_top7);
        
        reactOnSingleword.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        hideWindowWhileStartReading.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        singleWordHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        paragraphWordToHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        expandableTop7Single.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView tvIntantWindowPosition = (TextView) rootView.findViewById(R.id.tv_instant_window_position);
        TextView intantWindowPositionBottom = (TextView) rootView.findViewById(R.id.instant_window_position_bottom);
        TextView intantWindowPositionCenter = (TextView) rootView.findViewById(R.id.instant_window_position_center);
        TextView intantWindowPositionTop = (TextView) rootView.findViewById(R.id.instant_window_position_top);
        
        tvIntantWindowPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        intantWindowPositionBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        intantWindowPositionCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        intantWindowPositionTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView tvShareTextAction = (TextView) rootView.findViewById(R.id.tv_share_text_action);
        TextView shareTextActionApplication = (TextView) rootView.findViewById(R.id.share_text_action_application);
        TextView shareTextActionNotification = (TextView) rootView.findViewById(R.id.share_text_action_notification);
        TextView shareTextActionWindow = (TextView) rootView.findViewById(R.id.share_text_action_window);
        
        tvShareTextAction.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        shareTextActionApplication.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        shareTextActionNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        shareTextActionWindow.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView wordOfTheDaySetting = (TextView) rootView.findViewById(R.id.word_of_the_day_setting);
        TextView wordOfTheDaySettingDescription = (TextView) rootView.findViewById(R.id.word_of_the_day_setting_description);
        
        wordOfTheDaySetting.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        wordOfTheDaySettingDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView showDisableIndicatpr = (TextView) rootView.findViewById(R.id.show_disable_indicatpr);
        showDisableIndicatpr.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        
        TextView wordOfDayFromFavorite = (TextView) rootView.findViewById(R.id.word_of_day_from_favorite);
        TextView wordOfDayFromGre = (TextView) rootView.findViewById(R.id.word_of_day_from_gre);
        TextView wordOfDayFromToefl = (TextView) rootView.findViewById(R.id.word_of_day_from_toefl);
        TextView wordOfDayFromHistory = (TextView) rootView.findViewById(R.id.word_of_day_from_history);
        
        wordOfDayFromFavorite.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        wordOfDayFromGre.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        wordOfDayFromToefl.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        wordOfDayFromHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView showApplicationOnNotification = (TextView) rootView.findViewById(R.id.show_application_on_notification);
        TextView cbNotificationDetails = (TextView) rootView.findViewById(R.id.cb_notification_details);
        
        showApplicationOnNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        cbNotificationDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        TextView backupInSdCard = (TextView) rootView.findViewById(R.id.backup_in_sd_card);
        TextView backupInGoogleDrive = (TextView) rootView.findViewById(R.id.backup_in_sd_card_google_drive);
        TextView backupInDropBox = (TextView) rootView.findViewById(R.id.backup_in_sd_card_drop_box);
        TextView backupInSdCardView = (TextView) rootView.findViewById(R.id.backup_in_sd_card_sdcard);
        
        backupInSdCard.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemTitleSize);
        backupInGoogleDrive.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        backupInDropBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        backupInSdCardView.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
    
        TextView autoBackupSchedule = (TextView) rootView.findViewById(R.id.auto_backup_schedule);
    
        autoBackupSchedule.setTextSize(TypedValue.COMPLEX_UNIT_PX,featureTextSizes.settingScreenItemDescriptionSize);
        
        // the launching intent may name a section to scroll to
        int layoutId = getActivity().getIntent().getIntExtra("layout_id",-1);
        // -1 is the fallback when the intent carries no layout_id extra and means no scroll. Any
        // other value is scrolled to, and the value 36 also cancels notification id 3, but only
        // when the app's notifications are enabled.
        if(layoutId!=-1){
            if(layoutId==36){
                Context context = getActivity();
                if(DictionaryUtils.areNotificationsEnabled(context)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(3);
                }
            }
        // The scroll is posted, so it happens after this method has returned the view.
        scrollToSection(layoutId);
        }
        
        return this.rootView;
    }

    /**
     * isChecked is the button's current state and is inverted before saving: passing true stores
     * false for key and unchecks the button at viewId. The preference is written before the view
     * lookup, so it is saved even if that lookup then fails.
     */
    public final void toggleSetting(String key,int viewId,boolean isChecked){
        isChecked = !isChecked;
        Context applicationContext = getActivity();

        // Store the toggled setting and reflect it in the view
        PrefsHelper.putBoolean(applicationContext, key, isChecked);
        ((CompoundButton)rootView.findViewById(viewId)).setChecked(isChecked);
    }

    /**
     * Both pass the day index straight on to wordHistoryStore.
     */
    public final void onWordSelected(int day){
        wordHistoryStore.toggleDay(day);
    }
    public final void onWordRemoved(int day){
        wordHistoryStore.removeDay(day);
    }

    /**
     * If wordHistoryStore already contains the time, this shows it in hh:mm aa form and changes
     * nothing; otherwise it replaces the entry at index. The check runs before the change, so
     * entering the same time again at the same index is also rejected.
     */
    public final void updateTime(int index,String time){
        if(wordHistoryStore.containsDay(time)){
            Toast.makeText(requireContext(),"This "+DictionaryUtils.reformatDate(time,"HH:mm","hh:mm aa")+" is already added ",Toast.LENGTH_SHORT).show();
            return;
        }
        wordHistoryStore.updateDay(index,time);
    }
    /**
     * Uses the same duplicate rule as updateTime, but appends the time instead of replacing an
     * entry.
     */
    public final void addTime(String time){
        if(wordHistoryStore.containsDay(time)){
            Toast.makeText(requireContext(),"This "+DictionaryUtils.reformatDate(time,"HH:mm","hh:mm aa")+" is already added ",Toast.LENGTH_SHORT).show();
            return;
        }
        else{
            wordHistoryStore.addDay(time);
        }
    }

    // Checks only the button at selectedIndex among rb_1..rb_4 inside the given view
    public final void updateRadioGroup(int selectedIndex,View view){
        // The buttons are looked up inside view, so view must be the group container and not a
        // button.
        CompoundButton[] buttons = new CompoundButton[4];

        // An exception here, for example when view is null, is printed and leaves that slot and
        // the later ones null instead of stopping the method.
        try{
            buttons[0] = (CompoundButton)view.findViewById(R.id.rb_1);
            buttons[1] = (CompoundButton)view.findViewById(R.id.rb_2);
            buttons[2] = (CompoundButton)view.findViewById(R.id.rb_3);
            buttons[3] = (CompoundButton)view.findViewById(R.id.rb_4);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // selectedIndex must be 0 to 3: this write sits outside both try blocks, so any other
        // value throws ArrayIndexOutOfBoundsException to the caller. For example, 2 gives
        // {false,false,true,false}, which checks rb_3 only.
        boolean[] flags = new boolean[4];
        flags[selectedIndex] = true;

        // A null slot throws on setChecked and the swallowed exception ends the loop, so the
        // buttons after the first missing one keep their old state.
        try{
            for(int idx = 0; idx < 4; ++idx){
                buttons[idx].setChecked(flags[idx]);
                buttons[idx].invalidate();
            }
        }
        catch(Exception ignored){}
    }

    public final void scrollToSection(final int layoutId) {
        final View mainView = rootView.findViewById(R.id.scroller);

        // Posting to the scroller delays the scroll until the view's queued work runs, which is
        // after onCreateView has returned the view. scroller must exist in the layout, or this
        // method throws.
        mainView.post(new ScrollToLayoutRunnable(this, layoutId, mainView, 0));
    }

    /**
     * Unlike updateRadioGroup, this casts to the material widget's CompoundButton, so viewId must
     * name one of those widgets.
     */
    public final void setCompoundChecked(int viewId, boolean checked) {
        ((com.rey.material.widget.CompoundButton) rootView.findViewById(viewId)).setChecked(checked);
    }

    /**
     * position picks one of three labels: 0 Daily, 1 Weekly, 2 Monthly. Any other value throws,
     * but a missing view is just skipped.
     */
    public final void setBackupSchedule(int position) {
        CharSequence schedules[] = new CharSequence[] { "Schedule - Daily",
            "Schedule - Weekly", "Schedule - Monthly" };
        TextView view = (TextView) rootView.findViewById(R.id.auto_backup_schedule);
        if(view != null) {
            view.setText(schedules[position]);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view lets onCreateView return it again, because a view still
        // attached to its old parent cannot be added to a new container.
        if(rootView == null) {
            return;
        }
        ViewParent parent = rootView.getParent();
        if(parent == null) {
            return;
        }
        // A failed removal is printed and ignored, so the teardown goes on.
        try {
            ((ViewGroup) parent).removeView(rootView);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setupViews() {
        // The instant-scanning block is set up only if the layout contains it.
        View view = rootView.findViewById(R.id.layout_instant_scanning);
        View parent;
        if(view != null) {
            ((TextView) view.findViewById(R.id.instant_scanning_text)).setText("Enable Instant Scanning");
            Context applicationContext = getActivity();
            boolean instant_scan = PrefsHelper.getBoolean(applicationContext,
                "k67", false);
            // findViewById on a view also matches that view itself, so parent is view here. Its
            // parent_layout child is shown or hidden according to k67.
            parent = view.findViewById(R.id.layout_instant_scanning);
            // This runs before the animations are loaded a few lines below, which works only
            // because animate is false.
            animateVisibility(parent.findViewById(R.id.parent_layout), instant_scan, false);
        }

        // Both animations are loaded once and shared by all animateVisibility calls.
        showAnimation =
            AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        hideAnimation =
            AnimationUtils.loadAnimation(getActivity(), R.anim.hide);

        // Each bindCheckBox only reads and shows a stored value and writes nothing; the third
        // argument is the state shown when the key has no stored value.
        bindCheckBox("k46", R.id.cb_word_of_day, AppConstants.DEFAULT_WORD_OF_DAY);
        bindCheckBox("b13", R.id.cb_keep_running, AppConstants.DEFAULT_KEEP_RUNNING);

        // Floating Icon transparency indicator icon

        int alpha = PrefsHelper.getInt(getActivity(), 50, "a1");
        // PrefsHelper.getInt takes the default before the key, so alpha is the stored a1 value or
        // 50. The same value sets the indicator's transparency and the slider position.
        View fab = rootView.findViewById(R.id.image_indicator);
        DictionaryUtils.setFloatingAlpha(getActivity(), (ImageView)fab, alpha);

        // setValue's false argument sets the position without animating it. The listener is
        // attached only after that, so restoring the value does not go through the listener.
        Slider slider = (Slider)rootView.findViewById(R.id.slider);
        ((Slider)slider).setValue(alpha, false);
        ((Slider)slider).setOnPositionChangeListener(new SliderChangeListener(this));

        // Restore the selected radio buttons
        updateRadioGroup(PrefsHelper.getInt(getActivity(), 0,"k110"),rootView.findViewById(R.id.layout_floating_icon));
        // Each radio group is restored through updateRadioGroup, so each stored index must be 0 to
        // 3. word_of_day_source falls back to 2 when b36 is unset, and the other groups fall back
        // to 0.
        updateRadioGroup(PrefsHelper.getInt(getActivity(), 0,"b40"),rootView.findViewById(R.id.layout_floating_keyboard));
        bindCheckBox("k108", R.id.cb_floating_icon, false);
        bindCheckBox("k109", R.id.cb_removal_icon, false);
        bindCheckBox("b33", R.id.cb_open_with_copied, true);
        bindCheckBox("k111", R.id.cb_touch_move, true);
        updateRadioGroup(PrefsHelper.getInt(getActivity(), 0,"a19"),rootView.findViewById(R.id.instant_copy_action));
        updateRadioGroup(PrefsHelper.getInt(getActivity(), 0,"k71"),rootView.findViewById(R.id.instant_window_position));
        updateRadioGroup(PrefsHelper.getInt(getActivity(), 0,"b42"),rootView.findViewById(R.id.share_text_action));
        updateRadioGroup(PrefsHelper.getInt(getActivity(), 2,"b36"),rootView.findViewById(R.id.word_of_day_source));

        ((TextView)rootView.findViewById(R.id.keep_running_hint)).setText("If floating icon or Instant Scanning features stop working please check this option.\n\n"+
            "It will show a notification.For some device background features may not run smoothly without a foreground notificaiton.\n\n" +
            "To hide the notification go to app settings and uncheck 'Background Features' notification.");

        // k67 is also read above to show or hide the instant-scanning panel, so the checkbox and
        // the panel start out in agreement.
        bindCheckBox("k67", R.id.cb_instant_scanning, false);
        bindCheckBox("k70", R.id.cb_single_word, false);
        bindCheckBox("k68", R.id.cb_touch_outside, true);
        bindCheckBox("k79", R.id.cb_save_history, true);
        bindCheckBox("k86", R.id.cb_save_paragraph_history, false);

        // Floating icon features
        boolean floatingIconEnabled = PrefsHelper.getBoolean(getActivity(), "k108", false);
        // The floating-icon options follow k108 in the same way and are shown or hidden without
        // animation. This lookup has no null check, so the layout must contain
        // layout_floating_icon.
        View parentLayout = rootView.findViewById(R.id.layout_floating_icon);
        animateVisibility(parentLayout.findViewById(R.id.parent_layout), floatingIconEnabled, false);

        bindCheckBox("k94", R.id.cb_disable_indicator, true);

        bindCheckBox("k38", R.id.cb_notification, false);

        // The three auto-backup targets are separate booleans, and b49 chooses the schedule label
        // through setBackupSchedule.
        bindCheckBox("b5", R.id.cb_auto_backup_sdcard, false);
        bindCheckBox("b46", R.id.cb_auto_backup_dropbox, false);
        bindCheckBox("b48", R.id.cb_auto_backup_google_drive, false);

        setBackupSchedule(PrefsHelper.getInt(getActivity(),0,"b49"));

        // The word-of-day list is filled by a SettingsTask of kind 2 on a new thread, so
        // setupViews returns before the list has any data.
        if(rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.word_of_day_setting_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            SettingsTask settingsTask = new SettingsTask(2, this, recyclerView);
            new Thread(settingsTask).start();
        }
    }

    /**
     * Returns early when the view already has the wanted visibility, so repeated calls neither
     * restart an animation nor change state. Hiding with animation leaves the view visible at this
     * point and leaves the end state to a ToggleAnimationListener. That listener is set on the
     * shared hide animation and replaces any listener set by an earlier call.
     */
    public final void animateVisibility(View view,boolean enabled,boolean animate){
        if(enabled){
            if(view.getVisibility()==View.VISIBLE)return;
            view.setVisibility(View.VISIBLE);
            if(animate)view.startAnimation(showAnimation);
        }else{
            if(view.getVisibility()==View.GONE)return;
            if(animate){
                view.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new ToggleAnimationListener(view, 0));
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A missing view is skipped. The stored value becomes the checked state, with defaultValue
     * passed to getBoolean as the fallback.
     */
    private void bindCheckBox(String key,int id,boolean defaultValue){
        CompoundButton view = (CompoundButton)rootView.findViewById(id);
        if(view==null)return;
        Context applicationContext = getActivity();
        boolean isChecked = PrefsHelper.getBoolean(applicationContext, key, defaultValue);
        view.setChecked(isChecked);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // button press handlers
    /////////////////////////////////////////////////////////////////////////////////////////

    public final void selectFloatingIcon(int whichButton) {
        // Each select handler stores the choice before redrawing its group; PrefsHelper.putInt
        // takes the value before the key.
        PrefsHelper.putInt(getActivity(), whichButton, "k110");
        View rb = rootView.findViewById(R.id.layout_floating_icon);
        updateRadioGroup(whichButton, rb);
    }

    /**
     * The keyboard group is looked up inside layout_floating_icon, so it must be nested there.
     */
    public final void selectFloatingKeyboard(int whichButton) {
        PrefsHelper.putInt(getActivity(), whichButton, "b40");
        View view = rootView.findViewById(R.id.layout_floating_icon);
        View rb = view.findViewById(R.id.layout_floating_keyboard);
        updateRadioGroup(whichButton, rb);
    }

    /**
     * The clicked button's grandparent is taken as the group container, so each rb_ button must
     * sit exactly two levels below it. The next two handlers follow the same rule.
     */
    public final void selectInstantCopyAction(int whichButton, View view) {
        PrefsHelper.putInt(getActivity(), whichButton,"a19");
        view = (View) view.getParent().getParent();
        updateRadioGroup(whichButton, view);
    }

    public final void selectShareTextAction(int actionId,View view){
        PrefsHelper.putInt(getActivity(),actionId,"b42");
        view = (View) view.getParent().getParent();
        updateRadioGroup(actionId,view);
    }
    public final void selectInstantWindowPosition(int whichButton,View view){
        PrefsHelper.putInt(getActivity(),whichButton,"k71");
        view = (View) view.getParent().getParent();
        updateRadioGroup(whichButton,view);
    }
    /**
     * Unlike the three handlers above, this one finds its group from rootView, so it needs no
     * clicked view.
     */
    public final void selectWordOfDaySource(int whichButton){
        PrefsHelper.putInt(getActivity(),whichButton,"b36");
        updateRadioGroup(whichButton,rootView.findViewById(R.id.word_of_day_source));
    }

}
