/*
 * Shows the last stored intro image while the main configuration loads, then opens the home page
 * and finishes itself. The intro model is read from preferences before the load starts. The home
 * intent is built only in the load's callback, which does the same thing whatever success reports.
 */
package brivotor.general.apps.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import brivotor.sdk.api.ConfigLoader;
import brivotor.sdk.models.Models.NewIntro.IntroModel;
import brivotor.sdk.models.Models.Preferences;

/**
 * The launcher: shows the intro image of the last stored configuration while the configuration
 * loads, then opens the home page, with the extras it was started with (push) and the address of
 * a link it was opened with as its deepLink.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String INTRO_KEY = "INTRO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView intro = new ImageView(this);
        intro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(intro);
        IntroModel model = new Gson().fromJson(Preferences.getString(this, INTRO_KEY, ""), IntroModel.class);
        // A null model leaves the image view empty.
        if (model != null) Glide.with(this).load(model.getImageUrl()).into(intro);
        ConfigLoader.load(this, ConfigLoader.CONFIG_PATH, false, success -> {
            Intent home = new Intent(this, CoreHomeActivity.class);
            // Copying all extras passes a push payload through unchanged; a link's address goes
            // into deepLink as a string.
            if (getIntent().getExtras() != null) home.putExtras(getIntent().getExtras());
            if (getIntent().getData() != null) home.putExtra("deepLink", getIntent().getDataString());
            startActivity(home);
            finish();
        });
    }
}
