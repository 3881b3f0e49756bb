/*
 * Lists podcast episode titles fetched through CustomObserver and plays a tapped episode with a
 * new MediaPlayer. episodes and the adapter's strings are filled together in onNext, so one list
 * position indexes both. Before each play GlobalMethods.stopAudio is called, and the new player is
 * stored in the shared GlobalMethods.audioPlayer field.
 */
package brivotor.general.apps.podcast.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.podcast.util.Constants;
import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.CustomObserver;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.Params;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;

/**
 * The podcast screen: the episodes of the category in PC_CID (all of them without it), titled by
 * PC_TITLE. A tap plays the episode's audio; GlobalMethods.stopAudio stops it.
 */
public class PodcastMainActivity extends AppCompatActivity {
    /**
     * Kept in the same order as the adapter's titles, so a tapped position maps to its Article.
     */
    private final List<Article> episodes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(Constants.PC_TITLE);
        if (title != null) setTitle(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Indexing episodes by the row position holds because both lists grow in the same onNext.
        list.setOnItemClickListener((parent, view, position, id) -> play(episodes.get(position)));
        setContentView(list);

        Params params = new Params();
        params.setApiPath(Constants.PODCAST_PATH);
        String cid = getIntent().getStringExtra(Constants.PC_CID);
        // With no PC_CID the category id is left empty.
        params.setCategoryID(cid != null ? cid : "");
        // Results arrive only through the listener set on the observer.
        new CustomObserver(params, ApiClient.getClientApi(this).create(RestInterface.class), "", 1, "", null)
                .setObserverListener(new ICommon.ObserverListener() {
                    @Override
                    public void onNext(List<Article> list, Pagination pagination) {
                        // Each batch of results is appended: Articles to episodes and titles to
                        // the adapter, in the same order.
                        episodes.addAll(list);
                        for (Article a : list) adapter.add(a.getTitle());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void play(Article episode) {
        // Stops whatever GlobalMethods holds before a new player replaces it.
        GlobalMethods.stopAudio(this);
        try {
            MediaPlayer player = new MediaPlayer();
            // The episode's audio address is read from its video URL field.
            player.setDataSource(episode.getVideoUrl());
            // prepareAsync does not block the main thread; playback starts in the prepared
            // callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            // Stored before preparation ends, so the shared field refers to this player as soon as
            // play returns.
            GlobalMethods.audioPlayer = player;
        } catch (Exception e) {
            // If setting the data source fails, the error is printed and no player is stored.
            e.printStackTrace();
        }
    }
}
