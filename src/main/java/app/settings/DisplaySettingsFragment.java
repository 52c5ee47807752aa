/*
 * Builds the display settings screen from stored preferences and keeps the inflated view for
 * reuse. On the first onCreateView it converts the dp fields, inflates the layout, and binds
 * everything through initViews. That means check boxes, "All"-or-number count labels, rotation
 * radio buttons, a font-size seek bar, and a draggable list of result sections read from
 * PrefsHelper. It then sets pixel text sizes from DisplayConfig through applyTextSizes.
 * onDestroyView detaches rootView from its parent so the next onCreateView can return the same
 * tree, and onItemMoved writes the reordered section list back under "b57" as colon-joined
 * indices.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bddroid.android.hausa.R;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import app.adapters.ReorderListener;
import app.adapters.TypedListAdapter;
import drag.DragDropHandler;
import drag.DragItemData;
import drag.DragShadow;
import model.OrderItem;
import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import androidx.fragment.app.Fragment;

/**
 * Implements ReorderListener because initViews passes this fragment to TypedListAdapter as its
 * listener, so list clicks arrive in onItemClick and moves in onItemMoved.
 */
public class DisplaySettingsFragment extends Fragment implements ReorderListener {

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView, so
     * applyTextSizes can read its pixel sizes.
     */
    DisplayConfig displayConfig;
    /**
     * Holds a dp count until the first onCreateView converts it in place to pixels with
     * DictionaryUtils.dpToPx; code reading it after that gets pixels.
     */
    int sixDp = 6;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public DisplaySettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment instance; applyTextSizes reads its settingScreenItem sizes for
        // every labelled row.
        displayConfig = DisplayConfig.getInstance(getActivity());
    }

    /**
     * Null until the first successful inflation, then kept across onDestroyView so later
     * onCreateView calls reuse the same bound tree.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).displaySettings = this;
        // The inflated view is kept after onDestroyView() detaches it. Returning it here skips inflation and
        // binding, and also keeps the in-place dp conversions below from being applied a second
        // time.
        if (rootView != null) {
            return rootView;
        }

        // Converted before inflation; the cached-view return above keeps this from running again
        // for a view that already exists.
        sixDp = DictionaryUtils.dpToPx(getResources(), sixDp);
        oneDp = DictionaryUtils.dpToPx(getResources(), oneDp);
        try {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself. If inflation throws, null is returned and neither initViews nor
            // applyTextSizes runs.
            rootView = inflater.inflate(R.layout.display_setting_fragment, container, false);
        } catch (Exception ex) {
            return null;
        }

        // initViews must follow inflation because every bind and update method reads rootView;
        // applyTextSizes likewise looks up views in the same tree.
        initViews();
        applyTextSizes();

        Intent intent = getActivity().getIntent();
        // -1 is the "no target" value: the launching intent names a row to scroll to only when it
        // carries a layout_id extra.
        int layout_id = intent.getIntExtra("layout_id", -1);
        if (layout_id != -1) {
            scrollToLayout(layout_id);
        }
        return rootView;
    }


    /**
     * value is an index from 0 to 2 into the three rotation buttons and the
     * radio_group_details_text array; anything outside that range throws at checks[value]. For
     * example, value 1 checks only screen_portrait, clears the other two, and shows values[1] as
     * the description.
     */
    private void selectRotationOption(int value) {

        CompoundButton rotationOption1 = rootView.findViewById(R.id.screen_default);
        CompoundButton rotationOption2 = rootView.findViewById(R.id.screen_portrait);
        CompoundButton rotationOption3 = rootView.findViewById(R.id.screen_landscape);

        CompoundButton[] buttons = {
                rotationOption1, rotationOption2, rotationOption3
        };

        // A fresh array with one true entry guarantees that exactly one of the three buttons ends
        // up checked.
        boolean[] checks = new boolean[3];
        checks[value] = true;
        for (int i = 0; i < 3; i++) {
            buttons[i].setChecked(checks[i]);
        }

        Resources res = getResources();
        String[] values = res.getStringArray(R.array.radio_group_details_text);
        setTextById(R.id.application_screen_rotation_description, values[value]);

        // Applied after the buttons are updated, so the on-screen choice and the activity
        // orientation are changed in the same call.
        DictionaryUtils.applyOrientation(getActivity());

    }

    /**
     * mValue is the current value passed by the caller, not re-read from storage. It is inverted,
     * saved under mName and mirrored on the button, so passing true stores false and unchecks. id
     * must name a CompoundButton inside rootView.
     */
    public void toggleSetting(String mName, int id, boolean mValue) {

        mValue = !mValue;
        PrefsHelper.putBoolean(getActivity(), mName, mValue);
        CompoundButton cb = rootView.findViewById(id);
        cb.setChecked(mValue);
    }

    /**
     * Loaded in initViews; animateVisibility uses them, so it must not be called before initViews
     * has run.
     */
    private Animation showAnimation, hideAnimation;


    /**
     * Reads each stored setting and writes it into its view, row by row. Only the result-order
     * list also creates objects: a layout manager, a decoration, an adapter and a drag handler.
     */
    public void initViews() {
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);


        bindCheckBox("a34", R.id.cb_search_result_order, false);
        bindCheckBox("a37", R.id.cb_custom_animation, false);

        // isPro becomes false only if something in the try block throws; it then becomes
        // defaultVal for the five save-state check boxes bound below.
        boolean isPro = true;

        try {
            FragmentActivity activity = getActivity();
            byte[] data = DictionaryUtils.dataBytes;
            PrefsHelper.getInt(activity, 0, "k106");
        } catch (Exception ex) {
            ex.printStackTrace();
            isPro = false;
        }

        bindCheckBox("k82", R.id.cb_save_word_state, isPro);
        bindCheckBox("k83", R.id.cb_save_quote_state, isPro);
        bindCheckBox("k84", R.id.cb_save_question_state, isPro);
        bindCheckBox("b26", R.id.cb_save_copy_text_state, isPro);
        bindCheckBox("b30", R.id.cb_save_history_state, isPro);
        bindCheckBox("b51", R.id.cb_family_friendly_ads, false);

        // Stored under "k37" with 0 as the default; the value must stay within 0..2 because
        // selectRotationOption indexes three buttons with it.
        int rotation = PrefsHelper.getInt(getActivity(), 0, "k37");
        selectRotationOption(rotation);

        bindCheckBox("k36", R.id.cb_screen_on_or_off, false);
        bindCheckBox("k77", R.id.cb_bottom_fab_action, false);
        bindCheckBox("k99", R.id.cb_fixed_searchbar, AppConstants.DEFAULT_SEARCH_MODE);
        bindCheckBox("b69", R.id.cb_sync_dark_mode, false);
        bindCheckBox("b54", R.id.cb_auto_dark_mode, false);
        // Times are stored as 24-hour "HH:mm" strings and shown in the 12-hour "hh:mm aa" pattern,
        // so the default "18:00" becomes "06:00 PM" in an English locale.
        setTextById(R.id.d_start_time, DictionaryUtils.reformatDate(PrefsHelper.getString(getActivity(), "b55", "18:00"), "HH:mm", "hh:mm aa"));
        setTextById(R.id.d_end_time, DictionaryUtils.reformatDate(PrefsHelper.getString(getActivity(), "b56", "06:00"), "HH:mm", "hh:mm aa"));
        bindCheckBox("kl00", R.id.cb_iconic_tab, AppConstants.DEFAULT_ICONIC_TAB);

        // This is an index into the preview names and AppConstants.textScales. With 13 names it
        // must stay within 0..12, and the default is 6.
        int mValue = PrefsHelper.getInt(getActivity(), 6, "b50");
        SeekBar seekbar = rootView.findViewById(R.id.slider_font_size);
        // Progress is set before the listener is attached, so restoring the saved value does not
        // reach FontSizeSeekListener.
        seekbar.setProgress(mValue);
        // The preview label and size are set explicitly here, because setProgress ran while no
        // listener was installed.
        updateTextSizePreview(mValue);
        seekbar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

        FragmentActivity activity = getActivity();
        getActivity();
        // Each colon-separated token is a section index into the four drag_* strings below; the
        // default "0:1:2:3" lists them in resource order.
        String orders = PrefsHelper.getString(activity, "b57", "0:1:2:3");


        // When the order is empty or null, no list is built. The right-hand panel is hidden only
        // when getView() is non-null and isDetached() is false.
        if (orders == null || orders.equals("")) {
            if (getView() != null && !isDetached()) {
                View parts_speech_layout_right = rootView.findViewById(R.id.parts_speech_layout_right);
                parts_speech_layout_right.setVisibility(View.GONE);
            }
        } else {
            // Cleared first so running initViews again does not append a second copy of the order
            // to the list that onItemMoved edits.
            orderItems.clear();
            // Every token must parse as an int from 0 to 3. For example, "2:0:1:3" yields synonym,
            // translation, english, antonym, while a non-numeric token throws
            // NumberFormatException.
            String[] mOrders = orders.split(":");
            int[] resources = {
                    R.string.drag_translation,
                    R.string.drag_english,
                    R.string.drag_synonym,
                    R.string.drag_antonym
            };
            // orderItems keeps the raw index strings in display order; it has as many entries as
            // mOrders, so the loop can index both.
            Collections.addAll(orderItems, mOrders);
            ArrayList<OrderItem> adapterList = new ArrayList<>();
            for (int i = 0; i < mOrders.length; i++) {
                int pos = Integer.parseInt(orderItems.get(i));
                adapterList.add(new OrderItem(getString(resources[pos]), pos));
            }
            resultOrderList = rootView.findViewById(R.id.searching_result_order_rv);
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager();
            resultOrderList.setLayoutManager(mLayoutManager);
            // The decoration receives this fragment, letting it reach fragment state.
            resultOrderList.addItemDecoration(new OrderItemDecoration(0, this));
            resultOrderAdapter = new TypedListAdapter(adapterList, getActivity(), this, 1);

            resultOrderList.setAdapter(resultOrderAdapter);
            // The handler is both attached and installed as the RecyclerView's drag listener, so
            // it receives the drag events that onItemClick starts with startDrag.
            orderDragHelper = new DragDropHandler(resultOrderList, resultOrderAdapter);
            orderDragHelper.attach();
            resultOrderList.setOnDragListener(orderDragHelper);
        }

        // Preference keys here are case-sensitive strings, so "K15" and "k15" are different
        // entries.
        CompoundButton mCB = rootView.findViewById(R.id.cb_example);
        mCB.setChecked(PrefsHelper.getBoolean(getActivity(), "K15", true));

        updateMaxVerbCount();
        updateMaxNounCount();
        updateMaxAdverbCount();
        updateMaxNounAdjCount();

        mCB = rootView.findViewById(R.id.cb_english);
        mCB.setChecked(PrefsHelper.getBoolean(getActivity(), "K22", true));

        mCB = rootView.findViewById(R.id.cb_derived);
        mCB.setChecked(PrefsHelper.getBoolean(getActivity(), "b60", true));

        mCB = rootView.findViewById(R.id.cb_derived_meaning);
        mCB.setChecked(PrefsHelper.getBoolean(getActivity(), "b61", false));

        bindSynonymCheck();
        bindAntonymCheck();
        bindSynonymGroup();
        bindAntonymGroup();
        updateMaxSynonymCount();
        updateMaxAntonymCount();

        bindSynonymAttached();
        bindAntonymAttached();

        // One key, "k55", drives both style buttons with opposite values, so exactly one of
        // paragraph and list style shows as checked.
        mCB = rootView.findViewById(R.id.synonym_paragraph_style);
        mCB.setChecked(PrefsHelper.getBoolean(getActivity(), "k55", false));

        mCB = rootView.findViewById(R.id.synonym_list_style);
        mCB.setChecked(!PrefsHelper.getBoolean(getActivity(), "k55", false));

        bindAntonymStyles();


        updateBasicAdjCount();
        updateBasicAdverbCount();
        updateBasicNounCount();
        updateBasicVerbCount();
        updateBasicRelevantCount();

        bindBasicRelevant();
        rootView.findViewById(R.id.scroller);
        byte[] data = DictionaryUtils.dataBytes;

    }

    /**
     * Sizes are set with COMPLEX_UNIT_PX, so the DisplayConfig values must already be in pixels.
     * Rows use three tiers: item title, subtitle and description. Every looked-up view is
     * dereferenced, so each id must exist in display_setting_fragment or this throws
     * NullPointerException.
     */
    public void applyTextSizes() {

        TextView mCB, tvCB, tvMaxCount, tvMaxCount2, tvDesc, tvDesc2, tvListStyle, tvParaStyle;
        mCB = rootView.findViewById(R.id.tv_auto_dark_mode);
        tvMaxCount = rootView.findViewById(R.id.tv_auto_dark_mode_description);
        tvCB = rootView.findViewById(R.id.sync_dark_mode);
        tvMaxCount2 = rootView.findViewById(R.id.tv_auto_dark_mode_description);
        TextView stat = rootView.findViewById(R.id.d_start_time);
        TextView end = rootView.findViewById(R.id.d_end_time);
        TextView to = rootView.findViewById(R.id.tv_to_text);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        stat.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        end.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        to.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);

        mCB = rootView.findViewById(R.id.show_search_order);
        tvMaxCount = rootView.findViewById(R.id.show_search_order_details);
        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);

        mCB = rootView.findViewById(R.id.remove_animation_delay);
        tvMaxCount = rootView.findViewById(R.id.remove_animation_delay_description);
        tvCB = rootView.findViewById(R.id.show_warning_dialog);
        tvMaxCount2 = rootView.findViewById(R.id.show_warning_dialog_desciption);
        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);

        mCB = rootView.findViewById(R.id.show_family_friend_add);
        tvMaxCount = rootView.findViewById(R.id.show_family_friend_add_description);
        tvCB = rootView.findViewById(R.id.fixed_search_layout);
        tvMaxCount2 = rootView.findViewById(R.id.iconic_tab);
        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        // iconic_tab is a row title and so gets the title size, although it sits in the subtitle
        // variable.
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);

        mCB = rootView.findViewById(R.id.search_action_on_floating_button);
        tvMaxCount = rootView.findViewById(R.id.search_action_on_floating_button_description);
        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);

        mCB = rootView.findViewById(R.id.keep_screen_on);
        tvMaxCount = rootView.findViewById(R.id.keep_screen_on_description);
        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);

        mCB = rootView.findViewById(R.id.initial_home_screen);
        tvCB = rootView.findViewById(R.id.show_copied_text);
        tvMaxCount = rootView.findViewById(R.id.show_word_of_the_day);
        tvMaxCount2 = rootView.findViewById(R.id.show_quote_of_day);
        tvDesc = rootView.findViewById(R.id.show_mcq_of_the_day);
        tvDesc2 = rootView.findViewById(R.id.show_history_of_the_day);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);

        mCB = rootView.findViewById(R.id.application_screen_rotation);
        tvCB = rootView.findViewById(R.id.application_screen_rotation_default);
        tvMaxCount = rootView.findViewById(R.id.application_screen_rotation_portraint);
        tvMaxCount2 = rootView.findViewById(R.id.application_screen_rotation_landscape);
        tvDesc = rootView.findViewById(R.id.application_screen_rotation_description);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);

        mCB = rootView.findViewById(R.id.translation_title);
        tvCB = rootView.findViewById(R.id.max_verb_text);
        tvMaxCount = rootView.findViewById(R.id.tv_basic_verb);
        tvMaxCount2 = rootView.findViewById(R.id.noun_text);
        tvDesc = rootView.findViewById(R.id.tv_basic_noun);
        tvDesc2 = rootView.findViewById(R.id.adjective_text);
        tvListStyle = rootView.findViewById(R.id.tv_basic_adj);
        tvParaStyle = rootView.findViewById(R.id.adverb_text);
        TextView tvParaStyle2 = rootView.findViewById(R.id.tv_basic_adverb);
        TextView tvParaStyle3 = rootView.findViewById(R.id.relevant_text);
        TextView tvParaStyle4 = rootView.findViewById(R.id.tv_basic_relevant);

        // In each part-of-speech group the row label uses the subtitle size and its count value
        // uses the smaller description size.
        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvListStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvParaStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvParaStyle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvParaStyle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvParaStyle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);

        mCB = rootView.findViewById(R.id.title_english);
        tvCB = rootView.findViewById(R.id.show_example);
        tvMaxCount = rootView.findViewById(R.id.english_max_verb_text);
        tvMaxCount2 = rootView.findViewById(R.id.max_verb);
        tvDesc = rootView.findViewById(R.id.english_noun_text);
        tvDesc2 = rootView.findViewById(R.id.max_noun);
        tvListStyle = rootView.findViewById(R.id.english_adjective_text);
        tvParaStyle = rootView.findViewById(R.id.max_adj);
        tvParaStyle2 = rootView.findViewById(R.id.english_adverb_text);
        tvParaStyle3 = rootView.findViewById(R.id.max_adverb);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvListStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvParaStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvParaStyle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvParaStyle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);

        mCB = rootView.findViewById(R.id.tv_synonym);
        tvCB = rootView.findViewById(R.id.tv_group_synonym);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);

        mCB = rootView.findViewById(R.id.max_word_text);
        tvCB = rootView.findViewById(R.id.max_synonym);
        tvMaxCount = rootView.findViewById(R.id.attched_meaning);
        tvMaxCount2 = rootView.findViewById(R.id.list_view_style);
        tvDesc = rootView.findViewById(R.id.paragraph_view_style);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);

        mCB = rootView.findViewById(R.id.tv_antonym);
        tvCB = rootView.findViewById(R.id.tv_group_antonym);
        tvMaxCount = rootView.findViewById(R.id.max_antonym_word);
        tvMaxCount2 = rootView.findViewById(R.id.max_antonym);
        tvDesc = rootView.findViewById(R.id.attached_antonym);
        tvDesc2 = rootView.findViewById(R.id.tv_antonym_list_style);
        tvListStyle = rootView.findViewById(R.id.tv_antonym_paragraph_style);

        mCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemTitleSize);
        tvMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvMaxCount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemDescriptionSize);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
        tvListStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingScreenItemSubtitleSize);
    }

    /**
     * The animate argument is not read; both branches depend only on visible and the view's
     * current state.
     */
    public void animateVisibility(View targetView, boolean visible, boolean animate) {
        if (visible) {
            // Returning early when the view is already visible keeps a repeat call from restarting
            // the show animation.
            if (targetView.getVisibility() == View.VISIBLE) {
                return;
            }
            // The view is made VISIBLE before the animation starts, because an animation on a GONE
            // view is not drawn.
            targetView.setVisibility(View.VISIBLE);
            targetView.startAnimation(showAnimation);
        } else {
            if (targetView.getVisibility() == View.GONE) {
                return;
            }
            // The view stays in its current state while hideAnimation plays. hideAnimation is a
            // single shared instance, and each hide call replaces its listener with a new
            // ToggleAnimationListener for this targetView.
            targetView.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new ToggleAnimationListener(targetView, 1));
        }
    }

    /**
     * These count labels share one rule. A positive stored count is shown as its number, and zero
     * or a negative count shows "All". The default is 5, or 8 for synonyms and antonyms.
     */
    public void updateBasicRelevantCount() {
        // Key "a31" drives the relevant-words label; with nothing stored the default 5 shows "5",
        // and a stored 0 shows "All".
        int c = PrefsHelper.getInt(getActivity(), 5, "a31");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.tv_basic_relevant, countText);
    }

    public void updateBasicAdjCount() {
        // Key "a29" drives tv_basic_adj; for example, a stored 3 shows "3" and a stored -1 shows
        // "All".
        int c = PrefsHelper.getInt(getActivity(), 5, "a29");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.tv_basic_adj, countText);
    }

    public void updateBasicAdverbCount() {
        // Key "a30" drives tv_basic_adverb with the same positive-number-or-"All" rule.
        int c = PrefsHelper.getInt(getActivity(), 5, "a30");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.tv_basic_adverb, countText);
    }

    public void updateBasicNounCount() {
        // Key "a27" drives tv_basic_noun with the same rule.
        int c = PrefsHelper.getInt(getActivity(), 5, "a27");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.tv_basic_noun, countText);
    }

    public void updateBasicVerbCount() {
        // Key "a28" drives tv_basic_verb with the same rule.
        int c = PrefsHelper.getInt(getActivity(), 5, "a28");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.tv_basic_verb, countText);
    }

    /**
     * Re-reads "a34", the key initViews already bound through bindCheckBox, so the box can be
     * refreshed on its own. The cast is to the library CheckBox type, so
     * R.id.cb_search_result_order must be that widget.
     */
    public void bindSearchResultOrder() {

        CheckBox cb = rootView.findViewById(R.id.cb_search_result_order);
        boolean mCheck = PrefsHelper.getBoolean(getActivity(), "a34", false);
        cb.setChecked(mCheck);
    }

    public void bindBasicRelevant() {

        CompoundButton cb = rootView.findViewById(R.id.cb_basic_relevant);
        // "a32" defaults to true, so the box shows as checked until a false value is stored.
        boolean mCheck = PrefsHelper.getBoolean(getActivity(), "a32", true);
        cb.setChecked(mCheck);
    }


    public void updateMaxVerbCount() {
        // Key "K19" drives the max_verb label of the English section, using the rule described
        // above updateBasicRelevantCount.
        int c = PrefsHelper.getInt(getActivity(), 5, "K19");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.max_verb, countText);
    }

    /**
     * Re-reads "a37" and updates the box, so this one row can be refreshed without rerunning
     * initViews.
     */
    public void bindCustomAnimation() {
        CheckBox cb = rootView.findViewById(R.id.cb_custom_animation);
        boolean mCheck = PrefsHelper.getBoolean(getActivity(), "a37", false);
        cb.setChecked(mCheck);
    }

    public void updateMaxNounCount() {
        // Key "K18" drives max_noun with default 5.
        int c = PrefsHelper.getInt(getActivity(), 5, "K18");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.max_noun, countText);
    }

    public void updateMaxAdverbCount() {
        // Key "K20" drives max_adverb with default 5.
        int c = PrefsHelper.getInt(getActivity(), 5, "K20");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.max_adverb, countText);
    }

    public void updateMaxNounAdjCount() {
        // Key "K21" drives max_adj with default 5.
        int c = PrefsHelper.getInt(getActivity(), 5, "K21");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.max_adj, countText);
    }


    /**
     * "k54" defaults to true; like the other CheckBox binders, it needs the view to be the library
     * CheckBox type.
     */
    public void bindSynonymAttached() {
        CheckBox cb = rootView.findViewById(R.id.cb_synonym_attached);
        boolean mCheck = PrefsHelper.getBoolean(getActivity(), "k54", true);
        cb.setChecked(mCheck);
    }

    public void bindAntonymAttached() {
        // "k53" defaults to true for the antonym attachment box.
        CheckBox cb = rootView.findViewById(R.id.cb_antonym_attached);
        boolean mCheck = PrefsHelper.getBoolean(getActivity(), "k53", true);
        cb.setChecked(mCheck);
    }

    public void bindSynonymCheck() {
        // "K16" defaults to true; this binds the synonym check box only, and the grouped layout is
        // handled by bindSynonymGroup.
        boolean mIsCheck = PrefsHelper.getBoolean(getActivity(), "K16", true);
        CompoundButton cb = rootView.findViewById(R.id.cb_synonym);
        cb.setChecked(mIsCheck);
    }

    public void bindAntonymCheck() {
        boolean mIsCheck = PrefsHelper.getBoolean(getActivity(), "K17", true);
        CompoundButton cb = rootView.findViewById(R.id.cb_antonym);
        cb.setChecked(mIsCheck);
    }

    public void bindSynonymGroup() {
        // The "b59" value drives both the check box and the visibility of syn_layout, switched at
        // once without animateVisibility.
        boolean mIsCheck = PrefsHelper.getBoolean(getActivity(), "b59", true);
        CompoundButton cb = rootView.findViewById(R.id.cb_group_synonym);
        cb.setChecked(mIsCheck);
        if (mIsCheck) {
            rootView.findViewById(R.id.syn_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.syn_layout).setVisibility(View.GONE);
        }
    }

    public void bindAntonymGroup() {
        // The "b58" value drives both the check box and the visibility of antonym_layout, switched
        // at once without animation.
        boolean mIsCheck = PrefsHelper.getBoolean(getActivity(), "b58", true);
        CompoundButton cb = rootView.findViewById(R.id.cb_group_antonym);
        cb.setChecked(mIsCheck);
        if (mIsCheck) {
            rootView.findViewById(R.id.antonym_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.antonym_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Both buttons are set from "k56" with opposite values, so exactly one of paragraph and list
     * style is checked; with nothing stored, list style shows.
     */
    public void bindAntonymStyles() {
        boolean mIsCheck = PrefsHelper.getBoolean(getActivity(), "k56", false);
        CompoundButton paragraph = rootView.findViewById(R.id.antonym_paragraph_style);
        paragraph.setChecked(mIsCheck);
        mIsCheck = PrefsHelper.getBoolean(getActivity(), "k56", false);
        CompoundButton list = rootView.findViewById(R.id.antonym_list_style);
        list.setChecked(!mIsCheck);
    }


    public void updateMaxSynonymCount() {
        // Synonym and antonym limits default to 8 rather than 5; key "k32" drives max_synonym.
        int c = PrefsHelper.getInt(getActivity(), 8, "k32");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.max_synonym, countText);
    }

    public void updateMaxAntonymCount() {
        // Key "k33" drives max_antonym with default 8.
        int c = PrefsHelper.getInt(getActivity(), 8, "k33");
        String countText;
        if (c > 0) {
            countText = String.valueOf(c);
        } else {
            countText = "All";
        }
        setTextById(R.id.max_antonym, countText);
    }

    /**
     * value indexes names, which has 13 entries, and AppConstants.textScales. The preview size is
     * the home_screen_instant_scanning dimension times the scale, so a scale of 1.0 shows the base
     * dimension.
     */
    private void updateTextSizePreview(int value) {
        String[] names = {
                "Smallest",
                "Smaller",
                "Small X 2",
                "Small X 1",
                "Small",
                "Standard",
                "Large",
                "Large X 1",
                "Large X 2",
                "Larger",
                "Larger X 1",
                "Larger X 2",
                "Largest",
        };
        TextView preview = rootView.findViewById(R.id.text_size_preview);
        // For example, value 5 shows "Text Size: Standard" and value 12 shows "Text Size:
        // Largest"; a value above 12 throws here before any size is applied.
        preview.setText("Text Size: " + names[value]);
        float textSize = AppConstants.textScales[value];
        // getDimension returns pixels, so the product is already in pixels and is applied with
        // COMPLEX_UNIT_PX.
        preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.home_screen_instant_scanning) * textSize);
        // Called on every preview update, including the initial one from initViews, so
        // DisplayConfig is reloaded each time the slider value is shown.
        DisplayConfig.getInstance(getActivity()).reload(getActivity());
    }

    public void saveScreenRotation(int mValue) {

        // The value is saved before selectRotationOption runs, so the stored setting is already
        // updated when the buttons and activity orientation change.
        PrefsHelper.putInt(getActivity(), mValue, "k37");
        selectRotationOption(mValue);
    }


    /**
     * Like sixDp, this is a dp count until the first onCreateView converts it in place to pixels.
     */
    int oneDp = 1;
    /**
     * These three are created only when the stored order string is non-empty, and stay null
     * otherwise.
     */
    DragDropHandler orderDragHelper;
    RecyclerView resultOrderList;
    TypedListAdapter resultOrderAdapter;
    /**
     * Index strings in current display order; onItemMoved reorders this list and saves it joined
     * with ":" under "b57".
     */
    ArrayList<String> orderItems = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * The cached rootView is removed from its old container here because a View that still has a
     * parent cannot be added to another one. Without this, reusing it in the next onCreateView
     * would throw IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        ViewParent parent = rootView.getParent();

        // A view that has never been attached, or has already been detached, needs no removal.
        if (parent == null) {
            return;
        }
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * The touch position shared with listener classes in this package through getTouchPoint;
     * onItemClick converts it into coordinates relative to the tapped view.
     */
    private final PointF touchPoint = new PointF();

    @Override
    public void onItemClick(View targetView, OrderItem item) {

        // The DragItemData is passed to startDrag as local state, so drag listeners in this
        // process receive the item without any ClipData.
        DragItemData dragData = new DragItemData(item.getTitle(), item);
        DragShadow myDragShadow = new DragShadow(
                targetView, new Point((int) (touchPoint.x - targetView.getX()), (int) (touchPoint.y - targetView.getY())));
        Point point = new Point();
        Point point2 = new Point();
        myDragShadow.onProvideShadowMetrics(point, point2);
        // Clip data is null and flags are 0, so the drag carries only the local state and stays
        // within this app.
        targetView.startDrag(null, myDragShadow, dragData, 0);

    }

    @Override
    public void onOrderChanged() {

    }


    @Override
    public void onItemMoved(int from, int to) {

        // Takes the entry at index to and reinserts it at index from. For example, [0,1,2,3] with
        // from=1 and to=3 becomes [0,3,1,2] and is saved as "0:3:1:2". Both indices must be valid
        // for the list.
        orderItems.add(from, orderItems.remove(to));
        StringBuilder redOrders = new StringBuilder();
        // Every entry except the last is followed by ":", and the last is appended alone, so the
        // string has no trailing separator; the list must not be empty.
        for (int i = 0; i < orderItems.size() - 1; i++) {
            redOrders.append(orderItems.get(i));
            redOrders.append(":");
        }
        redOrders.append(orderItems.get(orderItems.size() - 1));

        PrefsHelper.putString(getActivity(), "b57", redOrders.toString());


    }

    /**
     * Runs the same check as initViews and returns true unless the try block throws.
     */
    public boolean isLicensed() {

        boolean isPro = true;

        try {
            FragmentActivity activity = getActivity();
            byte[] data = DictionaryUtils.dataBytes;
            PrefsHelper.getInt(activity, 0, "k106");
        } catch (Exception ex) {
            ex.printStackTrace();
            isPro = false;
        }

        return isPro;
    }


    /**
     * Returns quietly when the id is not present in rootView, unlike setTextById, which needs its
     * view to exist.
     */
    private void bindCheckBox(String prefKey, int checkBoxId, boolean defaultVal) {
        CompoundButton cb = rootView.findViewById(checkBoxId);
        if (cb == null) {
            return;
        }
        boolean saveStatus = PrefsHelper.getBoolean(getActivity(), prefKey, defaultVal);
        cb.setChecked(saveStatus);
    }

    /**
     * id must name a TextView inside rootView; no null check is made.
     */
    public void setTextById(int id, String text) {
        TextView mCB = rootView.findViewById(id);
        mCB.setText(text);
    }

    /**
     * post defers ScrollToLayoutRunnable until after the scroller's pending layout pass, so the
     * target row's position has been measured. rootView must already be inflated.
     */
    public void scrollToLayout(final int layoutId) {
        View sv = rootView.findViewById(R.id.scroller);
        sv.post(new ScrollToLayoutRunnable(this, layoutId, sv, 1));
    }

    // Accessors used by the listener classes of this package.
    static PointF getTouchPoint(DisplaySettingsFragment fragment) {
        return fragment.touchPoint;
    }

    /**
     * Lets listener classes in this package, such as FontSizeSeekListener, which receives this
     * fragment, reach the private updateTextSizePreview.
     */
    static void showTextSizePreview(DisplaySettingsFragment fragment, int value) {
        fragment.updateTextSizePreview(value);
    }

}
