/*
 * Shows and refreshes the wallpaper section of the settings screen, reading every value from
 * PrefsHelper into the views of one layout. onCreateView registers the fragment with
 * ActivitySettings and inflates the layout once, keeping it in rootView. It fills the views at
 * once or hands that work to WallpaperTask on the activity handler, depending on the activity's
 * initial tab. The show and restore methods each refresh one control and all depend on rootView
 * and an attached activity. The wallpaper preview is painted by SettingsTask case 9, which shares
 * imageCache with this class, and wallpaper removal runs WallpaperTask on a new thread.
 */
package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import wallpaper.WallpaperImageLoader;
import wallpaper.WallpaperImageSource;

import prefs.PrefsHelper;
import androidx.fragment.app.Fragment;

/**
 * Fragment whose layout outlives its view lifecycle: the same rootView is returned after each
 * recreation and detached in onDestroyView().
 */
public class WallpaperSettingsFragment extends Fragment {
  /**
   * Inflated once and then reused. Every method dereferences it, so none of them may run before
   * the first onCreateView().
   */
  View rootView;
  /**
   * Pixel text sizes, fetched in onCreate() so they are ready before onCreateView() applies them.
   */
  DisplayConfig textScale;
  /**
   * Lazily created, either by getImageCache() or by SettingsTask case 9.
   */
  WallpaperImageLoader imageCache;
  /**
   * Holds a dp value until onCreateView() overwrites it with pixels. For example, 6 becomes 12
   * where dpToPx doubles values.
   */
  int sixDp = 6;
  int oneDp = 1;

  /**
   * Saves the chosen index under "k101" and checks exactly one of the five buttons. type must be 0
   * to 4, or the array write throws.
   */
  public final void selectTab(int type){
    PrefsHelper.putInt(getActivity(),type, "k101");
    final com.rey.material.widget.CompoundButton cb1 = rootView.findViewById(R.id.rb_favorite);
    final com.rey.material.widget.CompoundButton cb2 = rootView.findViewById(R.id.rb_history);
    final com.rey.material.widget.CompoundButton cb3 = rootView.findViewById(R.id.rb_log);
    final com.rey.material.widget.CompoundButton cb4 = rootView.findViewById(R.id.rb_toefl);
    final com.rey.material.widget.CompoundButton cb5 = rootView.findViewById(R.id.rb_gre);


    final CompoundButton[] buttons = {cb1, cb2, cb3, cb4, cb5};

    // For type 2 the array becomes {false, false, true, false, false}, so only rb_log stays
    // checked.
    final boolean[] tabs = {false,false,false,false,false};
    tabs[type] = true;

    for(int i =0;i<5;i++){
      buttons[i].setChecked(tabs[i]);
    }

  }

  /**
   * Returns the shared loader and creates it on first use from the current activity.
   */
  public final WallpaperImageSource getImageCache() {
    if (this.imageCache == null) {
      this.imageCache = new WallpaperImageLoader(this.getActivity());
    }
    return this.imageCache;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    textScale= DisplayConfig.getInstance(getActivity());
  }

  public final void scrollSettingsTo(final int offset) {
    // Posting to the scroller defers the scroll until the scroller has handled its pending layout
    // work.
    final View domain = this.rootView.findViewById(R.id.scroller);
    domain.post(new ScrollToLayoutRunnable(WallpaperSettingsFragment.this, offset, domain, 3));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ((ActivitySettings) this.getActivity()).wallpaperSettings = this;

    // The view is inflated once and reused on later calls.
    if (this.rootView != null) {
      return this.rootView;
    }

    // Placed after the reuse check so the dp values are converted only once. A second pass would
    // scale pixels again.
    sixDp = DictionaryUtils.dpToPx(getResources(),sixDp);
    oneDp = DictionaryUtils.dpToPx(getResources(),oneDp);

    this.rootView = inflater.inflate(R.layout.wal_setting, container, false);
    // Initial tabs other than -1 and 3 hand filling to WallpaperTask code 0, posted 30 ms later.
    // Otherwise the views are filled now.
    if (((ActivitySettings) this.getActivity()).getInitialTab() != -1 && ((ActivitySettings) this.getActivity()).getInitialTab() != 3) {
      final Runnable task = new WallpaperTask(this,0);
      ((ActivitySettings) this.getActivity()).getHandler().postDelayed(task, 30L);
    } else {
      this.populateViews();
    }


    final TextView setAs = (TextView) rootView.findViewById(R.id.set_as);
    // DisplayConfig sizes are already in pixels, hence COMPLEX_UNIT_PX. Titles, subtitles and
    // count values each get their own size.
    setAs.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);

    final TextView shortDescription = (TextView) rootView.findViewById(R.id.short_description);

    shortDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);

    final TextView walpaperFavorite = (TextView) rootView.findViewById(R.id.walpaper_favorite);
    final TextView walpaperHistory = (TextView) rootView.findViewById(R.id.walpaper_history);
    final TextView walpaperGree = (TextView) rootView.findViewById(R.id.walpaper_gree);
    final TextView walpaperToefl = (TextView) rootView.findViewById(R.id.walpaper_toefl);
    final TextView walpaperLogview = (TextView) rootView.findViewById(R.id.walpaper_logview);

    walpaperFavorite.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);
    walpaperHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    walpaperGree.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);
    walpaperToefl.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    walpaperLogview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);

    TextView tv_time_frame = (TextView) rootView.findViewById(R.id.tv_time_frame);
    TextView tv_sort_frame = (TextView) rootView.findViewById(R.id.tv_sort_frame);
    tv_time_frame.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);
    tv_sort_frame.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);

    final TextView include_english_meaning = (TextView) rootView.findViewById(R.id.include_english_meaning);
    final TextView include_example = (TextView) rootView.findViewById(R.id.include_example);

    include_english_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);
    include_example.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);

    final TextView wall_max_verb = (TextView) rootView.findViewById(R.id.wall_max_verb);
    final TextView max_verb = (TextView) rootView.findViewById(R.id.max_verb);
    wall_max_verb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    max_verb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemDescriptionSize);

    final TextView wall_max_noun = (TextView) rootView.findViewById(R.id.wall_max_noun);
    final TextView max_noun = (TextView) rootView.findViewById(R.id.max_noun);
    wall_max_noun.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    max_noun.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemDescriptionSize);

    final TextView wall_max_adjective = (TextView) rootView.findViewById(R.id.wall_max_adjective);
    final TextView max_adj = (TextView) rootView.findViewById(R.id.max_adj);
    wall_max_adjective.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    max_adj.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemDescriptionSize);

    final TextView wall_max_adverb = (TextView) rootView.findViewById(R.id.wall_max_adverb);
    final TextView max_adverb = (TextView) rootView.findViewById(R.id.max_adverb);
    wall_max_adverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    max_adverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemDescriptionSize);

    final TextView include_synonym = (TextView) rootView.findViewById(R.id.include_synonym);
    final TextView max_synonym = (TextView) rootView.findViewById(R.id.max_synonym);
    include_synonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);

    final TextView include_antonym = (TextView) rootView.findViewById(R.id.include_antonym);
    final TextView max_antonym = (TextView) rootView.findViewById(R.id.max_antonym);
    include_antonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);

    final TextView top_margin = (TextView) rootView.findViewById(R.id.top_margin);
    final TextView bottom_margin = (TextView) rootView.findViewById(R.id.bottom_margin);
    final TextView margin_top = (TextView) rootView.findViewById(R.id.margin_top);
    final TextView margin_bottom = (TextView) rootView.findViewById(R.id.margin_bottom);
    final TextView background = (TextView) rootView.findViewById(R.id.background);
    final TextView text_size = (TextView) rootView.findViewById(R.id.text_size);
    top_margin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    bottom_margin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    margin_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    margin_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    background.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    text_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);

    final TextView tv_screen_on = (TextView) rootView.findViewById(R.id.tv_screen_on);
    final TextView tv_onSwipe = (TextView) rootView.findViewById(R.id.tv_onSwipe);
    final TextView tv_periodically = (TextView) rootView.findViewById(R.id.tv_periodically);
    tv_screen_on.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);
    tv_onSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);
    tv_periodically.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemTitleSize);

    final TextView et_time = (TextView) rootView.findViewById(R.id.et_time);
    final TextView btn_unit = (TextView) rootView.findViewById(R.id.btn_unit);
    et_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);
    btn_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale.settingScreenItemSubtitleSize);

    return this.rootView;
  }

  public final void applyBackground() {
    // Posting makes SettingsTask case 9 run after layout, when the view's measured size is known
    // for the bitmap.
    final View backgroundView = this.rootView.findViewById(R.id.wlp_background);
    backgroundView.post(new SettingsTask(9, this, backgroundView));
  }

  public final void applyStatusColor() {
    // Reads "K11" with white as the default. A failure only logs and leaves the colour as it was.
    try {
      final TextView statusView = (TextView) this.rootView.findViewById(R.id.text_status);
      int color = PrefsHelper.getInt(this.getActivity(), Color.WHITE, "K11");
      statusView.setTextColor(color);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onDestroyView() {
    // Detaches the kept view from its old parent. Otherwise onCreateView() could not hand it to a new
    // container, because a view can have only one parent.
    super.onDestroyView();
    if (rootView == null) {
      return;
    }


    final ViewParent parent;
    if ((parent = rootView.getParent()) == null) {
      return;
    }
    try {
      ((ViewGroup) parent).removeView(rootView);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Gives status and title the same size from "K12". When it is unset, the default comes from
   * fitTextSize applied to a fixed sample definition.
   */
  public final void applyTitleStyle() {
    ((TextView) this.rootView.findViewById(R.id.text_status)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) PrefsHelper.getInt(this.getActivity(), DictionaryUtils.fitTextSize(this.getActivity(), "destroy completely; damage irreparably;destroy"), "K12"));
    ((TextView) this.rootView.findViewById(R.id.text_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) PrefsHelper.getInt(this.getActivity(), DictionaryUtils.fitTextSize(this.getActivity(), "destroy completely; damage irreparably;destroy"), "K12"));
  }


  /**
   * Reads "K7" with a default of 5. A positive value shows as the number, while 0 or less shows
   * "All".
   */
  public final void showMaxAdjective() {

    String text;
    int size = PrefsHelper.getInt(this.getActivity(), 5, "K7");
    if (size > 0) {
      text = "" + size;
    } else {
      text = "All";
    }
    final TextView view = (TextView) this.rootView.findViewById(R.id.max_adj);
    view.setText(text);
  }

  /**
   * Same rule as the adjective limit, using "K6" with a default of 5.
   */
  public final void showMaxAdverb() {
    String text;
    final int size;
    if ((size = PrefsHelper.getInt(this.getActivity(), 5, "K6")) > 0) {
      text = "" + size;
    } else {
      text = "All";
    }

    final TextView view = (TextView) this.rootView.findViewById(R.id.max_adverb);
    view.setText(text);
  }

  /**
   * Refreshes the toggles first, then the limits, margins, styling, interval and selectors, so
   * every control matches stored preferences. It needs an attached activity and an inflated
   * rootView.
   */
  public final void populateViews() {


    this.rootView.findViewById(R.id.scroller);

    byte[] keyBytes;
    keyBytes = DictionaryUtils.keyBytes;

    this.restoreWallpaperSwitch();
    this.restoreSynonymToggle();
    this.restoreEnglishToggle();
    this.restoreExampleToggle();
    this.restoreAntonymToggle();
    this.restorePeriodicToggle();
    this.restoreSwipeToggle();
    this.restoreScreenOnToggle();

    this.showMaxNoun();
    this.showMaxVerb();
    this.showMaxAdverb();
    this.showMaxAdjective();

    this.showMarginTop();
    this.showMarginBottom();
    this.applyTitleStyle();
    this.applyBackground();
    this.applyStatusColor();
    this.applyIconColors();
    this.showEveryInterval();
    int unit;
    // A stored unit of 1 shows seconds and 60 shows minutes. Any other value, such as 3600, shows
    // hours.
    if ((unit = PrefsHelper.getInt(this.getActivity(), 1, "timeunit")) == 1) {
      ((TextView) this.rootView.findViewById(R.id.btn_unit)).setText(this.getString(R.string.second));
    } else if (unit == 60) {
      ((TextView) this.rootView.findViewById(R.id.btn_unit)).setText(this.getString(R.string.minute));
    } else {
      ((TextView) this.rootView.findViewById(R.id.btn_unit)).setText(this.getString(R.string.hour));
    }

    this.showMaxAntonym();
    this.showMaxSynonym();
    // With no saved tab the default 1 checks rb_history.
    this.selectTab(PrefsHelper.getInt(this.getActivity(),1, "k101"));
    this.showTimeFrame(PrefsHelper.getInt(this.getActivity(),0, "k102"));

    // The set-wallpaper block stays visible only when the launching intent carries a "tab" extra.
    if(!this.getActivity().getIntent().hasExtra("tab")){
      rootView.findViewById(R.id.set_wall_paper_layout).setVisibility(View.GONE);
    }

    // The sort index from "b14" defaults to 0. It must be a valid index into the activity's sort
    // options.
    this.showSortOrder(PrefsHelper.getInt(this.getActivity(),0, "b14"));


  }

  /**
   * pos indexes the activity's sort options directly, so an out-of-range value throws.
   */
  public final void showSortOrder(int pos) {
    final CharSequence[] values = ((ActivitySettings) getActivity()).getSortOptions();
    ((TextView)rootView.findViewById(R.id.tv_sort_frame)).setText("Sort Order - " +values[pos].toString());
  }

  public final void restoreAntonymToggle() {
    // Antonym toggle state is stored under "K3" and defaults to off.
    final boolean enabled = PrefsHelper.getBoolean(this.getActivity(), "K3", false);
    final CompoundButton toggle = (CompoundButton) this.rootView.findViewById(R.id.cb_antonym);
    toggle.setChecked(enabled);
  }

  /**
   * Unlike the part-of-speech limits, this checks for a missing view first. It reads "k35" with a
   * default of 8, and 0 or less shows "All".
   */
  public final void showMaxAntonym() {
    final TextView view;
    if ((view = this.rootView.findViewById(R.id.max_antonym)) != null) {
      final String text;
      int size;
      if ((size = PrefsHelper.getInt(this.getActivity(), 8, "k35")) > 0) {
        text = "" + size;
      } else {
        text = "All";
      }

      view.setText(text);
    }
  }

  public final void showMarginBottom() {
    // Stored in steps of ten: the default 2 displays as "20".
    final int margin = PrefsHelper.getInt(this.getActivity(), 2, "K9") * 10;
    final TextView view = (TextView) this.rootView.findViewById(R.id.margin_bottom);
    view.setText("" + margin);
  }

  /**
   * Besides the checkbox, "K4" also shows or hides english_layout, so the dependent options appear
   * only while English is enabled.
   */
  public final void restoreEnglishToggle() {
    final boolean enabled = PrefsHelper.getBoolean(this.getActivity(), "K4", false);
    final CompoundButton toggle;
    final View view;
    if (enabled) {
      toggle = (CompoundButton) this.rootView.findViewById(R.id.cb_english);
      toggle.setChecked(true);
      view = this.rootView.findViewById(R.id.english_layout);
      view.setVisibility(View.VISIBLE);
    } else {
      toggle = (CompoundButton) this.rootView.findViewById(R.id.cb_english);
      toggle.setChecked(false);
      view = this.rootView.findViewById(R.id.english_layout);
      view.setVisibility(View.GONE);
    }
  }

  public final void restoreExampleToggle() {
    final CompoundButton toggle = (CompoundButton) this.rootView.findViewById(R.id.cb_example);
    // Example toggle state is stored under "K1" and defaults to off.
    final boolean enabled = PrefsHelper.getBoolean(this.getActivity(), "K1", false);
    toggle.setChecked(enabled);
  }

  public final void showMaxNoun() {
    final String text;
    int size;
    // Reads "K24" with a default of 5, and 0 or less shows "All".
    if ((size = PrefsHelper.getInt(this.getActivity(), 5, "K24")) > 0) {
      text = "" + size;
    } else {
      text = "All";
    }

    ((TextView) this.rootView.findViewById(R.id.max_noun)).setText(text);
  }

  /**
   * The screen-on toggle defaults to off when "screenon" is unset.
   */
  public final void restoreScreenOnToggle() {
    ((CompoundButton) this.rootView.findViewById(R.id.cb_screen_on)).setChecked(PrefsHelper.getBoolean(this.getActivity(), "screenon", false));
  }

  /**
   * The periodic toggle defaults to on when "eachinterval" is unset.
   */
  public final void restorePeriodicToggle() {
    ((CompoundButton) this.rootView.findViewById(R.id.cb_periodic)).setChecked(PrefsHelper.getBoolean(this.getActivity(), "eachinterval", true));
  }

  public final void restoreSynonymToggle() {
    // Synonym toggle state is stored under "K2" and defaults to off.
    final boolean enabled = PrefsHelper.getBoolean(this.getActivity(), "K2", false);
    final CompoundButton toggle = (CompoundButton) this.rootView.findViewById(R.id.cb_synonym);
    toggle.setChecked(enabled);
  }

  public final void showMaxSynonym() {
    final TextView view;
    // Skips the update if the layout lacks the view. It reads "k34" with a default of 8, and 0 or
    // less shows "All".
    if ((view = this.rootView.findViewById(R.id.max_synonym)) != null) {
      final String text;
      int size;
      if ((size = PrefsHelper.getInt(this.getActivity(), 8, "k34")) > 0) {
        text = "" + size;
      } else {
        text = "All";
      }

      view.setText(text);
    }
  }

  public final void showEveryInterval() {
    // Shows only the count, such as "On Every 10" by default. The unit label is set separately in
    // populateViews().
    final String interval = "On Every " + PrefsHelper.getInt(this.getActivity(), 10, "time");
    final TextView view;
    (view = (TextView) this.rootView.findViewById(R.id.et_time)).setText(interval);
  }

  public final void showTimeFrame(int pos) {

    // pos indexes the time frames directly, so it must lie within that array.
    final String [] values = DictionaryUtils.getTimeFrames();
    ((TextView)rootView.findViewById(R.id.tv_time_frame)).setText("Time Frame - " +values[pos]);
  }

  public final void applyIconColors() {
    ((TextView) this.rootView.findViewById(R.id.text_title)).setTextColor(PrefsHelper.getInt(this.getActivity(), Color.WHITE, "k39"));
    // requireContext() throws IllegalStateException when the fragment is not attached, so the
    // tinting stops there instead of using a null activity.
    this.requireContext();
    final ImageView leftSymbol = (ImageView) this.rootView.findViewById(R.id.symbol_left);
    final int leftColor = PrefsHelper.getInt(this.getActivity(), Color.WHITE, "k39");
    byte[] keyBytes = DictionaryUtils.keyBytes;

    leftSymbol.setColorFilter(leftColor);
    this.requireContext();
    final ImageView rightSymbol = (ImageView) this.rootView.findViewById(R.id.symbol_right);
    final int rightColor = PrefsHelper.getInt(this.getActivity(), Color.WHITE, "k39");
    rightSymbol.setColorFilter(rightColor);
  }

  public final void showMarginTop() {
    final int toDevideBy;
    toDevideBy = 2;
    // The default is half the screen height, in tens, minus one. For a height of 1920 that is 1920
    // / 2 / 10 - 1 = 95, shown as "950".
    final int margin = PrefsHelper.getInt(this.getActivity(), DictionaryUtils.getScreenHeight(this.getActivity()) / toDevideBy / 10 - 1, "K8");
    final TextView view = (TextView) this.rootView.findViewById(R.id.margin_top);
    view.setText("" + margin * 10);
  }

  public final void showMaxVerb() {
    final String text;
    int size;
    // Reads "K5" with a default of 5, and 0 or less shows "All".
    if ((size = PrefsHelper.getInt(this.getActivity(), 5, "K5")) > 0) {
      text = "" + size;
    } else {
      text = "All";
    }
    final TextView view = (TextView) this.rootView.findViewById(R.id.max_verb);
    view.setText(text);
  }

  public final void restoreSwipeToggle() {
    ((CompoundButton) this.rootView.findViewById(R.id.cb_swipe)).setChecked(PrefsHelper.getBoolean(this.getActivity(), "swiping", true));
  }

  /**
   * Returns without doing anything when the fragment has no activity, is detached or has no view.
   * Otherwise it shows a progress label and runs WallpaperTask code 1 on a new thread, off the UI
   * thread.
   */
  public final void removeWallpaper() {
    if (this.getActivity() == null) {
      return;
    }

    if (isDetached()) {
      return;
    }

    if (this.rootView == null) {
      return;
    }

    // A failure to update the label is only logged, and the removal still starts.
    try {
      ((TextView) this.rootView.findViewById(R.id.set_as)).setText("Removing..");
    } catch (Exception e) {
      e.printStackTrace();
    }


    new Thread(new WallpaperTask(this,1)).start();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * Reflects whether the live wallpaper is currently active, not a stored preference, so the
   * switch follows the system state.
   */
  public final void restoreWallpaperSwitch() {
    ((Checkable) this.rootView.findViewById(R.id.switch_wallpaper_enable)).setChecked(DictionaryUtils.isLiveWallpaperActive(this.getActivity()));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {

  }

  @Override
  public final void onResume() {
    super.onResume();
  }
}
