/*
 * Swaps fragments in one container. Every click builds a fresh fragment instance, so going back to
 * My Photos rebuilds it instead of keeping its earlier state.
 */
package com.torvenor.magazinephotocovermaker;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Main screen, opened by Splase_screen. It shows My Photos first; its two controls put My Photos
 * or Offers into the container.
 */
public class Princess_Birthday_Card_Frames extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_princess_birthday_card_frames);
        // This also runs after a recreation, so a fresh My Photos replaces whatever fragment was
        // restored into the container.
        show(new MyPhotos());
        findViewById(R.id.btn_my_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new MyPhotos());
            }
        });
        findViewById(R.id.btn_offers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new Amazon_Sale());
            }
        });
    }

    private void show(Fragment fragment) {
        // Nothing is added to the back stack, so Back leaves the screen instead of stepping
        // through earlier tabs. The commit only takes effect once the main looper runs.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
