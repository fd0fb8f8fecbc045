/*
 * Feeds the surah list from Database's shared name arrays and the verse counts held here. The row
 * count and items follow the Arabic array, and each row fills the platform's two-line layout.
 * getSurahTotalVersus and the name getters are read by the same index, so all three arrays must
 * keep one length and order.
 */
package dev.ralrito.alafasi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dev.ralrito.Database;

/** One row per recitation: the Arabic name over the English one. */
public class SurahListAdapter extends BaseAdapter {

    // Verse counts of the surahs that Database.surahNamesEng names, in its order.
    private static final String[] surahTotalVersus = {"11", "8", "3", "9", "5", "4"};

    private final Context context;

    public SurahListAdapter(Context context) {
        this.context = context;
    }

    public String[] getSurahNameEng() {
        return Database.surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return Database.surahNamesArb;
    }

    public String[] getSurahTotalVersus() {
        return surahTotalVersus;
    }

    @Override
    public int getCount() {
        // getView indexes the English array by the same position, so if the English array were
        // shorter than the Arabic one, the last rows would throw.
        return Database.surahNamesArb.length;
    }

    @Override
    public Object getItem(int position) {
        return Database.surahNamesArb[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a click listener's id and position arguments agree.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only relabelled. A new one is inflated only when the list
        // has none to give.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(Database.surahNamesArb[position]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(Database.surahNamesEng[position]);
        return convertView;
    }
}
