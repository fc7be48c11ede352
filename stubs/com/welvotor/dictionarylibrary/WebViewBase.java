// Stand-in for the dictionary library's WebViewBase, which is not to be had here: a WebView whose
// pages tell a TextSelectionListener the word that the reader selects.
package com.welvotor.dictionarylibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewBase extends WebView {
    /** The name under which the page's script reaches the listener. */
    public static final String INTERFACE_NAME = "TextSelection";

    /** Once the selection has rested for a moment, passes its word on; script errors go to jsError. */
    private static final String SELECTION_SCRIPT = "javascript:(function(){var t;"
            + "document.addEventListener('selectionchange',function(){clearTimeout(t);"
            + "t=setTimeout(function(){try{var w=window.getSelection().toString().trim();"
            + "if(w)" + INTERFACE_NAME + ".jsSelectWord(w);}catch(e){" + INTERFACE_NAME
            + ".jsError(String(e));}},500);});})()";

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void putTextSelectionListener(TextSelectionListener listener) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(listener, INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(SELECTION_SCRIPT);
            }
        });
    }
}
