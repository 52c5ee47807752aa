/*
 * Handles callbacks for a DBhandlerActivity host, with the action code fixed at construction
 * choosing what each callback does. As a feature-install callback, onComplete opens the screen for
 * the action by explicit class name, or requests the grammar download first when the grammar
 * directory is missing. onError shows a single failure toast. Banner callbacks forward to the
 * host's ad handlers for every action. As a popup-menu listener, action 0 expects a QuotesActivity
 * host and any other action a SessionActivity host, so the cast fails for any other host type.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.OnDemandGrammarManager;

import java.io.File;

final class DbHandlerActionDispatcher implements
    callbacks.FontCallback,
    banner.BannerListener,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

  /**
   * Selects the branch in every callback; onComplete handles 0 to 5 and 7, and 6 or any unlisted
   * value takes the advanced grammar branch.
   */
  public final int action;
  final DBhandlerActivity host;

  // FontCallback
  /**
   * Opens the feature selected by the action once it is installed
   */
  public void onComplete() {

    switch (this.action) {
    case 0:

       
      // The grammar screen opens only when its directory exists; otherwise the download is given a
      // ResultCallback with action 3 that wraps this dispatcher.
      if (new File(AppConstants.getGrammarDir(this.host)).exists()) {
        try {
          Intent intent = new Intent();
          intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.module_grmr.grammar.GrammarActivity");
          this.host.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Runs even when the launch threw, because it comes after the try/catch.
        DBhandlerActivity.notifyAdsShown();
      } else {

        OnDemandGrammarManager.getInstance().downloadGrammar(this.host, new ResultCallback(3, this));

      }

      break;
    case 1:
      try {
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.hausa", "org.billthefarmer.editor.Editor");        
        this.host.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Returning here has the same effect as the break used by the other cases.
      return;
    case 2:
      try {
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.module_ocr.activity.GraphActivity");
        this.host.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

      break;

    case 3:
      try {
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.module_bckup.activity.ActivityBackupRestore");
        // Started for a result with request code 104, so the outcome reaches the host's
        // onActivityResult under that code.
        this.host.startActivityForResult(intent, 104);
      } catch (Exception e) {
        e.printStackTrace();
      }

      break;
    case 4:
      try {
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.module_ocr.activity.HomophonesActivity");
        // Cases 4 and 5 open the same activity and differ only in the title extra, Homonyms or
        // Homophones.
        intent.putExtra("title", "Homonyms");
        this.host.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

      break;
    case 5:
      try {
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.module_ocr.activity.HomophonesActivity");
        intent.putExtra("title", "Homophones");
        this.host.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

      break;
    default:
      // Case 6 and any unlisted value land here; this mirrors case 0, but for the advanced grammar
      // screen and with ResultCallback action 4. Java still matches 7 to its own label, even
      // though that label comes after this one.
      if (new File(AppConstants.getGrammarDir(this.host)).exists()) {
        try {
          Intent intent = new Intent();
          intent.setClassName("com.bddroid.android.hausa", "com.sathi.android.tool.grammar.GrammarAdvanceActivity");
          this.host.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        DBhandlerActivity.notifyAdsShown();
      } else {

        OnDemandGrammarManager.getInstance().downloadGrammar(this.host, new ResultCallback(4, this));

      }

      break;
    case 7:
      try {
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.hausa", "com.solrivo.android.module_ocr.appmgr.activity.APPManaagerActivity");
        this.host.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

      break;
    }

  }

  // FontCallback
  /**
   * Receives the install failure
   * 
   * @param e
   *          The exception
   */
  public void onError(Exception e) {
    switch (this.action) {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    default:
      // Every action, including any unlisted one, shows the same network failure toast.
      DictionaryUtils.showToast(this.host, 1, "Failed to install. Please check network connection");
    }

  }

  // BannerListener
  public void onAdLoaded() {

    // Every action value reaches the same host handler; the other two banner callbacks work the
    // same way.
    switch (this.action) {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    default:
      this.host.handleAdLoaded();
    }
  }

  // BannerListener
  public void onAdViewCreated(AdView ad) {

    switch (this.action) {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    default:
      this.host.handleAdViewCreated();
    }

  }

  // BannerListener
  public void onAdFailed() {

    switch (this.action) {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    default:
      this.host.handleAdFailed();
    }
  }

  /**
   * Handles a menu item click
   * 
   * @param item
   */
  public boolean onMenuItemClick(MenuItem item) {
    switch (this.action) {
    case 0: {
          // The menu item acts on the quote at selectedGroup and selectedIndex of the quote list.
          QuotesActivity activity = (QuotesActivity) this.host;
      switch (item.getItemId()) {
        // Ids 3 and 2 set the bookmark flag to 0 or 1. Ids 0, 1 and 4 share, copy or open the
        // quote text. Any other id does nothing.
        case 3:
          activity.quoteList.setBookmark(activity.selectedGroup, activity.selectedIndex, 0);
          DictionaryUtils.showToast(activity, 1, "Remove from Favorites");
          break;
        case 2:
          activity.quoteList.setBookmark(activity.selectedGroup, activity.selectedIndex, 1);
          DictionaryUtils.showToast(activity, 1, "Added to Favorites");
          break;
        case 0:
          DictionaryUtils.shareText(activity, activity.quoteList.getQuoteText(activity.selectedGroup, activity.selectedIndex));
          break;
        case 1:
          DictionaryUtils.copyToClipboard(activity, activity.quoteList.getQuoteText(activity.selectedGroup, activity.selectedIndex));
          break;
        case 4:
          QuotesActivity.openQuote(activity, activity.quoteList.getQuoteText(activity.selectedGroup, activity.selectedIndex));
          break;
        }
    
      // Returns false for every item id, as does the session branch below.
      return false;
    }
    default: {
      SessionActivity activity = (SessionActivity) this.host;
      switch (item.getItemId()) {
      // Id 1 only closes the session.
      case 1:
        activity.onCloseSession(null);
          break;
      case 0:
          database.WordDatabase db = activity.wordDatabase;
        byte[] keyBytes = DictionaryUtils.keyBytes;
            // Id 0 deletes from bsession and sets session_id to -1 in wn_history_new, both with a
            // null condition. It then reloads the history list and closes the session.
            db.delete("bsession", null);
        ContentValues values = new ContentValues();
          values.put("session_id", -1);
        db.update("wn_history_new", values, null);
        
        activity.historyAdapter.reload();
          activity.onCloseSession(null);
          break;
      }
      
      return false;
    }

    }
  }

  // Constructor

  /**
   * Creates the dispatcher for the given action
   * 
   * @param host
   * @param action
   */
  public DbHandlerActionDispatcher(DBhandlerActivity host, int action) {

    this.action = action;
    this.host = host;

  }
}
