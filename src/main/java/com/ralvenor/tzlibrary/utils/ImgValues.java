package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

/**
 * The images bundled with the app: assets/imgs.txt lists their paths under assets/, one a line,
 * and the page's requests for those paths are answered from there instead of the network.
 */
public class ImgValues {
    private static final Set<String> imgs = new HashSet<>();

    public static void readAssetsTxt(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("imgs.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) imgs.add(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundled image that url asks for, or null, so that it goes to the network.
     */
    public static WebResourceResponse open(Context context, String url) {
        String path = Uri.parse(url).getPath();
        path = path == null ? "" : path.replaceFirst("^/", "");
        if (!imgs.contains(path)) return null;
        try {
            return new WebResourceResponse(URLConnection.guessContentTypeFromName(path), null,
                    context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }
}
