/*
 * Shows a spinning loading image while a JavaScript-enabled WebView loads a fixed product page,
 * then hides the image and reveals the WebView once the page finishes. Any exception during view
 * setup is rethrown as a RuntimeException, so a failed setup stops the app instead of showing a
 * half-built screen.
 */
package com.torvenor.magazinephotocovermaker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Amazon_Sale extends Fragment
{

    /**
     * Fixed address that every call to onCreateView loads again.
     */
    String url="https://www.shop.example/multipleproductwidget.html";

    WebView Amazon_Best_Offers;
    ImageView imageLoading1;

    RelativeLayout relative_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.amazon__sale, container, false);
try {

    imageLoading1=v.findViewById(R.id.imageLoading1);
    relative_layout = v.findViewById(R.id.relative_layout);

    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.progress_anim);
    // Overrides any duration set in the animation resource, so one spin lasts 1000 ms.
    anim.setDuration(1000); // duration in millis
    imageLoading1.startAnimation(anim);
    Amazon_Best_Offers = v.findViewById(R.id.Amazon_Sale_Offer);

    Amazon_Best_Offers.getSettings().setJavaScriptEnabled(true);
    Amazon_Best_Offers.clearHistory();
    // The client is attached before loadUrl, so the first page load already reports to
    // onPageFinished, where the spinner is swapped for the web view.
    Amazon_Best_Offers.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {

            imageLoading1.setVisibility(View.GONE);
            Amazon_Best_Offers.setVisibility(View.VISIBLE);

        }
    });
    Amazon_Best_Offers.loadUrl(url);
}catch(Exception e)
{
    throw new RuntimeException(e);
}

        return v;

    }


}
