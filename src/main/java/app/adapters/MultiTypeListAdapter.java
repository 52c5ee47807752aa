/*
 * Backs one RecyclerView with an untyped list whose rows are language pairs, nearby devices or
 * removable language options, and creates and binds the matching holder for each. Device rows also
 * get live upkeep: new devices go to the top, known ones have their timestamp and counts
 * refreshed, and ones unseen for ten seconds are pruned.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;

import model.LanguagePair;
import model.DeviceInfo;
import model.LanguageOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * kind picks the row type: 0 for LanguagePair rows, 1 for DeviceInfo rows, anything else for
 * LanguageOption rows. Device methods cast items to DeviceInfo, so they suit kind 1 only.
 */
public final class MultiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    private List items;

    /**
     * Compares each device's last-seen time with now and removes, through the iterator, any entry
     * older than 10000 ms. For example, last seen at 12000 with now at 25000 gives a difference of
     * 13000, so the entry is dropped. The whole list is then redrawn.
     */
    public final void removeExpired() {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            if (System.currentTimeMillis() - ((DeviceInfo) it.next()).getLastSeen() > 10000) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to it show up on
     * the next redraw.
     */
    public final void setItems(ArrayList list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * The index is read before removal; a device not in the list passes -1 to notifyItemRemoved().
     */
    public final void removeDevice(DeviceInfo deviceInfo) {
        int indexOf = items.indexOf(deviceInfo);
        items.remove(deviceInfo);
        notifyItemRemoved(indexOf);
    }

    /**
     * Finds the stored entry that equals the incoming one, using DeviceInfo's equals. It copies
     * the fresh counts into that entry and stamps last-seen with the current time, not the
     * incoming value. A device not in the list gives index -1, and get(-1) throws.
     */
    public final void updateDevice(DeviceInfo deviceInfo) {
        int indexOf = items.indexOf(deviceInfo);
        ((DeviceInfo) items.get(indexOf)).setLastSeen(System.currentTimeMillis());
        ((DeviceInfo) items.get(indexOf)).setLogViewCount(deviceInfo.getLogViewCount());
        ((DeviceInfo) items.get(indexOf)).setHistoryCount(deviceInfo.getHistoryCount());
        ((DeviceInfo) items.get(indexOf)).setFavoriteCount(deviceInfo.getFavoriteCount());
        notifyItemChanged(indexOf);
    }

    @Override
    public final int getItemCount() {
        // Every kind counts the same list, so the switch never changes the result.
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder f1Var, int i) {
        switch (this.kind) {
            case 0: {
                LanguagePairViewHolder languagePairViewHolder = (LanguagePairViewHolder) f1Var;
                LanguagePair languagePair = (LanguagePair) this.items.get(i);
                languagePairViewHolder.nativeNameView.setText(languagePair.getNativeName());
                languagePairViewHolder.targetNameView.setText(languagePair.getTargetName());
                return;
            }
            case 1: {
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) f1Var;
                DeviceInfo deviceInfo = (DeviceInfo) this.items.get(i);
                deviceViewHolder.deviceView.setText(deviceInfo.getDeviceName());
                deviceViewHolder.descriptionView.setText("History: " + deviceInfo.getHistoryCount() + ", Favorite: " + deviceInfo.getFavoriteCount() + ", Log View: " + deviceInfo.getLogViewCount());
                return;
            }
            default: {
                NativeLanguageHolder nativeLanguageHolder = (NativeLanguageHolder) f1Var;
                LanguageOption languageOption = (LanguageOption) this.items.get(i);
                nativeLanguageHolder.nativeName.setText(languageOption.getName());
                // The delete button is tagged with the bound position, which getLanguage() maps
                // back to the option.
                nativeLanguageHolder.deleteButton.setTag(i);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored: the layout depends only on kind, so one adapter never
        // mixes row types.
        switch (this.kind) {
            case 0:
                return new LanguagePairViewHolder(ViewInflater.inflate(viewGroup, R.layout.conversation_item, viewGroup, false));
            case 1:
                return new DeviceViewHolder(ViewInflater.inflate(viewGroup, R.layout.device_item, viewGroup, false));
            default:

                return new NativeLanguageHolder(ViewInflater.inflate(viewGroup, R.layout.language_deletion_item, viewGroup, false));
        }
    }

    /**
     * Inserts at index 0 so the newest device shows first, and notifies only that one insertion.
     */
    public final void addDevice(DeviceInfo deviceInfo) {
        this.items.add(0,deviceInfo);
        notifyItemInserted(0);
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public MultiTypeListAdapter(int type, List arrayList) {
        this.kind = type;
        this.items = arrayList;
    }
    /**
     * The no-argument form is a device list (kind 1) over a fresh empty list.
     */
    public MultiTypeListAdapter() {
        this.kind =1;
        this.items = new ArrayList();
    }

    public final boolean contains(DeviceInfo deviceInfo) {
        return items.contains(deviceInfo);
    }

    public final DeviceInfo getDevice(int i) {
        return (DeviceInfo) items.get(i);
    }



    public final LanguageOption getLanguage(int i) {
        return (LanguageOption) this.items.get(i);
    }
}
