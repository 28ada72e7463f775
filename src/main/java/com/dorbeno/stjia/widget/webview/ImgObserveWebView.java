/*
 * Wires every image of each loaded page to a Java callback. After a page finishes loading, the
 * WebViewClient runs OBSERVE_IMAGES through loadUrl. The page's onclick calls the object
 * registered under IMG_OBSERVER, which posts the src to the view's thread, where the listener set
 * by setImgClickListener receives it.
 */
package com.dorbeno.stjia.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView of the news and event pages. When a page has loaded, a script makes every image in it
 * report its src to the JavaScript interface IMG_OBSERVER on a click; the OnImgClickListener gets
 * it on the main thread.
 */
public class ImgObserveWebView extends WebView {
    private static final String IMG_OBSERVER = "imgObserver";
    /**
     * The name used in window.imgObserver and the name given to addJavascriptInterface both come
     * from IMG_OBSERVER, so they always match; images added to the page after onPageFinished get
     * no onclick.
     */
    private static final String OBSERVE_IMAGES = "javascript:(function(){"
            + "var imgs = document.getElementsByTagName('img');"
            + "for (var i = 0; i < imgs.length; i++) {"
            + "imgs[i].onclick = function() { window." + IMG_OBSERVER + ".onImgClick(this.src); };"
            + "}})()";

    private OnImgClickListener mImgClickListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ImgObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface can be called from the page, and the WebView
        // calls them off the main thread, so the src is posted before the listener is touched.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onImgClick(final String src) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the posted Runnable runs, so clearing it
                        // between the click and the post drops the click.
                        if (mImgClickListener != null) {
                            mImgClickListener.onClick(src);
                        }
                    }
                });
            }
        }, IMG_OBSERVER);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every finished page, so pages reached by links inside the view get
                // their images wired as well.
                loadUrl(OBSERVE_IMAGES);
            }
        });
    }

    public void setImgClickListener(OnImgClickListener imgClickListener) {
        mImgClickListener = imgClickListener;
    }

    public interface OnImgClickListener {
        void onClick(String imgUrl);
    }
}
