/*
 * Shows the page at the static mapURL in a new JavaScript-enabled WebView each time the view is
 * created.
 */
package org.draretro.yangonbusguide.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The route map page of the line last shown, in a WebView.
 */
public class YBSMap extends Fragment
{
    /**
     * Written by BusStopFragment and NearBusStopFragment when they prepare the menu with a line
     * set. It stays null until then and is read only in onCreateView.
     */
    public static String mapURL = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mapURL);
        return webView;
    }
}
