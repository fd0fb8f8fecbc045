/*
 * A screen that lists tracks and starts playback. Tapping a row stores the row index and the URL
 * list in MediaPlayerService's static fields, then opens PlayerActivity with the track's name,
 * verse count and URL as extras. When launched with a non-empty "surah_name" extra, onCreate
 * forwards those three extras to the player at once. A local broadcast receiver registered in
 * onCreate handles "action_next" and "action_previous" by moving the shared index and asking the
 * service to play. The receiver is unregistered on back press or destroy.
 */
package dev.ralrito.alafasi.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import dev.ralrito.Database;
import dev.ralrito.alafasi.AdMob.AdManager;
import dev.ralrito.alafasi.Adapters.SurahListAdapter;
import dev.ralrito.alafasi.R;
import dev.ralrito.alafasi.Services.MediaPlayerService;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    boolean appRunning;
    AdManager adManager;
    private List<String> surahUrlsList;
    private Intent playerIntent;
    private String [] surahNamesEng , surahNamesArb , surahTotalVersus , surahLinks;
    int qariIndex;
    SurahListAdapter adapter;
    ImageView background;
    ProgressBar progressBar;
    String surahNameStr,surahUrlStr;
    IntentFilter filter ;
    LocalBroadcastManager broadcastManager = null;
    AdView adBanner;

@Override
protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Every view lookup below depends on this layout being set first.
       setContentView(R.layout.activity_main_eng);

       Intent intent = getIntent();
       qariIndex =1;
       appRunning=true;
       playerIntent = new Intent(this,PlayerActivity.class);

       progressBar = findViewById(R.id.progressbar);

       // initView assigns background, which the Glide call at the end of onCreate loads into, so
       // it must run before that call.
       initView();
       // Fills surahUrlsList, which the click listener reads by row position.
       generateLinks();
       adManager = new AdManager(this);

         try{
             if(intent !=null){
                 // getStringExtra returns null when the extra is absent, so equals then throws and
                 // the catch absorbs it. The player opens only when the extra is present and
                 // non-empty.
                 if(!getIntent().getStringExtra("surah_name").equals("")){
                         playerIntent.putExtra("surah_name", intent.getStringExtra("surah_name"));
                         playerIntent.putExtra("surah_versus", intent.getStringExtra("surah_versus"));
                         playerIntent.putExtra("surah_url", intent.getStringExtra("surah_url"));
                         startActivity(playerIntent);
                         // Requested right after the player activity is started.
                         adManager.showInterstitial();
                 }
             }
         }catch (Exception e){
             e.printStackTrace();
         }
     // Registers the next/previous receiver. onBackPressed and onDestroy unregister it.
     setPlayer();
     progressBar.setVisibility(View.GONE);

        adBanner = findViewById(R.id.admob_banner);
        // The banner is only found and handed to the ad manager after initView, which sets up the
        // rest of the layout.
        adManager.showAdmobBanner(adBanner);

        Glide.with(this)
                .load(R.drawable.quran_bg_1)
                .into(background);

    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The home arrow enabled here reaches onOptionsItemSelected as android.R.id.home and is
        // handled as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Typeface customFont = Typeface.createFromAsset(getAssets(), getString(R.string.app_name_font));
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(customFont);

        // This screen hides the download button.
        findViewById(R.id.download_btn).setVisibility(View.GONE);


        background = findViewById(R.id.background);

        final ListView surahsList = findViewById(R.id.surahs_list);

        adapter = new SurahListAdapter(this);
        surahsList.setAdapter(adapter);

        // These adapter arrays are indexed by list position in the click listener, alongside
        // surahUrlsList.
        surahNamesEng = adapter.getSurahNameEng();
        surahNamesArb = adapter.getSurahNamesArb();
        surahTotalVersus = adapter.getSurahTotalVersus();









        surahsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The index is set before the player opens, so later next/previous broadcasts step
            // from the tapped row.
            MediaPlayerService.currentStationIndex = position;
            playerIntent.putExtra("surah_name",surahNamesArb[position]);
            playerIntent.putExtra("surah_versus",surahTotalVersus[position]);
            playerIntent.putExtra("surah_url",surahUrlsList.get(position));
            startActivity(playerIntent);
            // The service's URL list is the same list the receiver reads with
            // get(currentStationIndex) when playing the next or previous track.
            MediaPlayerService.surahList = surahUrlsList;
            }
        });


    }


    private void generateLinks() {
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // elements throws.
        surahUrlsList = Arrays.asList(Database.TAWFEEQ_AS_SAYEGH);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }else if (item.getItemId() == R.id.action_rate_us){
            // With no app for the market scheme, startActivity throws ActivityNotFoundException,
            // which is caught here and shown as a toast.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName())));
            } catch (Exception anfe) {
                Toast.makeText(this,"Google play not installed",Toast.LENGTH_SHORT).show();
            }
        }else if (item.getItemId() == R.id.action_share){
            shareIt();
        }else if (item.getItemId() == R.id.action_other_aps){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example_dev")));
        }




        // Each branch falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    private void shareIt() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Resets the chooser's task entry when the task is reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Share " + getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "Share link!"));

    }



    private void print(String toastText){
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appRunning=false;
        // broadcastManager is assigned in setPlayer during onCreate.
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        try {
            Glide.with(this)
                    .load(R.drawable.pause)
                    .into(background);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    private void setPlayer() {
        // Local broadcasts are delivered only within this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(this);

        filter = new IntentFilter();
        filter.addAction("action_previous");
        filter.addAction("action_next");
        // Only the two actions added above reach mBroadcastReceiver.
        broadcastManager.registerReceiver(mBroadcastReceiver, filter);

    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();
            // Action names are compared without case and must match the filter strings.
            if (intentAction.equalsIgnoreCase("action_next")) {

                try {
                    // Next advances only while the index is below the last named station. With
                    // shuffle on, a random index replaces the increment.
                    if (MediaPlayerService.currentStationIndex < Database.surahNamesArb.length - 1) {
                        if(MediaPlayerService.isShuffleOn)
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        else
                            MediaPlayerService.currentStationIndex++;
                        // The track name comes from surahNamesArb and the URL from
                        // MediaPlayerService.surahList, both read at the new index. Example: at
                        // index 2 with shuffle off, the index becomes 3 and element 3 of each is
                        // played. At index 5 with six names, the last-track toast is shown
                        // instead.
                        MediaPlayerService.startAction(MainActivity.this, "action_play" , Database.surahNamesArb [MediaPlayerService.currentStationIndex] , MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        // Resets the service's verse count string after each switch.
                        MediaPlayerService.totalVersus ="0";
                    } else
                        print("This is the last sorah");
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");
                }
                // Runs after either outcome, including the toast or failure path.
                setValues();
            }else if (intentAction.equalsIgnoreCase("action_previous")) {

                try {
                    // At index 0 the first-track toast is shown. With shuffle on, any index from 0
                    // to 5 may be picked, including the current one.
                    if (MediaPlayerService.currentStationIndex > 0) {
                    if(MediaPlayerService.isShuffleOn)
                        MediaPlayerService.currentStationIndex = getRandomIndex();
                    else
                        MediaPlayerService.currentStationIndex--;
                        // Plays the name and URL at the new index, as the next branch does.
                        MediaPlayerService.startAction(MainActivity.this, "action_play" , Database.surahNamesArb [MediaPlayerService.currentStationIndex] , MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        MediaPlayerService.totalVersus ="0";
                    }
                    else
                        print("This is the first sorah");
                         } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");
                }
                // Like the next branch, this refreshes the fields even when nothing was played.
                setValues();
            }
        }
    };








    private void setValues() {
        // new Handler() binds to the calling thread's looper. Here that is the main thread, where
        // local broadcasts are delivered.
        new Handler().postDelayed(new Runnable() {
            public void run() {
        // Half a second after a next or previous broadcast, the service's current stream name and
        // URL are copied into this activity's fields.
        surahNameStr = MediaPlayerService.streamName;
        surahUrlStr = MediaPlayerService.streamURL;
                    }
        }, 500L);
    }



    /**
     * Returns any named station's index: nextInt excludes its bound, the names array's length.
     */
    private int getRandomIndex(){
        return new Random().nextInt(Database.surahNamesArb.length);
    }



    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first; the receiver is then unregistered, and
        // any exception from that is caught and printed.
        super.onBackPressed();
        try {
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
